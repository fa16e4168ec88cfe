/*
 * Intermediate screen for a third-party login whose account is not yet bound. It reads a User and
 * a platform type from the launching intent, shows the avatar and nickname, and offers two paths.
 * One binds an existing account through BindUserActivity; the other completes the account through
 * PhoneActivity. Both receive the same user and type extras and are started for result. A
 * RESULT_OK from either one closes this screen with RESULT_OK. bindEvent reads mCurrentUser, so it
 * depends on initData having run first.
 */
package com.zalverio.store.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;

public class ThirdAccountActivity extends UBaseActivity {

    private static final String TAG = "ThirdAccountActivity";

    private NavigationBarView mNbv;
    private SimpleDraweeView mRiv_frag_mine_photo;
    private TextView mBindUser;
    private TextView mPerfect_account_info;
    private TextView mTv_nickname;
    /**
     * Platform type string ("qq", "wechat" or "weibo" when opened from ThirdAccountLoginActivity),
     * passed unchanged to both follow-up screens.
     */
    private String mCurrentSNSType;
    /**
     * User built from the platform profile by the caller; it is forwarded as-is to the bind and
     * phone screens.
     */
    private User mCurrentUser;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_third_account;
    }

    @Override
    protected String setMobClickPagerName() {
        return TAG;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        // The extra keys must match those ThirdAccountLoginActivity puts in its bundle before it
        // opens this screen.
        mCurrentUser = (User) getIntent().getSerializableExtra("it_user_item");
        mCurrentSNSType = getIntent().getStringExtra("it_sns_type");
    }

    @Override
    public void initView() {
        super.initView();
        SimpleSystemServiceUtils.requestPermissions(mContext);
        mNbv = (NavigationBarView) findViewById(R.id.nbv_act_third_login);
        mRiv_frag_mine_photo = (SimpleDraweeView) findViewById(R.id.riv_frag_mine_photo);
        mTv_nickname = (TextView) findViewById(R.id.tv_act_third_login_nickname);
        mBindUser = (TextView) findViewById(R.id.tv_act_third_login_bind_user);
        mPerfect_account_info = (TextView) findViewById(R.id.tv_act_third_login_perfect_account_info);
        // Both buttons are routed to this activity's onClick, which dispatches on the view id.
        mBindUser.setOnClickListener(this);
        mPerfect_account_info.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        mNbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoadUtils.loadFrescoImage(mCurrentUser.getAvatar(), mRiv_frag_mine_photo);
        // A missing user or an empty name leaves the nickname blank instead of showing "null".
        mTv_nickname.setText(mCurrentUser != null && !TextUtils.isEmpty(mCurrentUser.getUser_name()) ? (mCurrentUser.getUser_name() + "") : "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_act_third_login_bind_user:       //绑定账户
                onBindUserClick();
                break;
            case R.id.tv_act_third_login_perfect_account_info:      //完善账户信息
                onPerfectAccountInfoClick();
                break;
        }
    }

    /**
     * A successful bind (REQ_CODE_BIND_USER) or phone flow (REQ_CODE_PERFECT_USER_INFO) closes this
     * screen with RESULT_OK, passing the success on to the screen that opened it. Any other result
     * leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes are handled the same way. Any other result, such as a cancel,
        // keeps this screen open so the user can pick the other path.
        if (requestCode == Common.REQ_CODE_PERFECT_USER_INFO && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == Common.REQ_CODE_BIND_USER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onBindUserClick() {
        Intent it = new Intent(this, BindUserActivity.class);
        it.putExtra("it_user_item", mCurrentUser);
        it.putExtra("it_sns_type", mCurrentSNSType);
        // Common.REQ_CODE_BIND_USER is the code onActivityResult matches to detect a finished
        // bind.
        startActivityForResult(it, Common.REQ_CODE_BIND_USER);
    }

    private void onPerfectAccountInfoClick() {
        // PhoneActivity gets the same user and type as the bind screen, plus an it_from_where
        // marker that tells it this launch is for completing account info.
        Intent it = new Intent(this, PhoneActivity.class);
        it.putExtra("it_user_item", mCurrentUser);

        it.putExtra("it_from_where", Common.FROM_PERFECT_USER_INFO);
        it.putExtra("it_sns_type", mCurrentSNSType);
        startActivityForResult(it, Common.REQ_CODE_PERFECT_USER_INFO);
    }
}
