/*
 * Drives the college signing screen. getUserInfo loads the user record and caches any non-empty
 * gift, introduction and signing-data URLs in shared preferences. It then calls getSignTasks
 * unless the stage is "assessment_period". getSignTasks keeps the task list and reads it by
 * position as the info, sign and open tasks, then calls getUserTaskInfo either to show the info
 * task or to send the view to the open task. The two flags record which step last succeeded so
 * onRetry can resume there, and the cached list and name are reused when a sign is posted.
 */
package com.zalverio.store.ui.promoter.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.CollegeSignTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeSigningTasksResponse;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.ui.promoter.contract.CollegeSigningContract;

import java.util.ArrayList;
import java.util.Set;

import rx.Subscription;

public class CollegeSignPresenterImpl extends BaseCommonPresenter<CollegeSigningContract.View> implements CollegeSigningContract.Presenter {

  /**
   * Tasks in server order: index 0 is the info task, 1 the sign task and 2 the open task. It stays
   * null until getSignTasks succeeds.
   */
  private ArrayList<CollegeSignTaskGroup> task_group;
  /**
   * Set true only when the task list arrives and reset at each fetch, so after a failure onRetry
   * fetches the list again.
   */
  private boolean isGetSignTask;
  /**
   * Also reset to false at the assessment stage, so onRetry calls getUserInfo again instead of
   * moving on to the tasks.
   */
  private boolean isGetUserInfo;
  /**
   * Name from the latest task-detail response, handed to the view on opening and after a
   * successful sign post.
   */
  private String name;

  public CollegeSignPresenterImpl(CollegeSigningContract.View view) {
    super(view);
  }

  @Override
  public void getSignTasks() {
    // Without a connection, no request is made: the dialog is hidden and the error callback fires
    // at once.
    if (!checkHttp()) {
      view.hideLoadingDialog();
      view.onGetTasksError();
    } else {
      view.showLoadingDialog();
      isGetSignTask = false;
      Subscription subscribe = CollegeApiWrapper.getInstance().GetSigningTasks().subscribe(new
          SimpleCommonCallBack<CollegeSigningTasksResponse>(mCompositeSubscription) {
        @Override
        public void onCallError(Exception e) {
          view.hideLoadingDialog();
          view.onGetTasksError();
        }

        @Override
        public void onCallNext(CollegeSigningTasksResponse response) {
          isGetSignTask = true;
          task_group = response.task_group;
          // The code goes on only with at least three groups, and getUserTaskInfo then hides the
          // dialog shown above.
          if(task_group.size()>2){
            CollegeSignTaskGroup infoTask = response.task_group.get(0);
            CollegeSignTaskGroup signTask = response.task_group.get(1);
            CollegeSignTaskGroup openTask = response.task_group.get(2);

            int info_task_id = infoTask.task_id;
            // Sign status 3 routes to the open task with isOpen true; any other status shows the
            // info task and loads its details for the approval check. For example, statuses [1, 3,
            // 0] lead to onGoToOpen with the third task's id.
            if (signTask.task_status != 3) {
              view.onShowInfoTask(info_task_id);
              getUserTaskInfo(info_task_id, false, 0);
            } else {
              getUserTaskInfo(info_task_id, true, openTask.task_id);
            }
          }
        }
      });
      mCompositeSubscription.add(subscribe);
    }
  }

  @Override
  public void getUserInfo() {
    if (!checkHttp()) {
      view.hideLoadingDialog();
      view.onGetUserInfoError();
    } else {
      view.showLoadingDialog();
      isGetUserInfo = false;
      Subscription subscribe = CollegeApiWrapper.getInstance().GetUser()
          .subscribe(new SimpleCommonCallBack<GetUserResponse>(mCompositeSubscription) {
    @Override
    public void onCallError(Exception e) {
      view.hideLoadingDialog();
      view.onGetUserInfoError();
    }

    @Override
    public void onCallNext(GetUserResponse response) {
      isGetUserInfo = true;

      String gift_url = response.gift_url;
      String introduce_url = response.introduce_url;
      // Each URL is written only when non-empty, so an empty field leaves the value cached earlier
      // in place.
      if (!TextUtils.isEmpty(gift_url)) {
        SharedPreferencesUtils.setString("gift_url", gift_url);
      }

      if (!TextUtils.isEmpty(introduce_url)) {
        SharedPreferencesUtils.setString("intro_url", introduce_url);
      }
      if(!TextUtils.isEmpty(response.signing_data_url)){
        SharedPreferencesUtils.setString("college_sign_url",response.signing_data_url);
      }

      // At the assessment stage the task list is not fetched, and the view gets the user-info
      // error path.
      if ("assessment_period".equals(response.task_stage)) {
        view.hideLoadingDialog();
        isGetUserInfo = false;
        view.onGetUserInfoError();
      } else {
        getSignTasks();
      }
    }
      });
      mCompositeSubscription.add(subscribe);
    }
  }


