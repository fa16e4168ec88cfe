package com.zalverio.store;

import android.app.Application;
import android.content.Context;

import com.base.basesdk.data.http.HttpClientHelper;
import com.base.basesdk.data.response.mineResponse.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The Application from the manifest keeps a logged-in user across a new start and forgets it on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalveRioApplicationTest {

    /** A second start of the app in the same storage: a new Application whose onCreate reads the session back. */
    private static ZalveRioApplication restart() {
        ZalveRioApplication app = new ZalveRioApplication();
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class,
                        RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }

    @Test
    public void keepsLoggedInUserAcrossRestartAndClearsItOnLogout() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZalveRioApplication);
        assertSame(app, ZalveRioApplication.getInstance());
        assertTrue(ZalveRioApplication.getUserId() <= 0);

        // what the login screens do: id and token first (requests then carry the token), then the user
        ZalveRioApplication.setUseData(42, "token-42");
        assertEquals("HBAPI token-42", HttpClientHelper.getAuthorizationStr());
        User user = new User();
        user.user_id = "42";
        user.user_name = "amy";
        ZalveRioApplication.setUser(user);

        ZalveRioApplication second = restart();
        assertSame(second, ZalveRioApplication.getInstance());
        assertEquals(42, ZalveRioApplication.getUserId());
        assertEquals("token-42", ZalveRioApplication.getToken());
        assertEquals("amy", ZalveRioApplication.getUser().getUser_name());
        assertNotNull(ZalveRioApplication.getProxy("video-cache"));

        ZalveRioApplication.logout();
        assertTrue(ZalveRioApplication.getUserId() <= 0);
        assertNull(ZalveRioApplication.getUser());

        restart();
        assertTrue(ZalveRioApplication.getUserId() <= 0);
        assertEquals("", ZalveRioApplication.getToken());
        assertNull(ZalveRioApplication.getUser());
        assertEquals("HBAPI ", HttpClientHelper.getAuthorizationStr());
    }
}
