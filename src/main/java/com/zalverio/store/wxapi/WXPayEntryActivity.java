/*
 * Receives WeChat Pay results: the SDK's IWXAPI parses each launching intent and calls back
 * onResp, which shows a toast for the outcome, posts WxPayNextEvent on success or WxPayErrorEvent
 * otherwise over EventBus, and closes the activity. api is created in onCreate and reused by
 * onNewIntent, so onCreate must run first.
 */
package com.zalverio.store.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.WxPayErrorEvent;
import com.zalverio.store.eventbusbean.WxPayNextEvent;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "com.zalverio.wxapi.WXPayEntryActivity";
	
    private IWXAPI api;
    
	//开放平台申请的app id
	private static final String APP_ID = "YOUR_WX_APP_ID";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.wx_pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent decodes the result carried by this intent and dispatches it to onReq or
        // onResp on this handler.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() returning the newest result when this
		// activity instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		KLog.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// Only pay responses are handled; any other response type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showShort("支付成功");
                EventBus.getDefault().post(new WxPayNextEvent());
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort("已取消支付");
                EventBus.getDefault().post(new WxPayErrorEvent());
                finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_SENT_FAILED:
			case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.showShort("支付失败");
                EventBus.getDefault().post(new WxPayErrorEvent());
                finish();
				break;
			default:
                EventBus.getDefault().post(new WxPayErrorEvent());
                ToastUtils.showShort("当前微信版本不支持!");
                finish();
				break;
			}
            // Runs after every case, so a successful payment also closes the activity.
            finish();
		}
	}
}
