package com.zalverio.store.hybrid;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 102: any H5 page opens in WebViewActivity from an it_url intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlOfTheIntent() {
        String url = "http://127.0.0.1:9/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("it_url", url);
        intent.putExtra("it_title", "page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(activity.getWebView());
        assertEquals(url, activity.getFirstUrl());
        assertEquals(url, activity.getWebView().getUrl());
    }
}
