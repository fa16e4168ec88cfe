package com.zalverio.store.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.data.http.common.CommonUrl;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.common.helper.BaseApiHelper;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests of the reading-circle, study, picture, video and QR screens. In the seed the
 * club 1 belongs to promoter01 (user 1002); parent01 (user 1001) has today's full lesson.
 */
public abstract class CircleStudyTestBase extends AppTestBase {
    protected static final String PARENT = "1001";
    protected static final String CLUB_OWNER = "1002";

    /** What the app's start (WelcomeActivity) does first: asks the open API for the service addresses. */
    @Before
    public void initApiAddresses() {
        BaseApiHelper.initBaseApi();
        waitFor("api addresses", () -> CommonUrl.CollegeService_BaseUrl != null
                && CommonUrl.CollegeService_BaseUrl.startsWith(server.getBaseUrl())
                && CommonUrl.LibrayService_BaseUrl.startsWith(server.getBaseUrl())
                && CommonUrl.ActivityService_BaseUrl.startsWith(server.getBaseUrl()));
    }

    /** True when a shown TextView of the screen reads the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** The first shown TextView under root that reads the text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of the last toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
