package com.zalverio.store.common;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.mine.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check (AccountService.updataApp) offers a newer version, downloads its APK and hands it to
 * the installer through the FileProvider; a version refused is followed by the hot-patch check (TinkerHelper).
 */
public class AppUpdateTest extends AppTestBase {
    private static final byte[] APK = "PK\u0003\u0004 store 1.1".getBytes(StandardCharsets.UTF_8);

    private SettingActivity mSettings;

    @Before
    public void openSettings() {
        // All tests share one JVM: Common's paths were fixed by the first test's external storage and FileProvider
        // keeps the roots it read first. On a device both stay put, so point the storage back at Common's paths and
        // let FileProvider read its roots again.
        ShadowEnvironment.setExternalStorageDirectory(new File(Common.DIR_CACHE_ROOT).getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        signInAs("1002");
        mSettings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** The server offers version 1.1 (the app is 1.0), its APK kept on the server. */
    private static void publish(String isForce) {
        String id = server.store().putFile("store-1.1.apk", "application/vnd.android.package-archive", APK);
        JsonObject latest = server.store().object("app").getAsJsonObject("latest_version");
        latest.addProperty("version", "1.1");
        latest.addProperty("is_force", isForce);
        latest.addProperty("version_desc", "Faster pages");
        latest.addProperty("url", server.getBaseUrl() + "files/" + id);
    }

    /** Taps "check for updates" on the settings screen and waits for the update dialog. */
    private Dialog checkForUpdate() {
        mSettings.findViewById(R.id.ll_act_mine_version).performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void appUpdate() throws Exception {
        publish("0");
        Dialog dialog = checkForUpdate();
        assertEquals("升级到新版本v1.1", ((TextView) dialog.findViewById(R.id.tv_title_update_dialog)).getText().toString());
        assertEquals("Faster pages", ((TextView) dialog.findViewById(R.id.tv_content_update_dialog)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.btn_download_update_dialog).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_progress).getVisibility());

        Intent[] install = new Intent[1];
        waitFor("the installer to be started", () -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Uri.parse("content://com.zalverio.store.fileprovider/store_apk/uzhan1.1.apk"), install[0].getData());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(APK, Files.readAllBytes(new File(Common.DIR_APK, "uzhan1.1.apk").toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installingUnknownAppsIsAllowedInSettingsThenTheUpdateInstalls() {
        publish("0");
        Dialog dialog = checkForUpdate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_download_update_dialog).performClick();

        Intent[] settings = new Intent[1];
        waitFor("the unknown-apps setting", () -> (settings[0] = nextStarted()) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings[0].getAction());
        assertEquals(Uri.parse("package:com.zalverio.store"), settings[0].getData());

        // the user allows it and comes back
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mSettings);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mSettings);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("content://com.zalverio.store.fileprovider/store_apk/uzhan1.1.apk"), install.getData());
    }

    @Test
    public void aForcedUpdateCannotBeRefused() {
        publish("1");
        Dialog dialog = checkForUpdate();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancle_bt).getVisibility());
        dialog.onBackPressed();
        assertTrue("back does not close it", dialog.isShowing());
    }

    @Test
    public void anUpdateRefusedIsFollowedByTheHotPatchCheck() {
        publish("0");
        publishPatch("missing-patch"); // a patch for 1.0 whose file the server does not have

        Dialog dialog = checkForUpdate();
        dialog.findViewById(R.id.cancle_bt).performClick();
        assertFalse(dialog.isShowing());

        // the patch is looked up, its download fails and the failure is reported
        waitFor("the failure log", () -> server.store().all("update_logs").size() == 1);
        JsonObject log = server.store().all("update_logs").get(0);
        assertEquals(2, log.get("handel_type").getAsInt());
        assertEquals(5, log.get("handel_type_id").getAsInt());
        assertEquals(0, log.get("is_success").getAsInt());
        assertEquals("下载补丁失败", log.get("fail_desc").getAsString());
        assertEquals("服务器异常，请稍候重试", ShadowToast.getTextOfLatestToast());
        assertNull("nothing to install", nextStarted());
    }

    @Test
    public void aDownloadedPatchIsHandedToTinker() {
        publish("0");
        publishPatch(server.store().putFile("patch-1.0.1.apk", "application/octet-stream", APK));

        checkForUpdate().findViewById(R.id.cancle_bt).performClick();
        // the patch reaches Tinker's listener, which starts its patch service (no crash on the main thread)
        Intent[] service = new Intent[1];
        waitFor("Tinker's patch service", () -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && TinkerPatchService.class.getName().equals(service[0].getComponent().getClassName()));
        assertEquals(Common.DIR_APK_PATH + "uzhan_path1.0.1.apk", TinkerPatchService.getPatchPathExtra(service[0]));
    }

    /** The hot patch 1.0.1 for this version, its file at files/{name}. */
    private void publishPatch(String name) {
        JsonObject patch = server.store().object("app").getAsJsonObject("hot_update");
        patch.addProperty("version", "1.0.1");
        patch.addProperty("version_id", "5");
        patch.addProperty("url", server.getBaseUrl() + "files/" + name);
    }

    @Test
    public void theLatestVersionIsSaidSo() {
        mSettings.findViewById(R.id.ll_act_mine_version).performClick();
        waitFor("the answer", () -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
