/*
 * Lets the user pick the API environment (release, pre or stage01) with radio buttons.
 * onCreateView checks the button that matches the two stored flags. Confirm writes both flags from
 * the checked button, clears the stored base-URL beans, reinitialises BaseApiHelper and shows a
 * toast; cancel only dismisses.
 */
package com.zalverio.store.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.basesdk.data.http.Http;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.BaseApiHelper;

/**
 * 选择接口环境（仅非正式版本）：正式、预发布(pre)、测试(stage01)。
 * The choice is stored in the Http.TO_REQUEST_* flags that BaseApiHelper reads; the cached
 * endpoint beans are dropped and the base URLs are loaded again for the chosen environment.
 */
public class ApiDialog extends DialogFragment {

    private RadioGroup mRgApi;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the platform title bar; the inflated layout supplies its own confirm and cancel
        // views.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_api, container, false);
        mRgApi = (RadioGroup) view.findViewById(R.id.rg_api);
        RadioButton rbRelease = (RadioButton) view.findViewById(R.id.rb_api_release);
        RadioButton rbPre = (RadioButton) view.findViewById(R.id.rb_api_pre);
        RadioButton rbStage01 = (RadioButton) view.findViewById(R.id.rb_api_stage01);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // Stage01 wins over pre when both flags are set, the same order BaseApiHelper uses.
        boolean isPre = SharedPreferencesUtils.getBooleanValue(Http.TO_REQUEST_PRE, false);
        boolean isStage01 = SharedPreferencesUtils.getBooleanValue(Http.TO_REQUEST_STAGE_01, false);
        if (isStage01) {
            rbStage01.setChecked(true);
        } else if (isPre) {
            rbPre.setChecked(true);
        } else {
            rbRelease.setChecked(true);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedId = mRgApi.getCheckedRadioButtonId();
                // Release is the case where neither pre nor stage01 is checked, including when no
                // button is checked (id -1); both flags are then written false.
                switchApi(checkedId == R.id.rb_api_pre, checkedId == R.id.rb_api_stage01);
                dismiss();
            }
        });
        return view;
    }

    private void switchApi(boolean pre, boolean stage01) {
        // Both flags are written every time, so an earlier choice cannot stay switched on, and
        // since checkedId matches at most one id, at most one of them is true.
        SharedPreferencesUtils.setBoolean(Http.TO_REQUEST_PRE, pre);
        SharedPreferencesUtils.setBoolean(Http.TO_REQUEST_STAGE_01, stage01);
        // Without the cached beans the defaults of the chosen environment are applied again.
        SharedPreferencesUtils.remove(CommonUrl.API_BASE_URL_BEAN);
        SharedPreferencesUtils.remove(CommonUrl.HB_API_BASE_URL_BEAN);
        // Runs after the flag writes and the bean removals, so it loads base URLs for the new
        // choice instead of the previously cached ones.
        BaseApiHelper.initBaseApi();
        // The message uses the same precedence as the radio state: stage01 first, then pre, then
        // release.
        ToastUtils.showShort(stage01 ? "已切换到测试环境" : pre ? "已切换到预发布环境" : "已切换到正式环境");
    }
}
