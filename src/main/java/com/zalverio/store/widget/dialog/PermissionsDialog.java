/*
 * Dialog that tells the user which permission to grant in system settings and can open this app's
 * settings page. init, run by both constructors, picks the message from the title key, wires both
 * buttons and sizes the window. The left button dismisses and reports onClickLeft. The right
 * button opens the app details settings screen, dismisses and reports onClickRight. Callers pass
 * the public key constants as title.
 */
package com.zalverio.store.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;

public class PermissionsDialog extends Dialog{

    private Activity mContext;
    private View viewDialog;
    private String title;


    /**
     * Matched with equals against the title argument, and the stored strings differ in case
     * ("call_phone" versus "REQUEST_INSTALL_PACKAGES"). Callers should therefore pass these
     * constants rather than retype their values.
     */
    public static String CameraPermissions = "CameraPermissions";
    public static String RecordAudioPermissions = "RecordAudioPermissions";
    public static String WriteExternalStoragePermissions = "WriteExternalStoragePermissions";
    public static String AccessFineLocationPermissions = "accessfinelocationpermissions";// 定位权限

    public static String REQUEST_INSTALL_PACKAGES = "REQUEST_INSTALL_PACKAGES";
    public static String CALL_PHONE = "call_phone";

    /**
     * App name spliced into every permission message built in init.
     */
    private static final String APP_NAME = "孩宝学院";

    private TextView mTitle;

    private TextView tv_botton;
    private TextView tv_botton2;

    private OnButtonClickClick mOnButtonClickClick;

    public PermissionsDialog(Context context, String title,OnButtonClickClick mOnButtonClickClick) {
        super(context);
        // Requires an Activity context; the right button's handler later calls startActivity on
        // it.
        mContext = (Activity) context;
        this.title = title;
        this.mOnButtonClickClick = mOnButtonClickClick;
        init();
    }

    public PermissionsDialog(Context context, int theme, String title,OnButtonClickClick mOnButtonClickClick) {
        super(context, theme);
        mContext = (Activity) context;
        this.title = title;
        this.mOnButtonClickClick = mOnButtonClickClick;
        init();
    }

    private void init() {
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_permissons, null);
        mTitle = (TextView) viewDialog.findViewById(R.id.title);
        // title must be non-null because equals is called on it. A key matching none of the
        // constants leaves the title view with the layout's own text.
        if (title.equals(CameraPermissions)) {
            mTitle.setText("请到“设置—应用管理—"+ APP_NAME + "-权限管理”选项中，允许"+ APP_NAME + "访问你的相机或摄像头");
        } else if (title.equals(RecordAudioPermissions)) {
            mTitle.setText("请到“设置—应用管理—"+ APP_NAME + "-权限管理”选项中，允许"+ APP_NAME + "访问你的录音或麦克风");
        } else if (title.equals(WriteExternalStoragePermissions)) {
            mTitle.setText("请到“设置—应用管理—"+ APP_NAME + "-权限管理”选项中，允许"+ APP_NAME + "访问你的手机存储");
        } else if (title.equals(AccessFineLocationPermissions)) {
            mTitle.setText("请到“设置—应用管理—"+ APP_NAME + "-权限管理”选项中，允许"+ APP_NAME + "访问你的手机定位");
        }else if (title.equals(CALL_PHONE)) {
            mTitle.setText("请到“设置—应用管理—"+ APP_NAME + "-权限管理”选项中，允许"+ APP_NAME + "访问你的电话");
        }else if (title.equals(REQUEST_INSTALL_PACKAGES)) {
            mTitle.setText("请到“设置—应用管理—"+ APP_NAME + "-权限管理”选项中，允许"+ APP_NAME + "应用内安装程序");
        }

        tv_botton = (TextView) viewDialog.findViewById(R.id.tv_botton);
        tv_botton2 = (TextView) viewDialog.findViewById(R.id.tv_botton2);

        tv_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsDialog.this.dismiss();
                if (mOnButtonClickClick != null) {
                    mOnButtonClickClick.onClickLeft();
                }
            }
        });

        tv_botton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //尝试打开某个权限设置
                Intent tint = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI built from this app's package name makes the settings screen
                // open on this app's detail page.
                tint.setData(Uri.parse("package:" + mContext.getPackageName()));

                // Settings are requested before dismiss and before onClickRight, so the callback
                // runs after the settings activity has been started.
                mContext.startActivity(tint);
                PermissionsDialog.this.dismiss();
                if (mOnButtonClickClick != null) {
                    mOnButtonClickClick.onClickRight();
                }
            }
        });

        setContentView(viewDialog);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // Same sizing as MyChannleDialog: screen width minus 30 dp on each side, with a wrapping
        // height.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 30) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(wl);
    }

    public void setLeftText(String str) {
        tv_botton.setText(str);
    }

    public void setRightText(String str) {
        tv_botton2.setText(str);
    }


    /**
     * Both callbacks fire only after the dialog has been dismissed.
     */
    public interface OnButtonClickClick {
        void onClickLeft();

        void onClickRight();
    }

}
