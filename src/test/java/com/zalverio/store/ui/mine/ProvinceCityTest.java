/*
 * Tests the two-step place picker. ModifyProvinceActivity lists provinces, and a picked province
 * starts ModifyCityActivity. Picking a city finishes both screens, while the profile, opened
 * beforehand, saves the place. The saved values are numbers in the user row, not the names shown.
 */
package com.zalverio.store.ui.mine;

import android.widget.ListView;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Change the province and city. Nothing in the tree starts ModifyProvinceActivity, so it is built as a
 * caller would start it (no extras) while the profile is open; the profile saves the picked place.
 */
public class ProvinceCityTest extends RewardMineTestBase {

    @Test
    public void picksProvinceAndCity() {
        signInPromoter();
        UserInfoActivity profile = EditProfileTest.openProfile();
        final ModifyProvinceActivity provinces = open(ModifyProvinceActivity.class, null);
        waitFor("the provinces", () -> shows(provinces, "广东"));
        assertEquals(Arrays.asList("北京", "上海", "广东"), textsOf(provinces.getWindow().getDecorView(), R.id.tv_item_act_modify_province));
        ListView list = (ListView) provinces.findViewById(R.id.lv_act_modify_province);
        // Position and id 2 pick the third province in the shown order.
        list.performItemClick(list.getChildAt(2), 2, 2);

        final ModifyCityActivity cities = launchNext(ModifyCityActivity.class);
        waitFor("the cities of 广东", () -> shows(cities, "深圳"));
        assertEquals(Arrays.asList("广州", "深圳"), textsOf(cities.getWindow().getDecorView(), R.id.tv_item_act_modify_province));
        ListView cityList = (ListView) cities.findViewById(R.id.lv_act_modify_city);
        // Position and id 1 pick the second city.
        cityList.performItemClick(cityList.getChildAt(1), 1, 1);
        assertTrue(cities.isFinishing());
        // One city pick finishes the city and province screens together, leaving the profile on
        // top.
        assertTrue(provinces.isFinishing());

        waitFor("the place saved", () -> "地址修改成功".equals(toast()));
        // The user row holds province and city as numbers rather than the names picked.
        assertEquals(3, EditProfileTest.user().get("province").getAsInt());
        assertEquals(302, EditProfileTest.user().get("city").getAsInt());
        // The profile stays open, as it receives the picked place and saves it.
        assertTrue(!profile.isFinishing());
    }
}
