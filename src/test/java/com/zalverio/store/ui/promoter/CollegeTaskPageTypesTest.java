/*
 * Drives CollegeArticleWebActivity through one task page per template id, then checks the rows the
 * test server stored as well as what the screen shows. Each test signs in the applicant and seeds
 * a stage of progress before openTask builds the launch extras. The page is then driven by taps,
 * clicks and activity results handed back by hand, and status reads a task's first
 * college_progress row. photo writes a small PNG into the app's files directory so the album
 * result can return a real path, and the upload is compared byte for byte with the bucket. Two
 * tests leave the pages: one checks that the credential getter releases its finished
 * subscriptions, the other round-trips fetched tasks through an Intent parcel.
 */
package com.zalverio.store.ui.promoter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.oss.AybSTSGetterMethod;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.ui.promoter.view.CollegeInfoResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import stubs.server.routes.OssRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other page types of CollegeArticleWebActivity (one fragment per task template), opened with
 * the extras of CollegeArticleWebActivity.startTask: the stories read one by one, a book list leading to its
 * goods, a picture shared to WeChat, the information form sent for review, the agreement and the library
 * opened on their pages, an article written with a photo from the album (uploaded to OSS) and one without
 * its photo refused, and the pages that only show their task.
 */
public class CollegeTaskPageTypesTest extends TaskCollegeTestBase {

    /** The page of a task still to do, as the college main screen opens it in the given stage. */
    static CollegeArticleWebActivity openTask(int taskId, int template, int stage, final String shown) {
        Bundle extras = new Bundle();
        extras.putString("it_promoter_task_title", "任务");
        extras.putInt("it_college_article_type", CollegeArticleWebActivity.ARTICLE_TYPE_ARTICLE);
        extras.putInt("it_college_task_id", taskId);
        extras.putInt("it_college_template_id", template);
        // The status is always 2 here. Only the id, template and stage change between tests, so
        // each test picks its page by template id alone.
        extras.putInt("it_college_task_status", 2);
        extras.putInt("it_college_task_stage", stage);
        final CollegeArticleWebActivity page = open(CollegeArticleWebActivity.class, extras);
        // The expected text may appear in a view or only in the HTML of the decor view, so this
        // one wait serves pages of both kinds. Requiring fl_container to be shown first keeps a
        // match on leftover text from counting before the page is laid out.
        waitFor("the page showing " + shown, () -> page.findViewById(R.id.fl_container).isShown()
                && (shows(page, shown) || html(page.getWindow().getDecorView()).contains(shown)));
        return page;
    }

    static int status(String taskId) {
        // Gives 0 when the task has no progress row, otherwise the status of the first row. The
        // missing row and a stored 0 read the same, and anArticleWithoutItsPhotoIsRefused relies
        // on that. For example, an untouched 3407 gives 0, and a finished 3409 gives 3.
        return server.store().findAll("college_progress", "task_id", taskId).isEmpty() ? 0
                : server.store().findAll("college_progress", "task_id", taskId).get(0).get("status").getAsInt();
    }

    /** A picture in the app's files, as the album hands it back. */
    static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // 40 by 30 pixels filled with one colour is enough to make a non-empty file whose exact
        // bytes the upload checks can compare.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(240, 200, 80));
        // try-with-resources closes the stream before the file is returned, so the whole PNG is on
        // disk when the page or Files.readAllBytes reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void readsTheStoriesOneByOne() {
        signInAs(APPLICANT);
        applicantHasPaid();
        // The wait is on the second story's name, so the whole list has loaded before the read
        // marks are checked.
        final CollegeArticleWebActivity stories = openTask(3402, 3, 0, "李妈妈");
        assertTrue(shows(stories, "需阅读2位推广人故事后"));
        assertFalse(shows(rowOf(stories, "王老师"), "已读"));

