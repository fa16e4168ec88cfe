package com.zalverio.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ui.main.view.MainActivity;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the rewards, store settings and mine screens (ui/reward, ui/storeset, ui/mine).
 * In the seed promoter01 (user 1002, mobile 13800000002) owns store 2001 "Sunny Picture Book Library",
 * has rewards, commissions, member rewards, withdrawals, consumptions, two shipping addresses and the
 * Alipay account 13800000002 / 张晓明.
 */
public abstract class RewardMineTestBase extends AppTestBase {
    protected static final String PROMOTER = "1002";
    protected static final String MOBILE = "13800000002";

    /** Signs promoter01 in as the log-in leaves the app. */
    protected static void signInPromoter() {
        signInToTheStore(PROMOTER);
    }

    /** The store main screen with its "mine" tab (LibraryFragment) selected, once the promoter info has come. */
    protected static MainActivity openMine() {
        final MainActivity a = open(MainActivity.class, null);
        waitFor("the main screen set up", () -> a.findViewById(R.id.fl_act_main_container).getVisibility() == View.VISIBLE);
        click(a, R.id.rl_act_main_mine);
        waitFor("the mine tab's grid", () -> a.findViewById(R.id.gv_store) != null && ((AdapterView<?>) a.findViewById(R.id.gv_store)).getCount() > 0);
        return a;
    }

    /** Clicks the item of the mine tab's icon grid (ToolbarAdapter) that reads the label. */
    protected static void clickGrid(Activity main, String label) {
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_store);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), label) != null) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("the grid has no " + label);
    }

    /** A bundle of string extras: key, value, key, value ... */
    protected static Bundle bundle(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    /** Grants the app runtime permissions, as the user would in the system's prompt. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A small picture file in the app's cache, as the picture picker hands back. */
    protected static String pictureFile(String name) {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }

    /** The next screen of the app started, skipping the system's permission requests; or null. */
    protected static Intent nextScreen() {
        Intent next = nextStarted();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = nextStarted();
        }
        return next;
    }
}
