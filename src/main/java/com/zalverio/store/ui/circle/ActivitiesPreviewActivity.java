/*
 * Shows a single activity by id and lets the user publish it. initData reads the id from the
 * intent and asks the presenter for its details. The right navigation button opens a confirm
 * dialog whose confirm action calls presenter.releaseActive. On success the screen posts
 * EditActivitiesSuccessEvent, which the own-activities tab of ActivitiesFragment answers by
 * reloading, and then closes.
 */
package com.zalverio.store.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.EditActivitiesSuccessEvent;
import com.zalverio.store.ui.circle.contract.ActivitiesPreviewContract;
import com.zalverio.store.ui.circle.presenter.ActivitiesPreviewPresenterImpl;
import com.zalverio.store.utils.ViewSizeUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.RoundRectImageView;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesPreviewActivity extends UBaseActivity<ActivitiesPreviewContract.Presenter>
        implements ActivitiesPreviewContract.View {
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.other_instructions_tv)
    TextView otherInstructionsTv;
    @BindView(R.id.boolist_img)
    RoundRectImageView boolistImg;
    @BindView(R.id.boolist_content)
    TextView boolistContent;
    @BindView(R.id.booklist_layout)
    LinearLayout booklistLayout;
    @BindView(R.id.rules_tv)
    TextView rulesTv;
    private AlertDialog mAlertCheckDialog;
    /**
     * Id from the "data_key" extra; -1 means none was given.
     */
    private int activties_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_activitiespreview;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ActivitiesPreviewContract.Presenter onSetPresent() {
        return new ActivitiesPreviewPresenterImpl(this);
    }

    @Override
    public void initData() {
        activties_id = getIntent().getIntExtra("data_key", -1);
        // With no id the details are never requested, though the cover resize below still runs.
        if (activties_id != -1)
            presenter.getActivitiesInfo(activties_id + "");
        // Posting defers the resize until the image view has been laid out. The null check covers
        // the case where unbind cleared coverImg before the runnable runs.
        coverImg.post(new Runnable() {
            @Override
            public void run() {
                if (coverImg != null)
                    ViewSizeUtils.setScaleView(coverImg, 0, 16, 9);
            }
        });
    }

    @Override
    public void bindEvent() {
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap and stored in mAlertCheckDialog so both
                // button handlers can dismiss it.
                mAlertCheckDialog =
                        DialogManager.getInstance().createAlertCheckDialog(mContext,
                                "确定发布到阅读圈吗?", "确定", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The release request is sent before the dialog is
                                        // dismissed. The outcome arrives later through
                                        // releaseActiveSuccess or releaseActiveFail.
                                        presenter.releaseActive(activties_id + "");
                                        mAlertCheckDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mAlertCheckDialog.dismiss();
                                    }
                                });
                mAlertCheckDialog.show();
            }
        });
    }

    @Override
    public void getActivitiesInfoSuccess(ActivitiesResponse result) {

    }

    @Override
    public void getActivitiesInfoFail() {

    }

    @Override
    public void releaseActiveSuccess() {
        // The event is posted before finish(), so listeners reload while this screen closes.
        EventBus.getDefault().post(new EditActivitiesSuccessEvent());
        finish();
    }

    /**
     * A failed release leaves the screen open and takes no further action.
     */
    @Override
    public void releaseActiveFail() {

    }
}
