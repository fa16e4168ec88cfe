/*
 * Collects a written suggestion and optional pictures, then submits them with device details
 * through the presenter. The list mImagePaths is shared by the adapter, the photo dialog, the
 * image viewer result and the submit path, and each change to it is followed by
 * notifyDataSetChanged and mImageListChangeNotify so the strip, the add button and the hint stay
 * in step. On submit the text is checked, then any pictures are compressed and uploaded with
 * presenter.uploadImage. uploadImageSuccess passes the uploaded list to feedback, which builds
 * FeedBackParams and calls presenter.feedback. The success and failure callbacks close the loading
 * dialog that onClick opened.
 */
package com.zalverio.store.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.param.FeedBackParams;
import com.base.basesdk.data.response.mineResponse.Feedback;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.BaseEditBackActivity;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.mine.adapter.FeedBackAdapter;
import com.zalverio.store.ui.mine.contract.FeekBackContract;
import com.zalverio.store.ui.mine.presenter.FeedBackPresenter;
import com.zalverio.store.ui.pic.viewer.PicViewerActivity;
import com.zalverio.store.utils.OSUtil;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.haibao.Image.CompressListener;
import me.shaohui.advancedluban.haibao.Image.CompressWithLuBan;

/**
 * 意见反馈
 * <p>
 */
public class FeedbackActivity extends BaseEditBackActivity<FeekBackContract.Presenter> implements FeekBackContract.View {

    @BindView(R.id.nbv_mine_act_fed)
    NavigationBarView mNbvMineActFed;
    @BindView(R.id.et_mine_act_fed)
    EditText mEtMineActFed;
    @BindView(R.id.egv_mine_act_fed)
    RecyclerView mEgvMineActFed;
    @BindView(R.id.img_add_mine_act_fed)
    ImageView mImgAddMineActFed;
    @BindView(R.id.tv_show_mine_act_fed)
    TextView mTvShowMineActFed;
    @BindView(R.id.btn_mine_act_fed)
    Button mBtnMineActFed;

    public FeedBackAdapter mFeedBackAdapter;
    /**
     * Changed only in place, with remove, clear and addAll, and each change is followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Passed to the photo dialog through setFromWhere each time the dialog is shown.
     */
    private final static int FromWhere = 1;
    /**
     * Created on the first pick and reused for every later pick.
     */
    public PhotoFrgDialog mDialog;

    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_feedback;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public FeekBackContract.Presenter onSetPresent() {
        return new FeedBackPresenter(this);
    }

    @Override
    public void initData() {
        //初始化图片列表
        mFeedBackAdapter = new FeedBackAdapter(this, mImagePaths, R.layout.item_mine_act_feed_back);
        // Shows the chosen pictures as a horizontal strip.
        mEgvMineActFed.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mEgvMineActFed.setAdapter(mFeedBackAdapter);
    }