        tap(stories, "王老师");
        final CollegeArticleWebActivity story = launchNext(CollegeArticleWebActivity.class);
        waitFor("the story", () -> html(story.getWindow().getDecorView()).contains("王老师和孩子们的绘本时间"));
        pageLoaded(story.getWindow().getDecorView());
        // 下一个 both finishes this story page and starts the next one, which the next two checks
        // confirm in that order.
        tap(story, "下一个");
        assertTrue(story.isFinishing());
        final CollegeArticleWebActivity next = launchNext(CollegeArticleWebActivity.class);
        waitFor("the next story", () -> html(next.getWindow().getDecorView()).contains("李妈妈的周末读书会"));
        // The read mark reaches the list page only after the story is reported, so it is waited
        // for. The second story stays unread because it has only been opened, not moved past.
        waitFor("the first story marked read", () -> shows(rowOf(stories, "王老师"), "已读"));
        assertFalse(shows(rowOf(stories, "李妈妈"), "已读"));
    }

    @Test
    public void aBookListLeadsToItsGoodsAndIsDone() {
        signInAs(APPLICANT);
        applicantHasPaid();
        collegeMainShows(0, 3302);
        final CollegeArticleWebActivity books = openTask(3404, 5, 0, "2-4 岁");
        assertTrue(html(books.getWindow().getDecorView()).contains("暑期读物"));

        tap(books, "《猜猜我有多爱你》");
        final CollegeArticleWebActivity goods = launchNext(CollegeArticleWebActivity.class);
        waitFor("the goods article", () -> html(goods.getWindow().getDecorView()).contains("经典亲子绘本，适合 2-6 岁"));
        assertTrue(shows(goods, "《猜猜我有多爱你》"));

        // Next is clicked on the book list itself, not on the goods page. Finishing the list is
        // what stores status 3 for 3404.
        click(books, R.id.btn_article_next);
        waitFor("the book list done and closed", books::isFinishing);
        assertEquals(3, status("3404"));
    }

    @Test
    public void sharingThePictureToWeChatDoesTheTask() {
        // A client for this package must be installed so the share has a target. The last check
        // confirms that the share went to it.
        installShareClient("com.tencent.mm");
        signInAs(APPLICANT);
        applicantHasPaid();
        collegeMainShows(0, 3302);
        CollegeArticleWebActivity page = openTask(3409, 11, 0, "微信好友");
        assertTrue(shows(page, "长按识别二维码"));

        tap(page, "微信好友");
        // Sharing first shows a reminder dialog. The task is only marked done after 我知道了 dismisses
        // it, and the wait covers that step.
        waitFor("the reminder before sharing", () -> dialog() != null && shows(dialog(), "返回孩宝学院"));
        tap(dialog(), "我知道了");
        waitFor("the picture task done", () -> status("3409") == 3);
        assertEquals("com.tencent.mm", nextStarted().getPackage());
    }

    @Test
    public void sendsTheInformationFormForReview() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        collegeMainShows(2, 3201);
        final CollegeArticleWebActivity form = openTask(3201, 15, 2, "所在地区");
        // tv_location becomes enabled once the regions are read, so the form is not filled before
        // its region picker can work.
        waitFor("the regions read", () -> form.findViewById(R.id.tv_location).isEnabled());
        EditText name = (EditText) form.findViewById(R.id.et_name);
        EditText id = (EditText) form.findViewById(R.id.et_id);
        name.setText("李申请");
        // Focus goes to the ID field and then away from it, and the test expects the format toast
        // at that moment. The 10-digit value is too short, so the toast appears.
        id.requestFocus();
        id.setText("1101051990");
        name.requestFocus();
        assertEquals("身份证格式不正确", toast());

        id.requestFocus();
        id.setText("110105199001011234");
        name.requestFocus();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000007");
        // The region is picked in three levels: province, city and district. For Beijing the first
        // two levels are both 北京市, which is why it is picked twice, and the joined text is checked
        // next.
        click(form, R.id.tv_location);
        pickRegion("北京市");
        pickRegion("北京市");
        pickRegion("朝阳区");
        assertTrue(shows(form, "北京市 北京市 朝阳区"));
        click(form, R.id.btn_next);

        launchNext(CollegeInfoResultActivity.class);
        JsonObject sent = server.store().findAll("college_progress", "task_id", "3201").get(0);
        // approval_status 0 is what a freshly sent form is stored with; the refused case in
        // SignPromoterContractTest reads 2.
        assertEquals(0, sent.get("approval_status").getAsInt());
        assertEquals("110105199001011234", sent.getAsJsonObject("data").get("id_no").getAsString());
        assertEquals("朝阳区", sent.getAsJsonObject("data").get("district").getAsString());
    }

    @Test
    public void sendsTheInformationFormWithALongForeignNumber() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        collegeMainShows(2, 3201);
        final CollegeArticleWebActivity form = openTask(3201, 15, 2, "所在地区");
        waitFor("the regions read", () -> form.findViewById(R.id.tv_location).isEnabled());
        click(form, R.id.tv_number);
        // The country screen is started for a result. The test launches that intent itself and
        // later hands the screen's result code and intent back to the form with receiveResult.
        Intent request = awaitStarted(CountryActivity.class);
        final Activity countries = launch(request);
        click(countries, R.id.rl_act_country_search);
        type(countries, R.id.et_search, "香港");
        waitFor("Hong Kong in the list", () -> shows(countries, "香港"));
        clickRow(countries.findViewById(R.id.phlv_act_country), "香港");
        shadowOf(form).receiveResult(request, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        EditText name = (EditText) form.findViewById(R.id.et_name);
        EditText id = (EditText) form.findViewById(R.id.et_id);
        name.setText("李申请");
        id.requestFocus();
        id.setText("110105199001011234");
        name.requestFocus();
        click(form, R.id.tv_location);
        pickRegion("北京市");
        pickRegion("北京市");
        pickRegion("朝阳区");
        ((EditText) form.findViewById(R.id.et_phone)).setText("852612345678");
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        click(form, R.id.btn_next);

        launchNext(CollegeInfoResultActivity.class);
        JsonObject sent = server.store().findAll("college_progress", "task_id", "3201").get(0);
        assertEquals("852612345678", sent.getAsJsonObject("data").get("mobile_phone").getAsString());
        assertEquals("852", sent.getAsJsonObject("data").get("country_code").getAsString());
    }

    @Test
    public void sendsARefusedInformationFormAgainWithItsAddress() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        // The form sent earlier carries the short 14-digit ID, so the page opens in the refused
        // state with the earlier address filled in.
        applicantSentTheForm("11010519900101");
        collegeMainShows(2, 3201);
        final CollegeArticleWebActivity form = openTask(3201, 15, 2, "所在地区");
        waitFor("the form sent before", () -> shows(form, "北京市 北京市 朝阳区") && form.findViewById(R.id.tv_location).isEnabled());
        EditText name = (EditText) form.findViewById(R.id.et_name);
        EditText id = (EditText) form.findViewById(R.id.et_id);
        id.requestFocus();
        id.setText("110105199001011234");
        name.requestFocus();
        // Only the ID is typed again. The name, phone and address from the earlier submission are
        // enough to enable sending, and the stored row shows they were carried over.
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        click(form, R.id.btn_next);

        launchNext(CollegeInfoResultActivity.class);
        JsonObject sent = server.store().findAll("college_progress", "task_id", "3201").get(0);
        assertEquals("110105199001011234", sent.getAsJsonObject("data").get("id_no").getAsString());
        assertEquals("13800000007", sent.getAsJsonObject("data").get("mobile_phone").getAsString());
        assertEquals("朝阳区", sent.getAsJsonObject("data").get("district").getAsString());
    }

    @Test
    public void signsTheAgreementAndOpensTheLibraryOnTheirPages() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("110105199001011234");
        collegeMainShows(2, 3201);
        openTask(3201, 15, 2, "110105199001011234"); // the form, now read, is approved
        CollegeArticleWebActivity agreement = openTask(3202, 14, 2, "推广人应如实宣传");
        tap(agreement, "我已阅读并同意");
        waitFor("the agreement signed", () -> status("3202") == 3);

        CollegeArticleWebActivity library = openTask(3203, 17, 2, "开启我的书馆");
        assertTrue(shows(library, "保存证书") && shows(library, "分享证书"));
        // The wait reads is_promoter from the users row fetched once beforehand, so it passes only
        // when that same object is updated by the opening.
        click(library, R.id.btn_next);
        JsonObject user = server.store().find("users", "user_id", Integer.parseInt(APPLICANT));
        waitFor("the library opened", () -> user.get("is_promoter").getAsInt() == 1);
    }

    @Test
    public void finishedUploadCredentialRequestsAreNotKept() {
        signInAs(APPLICANT);
        // The count is kept in a one-element array because the anonymous callback cannot assign a
        // captured local variable.
        final int[] answered = new int[1];
        AybSTSGetterMethod.STSGetterMethodCallBack callBack = new AybSTSGetterMethod.STSGetterMethodCallBack() {
            @Override
            public void onError(Throwable e, boolean isShow) {
            }

            @Override
            public void onSuccess(String id, String secret, String token, String bucket, String domain, String endpoint) {
                answered[0]++;
            }
        };
        // Two requests are in flight at once. Both must have answered before the subscription
        // holder is inspected, or an unfinished request could still be in it.
        AybSTSGetterMethod.getOssCredentials(callBack);
        AybSTSGetterMethod.getOssCredentials(callBack);
        waitFor("both credentials", () -> answered[0] == 2);
        // The private static field is read by reflection. Once both callbacks have run, it must
        // hold no subscriptions, so finished requests keep neither themselves nor their callbacks
        // alive.
        CompositeSubscription requests = ReflectionHelpers.getStaticField(AybSTSGetterMethod.class, "mCompositeSubscription");
        assertFalse("the finished requests and their callbacks are let go", requests.hasSubscriptions());
    }

    @Test
    public void anArticleWithoutItsPhotoIsRefused() {
        signInAs(APPLICANT);
        applicantHasPaid();
        CollegeArticleWebActivity page = openTask(3407, 8, 0, "的共读时光");
        ((EditText) page.findViewById(R.id.tv_input_name)).setText("小米");
        // With a name but no photo, sharing stops at the toast. status stays 0, so no progress row
        // was sent.
        click(page, R.id.btn_share);
        assertEquals("请上传亲子共读照片", toast());
        assertEquals(0, status("3407"));
    }

    @Test
    public void writesAnArticleWithAPhotoFromTheAlbum() throws Exception {
        signInAs(APPLICANT);
        applicantHasPaid();
        CollegeArticleWebActivity page = openTask(3407, 8, 0, "的共读时光");
        EditText name = (EditText) page.findViewById(R.id.tv_input_name);
        // The name field gets focus before its text is set, as a user typing it would.
        name.requestFocus();
        name.setText("小米");
        click(page, R.id.rl_photo_tips);
        File photo = photo("reading.png");
        // The photo tip starts the album picker. The test answers that request with RESULT_OK and
        // a one-path list under it_bitmap_paths, the extra the page reads its photos from.
        shadowOf(page).receiveResult(awaitStarted(PicSelectorActivity2.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("it_bitmap_paths", new ArrayList<String>(Arrays.asList(photo.getAbsolutePath()))));
        click(page, R.id.btn_share);

        waitFor("the article sent", () -> status("3407") == 3);
        // The uploaded object is found through the share_img key stored with the progress row. Its
        // bytes must equal the PNG written by photo, so nothing was re-encoded on the way.
        String key = server.store().findAll("college_progress", "task_id", "3407").get(0).get("share_img").getAsString();
        assertTrue(key.startsWith("college/share/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().object(OssRoutes.BUCKET, key).data);
    }

    @Test
    public void theOtherPagesShowTheirTask() {
        signInAs(APPLICANT);
        applicantHasPaid();
        CollegeArticleWebActivity publishers = openTask(3401, 2, 0, "蒲公英童书馆");
        assertTrue(shows(publishers, "首发《猜猜我有多爱你》精装版") && shows(publishers, "星光少儿出版社"));
        assertTrue(shows(openTask(3405, 6, 0, "免费样书"), "每月一次线上阅读推广培训"));
        assertTrue(shows(openTask(3408, 10, 0, "今天和孩子读了"), "我爱你一直到月亮那里"));
        assertTrue(shows(openTask(3403, 4, 0, "小兔子和大兔子"), "《猜猜我有多爱你》"));
        // These two pages are checked only by openTask's own wait for their text.
        openTask(3406, 7, 0, "选好主题书");
        openTask(3410, 16, 0, "添加照片");
    }

    @Test
    public void tasksWithPublishersBooksAndWelfareTravelInAnIntent() {
        signInAs(APPLICANT);
        applicantHasPaid();
        final ArrayList<CollegeTask> tasks = new ArrayList<>();
        for (String id : new String[]{"3401", "3404", "3405"}) {
            // count fixes the size expected after this id's task arrives, so each wait ends only
            // once that fetch has added its task. Errors are swallowed, so a failed fetch shows up
            // as a timed-out wait instead.
            final int count = tasks.size() + 1;
            CollegeApiWrapper.getInstance().GetTasksId(id).subscribe(tasks::add, e -> { });
            waitFor("task " + id, () -> tasks.size() == count);
        }
        // the day list hands its tasks to the next screen as an extra, written out as the system does
        Parcel parcel = Parcel.obtain();
        // The extras are written out and read back as a fresh Intent. setDataPosition(0) rewinds
        // the parcel before reading, and without it createFromParcel would start at the end.
        new Intent().putExtra("it_college_task_list", tasks).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader is set so that CollegeTask and its nested types resolve when the
        // serialized list is read back.
        passed.setExtrasClassLoader(CollegeTask.class.getClassLoader());
        List<CollegeTask> read = (List<CollegeTask>) passed.getSerializableExtra("it_college_task_list");
        // The three checks reach into nested lists of each task: the second publisher of 3401, the
        // first goods of the first dir of 3404, and the second welfare item of 3405. Each nested
        // type must survive serialization.
        assertEquals("星光少儿出版社出版原创科普绘本。", read.get(0).key_publisher.get(1).publish_desc);
        assertEquals("7001", read.get(1).dirs.get(0).goods_list.get(0).goods_id);
        assertEquals("专业培训", read.get(2).promoter_welfare.get(1).welfare_title);
    }
}
