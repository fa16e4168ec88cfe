/*
 * Exercises the parent's child screens against the fake server's babies rows: renaming on the
 * choose-baby screen, adding through the trailing add item on the mine tab, and switching the
 * selected child. Each test signs in as PARENT with role 0, drives the views directly, then reads
 * the rows back by baby_id or by name. The current child shows in two places: is_selected on the
 * server and the app's current baby.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The parent's children. "My babies" (after choosing the parent role or from the settings)
 * renames a child and enters the client; the mine tab adds a child and switches the current one.
 */
public class ChooseAndEditChildrenTest extends ReadFamilyClientTestBase {

    @Test
    public void renamesAChildAndEntersTheClient() {
        signInAs(PARENT, 0);
        final ChooseBabyActivity activity = start(ChooseBabyActivity.class, null);
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        waitFor("the babies", () -> rv.getAdapter().getItemCount() == 2);
        // The RecyclerView has to be laid out first, or findViewHolderForAdapterPosition returns
        // null for position 0.
        layout(rv);
        EditText name = (EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_name);
        assertEquals("Lily", name.getText().toString());
        name.setText("Lily Rose");

        activity.findViewById(R.id.btn_confirm).performClick();
        // Waiting until the client main screen is started gives the rename and selection time to
        // reach the store before the assertions read it.
        waitFor("the client main screen", () -> RFCMainActivity.class.getName().equals(nextStartedName()));
        assertEquals("Lily Rose", server.store().find("babies", "baby_id", 3001).get("name").getAsString());
        assertEquals(1, server.store().find("babies", "baby_id", 3001).get("is_selected").getAsInt());
        // Confirming makes child 3001 selected on the server and also the app's own current baby.
        assertEquals(3001, ZalveRioApplication.getCurrentBaby().getBaby_id());
    }

    @Test
    public void addsAChildFromTheMineTab() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "Tom");
        RecyclerView babies = (RecyclerView) main.findViewById(R.id.rv_baby);
        int add = babies.getAdapter().getItemCount() - 1; // the "add" item after the children
        // The add item's edit icon opens the form for a new child, as the next line expects.
        babies.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.iv_write).performClick();
        ModifyBabyActivity form = follow(ModifyBabyActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("Mia");
        form.findViewById(R.id.tv_time).performClick();
                // The date dialog is confirmed unchanged, so its default date becomes the
                // birthday, which the form requires.
                dialogView(form).findViewById(R.id.btn_confirm).performClick();
        // Tapping tv_wm is what makes the saved row hold the sex 女, checked below.
        form.findViewById(R.id.tv_wm).performClick();
        form.findViewById(R.id.btn_confirm).performClick();

        waitFor("the new child", () -> server.store().find("babies", "name", "Mia") != null);
        JsonObject mia = server.store().find("babies", "name", "Mia");
        // The new child belongs to the signed-in parent, user 1001.
        assertEquals(1001, mia.get("user_id").getAsInt());
        assertEquals("女", mia.get("sex").getAsString());
        waitShown(main, "Mia");
    }

    @Test
    public void switchesTheCurrentChildFromTheMineTab() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        waitShown(main, "2-3岁正式课第3期1班");
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "Tom");
        tap(main, "Tom");
        waitFor("Tom selected", () -> server.store().find("babies", "baby_id", 3002).get("is_selected").getAsInt() == 1);
        // Selecting Tom clears Lily's flag, so only one child is selected at a time.
        assertEquals(0, server.store().find("babies", "baby_id", 3001).get("is_selected").getAsInt());
        // the course home follows the current child: Tom has only the trial course
        main.findViewById(R.id.rl_act_main_home).performClick();
        waitShown(main, "豆豆");
        List<String> shown = texts(main.getWindow().getDecorView());
        // The course list is passed as the failure message, so a failure shows what the home
        // screen listed instead.
        assertEquals(shown.toString(), false, shown.contains("2-3岁正式课第3期1班"));
    }
}
