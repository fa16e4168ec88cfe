package com.zalverio.store.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalverio.store.AppTestBase;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.repo.CollegeTaskRepository;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import rx.subscriptions.CompositeSubscription;
import stubs.server.Json;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the task centre, the scholarship store and the college (ui/task, ui/exchange,
 * ui/promoter). In the seed promoter01 (user 1002, level 3, store 2001) does the share tasks;
 * applicant01 (user 1007, college_apply_status 6) is a promoter applicant who has not bought the college.
 */
public abstract class TaskCollegeTestBase extends AppTestBase {
    protected static final String PROMOTER = "1002";
    protected static final String APPLICANT = "1007";

    /**
     * Each test is a fresh start of the app: the college's repository is a static singleton holding the
     * user and the task configuration in memory, which a new process would not have.
     */
    @Before
    public void freshCollegeRepository() throws Exception {
        Field instance = CollegeTaskRepository.class.getDeclaredField("repository");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** applicant01 has paid for the college course (college_apply_status 1; the pay stand-ins never pay). */
    protected static void applicantHasPaid() {
        server.store().find("users", "user_id", Integer.parseInt(APPLICANT)).addProperty("college_apply_status", 1);
    }

    /** applicant01 has passed the seven assessment days and is in the signing period. */
    protected static void applicantPassedTheDays() {
        applicantHasPaid();
        server.store().insert("college_users", null, Json.obj("user_id", Integer.parseInt(APPLICANT), "task_stage", "signing_process"));
    }

    /** applicant01's promoter information form (task 3201) as sent earlier, waiting for review; idNo decides it. */
    protected static void applicantSentTheForm(String idNo) {
        server.store().insert("college_progress", null, Json.obj("user_id", Integer.parseInt(APPLICANT), "task_id", "3201",
                "status", 2, "approval_status", 0, "data", Json.obj("name", "李申请", "id_no", idNo,
                        "id_card_img", "college/id/1007.jpg", "country_code", "86", "mobile_phone", "13800000007",
                        "province", "北京市", "city", "北京市", "district", "朝阳区", "detail_address", "阅读路 7 号",
                        "career", "教师", "owner_type", "1", "owner_info", Json.obj("qq", "10007", "wechat", "applicant01"))));
    }

    /** applicant01 did a college task earlier (its progress on the server is "done"). */
    protected static void applicantDid(String taskId) {
        server.store().insert("college_progress", null, Json.obj("user_id", Integer.parseInt(APPLICANT), "task_id", taskId,
                "status", 3, "approval_status", 3, "time", String.valueOf(System.currentTimeMillis() / 1000 - 3600)));
    }

    /**
     * What the college main screen does before it opens a task page: its presenter (CollegeMainPresenterImpl;
     * the screen itself, a CollegeMainContract.View, is not in the tree) loads the user and the task
     * configuration into CollegeTaskRepository, and shows one stage (0 the knowledge classes, 1 the days,
     * 2 signing). The task pages report a done task to that repository.
     */
    protected static void collegeMainShows(int stage, final int someTaskId) {
        final CollegeTaskRepository repository = CollegeTaskRepository.getInstance();
        repository.init(new CompositeSubscription());
        repository.refreshUserInfoAndTask();
        waitFor("the college's task configuration", () -> repository.getTask(someTaskId).toBlocking().firstOrDefault(null) != null);
        repository.getUserTaskByStageInt(stage);
        idle();
    }

    /** The store main screen, as the app opens it for a promoter, with its home tab (TaskMainFragment). */
    protected static MainActivity openMain() {
        return open(MainActivity.class, null);
    }

    /** The list row that shows the text, on the screen. */
    protected static View rowOf(Activity a, String text) {
        return row(a, text);
    }

    /** Clicks the view with the id in the list row that shows the text. */
    protected static void clickInRow(Activity a, String text, int id) {
        click(row(a, text).findViewById(id));
    }

    /** The HTML last loaded as data (loadDataWithBaseURL) into a web view (system or X5), or "". */
    protected static String html(View v) {
        if (v instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            return d == null ? "" : d.data;
        }
        if (v instanceof com.tencent.smtt.sdk.WebView) {
            return html(((com.tencent.smtt.sdk.WebView) v).getView());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String h = html(((ViewGroup) v).getChildAt(i));
                if (!h.isEmpty()) {
                    return h;
                }
            }
        }
        return "";
    }

    /** The page in a web view (system or X5) reports it has finished loading, as a device's web view would. */
    protected static void pageLoaded(View v) {
        if (v instanceof WebView) {
            shadowOf((WebView) v).getWebChromeClient().onProgressChanged((WebView) v, 100);
        } else if (v instanceof com.tencent.smtt.sdk.WebView) {
            pageLoaded(((com.tencent.smtt.sdk.WebView) v).getView());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pageLoaded(((ViewGroup) v).getChildAt(i));
            }
        }
        idle();
    }

    /** The video playing under root reaches its end (android.widget.VideoView, as the ExoMedia stand-in plays). */
    protected static void videoEnds(View root) {
        android.widget.VideoView v = videoView(root);
        if (v == null) {
            throw new AssertionError("no video");
        }
        shadowOf(v).getOnCompletionListener().onCompletion(null);
        idle();
    }

    /** The first android.widget.VideoView under root, or null. */
    protected static android.widget.VideoView videoView(View root) {
        return first(root, android.widget.VideoView.class);
    }

    /** The URL last loaded into a web view (system or X5), or null. */
    protected static String url(View v) {
        if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        if (v instanceof com.tencent.smtt.sdk.WebView) {
            return url(((com.tencent.smtt.sdk.WebView) v).getView());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String u = url(((ViewGroup) v).getChildAt(i));
                if (u != null) {
                    return u;
                }
            }
        }
        return null;
    }

    /** Clicks the view with the id in the dialog shown last. */
    protected static void clickInDialog(int id) {
        click(dialog(), id);
    }

    /** The view of the last toast shown with a custom view, or null. */
    protected static View toastView() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
    }
}
