package com.zalverio.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.server.AppPointer;
import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (README: "Start the app"), with Robolectric as the host: starts the backend
 * replacement on a loopback port, points the app at it, lets Robolectric create the ZalveRioApplication of the
 * manifest, launches the launcher activity and follows the screens the app itself starts until it settles, then
 * prints the screen the user is on and saves a picture of it as target/start-screen.png.
 * Not part of the test run (pom.xml excludes it); run it with {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppPointer.pointAt(app, server);
            System.out.println("Backend replacement on " + server.getBaseUrl() + "; application " + app.getClass().getName());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, "com.zalverio.store.ui.splash.WelcomeActivity");
            Activity screen = null;
            for (int hops = 0; intent != null && hops < 8; hops++) {
                screen = start(intent);
                System.out.println("Screen: " + screen.getClass().getName());
                intent = null;
                // The splash waits 1-3 s (ads) and asks the backend; give the app up to 8 s of its time.
                for (int i = 0; i < 80 && intent == null; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                    intent = shadowOf(app).getNextStartedActivity();
                    if (intent != null && intent.getComponent() == null) {
                        System.out.println("The app asks the system for: " + intent);
                        intent = null;
                    }
                }
            }
            System.out.println("The user is on: " + screen.getClass().getName());
            File png = new File("target/start-screen.png");
            save(screen, png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
