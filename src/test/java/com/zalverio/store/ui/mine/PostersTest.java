/*
 * Tests the promoter's poster screen reached from the mine tab. The list loads three posters, and
 * tapping the second makes it the adapter's current one. The right navigation button copies the
 * store's share text to the clipboard. A long press on the big poster opens a popup whose share
 * option leads to a share panel with a WeChat row. WeChat is installed as a share client first,
 * and the final share intent must target its package.
 */
package com.zalverio.store.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The promoter's posters, from the mine tab's "more" icon: pick one, copy the store link, share it. */
public class PostersTest extends RewardMineTestBase {

    @Test
    public void picksAndSharesAPoster() {
        signInPromoter();
        installShareClient("com.tencent.mm");
        MainActivity main = openMine();
        click(main, R.id.iv_more);
        final PostersActivity a = launchNext(PostersActivity.class);
        final RecyclerView posters = (RecyclerView) a.findViewById(R.id.rv_bottom);
        // The list fills after the screen opens, so the test waits until it holds three posters.
        waitFor("the posters", () -> posters.getAdapter().getItemCount() == 3);
        assertEquals("promoter01", text(a, R.id.tv_name));

        posters.getChildAt(1).performClick();
        // Lets the work posted by the click run before the current position is read.
        idle();
        assertEquals(1, ((PostersActivity.ImageAdapter) posters.getAdapter()).getCurrentPosition());

        click(a, R.id.tv_navigation_bar_right);
        assertEquals("链接已复制", toast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // the store's share text and link
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Good books for children"));

        a.findViewById(R.id.iv_poster).performLongClick();
        idle();
        tap(popup(), "分享海报");
        // The share option replaces the first popup, so the wait looks for the WeChat row rather
        // than any popup.
        waitFor("the share panel", () -> popup() != null && popup().findViewById(R.id.ll_view_popup_share_app_wechat) != null);
        click(popup(), R.id.ll_view_popup_share_app_wechat);
        Intent share = nextScreen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
    }
}
