package com.zalverio.store.ui.promoter;

import android.content.Intent;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.splash.WelcomeActivity;
import com.zalverio.store.ui.task.CollegeOpenIntroActivity;
import com.zalverio.store.ui.task.WelcomeVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An applicant who must buy the college starts the app: the splash takes them to the college intro,
 * whose animation leads to the welcome video (the server's); once it has played, "next" opens the course.
 */
public class CollegeIntroAndWelcomeVideoTest extends TaskCollegeTestBase {

    @Test
    public void introThenWelcomeVideoThenTheCourse() {
        signInAs(APPLICANT);
        SharedPreferencesUtils.setInt("account_role", 1);
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        CollegeIntroActivity intro = launchNext(CollegeIntroActivity.class);
        assertEquals(6, intro.getIntent().getIntExtra("it_apply_status", 0));

        final WelcomeVideoActivity video = launchNext(WelcomeVideoActivity.class);
        assertEquals(server.getBaseUrl() + "web/college/welcome.mp4", video.getIntent().getStringExtra("it_video_play_url"));
        assertTrue(videoView(video.getWindow().getDecorView()).isShown());

        click(video, R.id.btn_next);
        assertEquals("请观看完视频", toast());
        videoEnds(video.getWindow().getDecorView());
        click(video, R.id.btn_next);
        launchNext(CollegeOpenIntroActivity.class);
    }
}
