/*
 * Records follow-read sentences through the shadow audio recorder, then checks the scores, the
 * submission, the review and the history. The first test grants recording and storage permissions
 * and feeds the recorder constant non-zero bytes. It marks courses 101 to 110 as studied for the
 * parent, opens today's course, records both sentences, submits, then opens the review and history
 * screens. The second test blocks the recording file with a folder to force a failure, and expects
 * the failure toast and a submit button that cannot be clicked.
 */
package com.zalverio.store.ui.study;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course's follow-read opens the recorder; each sentence is recorded and scored by the
 * speech-scoring stand-in, the recordings are submitted and reviewed, and the history lists them.
 */
public class FollowReadRecordingTest extends CircleStudyTestBase {

    @Test
    public void recordsScoresSubmitsAndReviews() {
        // Both permissions are granted before any screen opens, so no prompt stands between the
        // tap and the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the child reads aloud: the microphone hears sound all along
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Every byte read is the same non-zero value, so each buffer carries sound.
                Arrays.fill(data, offset, offset + size, (byte) 0x30);
                // Returning the full size reports every requested byte as read.
                return size;
            }
        });
        signInAs(PARENT);
        studied(PARENT, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110);
        StudyCourseActivity course = openTodaysCourse();
        // fl_next moves the course on to the step that lists the follow-read row.
        click(course.findViewById(R.id.fl_next));
        clickRow((RecyclerView) course.findViewById(R.id.rv_study), "跟读：I like apples");
        Intent started = nextStarted();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());

        RecordActivity recorder = launch(started);
        waitFor("the sentences", () -> shows(recorder, "I like apples.") && shows(recorder, "Apples are red."));
        RecyclerView rows = (RecyclerView) recorder.findViewById(R.id.rv_record);
        for (int i = 0; i < 2; i++) {
            // row is a final copy of i, so the lambdas can use it.
            final int row = i;
            click(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_record));
            // The row's data turns isRecorded true once the sentence has been scored.
            waitFor("the score of sentence " + row, () -> recorder.mRecordAdapter.getData().get(row).isRecorded());
            // Idling the main looper lets the row redraw before its icon is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_fish3).getVisibility());
        }

        click(recorder.findViewById(R.id.fl_submit));
        Intent review = awaitStarted("the review");
        assertEquals(ReviewRecordActivity.class.getName(), review.getComponent().getClassName());
        JsonObject kept = server.store().find("study_recordings", "course_id", 111);
        // Both keys of the stored scores must hold 100.
        assertEquals(100, kept.getAsJsonObject("scores").get("1111").getAsInt());
        assertEquals(100, kept.getAsJsonObject("scores").get("1112").getAsInt());

        ReviewRecordActivity reviewer = launch(review);
        waitFor("the recorded sentences", () -> shows(reviewer, "跟读：I like apples") && shows(reviewer, "Apples are red."));

        // The history screen is launched directly, without a tap on any screen.
        PlayRecordActivity history = launch(new Intent(RuntimeEnvironment.getApplication(), PlayRecordActivity.class));
        waitFor("the history", () -> shows(history, "红红的苹果") && shows(history, "跟读：I like apples"));
    }

    @Test
    public void aFailedRecordingLeavesSubmitOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signInAs(PARENT);
        RecordActivity recorder = launch(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("courseId", 111));
        waitFor("the sentences", () -> shows(recorder, "I like apples."));
        // the recording cannot be written: a folder stands where the sentence's file goes
        File blocked = new File(Common.DIR_RECORD_TEMP, recorder.mRecordAdapter.getData().get(0).getId() + ".wav");
        blocked.mkdirs();
        RecyclerView rows = (RecyclerView) recorder.findViewById(R.id.rv_record);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_record));
        waitFor("the failure", () -> "服务开小差啦，请稍后再试".equals(toast()));
        // The folder is removed once the failure has shown, so it does not stay in the record
        // directory.
        blocked.delete();
        // With no sentence recorded, the submit button is not clickable.
        assertFalse(recorder.findViewById(R.id.fl_submit).isClickable());
    }
}
