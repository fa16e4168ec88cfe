/*
 * Robolectric test of a promoter who has no club creating one. The create screen is opened in
 * create mode by an intent extra. The background comes from a separate screen listing an album
 * cell and the server's covers, and its result is handed back to the create screen with
 * receiveResult. The avatar is picked from the album. After submit the stored clubs record is
 * checked, and the success screen is awaited and launched.
 */
package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A promoter without a club creates one: name, text, a background chosen among the
 * server's covers and an avatar from the album; the success screen follows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingClubTest extends CircleStudyTestBase {

    @Test
    public void createsAClubWithABackground() {
        // User 1006 is signed in directly, not through a named role constant.
        signInAs("1006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatAndEditReaderClubActivity.class);
        // The it_pager_type extra set to it_create makes the screen start empty for a new club
        // rather than load an existing one.
        intent.putExtra("it_pager_type", "it_create");
        CreatAndEditReaderClubActivity create = launch(intent);
        ((EditText) create.findViewById(R.id.club_name_et)).setText("星空读书会");
        ((EditText) create.findViewById(R.id.club_content_et)).setText("一起读星空的故事。");
        // Name and text alone do not enable the submit button; a background and an avatar are
        // still missing.
        assertFalse(titleRightEnabled(create));

        click(create.findViewById(R.id.cover_img));
        Intent chooseBackground = nextStarted();
        ModifyReaderClubBackgroundActivity backgrounds = launch(chooseBackground);
        RecyclerView covers = (RecyclerView) backgrounds.findViewById(R.id.recycleview);
        // Position 0 of the adapter is the album cell, so five items means the four server covers
        // have arrived.
        waitFor("the covers", () -> covers.getAdapter().getItemCount() == 5); // the album cell and four covers
        // Position 2 is the second server cover; its file name is what the stored club_cover must
        // end with.
        click(covers.findViewHolderForAdapterPosition(2).itemView);
        tapTitleRight(backgrounds);
        assertTrue(backgrounds.isFinishing());
        // Passes the background screen's result intent back to the create screen as its activity
        // result.
        shadowOf(create).receiveResult(chooseBackground, Activity.RESULT_OK, shadowOf(backgrounds).getResultIntent());

        tap(create, "圈子头像");
        pickPhoto(create, picture("avatar.png", 300, 300));
        tapTitleRight(create);
        waitFor("the club", () -> server.store().find("clubs", "club_name", "星空读书会") != null);
        JsonObject club = server.store().find("clubs", "club_name", "星空读书会");
        assertEquals(1006, club.get("user_id").getAsInt());
        assertTrue(club.get("club_cover").getAsString().endsWith("club_cover_2_750x400.png"));
        assertFalse(club.get("club_avatar").getAsString().isEmpty());
        // The success screen is started only after the server call returns, so it is awaited
        // rather than read at once.
        Intent success = awaitStarted("the success screen");
        assertEquals(CreateReaderClubSuccessActivity.class.getName(), success.getComponent().getClassName());
        tap(launch(success), "下一步");
    }
}
