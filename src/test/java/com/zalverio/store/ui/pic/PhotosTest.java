/*
 * Drives picture picking and cropping end to end, registering DeviceMediaStore as the media
 * provider. Each next activity is launched by hand from the intent the previous one started.
 * Results also travel back by hand: crop finishes ClipImageActivity and returns its result intent.
 * That intent is delivered with receiveResult to the album or the class form, innermost screen
 * first. The cover tests decode the cropped file and check its 2:1 shape. The camera test copies a
 * picture into the file the camera intent names before reporting success.
 */
package com.zalverio.store.ui.pic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.ui.circle.CreateAndEditClassActivity;
import com.zalverio.store.ui.pic.cropper.ClipImageActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;
import com.zalverio.store.ui.pic.viewer.PicViewerActivity;
import com.zalverio.store.ui.study.StudyCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class cover picked from the album and cropped to the cover's 2:1, one taken with the
 * camera and cropped, and a course picture viewed full-screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest extends CircleStudyTestBase {

    @Before
    public void deviceStore() {
        // Mounted external storage lets the album and the camera use storage paths.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider's rows are static. Clearing them keeps pictures added by an earlier test
        // out of the grid counts.
        DeviceMediaStore.clear();
        // Registered under MediaStore.AUTHORITY, so the app's queries and inserts on media URIs
        // reach DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // Granted up front, so the camera and album paths are not stopped by permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Signs in as the club owner, opens the class form in create mode and clicks the cover row.
     * That opens the dialog whose album and camera choices the tests tap next.
     */
    private static CreateAndEditClassActivity classForm() {
        signInAs(CLUB_OWNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAndEditClassActivity.class);
        intent.putExtra("it_pager_type", "it_create");
        CreateAndEditClassActivity form = launch(intent);
        click(form.findViewById(R.id.cover_layout));
        return form;
    }

    /** The crop screen started for a result: crops, and the result goes back to whoever asked. */
    private static Intent crop(Intent clipIntent) {
        // Fails early if the previous step started anything other than the crop screen.
        assertEquals(ClipImageActivity.class.getName(), clipIntent.getComponent().getClassName());
        ClipImageActivity clip = launch(clipIntent);
        tapTitleRight(clip);
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        return shadowOf(clip).getResultIntent();
    }

    private static void assertCover(CreateAndEditClassActivity form, Intent cropped) {
        ArrayList<String> paths = cropped.getStringArrayListExtra("it_bitmap_paths");
        // Only the first path is checked, by decoding the cropped file from disk.
        Bitmap cover = BitmapFactory.decodeFile(paths.get(0));
        assertNotNull(cover);
        // Width over height must be 2.0 within 0.05. An 800 by 400 crop gives exactly 2.0, while
        // 780 by 400 sits right at the 1.95 edge.
        assertEquals(2.0, cover.getWidth() / (double) cover.getHeight(), 0.05);
        assertTrue(shows(form, "编辑班级封面"));
    }

    @Test
    public void picksAndCropsAPictureFromTheAlbum() {
        // The picture is 800 by 600, a 4:3 shape, so the crop has to change its shape to reach
        // 2:1.
        DeviceMediaStore.add(picture("beach.png", 800, 600));
        CreateAndEditClassActivity form = classForm();
        tapInDialog("从相册选择");
        Intent albumIntent = nextStarted();
        PicSelectorActivity album = launch(albumIntent);
        GridView grid = (GridView) album.findViewById(R.id.gv_act_pic_selector);
        // Both the adapter count and the laid-out child count must be 1, because the click below
        // needs a real child view.
        waitFor("the album's picture", () -> grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(R.id.siv_item_act_pic_selector));

        Intent clipIntent = nextStarted();
        Intent cropped = crop(clipIntent);
        // The crop result goes to the album first. The album then finishes, and its own result is
        // handed to the form.
        shadowOf(album).receiveResult(clipIntent, Activity.RESULT_OK, cropped);
        assertTrue(album.isFinishing());
        shadowOf(form).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertCover(form, cropped);
    }

    @Test
    public void singleSelectWithAPicturePickedBeforeTakesAnotherOne() {
        File pickedBefore = picture("beach.png", 800, 600);
        DeviceMediaStore.add(pickedBefore);
        File other = picture("hill.png", 800, 600);
        DeviceMediaStore.add(other); // newest first: the grid's first picture
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(pickedBefore.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSelectorActivity.class);
        // The earlier pick arrives as it_bitmap_paths. Tapping a different picture must still open
        // the crop screen for that picture.
        intent.putStringArrayListExtra("it_bitmap_paths", picked);
        PicSelectorActivity album = launch(intent);
        GridView grid = (GridView) album.findViewById(R.id.gv_act_pic_selector);
        waitFor("the album's pictures", () -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
        click(grid.getChildAt(0).findViewById(R.id.siv_item_act_pic_selector));

        Intent clipIntent = nextStarted();
        assertNotNull(clipIntent);
        assertEquals(ClipImageActivity.class.getName(), clipIntent.getComponent().getClassName());
        // inputPath is the tapped picture's path, not the path picked before.
        assertEquals(other.getAbsolutePath(), clipIntent.getStringExtra("inputPath"));
    }

    @Test
    public void takesAPictureWithTheCamera() throws Exception {
        CreateAndEditClassActivity form = classForm();
        tapInDialog("拍照");
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its photo where it was told
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // fileOf maps the output URI back to the row the provider's insert made, whose file lies
        // under DCIM/Camera. A 640 by 480 picture is copied there, as a camera app would write it.
        Files.copy(picture("shot.png", 640, 480).toPath(), DeviceMediaStore.fileOf(output).toPath());
        // The camera returns an empty intent, so the photo can only come from the output file.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());

        Intent clipIntent = nextStarted();
        Intent cropped = crop(clipIntent);
        shadowOf(form).receiveResult(clipIntent, Activity.RESULT_OK, cropped);
        assertCover(form, cropped);
    }

    @Test
    public void viewsACoursePictureFullScreen() {
        signInAs(PARENT);
        studied(PARENT, 101, 102, 103);
        StudyCourseActivity course = openTodaysCourse();
        RecyclerView list = (RecyclerView) course.findViewById(R.id.rv_study);
        click(rowOfType(list, 3).findViewById(R.id.iv_study)); // the picture row of StudyCourseActivity
        Intent viewerIntent = nextStarted();
        assertEquals(PicViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        PicViewerActivity viewer = launch(viewerIntent);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.fvp_act_pic_viewer);
        // One page and a counter starting "1/1" show the viewer received only the tapped picture.
        assertEquals(1, pages.getAdapter().getCount());
        assertTrue(((TextView) viewer.findViewById(R.id.tv_act_pic_viewer)).getText().toString().startsWith("1/1"));
    }
}
