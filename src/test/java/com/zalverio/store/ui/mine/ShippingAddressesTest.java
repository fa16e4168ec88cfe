/*
 * Tests the address list as the exchange order uses it. openExchangeOrder builds
 * ExchangeOrderActivity with the goods extras and waits for the default address. openAddresses
 * opens the list in select mode from the order's address row, and addressRow finds a row by its
 * text; MineRulesTest uses these too. One test picks an address for the order. The other adds an
 * address through the three-level region picker, edits another, makes it the default and then
 * deletes the old default. Each step is checked on the server's user_addresses rows and on the
 * list.
 */
package com.zalverio.store.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.exchange.ExchangeOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shipping addresses, from the exchange order screen (built with the extras its goods screen
 * passes): pick one for the order; add one with the region picker, edit one, make it the default, delete one.
 */
@Config(qualifiers = "h1600dp")
public class ShippingAddressesTest extends RewardMineTestBase {

    static ExchangeOrderActivity openExchangeOrder() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("it_single_ss", 30);
        extras.putString("it_goods_name", "帆布绘本袋");
        extras.putInt("it_current_ss", 120);
        extras.putInt("it_exchange_id", 1);
        final ExchangeOrderActivity a = open(ExchangeOrderActivity.class, extras);
        // The order loads its default address by itself; waiting for it means the screen is ready
        // before the address row is clicked.
        waitFor("the default address", () -> shows(a, "阅读路 1 号阳光童书馆"));
        return a;
    }

    /** The address list as the exchange order's address row opens it (select mode), loaded. */
    static AddressListActivity openAddresses(ExchangeOrderActivity order) {
        click(order, R.id.rl_address);
        final AddressListActivity a = launchNext(AddressListActivity.class);
        // Waits for the second, non-default address, so the list has loaded both rows.
        waitFor("the addresses", () -> shows(a, "科技园南路 18 号 2 栋 1203"));
        return a;
    }

    /** The list row that shows the text. */
    static View addressRow(AddressListActivity a, String text) {
        return row((RecyclerView) a.findViewById(R.id.recyclerview_frag_category), text);
    }

    @Test
    public void picksAnAddressForTheOrder() {
        signInPromoter();
        ExchangeOrderActivity order = openExchangeOrder();
        AddressListActivity a = openAddresses(order);
        // The row shows the region names and the street detail run together.
        assertTrue(shows(addressRow(a, "科技园南路"), "广东省深圳市南山区科技园南路 18 号 2 栋 1203"));
        addressRow(a, "科技园南路").performClick();
        idle();
        // In select mode, a pick finishes the list and hands the address back to the order screen.
        assertTrue(a.isFinishing());
        assertTrue(shows(order, "广东省深圳市南山区科技园南路 18 号 2 栋 1203"));
    }

    @Test
    public void addsEditsMakesDefaultAndDeletes() {
        signInPromoter();
        final AddressListActivity a = openAddresses(openExchangeOrder());

        // add
        click(a, R.id.tv_navigation_bar_right);
        final CreateEditAddressActivity create = launchNext(CreateEditAddressActivity.class);
        type(create, R.id.et_consignee_name, "李四");
        type(create, R.id.et_mobile, "13900000009");
        // The region row is clicked only once it is enabled, which the test takes as the region
        // data being read.
        waitFor("the regions read", () -> create.findViewById(R.id.rl_address_layout).isEnabled());
        click(create, R.id.rl_address_layout);
        pickRegion("广东省");
        pickRegion("深圳市");
        pickRegion("福田区");
        // The form joins the picked region names with spaces, while the list shows them run
        // together with the detail.
        assertEquals("广东省 深圳市 福田区", text(create, R.id.address_dec));
        type(create, R.id.et_address_detail, "福华路 88 号");
        click(create, R.id.tv_navigation_bar_right);
        waitFor("the address added", () -> create.isFinishing());
        assertEquals("保存成功", toast());
        JsonObject added = server.store().find("user_addresses", "address_detail", "福华路 88 号");
        assertEquals(1002, added.get("user_id").getAsInt());
        // The district is stored as a number, not as the name that was picked.
        assertEquals(440304, added.get("district").getAsInt());
        waitFor("the list shows it", () -> shows(a, "广东省深圳市福田区福华路 88 号"));

        // edit
        click(addressRow(a, "科技园南路"), R.id.tv_modify_address);
        final CreateEditAddressActivity edit = launchNext(CreateEditAddressActivity.class);
        assertEquals("编辑收货地址", text(edit, R.id.tv_title));
        type(edit, R.id.et_address_detail, "科技园南路 18 号 3 栋 901");
        click(edit, R.id.tv_navigation_bar_right);
        waitFor("the address changed", () -> edit.isFinishing());
        assertEquals("修改成功", toast());
        // Address 2 is the row shown as 科技园南路, so its stored detail must now be the edited text.
        assertEquals("科技园南路 18 号 3 栋 901", server.store().find("user_addresses", "address_id", 2).get("address_detail").getAsString());
        waitFor("the list shows the change", () -> shows(a, "科技园南路 18 号 3 栋 901"));

        // make it the default: the old default can then be deleted
        click(addressRow(a, "科技园南路"), R.id.checkbox);
        // Checking the box makes address 2 the default on the server, and address 1 loses the
        // flag.
        waitFor("the default changed", () -> server.store().find("user_addresses", "address_id", 2).get("is_default_address").getAsInt() == 1);
        assertEquals(0, server.store().find("user_addresses", "address_id", 1).get("is_default_address").getAsInt());
        // Delete appears on the old default only once the list has refreshed after the change.
        waitFor("the old default offers delete",
                () -> addressRow(a, "阅读路 1 号").findViewById(R.id.tv_delete_address).getVisibility() == View.VISIBLE);
        click(addressRow(a, "阅读路 1 号"), R.id.tv_delete_address);
        click(dialog(), R.id.btn_pos);
        // find returns null once the row is gone from the server.
        waitFor("the address deleted", () -> server.store().find("user_addresses", "address_id", 1) == null);
        waitFor("the app says so", () -> "删除成功".equals(toast()));
        waitFor("the list without it", () -> !shows(a, "阅读路 1 号阳光童书馆"));
    }
}