  /**
   * Fetches one task's details, with the id passed as a string. With isOpen true it sends the view
   * to open_id with the returned name; otherwise it reports the approval state. It hides the
   * dialog opened by the caller and never shows its own.
   */
  private void getUserTaskInfo(int task_id, final boolean isOpen, final int open_id) {
    if (!checkHttp()) {
      view.hideLoadingDialog();
      view.onGetUserTaskInfoError();
    } else {
      Subscription subscribe = CollegeApiWrapper.getInstance().GetUserTasksTaskId(task_id + "")
          .subscribe(new SimpleCommonCallBack<GetUserTasksTaskIdResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
              view.hideLoadingDialog();
              view.onGetUserTaskInfoError();
            }

            @Override
            public void onCallNext(GetUserTasksTaskIdResponse response) {
              view.hideLoadingDialog();
              name = response.name;
              if (isOpen) {
                view.onGoToOpen(open_id, name);
              } else {
                int approval_status = response.approval_status;
                String approval_msg = response.approval_msg;
                // Approval status 2 or lower also gets a dialog; higher values only reach
                // onGetTaskInfo.
                if (approval_status <= 2) {
                  view.showApprovalDialog(approval_status, approval_msg);
                }
                view.onGetTaskInfo(response);
              }
            }
          });
      mCompositeSubscription.add(subscribe);
    }
  }


  @Override
  public void postTaskById(int task_id, PostCollegeTasksIdRequestParam param, boolean isSign) {
    if (checkHttp()) {
      view.showLoadingDialog();
      if (!isSign) {
        Subscription subscribe = CollegeApiWrapper.getInstance().PostCollegeTasksId(task_id + "", param)
            .subscribe(new SimpleCommonCallBack<PostUserTasksIdResponse>(mCompositeSubscription) {
              @Override
              public void onCallError(Exception e) {
                view.hideLoadingDialog();
              }

              @Override
              public void onCallNext(PostUserTasksIdResponse response) {
                view.hideLoadingDialog();
                view.showApprovalDialog(0, null);
              }
            });
        mCompositeSubscription.add(subscribe);
      } else {
        Subscription subscribe = CollegeApiWrapper.getInstance().PostCollegeTasksId(task_id + "", new PostCollegeTasksIdRequestParam())
            .subscribe(new SimpleCommonCallBack<PostUserTasksIdResponse>(mCompositeSubscription) {
              @Override
              public void onCallError(Exception e) {
                view.hideLoadingDialog();
                boolean success = false;
                // An error whose message equals one fixed server text is passed on as true. That
                // lets the view treat a repeated sign as done. A null exception or a null message
                // gives false.
                if(e!=null && e.getMessage()!=null){
                  success = e.getMessage().equals("已经完成过该任务了");
                }
                view.onSignTaskError(success);
              }

              @Override
              public void onCallNext(PostUserTasksIdResponse response) {
                view.hideLoadingDialog();
                // The open task id is read from index 2 of the list kept by getSignTasks, together
                // with the name from the latest task-detail fetch.
                view.onSignTaskNext(task_group.get(2).task_id, name);
              }
            });
        mCompositeSubscription.add(subscribe);
      }
    }
  }

  @Override
  public void gotoSignTask() {
    // The list must be loaded with at least three entries; otherwise the call does nothing.
    if(task_group!=null && task_group.size()>2) {
      CollegeSignTaskGroup collegeSignTaskGroup = task_group.get(1);
      int signId = collegeSignTaskGroup.task_id;
      view.onGoToSign(signId);
    }
  }

  @Override
  public int getOpenTaskId() {
    // Returns 0 unless the list has exactly three entries. For example, four entries give 0 even
    // though index 2 exists.
    return task_group.size() == 3 ? task_group.get(2).task_id : 0;
  }

  @Override
  public void onRetry() {
    // Resumes from the first step not yet done. Missing user info calls getUserInfo. A missing
    // list, or one that does not have exactly three entries, calls getSignTasks. Otherwise the
    // routing of getSignTasks is repeated on the cached list, without fetching the list again.
    if (isGetUserInfo) {
      if (isGetSignTask && task_group.size() == 3) {
        CollegeSignTaskGroup infoTask = task_group.get(0);
        CollegeSignTaskGroup signTask = task_group.get(1);
        CollegeSignTaskGroup openTask = task_group.get(2);
        if (signTask.task_status != 3) {
          view.onShowInfoTask(infoTask.task_id);
          getUserTaskInfo(infoTask.task_id, false, 0);
        } else {
          getUserTaskInfo(infoTask.task_id, true, openTask.task_id);
        }
      } else {
        getSignTasks();
      }
    } else {
      getUserInfo();
    }
  }

  @Override
  public String getUserName() {
    return name;
  }


  @Override
  public void logout() {
    // Here the dialog is shown before the connection check, so the offline branch hides it again
    // and shows a toast instead of calling the view.
    view.showLoadingDialog();
    if (CheckUtil.checkHttp()) {
      Subscription subscribe = MimeApiWrapper.getInstance().logout()
          .subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
              view.hideLoadingDialog();
              view.logoutFail(e);
            }

            @Override
            public void onCallNext(String mBaby) {
              view.hideLoadingDialog();
              view.logoutSuccess(mBaby);
            }
          });
      mCompositeSubscription.add(subscribe);
    } else {
      view.hideLoadingDialog();
      ToastUtils.showShort(R.string.check_http_failure);
    }
  }

  @Override
  public void initApp() {
    // Registers the push alias as the user id turned into a string; the result arrives later in
    // mTagAliasCallback.
    JPushInterface.setAlias(ZalveRioApplication.getInstance(), String.valueOf(ZalveRioApplication.getUserId()), mTagAliasCallback);
    JPushInterface.requestPermission(ZalveRioApplication.getInstance());
    // The version check runs only when ZalveRioApplication.is_check is set.
    if (ZalveRioApplication.is_check) {
      UpdateManager bsfManager = new UpdateManager(view.getContext());
      bsfManager.checkApkVersion();
    }
  }

  /**
   * Treats response code 0 as success. It saves configuration log 1 on success and 0 otherwise,
   * both with second argument 112, and uploads the logs after every result.
   */
  private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
      KLog.i("JPush","gotResult: 别名注册"+(responseCode==0?"成功":"失败"));
      if(responseCode == 0){
        new LogUpdataHelper().saveConfigurationLog(1, 112);
      }else{
        new LogUpdataHelper().saveConfigurationLog(0, 112);
      }
      new LogUpdataHelper().uploadLog(getCompositeSubscription());
    }
  };
}
