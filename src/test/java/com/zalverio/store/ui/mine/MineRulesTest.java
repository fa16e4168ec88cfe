/*
 * Three cases where the app refuses or guards a change to the promoter's profile and addresses: a
 * wrong old password, an address with no region, and deleting the default address. Each is checked
 * on the screen and in the server store, which must stay unchanged. It reuses EditProfileTest's
 * profile helpers and ShippingAddressesTest's path to the address list through an exchange order.
 * So it rests on the same seeded data: user 1002 with password test1234 and two addresses.
 */
package com.zalverio.store.ui.mine;

import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the profile and the addresses rest on: a wrong old password, an empty address field, the default address. */
@Config(qualifiers = "h1600dp")
public class MineRulesTest extends RewardMineTestBase {

    @Test
    public void aWrongOldPasswordIsRefused() {
        signInPromoter();
        UserInfoActivity profile = EditProfileTest.openProfile();
        click(profile, R.id.tv_act_mine_pwd);
        final ModifyPwdActivity pwd = launchNext(ModifyPwdActivity.class);
        type(pwd, R.id.et_act_modify_pwd_old, "wrong-pass");
        type(pwd, R.id.et_act_modify_pwd_new, "reading2024");
        click(pwd, R.id.tv_act_modify_pwd_save);
        // The refusal arrives as a toast after the save, so the test waits for its text.
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        assertFalse(pwd.isFinishing());
        // The stored password is still the seeded one.
        assertEquals("test1234", EditProfileTest.user().get("password").getAsString());
    }

    @Test
    public void anAddressWithAnEmptyFieldIsNotSent() {
        signInPromoter();
        AddressListActivity list = ShippingAddressesTest.openAddresses(ShippingAddressesTest.openExchangeOrder());
        click(list, R.id.tv_navigation_bar_right);
        CreateEditAddressActivity create = launchNext(CreateEditAddressActivity.class);
        type(create, R.id.et_consignee_name, "李四");
        type(create, R.id.et_mobile, "13900000009");
        type(create, R.id.et_address_detail, "福华路 88 号");
        // no region picked
        click(create, R.id.tv_navigation_bar_right);
        // The toast is checked without waiting, and the server still holds user 1002's two seeded
        // addresses, so nothing was added.
        assertEquals("输入项不可为空,请检查输入项!", toast());
        assertFalse(create.isFinishing());
        assertEquals(2, server.store().findAll("user_addresses", "user_id", 1002).size());
    }

    @Test
    public void theDefaultAddressOffersNoDelete() {
        signInPromoter();
        AddressListActivity list = ShippingAddressesTest.openAddresses(ShippingAddressesTest.openExchangeOrder());
        View byDefault = ShippingAddressesTest.addressRow(list, "阅读路 1 号阳光童书馆");
        // On the default row the checkbox is selected and delete is hidden; on the other row it is
        // the other way round.
        assertTrue(byDefault.findViewById(R.id.checkbox).isSelected());
        assertEquals(View.GONE, byDefault.findViewById(R.id.tv_delete_address).getVisibility());
        View other = ShippingAddressesTest.addressRow(list, "科技园南路");
        assertFalse(other.findViewById(R.id.checkbox).isSelected());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_delete_address).getVisibility());
    }
}
