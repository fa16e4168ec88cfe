/*
 * Tests the profile screen that the mine tab's avatar opens, and checks each edit twice: in the
 * profile's own rows and in user 1002's row of the server store. openProfile and user are shared
 * with MineRulesTest and ProvinceCityTest. edit wraps the common path of a row: open its editor,
 * type, save with the navigation bar's right button, and expect the editor to finish at once. The
 * profile then saves the change to the server, so callers wait on the profile's row afterwards.
 * The avatar is set through a faked picture-selector result, and the password change and the
 * signature length cap are tested too.
 */
package com.zalverio.store.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.RewardMineTestBase;
import com.zalverio.store.ui.account.PhoneActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit the profile, opened from the avatar of the mine tab: name, signature, promoter introduction,
 * avatar and password; the phone row opens the phone screen.
 */
public class EditProfileTest extends RewardMineTestBase {

    /** The profile as the mine tab's avatar opens it. */
    static UserInfoActivity openProfile() {
        MainActivity main = openMine();
        click(main, R.id.riv_act_store);
        return launchNext(UserInfoActivity.class);
    }

    /**
     * The row is read fresh from the server store on each call, so a waitFor condition that uses
     * it sees saves made later.
     */
    static JsonObject user() {
        return server.store().find("users", "user_id", 1002);
    }

    /** Opens the editor of a profile row, types the text and saves; the profile then saves it on the server. */
    private static void edit(UserInfoActivity profile, int row, Class<? extends Activity> editor, int field, String text) {
        click(profile, row);
        Activity a = launchNext(editor);
        type(a, field, text);
        click(a, R.id.tv_navigation_bar_right);
        // The editor finishes right after save, before the server answers, which is why each
        // caller then waits on the profile's row rather than on the editor.
        assertTrue(a.isFinishing());
    }

    @Test
    public void editsNameSignatureAndIntroduction() {
        signInPromoter();
        final UserInfoActivity profile = openProfile();
        assertEquals("promoter01", text(profile, R.id.tv_act_user_info_name));
        assertEquals("13800000002", text(profile, R.id.tv_act_mine_mobile));

        edit(profile, R.id.ll_act_user_info_username, ModifyUsernameActivity.class, R.id.et_act_modify_username, "阳光馆长");
        waitFor("the name saved", () -> text(profile, R.id.tv_act_user_info_name).equals("阳光馆长"));
        // The toast is read only after the wait, once the name has come back saved.
        assertEquals("修改成功", toast());
        assertEquals("阳光馆长", user().get("user_name").getAsString());

        edit(profile, R.id.ll_act_user_info_signature, ModifySignatureActivity.class, R.id.et_act_modify_signature, "每天陪孩子读一本书");
        waitFor("the signature saved", () -> text(profile, R.id.tv_act_user_info_signature).equals("每天陪孩子读一本书"));
        assertEquals("每天陪孩子读一本书", user().get("signature").getAsString());

        edit(profile, R.id.promoter_desc_layout, PromoterDescActivity.class, R.id.content_tv, "十年绘本推广经验");
        waitFor("the introduction saved", () -> text(profile, R.id.promoter_desc_tv).equals("十年绘本推广经验"));
        assertEquals("十年绘本推广经验", user().get("promoter_desc").getAsString());

        click(profile, R.id.ll_act_mine_mobile);
        Intent phone = nextScreen();
        assertEquals(PhoneActivity.class.getName(), phone.getComponent().getClassName());
        // A missing extra would read as the default 0, so this also proves that it_from_where is
        // set.
        assertEquals(2002, phone.getIntExtra("it_from_where", 0));
    }

    @Test
    public void changesAvatarAndPassword() {
        signInPromoter();
        final UserInfoActivity profile = openProfile();

        // The storage permission is granted before the avatar row is tapped; the dialog's button_2
        // then leads to the picture selector.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.ll_act_user_info_icon);
        click(dialog(), R.id.button_2);
        Intent picker = nextScreen();
        assertEquals(PicSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Fakes the selector's answer: RESULT_OK with a one-item path list under it_bitmap_paths,
        // pointing at a test picture file.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("it_bitmap_paths", new ArrayList<String>(Arrays.asList(pictureFile("avatar.png")))));
        // The saved avatar must contain /files/ rather than the local picture path.
        waitFor("the avatar saved", () -> user().get("avatar").getAsString().contains("/files/"));

        click(profile, R.id.tv_act_mine_pwd);
        final ModifyPwdActivity pwd = launchNext(ModifyPwdActivity.class);
        // test1234 is the seeded password; MineRulesTest expects it to remain after a refused
        // change.
        type(pwd, R.id.et_act_modify_pwd_old, "test1234");
        type(pwd, R.id.et_act_modify_pwd_new, "reading2024");
        click(pwd, R.id.tv_act_modify_pwd_save);
        waitFor("the password changed", () -> pwd.isFinishing());
        assertEquals("密码修改成功", toast());
        assertEquals("reading2024", user().get("password").getAsString());
    }

    @Test
    public void aSignatureStopsAtOneHundredCharacters() {
        signInPromoter();
        final UserInfoActivity profile = openProfile();
        click(profile, R.id.ll_act_user_info_signature);
        Activity a = launchNext(ModifySignatureActivity.class);
        EditText signature = (EditText) a.findViewById(R.id.et_act_modify_signature);
        // new char[100] is 100 '\0' characters, and replace turns each into the same character, so
        // the field starts exactly full.
        signature.setText(new String(new char[100]).replace('\0', '读'));
        signature.setSelection(100);
        // Inserting at the end of a full field leaves 100 characters, so the extra character is
        // refused rather than added.
        signature.getText().insert(100, "书"); // the 101st character typed
        assertEquals(100, signature.length());
        // A three-character paste is cut the same way, so the cap holds for any insert, not only
        // single keys.
        signature.getText().insert(100, "每一天"); // three more pasted at the end
        assertEquals(100, signature.length());
    }
}
