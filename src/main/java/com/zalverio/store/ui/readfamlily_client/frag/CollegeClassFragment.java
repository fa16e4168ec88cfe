/*
 * Shows the current user's college class. A single class-info request decides between three
 * screens. Status 0 shows a plain empty layer. Status 1 shows an empty layer with a QR code image,
 * which can be long-pressed to save it. Any other status shows the class list and a notification
 * bar that opens the class detail screen. Pull-to-refresh, the retry overlay and two EventBus
 * events all re-trigger the same request. Paging is switched off.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeClassInfoResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.MainRefreshEvent;
import com.zalverio.store.eventbusbean.ModifyCurrentBabyEvent;
import com.zalverio.store.ui.readfamlily_client.RFCClassInfoActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeClassAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.RFCClassContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCClassPresenterImpl;
import com.zalverio.store.utils.OSUtil;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.widget.dialog.ActionSheetDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeClassFragment extends BasePtrStyleLazyLoadFragment<CollegeClassInfoResponse.Data,
        RFCClassContract.Presenter, BasePageResponse<CollegeClassInfoResponse.Data>> implements RFCClassContract.View {

    @BindView(R.id.rl_notification)
    View rl_notification;

    /**
     * Set only when a response has status 1, and read by setEmptyView(1) to load the QR image, so
     * it must be assigned before that call.
     */
    private String qrcode_url;

    /**
     * Updated from every successful response and passed as "it_class_id" when the notification bar
     * is tapped, so the detail screen gets the most recently loaded class.
     */
    private int mClassId;//班级id

    public static CollegeClassFragment newInstance() {
        Bundle args = new Bundle();
        CollegeClassFragment fragment = new CollegeClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initMoreData() {
        // Paired with the unregister in onDestroy; both event handlers below only fire while
        // registered.
        EventBus.getDefault().register(this);
        showOverLay("load");//loading
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the empty layer for the two no-list statuses: 0 uses the base class's standard
     * image-and-text empty view, any other value inflates the QR code layout and registers it as
     * the "empty" layer.
     */
    private void setEmptyView(int statu) {
        if (statu == 0) {
            super.setEmptyView(R.mipmap.pic_zalverio3, "暂无班级");
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_class_qrcode, null);

            ImageView iv_qrcode = (ImageView) inflate.findViewById(R.id.iv_qrcode);
            ImageLoadUtils.loadImage(qrcode_url, iv_qrcode);
            addLayerView("empty", inflate);

            // Tapping anywhere on the QR layer re-requests class info, so the screen can move on
            // once the user has joined a class.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getClassInfo();
                }
            });

            iv_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DialogManager.getInstance()
                            .createSheetDialog(mContext, new String[]{"保存图片"}, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    showLoadingDialog();

                                    // Captures the QR ImageView as a bitmap and builds the target
                                    // File from the name returned by savePic inside the image
                                    // cache directory, then hands it with the success text to
                                    // refreshMediaStore; the loading dialog wraps the whole step.
                                    Bitmap bitmapByView = ScrollBitmap.getBitmapByView(iv_qrcode);
                                    File file = new File(Common.DIR_CACHE_IMAGE, ScrollBitmap.savePic(bitmapByView));
                                    OSUtil.refreshMediaStore(mContext, file, "保存成功");
                                    hideLoadingDialog();
                                }
                            })
                            .show();
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }

    }

    @Override
    public void bindMoreEvent() {

        rl_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putInt("it_class_id", mClassId);
                turnToAct(RFCClassInfoActivity.class, bundle);
            }
        });

        // The list starts in the refreshing state, and the load-more listener is cleared because
        // class info arrives in one response and onLoadMore does nothing.
        mRecyclerview.setRefreshing(true);
        mRecyclerview.setOnLoadMoreListener(null);
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getClassInfo();
            }
        });
    }

    @Override
    public CommonAdapter<CollegeClassInfoResponse.Data> setUpDataAdapter() {
        return new CollegeClassAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        presenter.getClassInfo();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_college_class;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFCClassContract.Presenter onSetPresent() {
        return new RFCClassPresenterImpl(this);
    }

    @Override
    public void onItemClick(View view, int positin) {

    }

    @Override
    public void onGetClassInfoError() {
        // Ends the pull-to-refresh animation and clears the refresh flag before showing the error
        // overlay, whose retry callback calls getClassInfo again.
        mRecyclerview.refreshComplete();
        isRefresh = false;
        showOverLay("error");//请求错误
    }

    @Override
    public void onGetClassInfoNext(CollegeClassInfoResponse response) {
        mRecyclerview.refreshComplete();
        isRefresh = false;
        mClassId = response.class_id;
        int status = response.status;
        // Example: status 1 stores the QR URL, builds the QR empty layer and hides the
        // notification bar; status 2 shows content and replaces mDataList with response.datas.
        if (status == 0) {
            setEmptyView(0);
            rl_notification.setVisibility(View.GONE);
            showOverLay("empty");
        } else if (status == 1) {
            qrcode_url = response.qrcode_url;
            setEmptyView(1);
            rl_notification.setVisibility(View.GONE);
            showOverLay("empty");
        } else {
            showOverLay("content");
            rl_notification.setVisibility(View.VISIBLE);
            mDataList.clear();
            mDataList.addAll(response.datas);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MainRefreshEvent event) {


        if (mRecyclerview != null) {
            // The delayed task checks the field again because the view may be gone by the time it
            // runs 300 ms later.
            mRecyclerview.postDelayed(() -> {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                }
            }, 300);
        }

    }

    /**
     * With no thread mode given, this runs on the posting thread, and postDelayed moves the
     * refresh onto the view's thread.
     */
    @Subscribe()
    public void onUserEvent(ModifyCurrentBabyEvent event) {

        if (mRecyclerview != null) {
            mRecyclerview.postDelayed(() -> {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                }
            }, 300);
        }

    }
}
