/*
 * Lets the user choose a stage through a two-item action sheet: pick from a list, or define a
 * custom one. The first item takes the channel list cached on the application, copies it, and
 * shows a SelectChannelDialog preselected with sign_position. The second hands the custom case to
 * DialogManager. Both listeners come from the caller, and the selection dialog is kept so the
 * caller can read it after OK.
 */
package com.zalverio.store.common.helper;

import android.content.Context;
import android.view.View;

import com.base.basesdk.data.response.circle.ChannelBean;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.widget.dialog.ActionSheetDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.MyChannleDialog;
import com.zalverio.store.widget.dialog.SelectChannelDialog;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ChannelHelper {
    /**
     * Passed to each selection dialog as its preselected position. -1 is the value before the
     * constructor sets it.
     */
    public int sign_position = -1;
    private Context mContext;

    public ChannelHelper(Context context, CompositeSubscription compositeSubscription, int sign) {
        this.mContext = context;
        this.mCompositeSubscription = compositeSubscription;
        this.sign_position = sign;
    }

    /**
     * Returns null until a list has been shown; each showing replaces it.
     */
    public SelectChannelDialog getBookDetailDialog() {
        return mBookDetailDialog;
    }

    private SelectChannelDialog mBookDetailDialog;

    /**
     * 选择阶段：从列表中选择或自定义
     */
    public void selectChannel(MyChannleDialog.OnButtonClickClick channleDialogListener, View.OnClickListener selectChanngleDialogListener) {
        String firstSheet = "选择适合的阶段";
        String secondSheet = "自定义阶段";

        ActionSheetDialog.OnSheetItemClickListener firtSheetListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The which index is ignored; each item gets its own listener.
                getChannelListToShow(selectChanngleDialogListener);
            }
        };

        ActionSheetDialog.OnSheetItemClickListener secondSheetListener =
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The caller's listener receives the custom stage entered in that dialog.
                        DialogManager.getInstance().showMyChannleDialog(mContext, channleDialogListener);
                    }
                };

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(firstSheet, ActionSheetDialog.SheetItemColor.Blue, firtSheetListener)
                .addSheetItem(secondSheet, ActionSheetDialog.SheetItemColor.Blue, secondSheetListener);
        actionSheetDialog.show();
    }

    /**
     * 获取阶段列表并显示选择对话框
     */
    public void getChannelListToShow(View.OnClickListener selectChanngleDialogListener) {
        // Uses the subscription given to the constructor. No request is made; the result comes
        // from the application cache.
        getChannelList(mCompositeSubscription, new ChannlListener() {
            @Override
            public void isSuccess(List<ChannelBean> list) {
                showSelectChanngleDialog(list, selectChanngleDialogListener);
            }

            @Override
            public void isFail() {

            }
        });
    }

    private void showSelectChanngleDialog(List<ChannelBean> channelBeanList, View.OnClickListener selectChanngleDialogListener) {
        // A new dialog is created on every call, and the field keeps only the latest one.
        mBookDetailDialog = new SelectChannelDialog(mContext, R.style.BaseDialogTheme, 1);
        mBookDetailDialog.setSelectList(channelBeanList);
        mBookDetailDialog.setSign_position(sign_position);
        mBookDetailDialog.setOkButtonOnClickListener(selectChanngleDialogListener);
        mBookDetailDialog.show();
    }

    CompositeSubscription mCompositeSubscription;

    public void getChannelList(CompositeSubscription mCompositeSubscription, final ChannlListener mChannlListener) {
        // With no network, a toast is shown and neither listener method is called.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return;
        }
        // The cached list is copied so the dialog gets its own list. If the cache or the listener
        // is null, nothing is called.
        List<ChannelBean> mList = new ArrayList<>();
        if (ZalveRioApplication.getChannelBeanList() != null && mChannlListener != null) {
            mList.addAll(ZalveRioApplication.getChannelBeanList());
            mChannlListener.isSuccess(mList);
        }
    }

    public interface ChannlListener {
        void isSuccess(List<ChannelBean> list);

        void isFail();
    }
}
