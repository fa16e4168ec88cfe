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

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the store-side screen tests (goods, orders, group-buys, book lists, readers, partners,
 * statistics, sharing, vouchers): the seed store 2001 belongs to promoter01 (user 1002).
 */
public abstract class StoreSideTestBase extends AppTestBase {
    protected static final String PROMOTER = "1002";

    /** What the app's start (WelcomeActivity) does first: asks the open API for the service addresses. */
    @Before
    public void initApiAddresses() {
        BaseApiHelper.initBaseApi();
        waitFor("api addresses", () -> CommonUrl.UmpService_BaseUrl != null
                && CommonUrl.UmpService_BaseUrl.startsWith(server.getBaseUrl())
                && CommonUrl.LibrayService_BaseUrl.startsWith(server.getBaseUrl()));
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** True when a shown TextView of the screen reads the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** True when a shown TextView under the view reads the text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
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
