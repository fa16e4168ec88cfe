package com.zalverio.store.ui.store;

import android.content.Intent;

import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Job 22: browse the store goods (All / New) with their categories. */
public class BrowseStoreGoodsTest extends StoreSideTestBase {

    @Test
    public void showsTheGoodsOfTheStore() {
        signInAs(PROMOTER);
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
        waitFor("goods", () -> shows(a, "猜猜我有多爱你"));
        waitFor("categories", () -> shows(a, "3-6岁"));
    }
}
