/*
 * Drives the push receiver by broadcasting the intents JPush sends, runs the main looper so the
 * broadcast is handled, and reads which screen, if any, was started. opened returns null when
 * nothing starts, which lets tests assert that a push only shows a notification. The last test
 * launches MainActivity with a session and an error log on disk, then waits for the test server to
 * store an alias-registration log and a bug log, and for the uploaded file to be deleted.
 */
package com.zalverio.store.receiver;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.OpenH5PageInAppTest;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.message.NoticeMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push notification the user opens (PushReceiver, as JPush broadcasts it) opens its screen; the app
 * registers the user id as the JPush alias and uploads its logs (LogUpdataHelper).
 */
public class PushTest extends AppTestBase {

    /** What JPush broadcasts when the user taps a notification whose extras are extraJson. */
    private static Intent opened(String extraJson) {
        // The tapped notification's extras travel as one string under cn.jpush.android.EXTRA,
        // which is null when the test passes null.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.zalverio.store");
        intent.putExtra("cn.jpush.android.EXTRA", extraJson);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper. Without idling it, nextStarted would be
        // read before the receiver had run.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private static String screen(Intent intent) {
        // Throws NullPointerException for a null intent, so it is only called where a screen is
        // expected.
        return intent.getComponent().getClassName();
    }

    @Test
    public void push() {
        signInAs("1002");
        String url = "https://h5.kidread-com.example/activity/3";
        // The extras JSON is built by concatenation, which stays valid only because the URL holds
        // no quote or backslash.
        Intent page = opened("{\"action_type\":\"open_url\",\"action_content\":\"" + url + "\"}");
        assertEquals(WebViewActivity.class.getName(), screen(page));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Launching the very intent the push produced proves the URL reached the extra that
        // WebViewActivity loads.
        WebViewActivity activity = launch(page);
        assertEquals(url, OpenH5PageInAppTest.web(activity).getLastLoadedUrl());
    }

    @Test
    public void pushOpenUrlVsMessageVsOthers() {
        // A message push opens NoticeMessageActivity. Empty extras and an unknown type such as
        // goods fall back to MainActivity, while default or non-JSON extras start nothing.
        assertEquals(NoticeMessageActivity.class.getName(), screen(opened("{\"action_type\":\"message\",\"action_content\":\"\"}")));
        assertEquals(MainActivity.class.getName(), screen(opened("")));
        assertEquals(MainActivity.class.getName(), screen(opened("{\"action_type\":\"goods\",\"action_content\":\"7\"}")));
        assertNull("a default push only shows", opened("{\"action_type\":\"default\",\"action_content\":\"\"}"));
        assertNull("extras that are not JSON open nothing", opened("not json"));

        // RECEIVED, unlike OPENED, means the notification was only delivered, not tapped.
        Intent received = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("com.zalverio.store");
        received.putExtra("cn.jpush.android.NOTIFICATION_ID", 9);
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a notification received opens nothing by itself", nextStarted());
    }

    @Test
    public void aNotificationWithoutExtrasOpensTheMainScreen() {
        assertEquals(MainActivity.class.getName(), screen(opened(null)));
    }

    @Test
    public void theAliasIsTheUserIdAndTheLogsAreUploaded() throws Exception {
        signInAs("1002");
        // an error log left by an earlier run
        File errors = new File(Common.DIR_ERROR_LOG);
        // Passes whether the log directory already existed or was just created.
        assertTrue(errors.isDirectory() || errors.mkdirs());
        File crash = new File(errors, "crash-1.log");
        try (FileOutputStream out = new FileOutputStream(crash)) {
            out.write("java.lang.IllegalStateException: boom".getBytes(StandardCharsets.UTF_8));
        }

        launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // the JPush stand-in cannot reach a push server, so the alias registration is logged as failed (112, 0)
        waitFor("the logs on the server", () -> server.store().all("client_logs").size() == 1
                && server.store().all("bug_logs").size() == 1);
        // get(0) is the only entry, since the wait above required exactly one client log.
        JsonObject aliasLog = server.store().all("client_logs").get(0);
        assertEquals(112, aliasLog.get("type").getAsInt());
        assertEquals(0, aliasLog.get("status").getAsInt());
        assertEquals(1002, aliasLog.get("user_id").getAsInt());
        List<JsonObject> bugs = server.store().all("bug_logs");
        // The uploaded bug log carries the crash file's text together with the signed-in user's
        // id.
        assertTrue(bugs.get(0).get("content").getAsString().contains("IllegalStateException: boom"));
        assertEquals(1002, bugs.get(0).get("user_id").getAsInt());
        // Deleting the file follows the upload asynchronously, so it gets a wait of its own.
        waitFor("the uploaded error log to be deleted", () -> !crash.exists());
        assertFalse(crash.exists());
    }
}
