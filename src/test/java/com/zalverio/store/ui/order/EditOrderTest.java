/*
 * Drives the three order edit screens with hand-built extras, then reads the order row back from
 * the test server's store to check what each save left there. The two static helpers are shared
 * with OrderRulesTest. order looks a row up by order_id in store_orders, and receiverOf copies
 * that row's receiver fields into the extras EditReceiverActivity reads. Each save test signs in
 * as a promoter, fills the screen, taps the right button of its navigation bar, waits for the
 * success toast and then rereads the row.
 */
package com.zalverio.store.ui.order;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.StoreSideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Edit the receiver, the invoice and the delivery remark of an order. The order detail
 * keeps its edit rows closed (OrderDetailActivity.mIsEdit is always false), so the edit screens
 * are built with the extras the detail would give them.
 */
public class EditOrderTest extends StoreSideTestBase {

    /**
     * Calls find at each use, so a call made after a save reads what the store holds at that
     * moment.
     */
    static JsonObject order(String id) {
        return server.store().find("store_orders", "order_id", id);
    }

    /**
     * Each value comes from the stored row through getAsString. A row lacking one of these fields
     * makes o.get return null and throws before the screen is even started.
     */
    static Bundle receiverOf(String orderId) {
        JsonObject o = order(orderId);
        Bundle b = new Bundle();
        b.putString("order_id", orderId);
        b.putString("it_edit_consignee_name", o.get("consignee").getAsString());
        b.putString("it_edit_consignee_mobile", o.get("consignee_mobile").getAsString());
        b.putString("it_edit_country_code", o.get("mobile_country_code").getAsString());
        b.putString("it_edit_user_address", o.get("address").getAsString());
        b.putString("it_edit_province", o.get("province").getAsString());
        b.putString("it_edit_city", o.get("city").getAsString());
        b.putString("it_edit_district", o.get("district").getAsString());
        return b;
    }

    @Test
    public void changesTheReceiver() {
        signInPromoter();
        EditReceiverActivity a = start(EditReceiverActivity.class, receiverOf("7001"));
        // Waits until the region line built from the extras is on screen before typing, so the
        // screen has finished loading its extras first.
        waitFor("the region", () -> shows(a, "北京市 北京市 朝阳区"));
        ((EditText) a.findViewById(R.id.et_name_order_act_edit_receive)).setText("王小明");
        ((EditText) a.findViewById(R.id.et_address_detail_order_act_edit_receive)).setText("阅读路 9 号");
        // The right button of the navigation bar is the save action. Its outcome only shows as a
        // toast, which the next line polls for.
        clickNavRight(a.findViewById(R.id.nbv_order_act_edit_recieve));
        waitFor("the answer", () -> "修改成功".equals(toast()));
        // A successful save closes the screen. OrderRulesTest checks that a refused save does not.
        assertTrue(a.isFinishing());
        // Both typed values are read back from the store, which proves the name and the address
        // were both sent.
        assertEquals("王小明", order("7001").get("consignee").getAsString());
        assertEquals("阅读路 9 号", order("7001").get("address").getAsString());
    }

    @Test
    public void opensTheRegionPickerForAnAddressWithoutDistrict() {
        signInPromoter();
        Bundle b = receiverOf("7001");
        // An empty district leaves only province and city. The wait below therefore matches on
        // those two alone and also needs the region row to be enabled before it is clicked.
        b.putString("it_edit_district", "");
        EditReceiverActivity a = start(EditReceiverActivity.class, b);
        waitFor("the region", () -> text(a, R.id.tv_address_order_act_edit_receive).startsWith("北京市 北京市")
                && a.findViewById(R.id.name_layout).isEnabled());
        click(a, R.id.name_layout);
        // Only checks that a dialog appears; the region picker's content is not inspected.
        waitFor("the region picker", () -> dialog() != null);
    }

    @Test
    public void asksForAnElectronicInvoice() {
        signInPromoter();
        Bundle b = new Bundle();
        b.putString("order_id", "7001");
        // These extras match what the detail would pass: the invoice content, plus the electronic
        // and paper flags, each set to "1".
        b.putString("it_inv_content", "图书");
        b.putString("it_inv_show_electronic", "1");
        b.putString("it_inv_show_paper_invoice", "1");
        EditInvoiceActivity a = start(EditInvoiceActivity.class, b);
        ((EditText) a.findViewById(R.id.et_email)).setText("wang@example.com");
        clickNavRight(a.findViewById(R.id.nvb_invoice));
        waitFor("the answer", () -> "修改成功".equals(toast()));
        JsonObject invoice = order("7001").getAsJsonObject("invoice");
        // After the save the stored invoice holds use_invoice "1", type 1 and the typed email. The
        // test treats type 1 as the electronic kind.
        assertEquals("1", invoice.get("use_invoice").getAsString());
        assertEquals(1, invoice.get("type").getAsInt());
        assertEquals("wang@example.com", invoice.get("email").getAsString());
    }

    @Test
    public void writesTheDeliveryRemark() {
        signInPromoter();
        Bundle b = new Bundle();
        b.putString("order_id", "7001");
        // An empty remark extra starts the screen with a blank field, so the remark typed below is
        // the only text.
        b.putString("it_spread_remark", "");
        EditSpreadActivity a = start(EditSpreadActivity.class, b);
        ((EditText) a.findViewById(R.id.et_act_modify_signature)).setText("周六上午送到");
        clickNavRight(a.findViewById(R.id.nbv_order_act_edit_spread));
        waitFor("the answer", () -> "修改成功".equals(toast()));
        assertEquals("周六上午送到", order("7001").get("remark").getAsString());
    }
}