    @Override
    public void bindEvent() {
        //输入框获取焦点
        mEtMineActFed.setFocusable(true);
        SimpleSystemServiceUtils.showSoftInput(mEtMineActFed);

        //图片列表对图片进行删除和进入图片查看器
        mFeedBackAdapter.setFeedBackAdapterListener(new FeedBackAdapter.FeedBackAdapterListener() {
            @Override
            public void onDeletePic(int position) {
                // isChange is set on every edit, pick or delete, and it is cleared only in
                // feedbackSuccess.
                isChange = true;
                // The position comes from the adapter row, and later items shift down by one, so
                // the adapter must be refreshed right after.
                mImagePaths.remove(position);
                mFeedBackAdapter.notifyDataSetChanged();
                mImageListChangeNotify();
            }

            @Override
            public void onItemClick(int position) {
                //进入图片查看器
                Bundle bundle = new Bundle();
                // The viewer gets the current paths and the tapped position, with its delete
                // layout turned off. Its result returns through onActivityResult under
                // REQ_CODE_FEEDBACK_DELETE.
                bundle.putStringArrayList("it_bitmap_paths", mImagePaths);
                bundle.putBoolean("it_show_delete_layout", false);
                bundle.putInt("it_position", position);
                turnToActForResult(PicViewerActivity.class, bundle, Common.REQ_CODE_FEEDBACK_DELETE);
            }
        });

        //输入框内容改变监听(非空判断)
        mEtMineActFed.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                // The submit button is enabled only while the box holds at least one character.
                // Text made only of spaces still counts.
                mBtnMineActFed.setEnabled(s.length() > 0);
            }
        });

        //选择图片
        mImgAddMineActFed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.hideSoftInput(mContext);

                // The Handler is created on the UI thread, so showDialog runs there 300 ms after
                // the keyboard is asked to hide.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showDialog();
                    }
                }, 300);
            }

            private void showDialog() {
                isChange = true;
                final Bundle bundle = new Bundle();
                // The bundle carries the current paths and allows multiple selection. The dialog
                // reads it back through the setPicBundle callback set below.
                bundle.putSerializable("it_bitmap_paths", mImagePaths);
                bundle.putBoolean("it_can_select_multi", true);
                if (mDialog == null)
                    mDialog = new PhotoFrgDialog();
                mDialog.setFromWhere(FromWhere);
                mDialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
                mDialog.setPicPathBundle(new PhotoFrgDialog.setPicBundle() {
                    @Override
                    public Bundle onSetPicBunle() {
                        return bundle;
                    }
                });

                mDialog.setPicPathList(new PhotoFrgDialog.setPicPathList() {
                    @Override
                    public void onSetPicList(ArrayList<String> imgList) {
                        // The dialog hands back the whole selection, which replaces the list
                        // instead of being added to it.
                        mImagePaths.clear();
                        mImagePaths.addAll(imgList);
                        mFeedBackAdapter.notifyDataSetChanged();
                        mImageListChangeNotify();
                    }
                });
            }
        });
    }


    /**
     * 图片列表改变后更新控件显示
     */
    private void mImageListChangeNotify() {
        // With 0 pictures the hint shows, the strip hides and the add button shows. With 3 or
        // more, the hint and the add button hide and the strip shows.
        mTvShowMineActFed.setVisibility(mImagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        mImgAddMineActFed.setVisibility(mImagePaths.size() >= 3 ? View.GONE : View.VISIBLE);
        mEgvMineActFed.setVisibility(mImagePaths.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 检查 用户输入内容有效性
     */
    private boolean checkValidate() {
        boolean result = true;

        // Only an empty string fails; untrimmed spaces pass.
        if (TextUtils.isEmpty(mEtMineActFed.getText().toString())) {
            ToastUtils.showShort(R.string.please_input_your_suggestion);
            result = false;
        }
        return result;
    }

    /**
     * imgList is null when no pictures were chosen, and it is passed on as it is.
     */
    private void feedback(ArrayList<String> imgList) {
        if (checkHttp()) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            // The screen size is sent as text, for example "W-1080,H1920" for a 1080 by 1920
            // display.
            int W = mDisplayMetrics.widthPixels;
            int H = mDisplayMetrics.heightPixels;

            String g = "";
            //手机网络 连接类型 （1wifi，2wap，3net）
            int status = CheckUtil.getNetworkType();
            if (status == 1)
                g = "WIFI网络";
            else if (status == 2)
                g = "WAP网络";
            else if (status == 3)
                g = "NET网络";

            // The arguments are the text, null, the picture list, the model, the OS release, the
            // screen text, OSUtil.getVersion() and the network label.
            FeedBackParams params = new FeedBackParams(mEtMineActFed.getText().toString(), null, imgList, Build.MODEL, Build.VERSION.RELEASE, "W-" + W + ",H" + H, OSUtil.getVersion(), g);
            presenter.feedback(params);
        }
    }

    @Override
    public void uploadImageSuccess(List<String> result) {
        // Submits only when the count of uploaded results equals the count of selected pictures;
        // with 3 picked and 2 returned, nothing is sent. The cast requires the presenter to
        // deliver an ArrayList.
        if (result.size() == mImagePaths.size())
            feedback((ArrayList<String>) result);
    }

    @Override
    public void uploadImageFail(Exception e) {
        hideLoadingDialog();
        ToastUtils.showShort("图片上传失败!");
    }

    @Override
    public void feedbackSuccess(Feedback result) {
        hideLoadingDialog();
        ToastUtils.showShort(R.string.commit_suggest_success);
        // Cleared before finish, so the closing activity does not treat the page as holding unsent
        // changes.
        isChange = false;
        finish();
    }

    @Override
    public void feedbackFail(Exception e) {
        hideLoadingDialog();
        ToastUtils.showShort("提交意见失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The viewer returns the remaining paths under "it_delete_img_paths", and they replace the
        // current list.
        if (requestCode == Common.REQ_CODE_FEEDBACK_DELETE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> deleteImagList = data.getStringArrayListExtra("it_delete_img_paths");
            mImagePaths.clear();
            mImagePaths.addAll(deleteImagList);
            mFeedBackAdapter.notifyDataSetChanged();
            mImageListChangeNotify();
        }
    }


    @OnClick(R.id.btn_mine_act_fed)
    public void onClick() {
        if (checkValidate()) {
            showLoadingDialog();
            //判断图片数据是否为空
            if (mImagePaths.isEmpty())
                feedback(null);
            else {
                // Each picture is compressed before upload. An empty file list ends the submit
                // with a toast.
                CompressWithLuBan mCompressWithLuBan = new CompressWithLuBan();
                mCompressWithLuBan.compressMulti(mContext, mImagePaths, new CompressListener() {
                    @Override
                    public void onCompressSuccess(ArrayList<String> newList, List<File> filesList) {
                        KLog.e(newList.toString());
                        if (filesList == null || filesList.size() == 0) {
                            hideLoadingDialog();
                            ToastUtils.showShort("请先选择图片");
                            return;
                        }
                        //上传图片
                        presenter.uploadImage(filesList);
                    }

                    @Override
                    public void onCompressFailed(String msg) {
                        // If compression fails, the local paths are submitted directly and the
                        // upload step is skipped.
                        feedback(mImagePaths);
                    }
                });
            }
        }
    }

}
