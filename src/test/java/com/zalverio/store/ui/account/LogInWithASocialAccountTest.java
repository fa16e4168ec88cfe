package com.zalverio.store.ui.account;

import android.content.pm.PackageInfo;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with QQ, WeChat or Weibo. The platforms' sign-in is the Umeng stand-in, which always answers with an
 * error (no platform SDKs or accounts here), so what is tested is what the app does with that answer: the landing
 * first asks for the platform's app, then reports the failed log-in and stays put.
 */
public class LogInWithASocialAccountTest extends StartPathTestBase {

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void logInWithASocialAccount() {
        IndexActivity index = launch(screen(IndexActivity.class));

        click(index, R.id.tv_login_wx);
        awaitToast("请安装微信客户端");

        install("com.tencent.mm");
        click(index, R.id.tv_login_wx);
        awaitToast(string(R.string.login_fail));

        install("com.tencent.mobileqq");
        ShadowToast.reset();
        click(index, R.id.img_qq);
        awaitToast(string(R.string.login_fail));

        ShadowToast.reset();
        click(index, R.id.img_weibo);
        awaitToast(string(R.string.login_fail));
        assertFalse(index.isFinishing());
        assertNoScreenStarted();
    }

    /** The same from the social log-in screen of the password log-in's "more" sheet. */
    @Test
    public void logInWithASocialAccountFromThePasswordLogIn() {
        install("com.tencent.mm");
        LoginActivity login = launch(screen(LoginActivity.class));
        click(login, R.id.tv_more);
        tapInDialog("社交帐号登录");
        ThirdAccountLoginActivity social = launch(awaitStarted(ThirdAccountLoginActivity.class));

        click(social, R.id.tv_wechat);
        awaitToast(string(R.string.login_fail));
        assertNoScreenStarted();
    }
}
