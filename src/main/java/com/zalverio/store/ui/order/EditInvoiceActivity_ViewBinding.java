/*
 * Wires each view field of EditInvoiceActivity to its view in the inflated layout and clears those
 * fields again on unbind. The one-argument constructor uses the activity's window decor view as
 * the search root and delegates to the two-argument one. That constructor looks up every id
 * through Butter Knife's Utils.findRequiredViewAsType and fails on the first id that is missing or
 * has the wrong view type. The instance keeps the activity as its target until unbind, which may
 * run only once.
 */
package com.zalverio.store.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Implements Unbinder so the caller can drop every view reference of the activity through one
 * unbind call.
 */
public class EditInvoiceActivity_ViewBinding implements Unbinder {

    /**
     * Bound activity; set in the constructor and nulled by unbind, which treats null as the
     * already-unbound marker.
     */
    private EditInvoiceActivity target;

    @UiThread
    public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target) {
        // Uses the window's decor view as root so any id in the activity's whole hierarchy can be
        // found; the content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target, View source) {
        this.target = target;

        // Each lookup casts the found view to the given class. The quoted field name only goes
        // into the exception message when the id is absent or the view has another type, so a
        // layout lacking any one of these ids fails here at bind time.
        target.mNbv = Utils.findRequiredViewAsType(source, R.id.nvb_invoice, "field 'mNbv'", NavigationBarView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
        target.rlInvoiceType1 = Utils.findRequiredViewAsType(source, R.id.rl_invoice_type1, "field 'rlInvoiceType1'", RelativeLayout.class);
        target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", ImageView.class);
        target.rlInvoiceType2 = Utils.findRequiredViewAsType(source, R.id.rl_invoice_type2, "field 'rlInvoiceType2'", RelativeLayout.class);
        target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
        target.mTvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'mTvInvoiceContent'", TextView.class);
        target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
        target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", ImageView.class);
        target.rlInvoiceType3 = Utils.findRequiredViewAsType(source, R.id.rl_invoice_type3, "field 'rlInvoiceType3'", RelativeLayout.class);
        target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", ImageView.class);
        target.rlInvoiceType4 = Utils.findRequiredViewAsType(source, R.id.rl_invoice_type4, "field 'rlInvoiceType4'", RelativeLayout.class);

        target.tvIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.tv_identification_Number, "field 'tvIdentificationNumber'", TextView.class);
        target.mLlTicketerInformation = Utils.findRequiredViewAsType(source, R.id.ll_ticketer_information, "field 'mLlTicketerInformation'", LinearLayout.class);

        target.tvTicketerInformation = Utils.findRequiredViewAsType(source, R.id.tv_ticketer_information, "field 'tvTicketerInformation'", TextView.class);
        target.tvTicketerInformationDec = Utils.findRequiredViewAsType(source, R.id.tv_ticketer_information_dec, "field 'tvTicketerInformationDec'", TextView.class);

        // Each of these three groups pairs a frame container with an EditText and a TextView for
        // the same entry (invoice title, identification, email); every view in all three groups
        // must exist in the layout.
        target.flInvoiceTitleContent = Utils.findRequiredViewAsType(source, R.id.fl_invoice_title_content, "field 'flInvoiceTitleContent'", FrameLayout.class);
        target.mEtInvoiceTitleContent = Utils.findRequiredViewAsType(source, R.id.et_invoice_title_content, "field 'mEtInvoiceTitleContent'", EditText.class);
        target.mTvInvoiceTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title_content, "field 'mTvInvoiceTitleContent'", TextView.class);

        target.flIdentificationContent = Utils.findRequiredViewAsType(source, R.id.fl_identification_content, "field 'flIdentificationContent'", FrameLayout.class);
        target.etIdentificationContent = Utils.findRequiredViewAsType(source, R.id.et_identification_content, "field 'etIdentificationContent'", EditText.class);
        target.tvIdentificationContent = Utils.findRequiredViewAsType(source, R.id.tv_identification_content, "field 'tvIdentificationContent'", TextView.class);

        target.flEmail = Utils.findRequiredViewAsType(source, R.id.fl_email, "field 'flEmail'", FrameLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);

        // Field etWechat is bound to the id et_weixin; the field name and the id differ, so
        // renaming either one must keep this pairing.
        target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'etWechat'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still reaches
        // the activity.
        EditInvoiceActivity target = this.target;
        // A second call finds target already null and throws, since unbind is single-use.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here so the activity holds no views after
        // unbinding; a field added to the constructor needs a matching line here.
        target.mNbv = null;
        target.checkbox = null;
        target.rlInvoiceType1 = null;
        target.checkbox1 = null;
        target.rlInvoiceType2 = null;
        target.textView8 = null;
        target.mTvInvoiceContent = null;
        target.tvInvoiceTitle = null;
        target.checkbox2 = null;
        target.rlInvoiceType3 = null;
        target.checkbox3 = null;
        target.rlInvoiceType4 = null;

        target.tvIdentificationNumber = null;
        target.mLlTicketerInformation = null;

        target.tvTicketerInformation = null;
        target.tvTicketerInformationDec = null;

        target.flInvoiceTitleContent = null;
        target.mEtInvoiceTitleContent = null;
        target.mTvInvoiceTitleContent = null;

        target.flIdentificationContent = null;
        target.etIdentificationContent = null;
        target.tvIdentificationContent = null;

        target.flEmail = null;
        target.etEmail = null;
        target.tvEmail = null;

        target.etWechat = null;
    }
}
