/*
 * Contact screen with a QR image, a QQ row and a phone row. initData hides the QQ row when no QQ
 * client is found. bindEvent adds a long-press handler that saves the image's rendered bitmap and
 * shows an info dialog, and sends QQ and phone taps to onClick. There, each tap either opens QQ or
 * shows a call dialog. The views are filled by the matching view-binding class before these
 * methods use them.
 */
package com.zalverio.store.ui.mine;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.mine.contract.ContactZalverioContract;
import com.zalverio.store.ui.mine.presenter.ContactZalverioPresenterImpl;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.ScrollBitmap;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

/**
 * The activity is its own click listener, so onClick here handles taps from both contact rows.
 */
public class ContactZalverioActivity extends UBaseActivity<ContactZalverioContract.Presenter> implements ContactZalverioContract.View {

    @BindView(R.id.nbv_act_setting)
    NavigationBarView mNbvActSetting;
    @BindView(R.id.customer_service)
    TextView mCustomerService;
    @BindView(R.id.iv_weixin_pic)
    ImageView mIvWeixinPic;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.ll_qq)
    LinearLayout mTvQq;
    @BindView(R.id.rl_phone)
    RelativeLayout mTvPhone;

    @Override
    public int onSetLayoutId() {
        // The layout must contain every id bound below, or binding fails at startup.
        return R.layout.mine_act_contacthaibao;
    }

    @Override
    protected String setMobClickPagerName() {
        // Returns null as the page name passed to the base class.
        return null;
    }

    @Override
    public ContactZalverioContract.Presenter onSetPresent() {
        return new ContactZalverioPresenterImpl(this);
    }

    @Override
    public void initData() {

        // The check runs only once here, so the row stays visible if QQ is installed at this point
        // and removed later.
        if (!AppCheckUtils.isQQClientAvailable(ZalveRioApplication.getInstance())) {
            mTvQq.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        mIvWeixinPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without enabling the cache, getDrawingCache returns null and nothing is saved;
                // the null check covers a view that has not been laid out yet.
                mIvWeixinPic.setDrawingCacheEnabled(true);
                Bitmap imageBitmap = mIvWeixinPic.getDrawingCache();
                if (imageBitmap != null) {
                    ScrollBitmap.savePic(imageBitmap);
                }
                DialogManager.getInstance()
                        .createInfoDialog(ContactZalverioActivity.this, "二维码已保存到相册，请打开微信扫一扫，从相册中选择二维码", "知道了", null)
                        .show();

                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        mTvQq.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only these two ids are handled; any other view routed here does nothing.
        switch (view.getId()) {
            case R.id.ll_qq:
                // The check is repeated at tap time because the app may have been uninstalled
                // after initData ran.
                if (!AppCheckUtils.isQQClientAvailable(ZalveRioApplication.getInstance())) {
                    ToastUtils.showShort("请安装QQ客户端");
                } else {
                    SimpleSystemServiceUtils.toQQ(this);
                }
                break;
            case R.id.rl_phone:
                // The number comes from the shared library base info, for example an empty string
                // from the server falls through to the bundled resource.
                String phone = ZalveRioApplication.getLibraryBaseInfo().getContact().getPhone();
                // Fall back to the bundled service number
                if (TextUtils.isEmpty(phone)) {
                    phone = mContext.getString(R.string.service_phone);
                }
                DialogManager.getInstance().createShowDialog(this, phone, "拨打", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SimpleSystemServiceUtils.callZalverioServicePhone(ContactZalverioActivity.this);
                    }
                }).show();
                break;
        }
    }

}
