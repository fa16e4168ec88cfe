/*
 * Shows the signed-in user's avatar, name and phone on the "mine" tab, and opens the user info,
 * contact and settings screens. Views are injected through @BindView, the user is read again from
 * ZalveRioApplication.getUser() on each onResume, and the click listeners are set in bindEvent.
 * There is no presenter, since onSetPresent returns null.
 */
package com.zalverio.store.ui.main.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.main.contract.MineFragmentContract;
import com.zalverio.store.ui.mine.ContactZalverioActivity;
import com.zalverio.store.ui.mine.SettingActivity;
import com.zalverio.store.ui.mine.UserInfoActivity;
import com.zalverio.store.widget.NavigationBarView;

public class MineFragment extends BaseFragment<MineFragmentContract.Presenter> implements MineFragmentContract.View {


    /**
     * These fields are package-visible because MineFragment_ViewBinding assigns them directly by
     * these ids.
     */
    @BindView(R.id.nbv)
    NavigationBarView mNbvActUserInfo;
    @BindView(R.id.riv_act_user_info)
    SimpleDraweeView mRivActUserInfo;
    @BindView(R.id.tv_frag_mine_number)
    TextView mTvFragMineNumber;
    @BindView(R.id.tv_frag_mine_name)
    TextView mTvFragMineName;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.tv_contact)
    TextView mTv_contacte;
    @BindView(R.id.tv_frag_mine_setting)
    TextView mTv_setting;

    private User mUserInfo;

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public MineFragmentContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows changes to the stored user when the tab comes back into
        // view.
        initData();
    }

    @Override
    public void initData() {
       mUserInfo = ZalveRioApplication.getUser();
        // With no user, the views keep whatever they showed before.
        if (mUserInfo != null) {
            mRivActUserInfo.setImageURI(mUserInfo.getAvatar());
            mTvFragMineName.setText(mUserInfo.getUser_name());
            // An empty or null phone number shows fixed placeholder text instead.
            mTvFragMineNumber.setText(TextUtils.isEmpty(mUserInfo.getMobile_phone())?"未绑定":mUserInfo.getMobile_phone());
         }
    }


    @Override
    public void bindEvent() {
        // Clicks are handled by these lambdas; the onClick override below is empty.
        mTv_setting.setOnClickListener(v -> onSettingClick());
        mTv_contacte.setOnClickListener(v -> onContactClick());
        mRlUserInfo.setOnClickListener(v -> onUserInfoClick());
    }

    @Override
    public void onClick(View view) {

    }

    private void onUserInfoClick() {
        turnToAct(UserInfoActivity.class);
    }

    private void onContactClick() {
        turnToAct(ContactZalverioActivity.class);
    }


    private void onSettingClick() {
        turnToAct(SettingActivity.class);
    }
}
