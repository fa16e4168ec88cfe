package com.zalverio.store.ui.readfamlily_client;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.zalverio.store.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A consultant opens a course's posters from his home: the posters carry his name and his
 * course QR code; the buy link is copied, and the poster is shared to WeChat.
 */
// a phone-sized screen: the poster card is drawn into a bitmap to be shared
@Config(qualifiers = "w411dp-h800dp")
public class CoursePostersTest extends ReadFamilyClientTestBase {

    @Test
    public void opensTheCoursePostersAndCopiesTheLink() {
        signInAs(CONSULTANT, 3);
        RFCMainActivity main = startMain();
        waitShown(main, "2-3岁亲子阅读正式课 第三期");
        tap(row(main, "2-3岁亲子阅读正式课 第三期"), "推广");
        RFPostersActivity posters = follow(RFPostersActivity.class);
        waitShown(posters, "consultant01");
        final RecyclerView thumbs = (RecyclerView) posters.findViewById(R.id.rv_bottom);
        waitFor("the posters", () -> thumbs.getAdapter().getItemCount() == 2);

        posters.findViewById(R.id.tv_navigation_bar_right).performClick();
        assertEquals("链接已复制", toast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(server.getBaseUrl()) && link.contains("501"));

        // a long press on the poster offers saving or sharing it
        installShareClient("com.tencent.mm");
        posters.findViewById(R.id.iv_poster).performLongClick();
        popup().findViewById(R.id.btn_share).performClick();
        waitFor("the share panel", () -> {
            PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().findViewById(R.id.ll_view_popup_share_app_wechat) != null;
        });
        popup().findViewById(R.id.ll_view_popup_share_app_wechat).performClick();
        waitFor("the poster handed to WeChat", () -> "com.tencent.mm".equals(sharedTo()));
    }

    /** The package of the next ACTION_SEND the app started, or null. */
    private static String sharedTo() {
        Intent i = nextStarted();
        while (i != null && !Intent.ACTION_SEND.equals(i.getAction())) {
            i = nextStarted();
        }
        return i == null ? null : i.getComponent() != null ? i.getComponent().getPackageName() : i.getPackage();
    }
}
