/*
 * Drives a chat-style daily study course screen. It loads one day's content list, shows the
 * entries already completed, and then reveals one more entry each time next is clicked. Each
 * finished entry is reported to the server, and the progress bar, the next button and the clock-in
 * card are kept in step. Item clicks arrive as EventBus events and are routed through
 * onStudyCourseEvent, which covers audio playback, quizzes, recording, tests, surveys and
 * clock-in. initData must run before getCourseContent, and unSubscribe posts the study time and
 * releases the audio player, handler, receiver and EventBus registration.
 */
package com.zalverio.store.ui.study.presenter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.study.StudyProgressParam;
import com.base.basesdk.data.param.study.StudyTimeParam;
import com.base.basesdk.data.response.study.SongItem;
import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.data.response.study.SubmitStudyProgressResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.eventbusbean.RefreshScheduleEvent;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.eventbusbean.SubmitStudyTimeEvent;
import com.zalverio.store.ui.study.AudioDetailActivity;
import com.zalverio.store.ui.study.ExpandDetailActivity;
import com.zalverio.store.ui.study.RecordActivity;
import com.zalverio.store.ui.study.ReviewRecordActivity;
import com.zalverio.store.ui.study.StudyCourseActivity;
import com.zalverio.store.ui.study.TestSurveyActivity;
import com.zalverio.store.ui.study.adapter.item.audio_new.AudioNewItem;
import com.zalverio.store.ui.study.adapter.item.go_clockin.GoClockInItem;
import com.zalverio.store.ui.study.adapter.item.go_record.GoRecordItem;
import com.zalverio.store.ui.study.adapter.item.go_survey.GoSurveyItem;
import com.zalverio.store.ui.study.adapter.item.go_test.GoTestItem;
import com.zalverio.store.ui.study.adapter.item.image.ImageItem;
import com.zalverio.store.ui.study.adapter.item.image_audio.ImageAudioItem;
import com.zalverio.store.ui.study.adapter.item.multi_answer_quiz.MultiAnswerQuizItem;
import com.zalverio.store.ui.study.adapter.item.one_answer_option.OneAnswerOptionItem;
import com.zalverio.store.ui.study.adapter.item.one_answer_quiz.OneAnswerQuizItem;
import com.zalverio.store.ui.study.adapter.item.part_title.PartTitleItem;
import com.zalverio.store.ui.study.adapter.item.text_left.TextLeftItem;
import com.zalverio.store.ui.study.adapter.item.text_right.TextRightItem;
import com.zalverio.store.ui.study.adapter.item.top_title.TopTitleItem;
import com.zalverio.store.ui.study.adapter.item.video.VideoItem;
import com.zalverio.store.ui.study.contract.StudyCourseContract;
import com.zalverio.store.utils.LogUtils;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.entity.MusicEntity;
import com.zalverio.store.widget.music.lifecycle.MusicLifeCycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudyCoursePresenterImpl extends BaseCommonPresenter<StudyCourseContract.View> implements StudyCourseContract.Presenter {

    /**
     * What value MyHandler uses for the audio progress tick, which re-posts itself every second
     * while type 4 audio plays.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x71;

    /**
     * The view cast to the activity. It is the Context for permission checks, starting activities
     * and registering the headset receiver.
     */
    StudyCourseActivity mActivity;
    StudyResponse mStudyResponse;
    List<StudyResponse.DatasBean> mListContent;
    /**
     * Index in mListContent of the entry shown last, which is the one the next button acts on. A
     * value of -1 means nothing has been revealed yet.
     */
    int mCurrentIndex;
    /**
     * The day whose content is loaded. It is sent with the request and the study time, and
     * compared against clock-in events.
     */
    String mStudyDate;//日期
    /**
     * Wall-clock time set in initData and subtracted in unSubscribe to get the seconds spent
     * studying.
     */
    long mStartStudyTime;

    public StudyCoursePresenterImpl(StudyCourseContract.View v) {
        super(v);
        // The view must be a StudyCourseActivity, otherwise this cast throws ClassCastException.
        this.mActivity = (StudyCourseActivity) v;
    }

    @Override
    public void initData(Intent intent) {
        // Needed so that posted StudyCourseEvent objects reach onStudyCourseEvent. EventBus throws
        // if the same subscriber registers twice, so this should run once per presenter until
        // unSubscribe unregisters it.
        EventBus.getDefault().register(this);
        // mStudyDate must be set here before getCourseContent uses it in the request.
        mStudyDate = intent.getStringExtra("studyDate");
        mStartStudyTime = System.currentTimeMillis();
    }

    @Override
    public void getCourseContent() {
        // The subscription joins mCompositeSubscription, so it shares its lifetime with the
        // presenter's other requests.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                .GetStudyContent(mStudyDate)
                .subscribe(new SimpleCommonCallBack<StudyResponse>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception ex) {
                        // Both a failed request and an empty content list (see initContent) end in
                        // onGetContentFail.
                        view.onGetContentFail();
                    }

                    @Override
                    public void onCallNext(StudyResponse studyResponse) {
                        initContent(studyResponse);
                    }
                })
        );
    }

    /**
     * Builds the first screen. The title card comes first, followed by the items of every entry
     * with status 1, and mCurrentIndex ends on the last such entry. The method then derives the
     * progress percent and whether the clock-in card is appended.
     */
    private void initContent(StudyResponse studyResponse) {
        view.initTitle(studyResponse.getTitle());
        mStudyResponse = studyResponse;
        mListContent = mStudyResponse.getDatas();
        if (mListContent != null && !mListContent.isEmpty()) {
            // The player and the headset receiver are created only when there is content.
            // Otherwise mMusicManager and mHeadSetReceiver stay null, and unSubscribe checks for
            // that.
            initMusicPlay();
            //第一次显示印章提示
            boolean hasDirected = SharedPreferencesUtils.getBooleanValue("has_directed_seal", false);
            if (!hasDirected) {
                // The flag is stored before the hint is shown, so the seal hint appears only while
                // the preference is still false.
                SharedPreferencesUtils.setBoolean("has_directed_seal", true);
                view.showSealDirect();
            }
            List<Object> listUi = new ArrayList<>();
            //课程标题样式
            listUi.add(new TopTitleItem(studyResponse.getParts() + "个", studyResponse.getDuration() + "min"));
            //已学习完成的内容展示
            for (int i = 0; i < mListContent.size(); i++) {
                // getUiByContent calls setContentFinish for auto-finishing types. Because
                // mCurrentIndex was just set to this completed entry, that call finds status 1 and
                // submits nothing.
                StudyResponse.DatasBean datasBean = mListContent.get(i);
                if (datasBean.getStatus() == 1) {
                    mCurrentIndex = i;
                    listUi.addAll(getUiByContent(datasBean));
                }
            }
            //学习进度索引，即当前正在进行的课程内容位置索引
            if (listUi.size() == 1) {
                // Only the title card was added, so no entry is complete. Setting -1 makes the
                // first clickNext reveal index 0, and next is enabled so the user can begin.
                mCurrentIndex = -1;
                view.enableNext();
            }
            //学习进度100%时添加每日打卡按钮
            int newCardedDay = (mCurrentIndex + 1) * 100 / mListContent.size();
            if (newCardedDay == 100) {
                listUi.add(getGoClockInItem());
            }
            // The second argument tells the view whether the course is already fully done.
            view.onGetContentSuccess(listUi, newCardedDay == 100);
            view.updateProgress(newCardedDay);
        } else {
            ToastUtils.showShort("抱歉，暂无学习内容");
            view.onGetContentFail();
        }
    }

    @Override
    public void clickNext() {
        // Advances when nothing has been shown yet, or when the current entry is finished and is
        // not the last one. Otherwise the current entry is still pending, or it is the last one:
        // types 5, 8 and 9 reopen their task page, and any other type does nothing.
        if (mCurrentIndex == -1 || (mListContent.get(mCurrentIndex).getStatus() == 1 && mCurrentIndex < mListContent.size() - 1)) {
            // From this point mCurrentIndex points at the new entry. setContentFinish, called
            // inside getUiByContent, relies on this to match the course id.
            mCurrentIndex++;
            StudyResponse.DatasBean datasBean = mListContent.get(mCurrentIndex);
            // Runs before getUiByContent submits completion, so an auto-finishing entry first
            // shows a disabled button. The success callback of setContentFinish then calls
            // updateNextButtonState again to enable it.
            updateNextButtonState();
            view.insertOneContent(getUiByContent(datasBean));
            //100%，添加每日打卡按钮
            if (mCurrentIndex == mListContent.size() - 1 && datasBean.getType() <= 5) {
                view.showClockIn(getGoClockInItem());
            }
        } else {
            // The current entry is unfinished, or it is the last one. The click is turned into the
            // same events that the entry's own card posts.
            StudyResponse.DatasBean datasBean = mListContent.get(mCurrentIndex);
            switch (datasBean.getType()) {
                case 5:
                    //打开录音页面，录完跳过；查看录音，返回item，通过状态判断下一步
                    onStudyCourseEvent(new StudyCourseEvent(7, datasBean));
                    break;
                case 8:
                    //打开随堂小测页面
                    onStudyCourseEvent(new StudyCourseEvent(8, datasBean.getCourse_id()));
                    break;
                case 9:
                    //打开问卷调查页面
                    onStudyCourseEvent(new StudyCourseEvent(9, datasBean.getCourse_id()));
                    break;
            }
        }
    }

    /**
     * Sets the next button from the current entry. A finished entry enables next only if more
     * entries follow; on the last finished entry the button is left as it is. An unfinished entry
     * disables next, with a label for the types that need an action page, or null for the others.
     */
    public void updateNextButtonState() {
        StudyResponse.DatasBean datasBean = mListContent.get(mCurrentIndex);
        if (datasBean.getStatus() == 1) {//已完成
            if (mCurrentIndex < mListContent.size() - 1) {
                view.enableNext();//有下一项，使能下一项点击按钮
            }
        } else {
            switch (datasBean.getType()) {
                case 5:
                    view.disableNext("录音跟读");
                    break;
                case 8:
                    view.disableNext("进入随堂小测");
                    break;
                case 9:
                    view.disableNext("进入问卷调查");
                    break;
                default:
                    view.disableNext(null);
                    break;
            }
        }
    }

    /**
     * Reports completion of the current entry only. It does nothing if the entry is already done
     * or if courseId belongs to a different entry, which ignores repeated clicks and stale
     * callbacks. The entry is marked done locally only after the server replies with status 0.
     */
    private void setContentFinish(final int courseId, final String answer) {
        // The entry is captured when the request is sent. mCurrentIndex is read again when the
        // reply arrives, to compute progress and the clock-in check.
        final StudyResponse.DatasBean datasBean = mListContent.get(mCurrentIndex);
        if (datasBean.getStatus() == 0 && courseId == datasBean.getCourse_id()) {
            view.showLoadingView();
            StudyProgressParam param = new StudyProgressParam();
            // Both progress and study-time submissions send client_type 1.
            param.setClient_type(1);
            param.setCourse_id(courseId);
            param.setAnswer(answer);
            mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                    .SubmitStudyProgress(param)
                    .subscribe(new SimpleCommonCallBack<SubmitStudyProgressResponse>(mCompositeSubscription) {

                        @Override
                        public void onCallError(Exception ex) {
                            LogUtils.e("ljy", "上报答题失败: " + ex.getMessage());
                            // On failure the entry stays at status 0, so next stays disabled and
                            // the same entry can be submitted again.
                            view.dismissLoadingView();
                        }

                        @Override
                        public void onCallNext(SubmitStudyProgressResponse submitStudyProgressResponse) {
                            if (submitStudyProgressResponse.getStatus() == 0) {
                                LogUtils.e("ljy", "上报答题成功: " + submitStudyProgressResponse.getMessage());
                                datasBean.setStatus(1);
                                // The answer is kept as history so that a rebuilt screen can
                                // restore the selected options through getUiByContent.
                                datasBean.setHistory_answer(answer);
                                // The percent follows the same rule as in initContent. Finishing
                                // index 4 of 5 gives 5*100/5 = 100.
                                view.updateProgress((mCurrentIndex + 1) * 100 / mListContent.size());
                                view.dismissLoadingView();
                                updateNextButtonState();
                                if (mCurrentIndex == mListContent.size() - 1 && datasBean.getType() >= 5) {
                                    view.showClockIn(getGoClockInItem());
                                }
                            } else {
                                LogUtils.e("ljy", "上报答题失败: " + submitStudyProgressResponse.getMessage());
                                view.dismissLoadingView();
                            }
                        }
                    })
            );
        }
    }

    /**
     * Receives events posted by item views and direct calls from clickNext. event.getData() is
     * cast per type: an entry for 7, a String url for 4 and 5, an Integer course id for 8, 9, 100
     * and 102, the item itself for 10, 12, 13 and 16, and a date String for 101. Data of another
     * type throws ClassCastException. These event numbers are separate from content type numbers;
     * content type 12, for example, is a part title.
     */
    @Subscribe
    public void onStudyCourseEvent(StudyCourseEvent event) {
        final StudyResponse.DatasBean datasBean;
        Intent intent;
        MusicEntity music;
        switch (event.getType()) {
            case 7://录音跟读记录模式item
                // Checks the record permission first and the storage permission second. Only when
                // both are granted does it open the recording page for an entry not yet recorded
                // (audio_status 0), or the review page otherwise.
                if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    DialogManager.getInstance().showPermissionsDialog(mActivity, PermissionsDialog.RecordAudioPermissions);
                } else if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    DialogManager.getInstance().showPermissionsDialog(mActivity, PermissionsDialog.WriteExternalStoragePermissions);
                } else {
                    datasBean = (StudyResponse.DatasBean) event.getData();
                    if (datasBean.getAudio_status() == 0) {//未录音
                        intent = new Intent(mActivity, RecordActivity.class);
                        intent.putExtra("courseId", datasBean.getCourse_id());
                        mActivity.startActivity(intent);
                    } else {//已录音
                        intent = new Intent(mActivity, ReviewRecordActivity.class);
                        intent.putExtra("courseId", datasBean.getCourse_id());
                        mActivity.startActivity(intent);
                    }
                }
                break;
            case 4:
            // A url different from the current one, or no current music, replaces the track and
            // plays it. The same url toggles between pause and play. The event type is stored as
            // the audio type, and onPlay starts progress ticks only for type 4.
            case 5://音乐/音频播放
                String url = (String) event.getData();
                if (mMusicManager.getCurrentMusic() == null || !url.equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
                    music = new MusicEntity(url, event.getType());
                    mMusicManager.setMusic(music);
                    mMusicManager.playMusic();
                } else {
                    if (mMusicManager.isPlaying()) {
                        //暂停
                        mMusicManager.pauseMusic();
                    } else {
                        //播放
                        mMusicManager.playMusic();
                    }
                }
                break;
            case 8://跳到随堂小测
                intent = new Intent(mActivity, TestSurveyActivity.class);
                // The cast unboxes an Integer, so the posted data must be a non-null Integer.
                intent.putExtra("courseId", (int) event.getData());
                intent.putExtra("type", 8);
                mActivity.startActivity(intent);
                break;
            case 9://跳到问卷调查
                intent = new Intent(mActivity, TestSurveyActivity.class);
                intent.putExtra("courseId", (int) event.getData());
                intent.putExtra("type", 9);
                mActivity.startActivity(intent);
                break;
            case 10://单选单题
                // The item is locked and redrawn first, so the choice cannot be changed while the
                // answer is submitted.
                OneAnswerOptionItem oneAnswerOptionItem = (OneAnswerOptionItem) event.getData();
                oneAnswerOptionItem.setSelectAble(false);
                view.updateOneAnswerOptionItems();
                StudyResponse.DatasBean.OptionsBean oaoSelectedItem = null;
                // At least one option must be selected before this event is posted. If several are
                // selected, the last one in list order is used.
                for (StudyResponse.DatasBean.OptionsBean optionsBean : oneAnswerOptionItem.getList()) {
                    if (optionsBean.isSelected()) {
                        oaoSelectedItem = optionsBean;
                    }
                }
                // An option with a redirect url opens the extension page instead of adding a reply
                // bubble. Both paths still submit the option name as the answer.
                if (!TextUtils.isEmpty(oaoSelectedItem.getRedirect_url())) {
                    intent = new Intent(mActivity, ExpandDetailActivity.class);
                    intent.putExtra("title", "课外拓展");
                    intent.putExtra("loadUrl", oaoSelectedItem.getRedirect_url());
                    mActivity.startActivity(intent);
                } else {
                    List<Object> listUi = new ArrayList<>();
                    listUi.add(getTextItem(oneAnswerOptionItem.getRole(), oneAnswerOptionItem.getRoleAvatar(), oaoSelectedItem.getContent()));
                    view.insertOneContent(listUi);
                }
                setContentFinish(oneAnswerOptionItem.getCourseId(), oaoSelectedItem.getName());
                break;
            case 12://单选题
                OneAnswerQuizItem oneAnswerQuizItem = (OneAnswerQuizItem) event.getData();
                oneAnswerQuizItem.setSelectAble(false);
                view.updateOneAnswerQuizItems();
                // Selected option names are joined in list order. Selecting A and C builds "A,C,"
                // and the trailing comma is cut to give "A,C". This string must equal the item's
                // answer exactly to count as correct, and at least one option must be selected for
                // the substring to be valid.
                String oaqAnswer = "";
                for (StudyResponse.DatasBean.OptionsBean optionsBean : oneAnswerQuizItem.getList()) {
                    if (optionsBean.isSelected()) {
                        oaqAnswer += optionsBean.getName() + ",";
                    }
                }
                oaqAnswer = oaqAnswer.substring(0, oaqAnswer.length() - 1);
                List<Object> listOaqFeedback = new ArrayList<>();
                if (oaqAnswer.equals(oneAnswerQuizItem.getAnswer())) {
                    listOaqFeedback.add(getTextItem(oneAnswerQuizItem.getRole(), oneAnswerQuizItem.getRoleAvatar(), "答对啦，棒棒哒！"));
                    view.showCelebrateAnim();
                } else {
                    // The shown answer has its commas removed, so "A,C" is displayed as "AC".
                    listOaqFeedback.add(getTextItem(oneAnswerQuizItem.getRole(), oneAnswerQuizItem.getRoleAvatar(), "正确答案： " + oneAnswerQuizItem.getAnswer().replaceAll(",", "")));
                }
                view.insertOneContent(listOaqFeedback);
                // The joined string is submitted as the answer whether it is right or wrong, so
                // the entry completes either way.
                setContentFinish(oneAnswerQuizItem.getCourseId(), oaqAnswer);
                break;
            case 13://多选题
                MultiAnswerQuizItem multiAnswerQuizItem = (MultiAnswerQuizItem) event.getData();
                multiAnswerQuizItem.setSelectAble(false);
                view.updateMultiAnswerQuizItems();
                // Same joining and comparison as event 12. With B, C and D selected the answer
                // becomes "B,C,D", and it is correct only if the item's answer lists them in the
                // same order and format.
                String maqAnswer = "";
                for (StudyResponse.DatasBean.OptionsBean optionsBean : multiAnswerQuizItem.getList()) {
                    if (optionsBean.isSelected()) {
                        maqAnswer += optionsBean.getName() + ",";
                    }
                }
                maqAnswer = maqAnswer.substring(0, maqAnswer.length() - 1);
                List<Object> listMaqFeedback = new ArrayList<>();
                if (maqAnswer.equals(multiAnswerQuizItem.getAnswer())) {
                    listMaqFeedback.add(getTextItem(multiAnswerQuizItem.getRole(), multiAnswerQuizItem.getRoleAvatar(), "答对啦，棒棒哒！"));
                    view.showCelebrateAnim();
                } else {
                    listMaqFeedback.add(getTextItem(multiAnswerQuizItem.getRole(), multiAnswerQuizItem.getRoleAvatar(), "正确答案： " + multiAnswerQuizItem.getAnswer().replaceAll(",", "")));
                }
                view.insertOneContent(listMaqFeedback);
                setContentFinish(multiAnswerQuizItem.getCourseId(), maqAnswer);
                break;
            case 16://音频跳到播放页面
                AudioNewItem audioNewItem = (AudioNewItem) event.getData();
                // The audio detail page receives a one-song list. The empty second argument is
                // passed as it stands.
                ArrayList<SongItem> list = new ArrayList<>();
                list.add(new SongItem(audioNewItem.getTitle(), "", audioNewItem.getUrl(), audioNewItem.getLyric(), audioNewItem.getCover()));
                intent = new Intent(mActivity, AudioDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("listSong", list);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            case 100://随堂小测/问卷调查完成
                // Posted when a test or survey page finishes. Like setContentFinish, it applies
                // only to the current unfinished entry with a matching id, but it marks completion
                // locally without a request, with an empty answer history.
                int courseId = (int) event.getData();
                datasBean = mListContent.get(mCurrentIndex);
                if (datasBean.getStatus() == 0 && courseId == datasBean.getCourse_id()) {
                    datasBean.setStatus(1);
                    datasBean.setHistory_answer("");
                    view.updateProgress((mCurrentIndex + 1) * 100 / mListContent.size());
                    updateNextButtonState();
                    if (mCurrentIndex == mListContent.size() - 1 && datasBean.getType() >= 5) {
                        view.showClockIn(getGoClockInItem());
                    }
                }
                break;
            case 101://更新每日打卡按钮状态
                String date = (String) event.getData();
                // Only a clock-in for this screen's date changes it. The day count goes up by one
                // and carding is set to 2 before the clock-in card is redrawn.
                if (mStudyDate.equals(date)) {
                    mStudyResponse.setCarded_day(mStudyResponse.getCarded_day() + 1);
                    mStudyResponse.setCarding(2);
                    view.updateClockIn(mStudyResponse.getCarded_day(), mStudyResponse.getCarding());
                }
                break;
            case 102://录音完成后，更新录音item状态；
                // Every entry with this course id is marked as recorded. This changes the
                // audio_status only, not the completion status, so the next event 7 for it opens
                // the review page.
                int recordId = (int) event.getData();
                for (StudyResponse.DatasBean itemData : mListContent) {
                    if (itemData.getCourse_id() == recordId) {
                        itemData.setAudio_status(1);
                    }
                }
                break;
        }
    }

    /**
     * Maps one entry to its list items. Types 0 to 5 and 12 need no user action, so they submit
     * completion as soon as they are built. Types 6 and 7 wait for an answer event, and types 8
     * and 9 wait for event 100. An unlisted type returns an empty list.
     */
    private List<Object> getUiByContent(StudyResponse.DatasBean datasBean) {
        List<Object> listUi = new ArrayList<>();
        switch (datasBean.getType()) {
            case 0://文字
                listUi.add(getTextItem(datasBean.getRole(), datasBean.getRole_avatar(), datasBean.getText()));
                setContentFinish(datasBean.getCourse_id(), "");
                break;
            case 1://图片
                ImageItem imageItem = new ImageItem(datasBean.getImage_url());
                listUi.add(imageItem);
                setContentFinish(datasBean.getCourse_id(), "");
                break;
            case 2://音频
                AudioNewItem audioItem = new AudioNewItem(datasBean.getAudio_url(), datasBean.getAudio_time(), datasBean.getAudio_title(), datasBean.getAudio_thumb(), datasBean.getAudio_lyric_content());
                listUi.add(audioItem);
                setContentFinish(datasBean.getCourse_id(), "");
                break;
            case 3://图片音频
                ImageAudioItem imageAudioItem = new ImageAudioItem(datasBean.getImage_url(), datasBean.getAudio_url(), datasBean.getAudio_title());
                listUi.add(imageAudioItem);
                setContentFinish(datasBean.getCourse_id(), "");
                break;
            case 4://视频
                VideoItem videoItem = new VideoItem(datasBean.getVideo_url(), datasBean.getVideo_cover_url(), datasBean.getVideo_name());
                listUi.add(videoItem);
                setContentFinish(datasBean.getCourse_id(), "");
                break;
            case 5://单卡片录音模式
                GoRecordItem goRecordItem = new GoRecordItem(datasBean);
                listUi.add(goRecordItem);
                setContentFinish(datasBean.getCourse_id(), "");
                break;
            case 6:
            case 7:
                //角色气泡item
                listUi.add(getTextItem(datasBean.getRole(), datasBean.getRole_avatar(), datasBean.getQuestion_title()));
                // An empty answer means an option question with no right or wrong, which is event
                // 10. A non-empty answer is a graded quiz, and form_type chooses between single
                // and multiple choice.
                if (TextUtils.isEmpty(datasBean.getAnswer())) {
                    //单选单题
                    OneAnswerOptionItem oneAnswerOptionItem = new OneAnswerOptionItem(datasBean.getCourse_id(), datasBean.getRole(), datasBean.getRole_avatar(), datasBean.getOptions(), TextUtils.isEmpty(datasBean.getHistory_answer()));
                    listUi.add(oneAnswerOptionItem);
                    if (!TextUtils.isEmpty(datasBean.getHistory_answer())) {
                        // Restores a saved choice. Each comma-separated name selects the first
                        // option with that name and adds that option's reply bubble if it has
                        // content; names with no matching option are skipped.
                        String[] oaoStrings = datasBean.getHistory_answer().split(",");
                        for (String answer : oaoStrings) {
                            for (StudyResponse.DatasBean.OptionsBean optionsBean : datasBean.getOptions()) {
                                if (answer.equals(optionsBean.getName())) {
                                    optionsBean.setSelected(true);
                                    if (!TextUtils.isEmpty(optionsBean.getContent())) {
                                        listUi.add(getTextItem(datasBean.getRole(), datasBean.getRole_avatar(), optionsBean.getContent()));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // A form_type other than 1 or 2 adds only the question bubble.
                    switch (datasBean.getForm_type()) {
                        case 1://单选题
                            OneAnswerQuizItem oneAnswerQuizItem = new OneAnswerQuizItem(datasBean.getCourse_id(), datasBean.getRole(), datasBean.getRole_avatar(), datasBean.getOptions(), TextUtils.isEmpty(datasBean.getHistory_answer()), datasBean.getAnswer());
                            listUi.add(oneAnswerQuizItem);
                            if (!TextUtils.isEmpty(datasBean.getHistory_answer())) {
                                String[] oaqStrings = datasBean.getHistory_answer().split(",");
                                for (String answer : oaqStrings) {
                                    for (StudyResponse.DatasBean.OptionsBean optionsBean : datasBean.getOptions()) {
                                        if (answer.equals(optionsBean.getName())) {
                                            optionsBean.setSelected(true);
                                            break;
                                        }
                                    }
                                }
                                // When rebuilding, the saved answer is compared as a whole string,
                                // just as events 12 and 13 do, and only the feedback bubble is
                                // shown, without the celebration animation.
                                if (datasBean.getHistory_answer().equals(datasBean.getAnswer())) {
                                    listUi.add(getTextItem(oneAnswerQuizItem.getRole(), oneAnswerQuizItem.getRoleAvatar(), "答对啦，棒棒哒！"));
                                } else {
                                    listUi.add(getTextItem(oneAnswerQuizItem.getRole(), oneAnswerQuizItem.getRoleAvatar(), "正确答案： " + oneAnswerQuizItem.getAnswer().replaceAll(",", "")));
                                }
                            }
                            break;
                        case 2://多选题
                            MultiAnswerQuizItem multiAnswerQuizItem = new MultiAnswerQuizItem(datasBean.getCourse_id(), datasBean.getRole(), datasBean.getRole_avatar(), datasBean.getOptions(), TextUtils.isEmpty(datasBean.getHistory_answer()), datasBean.getAnswer());
                            listUi.add(multiAnswerQuizItem);
                            if (!TextUtils.isEmpty(datasBean.getHistory_answer())) {
                                String[] maqStrings = datasBean.getHistory_answer().split(",");
                                for (String answer : maqStrings) {
                                    for (StudyResponse.DatasBean.OptionsBean optionsBean : datasBean.getOptions()) {
                                        if (answer.equals(optionsBean.getName())) {
                                            optionsBean.setSelected(true);
                                            break;
                                        }
                                    }
                                }
                                if (datasBean.getHistory_answer().equals(datasBean.getAnswer())) {
                                    listUi.add(getTextItem(multiAnswerQuizItem.getRole(), multiAnswerQuizItem.getRoleAvatar(), "答对啦，棒棒哒！"));
                                } else {
                                    listUi.add(getTextItem(multiAnswerQuizItem.getRole(), multiAnswerQuizItem.getRoleAvatar(), "正确答案： " + multiAnswerQuizItem.getAnswer().replaceAll(",", "")));
                                }
                            }
                            break;
                    }
                }
                break;
            case 8://随堂小测
                // These cards only open the test or survey page. Completion comes back through
                // event 100, so no setContentFinish call is made here.
                GoTestItem goTestItem = new GoTestItem(datasBean.getCourse_id(), datasBean.getQuestion_title());
                listUi.add(goTestItem);
                break;
            case 9://问卷调查
                GoSurveyItem goSurveyItem = new GoSurveyItem(datasBean.getCourse_id(), datasBean.getQuestion_title());
                listUi.add(goSurveyItem);
                break;
            case 12://部分标题
                // A part title counts as finished as soon as it is shown, so it moves progress
                // forward like the content types.
                PartTitleItem partTitleItem = new PartTitleItem(datasBean.getPart_name(), datasBean.getPart_title());
                listUi.add(partTitleItem);
                setContentFinish(datasBean.getCourse_id(), "");
                break;
        }
        return listUi;
    }

    /**
     * 根据不同类型，返回不同样式的文字气泡Item
     */
    private Object getTextItem(int role, String avatarUrl, String text) {
        // Role 1 uses the right-hand bubble, and every other role value uses the left-hand one.
        Object object;
        switch (role) {
            case 1:
                object = new TextRightItem(avatarUrl, text);
                break;
            default:
                object = new TextLeftItem(avatarUrl, text);
                break;
        }
        return object;
    }

    private GoClockInItem getGoClockInItem() {
        // Built fresh from the response each time, so it reflects the counts that event 101 last
        // changed.
        return new GoClockInItem(mStudyResponse.getCarded_day(), mStudyResponse.getCarding());
    }

    //==============================================================================================
    //-------------------------------------------音频播放管理------------------------------------------
    //==============================================================================================
    public MusicManager mMusicManager; // 音频播放控制类

    /**
     * Every player state change redraws the audio items, and every state except play stops the
     * tick. onPlay first clears any pending tick so that only one loop runs, then starts the loop
     * only when the current track's audio type is 4.
     */
    MusicLifeCycleCallback mMusicLifeCycleCallback = new MusicLifeCycleCallback() {

        @Override
        public void onPlay(MusicManager musicManager) {
            view.updateAudioItems();
            mHandler.removeCallbacksAndMessages(null);
            //下面是音频
            if (((MusicEntity) mMusicManager.getCurrentMusic()).getAudioType() == 4) {
                mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }

        @Override
        public void onPause(MusicManager musicManager) {
            view.updateAudioItems();
            // Pausing removes only the tick message, and a later onPlay starts it again.
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onRelease(MusicManager musicManager) {
            view.updateAudioItems();
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onComplete(MusicManager musicManager) {
            view.updateAudioItems();
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onError(MusicManager musicManager) {
            view.updateAudioItems();
            mHandler.removeCallbacksAndMessages(null);
            ToastUtils.showShort("播放出错");
        }
    };
    /**
     * Created in initMusicPlay and set to null in unSubscribe, after its queue is cleared.
     */
    MyHandler mHandler;
    private HeadSetReceiver mHeadSetReceiver;

    @Override
    public MusicManager musicManager() {
        return mMusicManager;
    }

    /**
     * 初始化音频操作类
     */
    private void initMusicPlay() {
        // init runs before the callback is added, and the handler is created before anything can
        // play, because onPlay posts to mHandler.
        mMusicManager = new MusicManager(mActivity);
        mMusicManager.init();
        mMusicManager.addLifeCallback(mMusicLifeCycleCallback);
        mHandler = new MyHandler(this);
        mHeadSetReceiver = new HeadSetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Registered on the activity, so unSubscribe must unregister it on the same activity.
        mActivity.registerReceiver(mHeadSetReceiver, intentFilter);
    }

    /**
     * Pauses playback when headphones go away. For Bluetooth it checks the adapter's overall
     * headset profile state, so it pauses only when no headset remains connected. For wired
     * headsets a state extra of 0 means unplugged.
     */
    public class HeadSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    if (mMusicManager != null && mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A plug intent without the state extra is ignored instead of being read as
                // unplugged through the default of 0.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (mMusicManager != null && mMusicManager.isPlaying()) {
                            mMusicManager.pauseMusic();
                        }
                    }
                }
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep the
     * presenter alive. Once the presenter is collected, messages are dropped. The no-argument
     * Handler constructor binds it to the looper of the thread that runs initMusicPlay.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StudyCoursePresenterImpl> mWrPresenter;

        public MyHandler(StudyCoursePresenterImpl presenter) {
            this.mWrPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            StudyCoursePresenterImpl presenter = mWrPresenter.get();
            if (presenter != null) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        presenter.view.updateAudioItemProgress();
                        // Re-posting itself every 1000 ms keeps the progress updating about once a
                        // second. The loop stops only when a player callback or unSubscribe
                        // removes the message.
                        presenter.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        break;
                }
            }
        }
    }

    @Override
    public void unSubscribe() {
        // Study time is sent only if content was loaded. 95,400 ms since initData gives 95
        // seconds. The time is posted as an event instead of being submitted here.
        super.unSubscribe();
        if (mListContent != null && !mListContent.isEmpty()) {//已开始学习
            int studyTime = (int) (System.currentTimeMillis() - mStartStudyTime) / 1000;
            StudyTimeParam studyTimeParam = new StudyTimeParam();
            studyTimeParam.setClient_type(1);
            studyTimeParam.setDate(mStudyDate);
            studyTimeParam.setTime(studyTime);
            EventBus.getDefault().post(new SubmitStudyTimeEvent(studyTimeParam));
        }
        // Posted whether or not content loaded, so a listener can refresh the schedule after any
        // visit.
        EventBus.getDefault().post(new RefreshScheduleEvent());
        // After this, events such as a late event 100 no longer reach this presenter.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHeadSetReceiver != null) {
            // mHeadSetReceiver is non-null only if initMusicPlay registered it, so this never
            // unregisters a receiver that was never registered.
            mActivity.unregisterReceiver(mHeadSetReceiver);
        }
        if (mMusicManager != null) {
            mMusicManager.destroy();
        }
    }
}
