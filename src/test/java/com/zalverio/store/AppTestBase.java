package com.zalverio.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.base.basesdk.data.http.common.CommonUrl;
import com.zalverio.store.common.helper.BaseApiHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.AppPointer;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the real ZalveRioApplication from the manifest, pointed at the
 * backend replacement (stubs/server) through the app's own preferences. One server serves the whole JVM,
 * because CommonUrl keeps the URL it first reads; its store is seeded afresh before each test, and the service
 * addresses are fetched from its open API as the splash does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        synchronized (AppTestBase.class) {
            if (server == null) {
                System.setProperty(StubServer.QUIET_PROPERTY, "true");
                server = StubServer.start(0);
            }
        }
        server.reset();
        AppPointer.pointAt(RuntimeEnvironment.getApplication(), server);
        // What the splash does first on every start: ask the open API where each service lives.
        BaseApiHelper.initBaseApi();
        waitFor("the service addresses from the open API", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CommonUrl.AccountService_BaseUrl != null && CommonUrl.AccountService_BaseUrl.startsWith(server.getBaseUrl())
                        && CommonUrl.BabyApiService_BaseUrl != null && CommonUrl.BabyApiService_BaseUrl.startsWith(server.getBaseUrl());
            }
        });
    }

    /** Runs the main looper (and lets the HTTP threads answer) until the condition holds, at most 10 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.nanoTime() < end);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would, and returns it resumed. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seed user in the way the app keeps a session: its id and a token the server issued. */
    protected static void signInAs(String userId) {
        ZalveRioApplication.setUseData(Integer.parseInt(userId), server.store().issueToken(userId));
    }
}
