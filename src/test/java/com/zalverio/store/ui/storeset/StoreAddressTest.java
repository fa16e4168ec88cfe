/*
 * Drives the address editor from the store settings. It checks the stored address, hands a POI
 * back as the map picker's result, types the detail and saves. It then checks the server's stored
 * row, and the settings row once the result has returned. A second test taps the map before any
 * location fix and expects the picker neither to close nor to enable its OK button.
 */
package com.zalverio.store.ui.storeset;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.storeset.view.AddressActivity;
import com.zalverio.store.ui.storeset.view.AddressPositionActivity;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set the store address: the map picker (AddressPositionActivity) is opened from the position row and
 * hands back the place picked (its AMap location and POI search need AMap's servers, so the place is handed
 * back as that screen does), the detail is typed and the address saved.
 */
public class StoreAddressTest extends RewardMineTestBase {

    @Test
    public void setsTheAddressFromAPickedPlace() {
        signInPromoter();
        final StoreSetActivity settings = StoreSettingsTest.openStoreSettings();
        click(settings, R.id.address_layout);
        Intent addressIntent = nextScreen();
        assertEquals(AddressActivity.class.getName(), addressIntent.getComponent().getClassName());
        final AddressActivity address = launch(addressIntent);
        assertEquals("阅读路 1 号", text(address, R.id.position_address));
        assertEquals("北京市朝阳区阅读路 1 号", text(address, R.id.detailed_address));

        // Location permission is granted before the position row is tapped, so the tap can open
        // the map picker without a prompt.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        click(address, R.id.position_layout);
        Intent map = nextScreen();
        assertEquals(AddressPositionActivity.class.getName(), map.getComponent().getClassName());
        // These coordinates are what the server row must hold after saving: 22.540503 and
        // 113.934528.
        PoiItem place = new PoiItem("B0FFG5Q6JX", new LatLonPoint(22.540503, 113.934528), "深圳湾创业广场", "科技园南路 18 号");
        place.setProvinceName("广东省");
        place.setCityName("深圳市");
        place.setAdName("南山区");
        // receiveResult delivers RESULT_OK and this POI, under position_address, to the address
        // screen, as if the picker had finished.
        shadowOf(address).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("position_address", place));
        // The shown address joins province, city, district, snippet and title in that order with
        // no separators: 广东省 + 深圳市 + 南山区 + 科技园南路 18 号 + 深圳湾创业广场.
        assertEquals("广东省深圳市南山区科技园南路 18 号深圳湾创业广场", text(address, R.id.position_address));

        type(address, R.id.detailed_address, "2 栋 1203 阳光童书馆");
        click(address, R.id.tv_navigation_bar_right);
        // The screen finishing marks the save response as handled, so the toast and the server row
        // are checked only after it.
        waitFor("the address saved", () -> address.isFinishing());
        assertEquals("修改地址成功！", toast());
        JsonObject set = server.store().find("store_settings", "store_id", 2001);
        assertEquals("广东省深圳市南山区科技园南路 18 号深圳湾创业广场", set.get("address").getAsString());
        assertEquals("2 栋 1203 阳光童书馆", set.get("full_address").getAsString());
        // Coordinates are compared as strings, so all six decimals must be kept.
        assertEquals("22.540503", set.get("lat").getAsString());
        assertEquals("113.934528", set.get("lng").getAsString());

        // The settings screen receives the address screen's own result code and intent, so its row
        // shows exactly what that screen returned.
        shadowOf(settings).receiveResult(addressIntent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("广东省深圳市南山区科技园南路 18 号深圳湾创业广场", text(settings, R.id.address_tv));
    }

    @Test
    public void aMapTapBeforeTheFirstFixRecentresThePicker() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        AddressPositionActivity map = launch(new Intent(RuntimeEnvironment.getApplication(), AddressPositionActivity.class));
        // The tap comes before any location fix; idle runs the posted work before the state is
        // checked.
        map.onMapClick(new LatLng(22.540503, 113.934528));
        idle();
        assertFalse(map.isFinishing());
        // The OK button stays disabled, so no place can be confirmed yet.
        assertFalse(map.findViewById(R.id.ok_bt).isEnabled());
    }
}
