/*
 * Drives the course create and edit screens. It fetches an existing course for display, and it
 * turns form values into a create or edit request. When a cover image path is given, the image is
 * compressed and uploaded first, and the returned cover is written into the pending parameter
 * object before the create or edit call runs. Without a path, that call runs at once. The pending
 * parameters and course id are kept in fields because the upload callbacks read them later. Each
 * flow shows the view's loading dialog at the start and hides it when the flow ends in success or
 * failure.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.CreateCourseParam;
import com.base.basesdk.data.param.circle.EditCourseParam;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.UploadCoverResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.circle.contract.CreateAndEditCoursesContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.haibao.Image.CompressListener;
import me.shaohui.advancedluban.haibao.Image.CompressWithLuBan;

import okhttp3.MultipartBody;

import rx.Subscription;

public class CreateAndEditCoursesPresenterImpl extends BaseCommonPresenter<CreateAndEditCoursesContract.View> implements CreateAndEditCoursesContract.Presenter {
    /**
     * Parameters of the create request in progress. createCourse(...) builds them fresh, and the
     * upload callback reads them again to add the cover before sending.
     */
    private CreateCourseParam paramCreate;
    /**
     * Parameters of the edit request in progress. editCourse(...) builds them, and the upload
     * callback adds the cover to them before editCourse() sends them.
     */
    private EditCourseParam paramEdit;
    /**
     * Id of the course being edited. It is stored so the no-argument editCourse() can build its
     * path string, even when it runs later from the upload callback.
     */
    private int course_id;

    public CreateAndEditCoursesPresenterImpl(CreateAndEditCoursesContract.View view) {
        super(view);
    }

    @Override
    public void getCoursesInfo(int course_id) {
        // Nothing is shown or sent when checkHttp() returns false.
        if (checkHttp()) {
            view.showLoadingDialog();
            // The int id is sent as a string through concatenation, so 42 becomes "42".
            Subscription subscribe=CircleApiWrapper.getInstance().getCoursesInfo("" + course_id).subscribe(new SimpleCommonCallBack<CoursesBean>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.getCoursesInfoFail();
                }

                @Override
                public void onCallNext(CoursesBean result) {
                    view.hideLoadingDialog();
                    view.getCoursesInfoSuccess(result);
                }
            });
            // Adds the request's Subscription to mCompositeSubscription, the same composite passed
            // to the callback's constructor.
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void createCourse(String title, String course_desc, String coverImgPath, String channel_name, int channel_id, int live_type, long live_time, long live_end_time, int lecturer_id, int goods_id, String courseware_fmt) {
        if (checkHttp()) {
            view.showLoadingDialog();
            paramCreate = new CreateCourseParam();
            paramCreate.title = title;
            paramCreate.course_desc = course_desc;
            paramCreate.channel_name = channel_name;
            // -1 means no channel, and the field then keeps its default in the new
            // CreateCourseParam. Any other value, 0 included, is sent.
            if (channel_id != -1) {
                paramCreate.channel_id = channel_id;
            }
            paramCreate.live_type = live_type;
            paramCreate.live_time = live_time;
            paramCreate.live_end_time = live_end_time;
            paramCreate.lecturer_id = lecturer_id;
            // Only a positive goods id is copied. A value of 0 or less leaves the field unset.
            if (goods_id>0) {
                paramCreate.goods_id = goods_id;
            }
            paramCreate.courseware_format = courseware_fmt;
            // A null path skips compression and upload. A non-null path puts off createCourse()
            // until the upload returns a cover.
            if (coverImgPath != null)
                uploadCreatAndEditCover(true, coverImgPath);
            else
                createCourse();
        }
    }

    /**
     * Sends whatever paramCreate holds at call time, so any cover must already be set. The loading
     * dialog shown by the public method is hidden here on both outcomes.
     */
    private void createCourse() {
        Subscription subscribe=CircleApiWrapper.getInstance().createCourse(paramCreate).subscribe(new SimpleCommonCallBack<CoursesBean>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.createCourseFail();
            }

            @Override
            public void onCallNext(CoursesBean result) {
                view.hideLoadingDialog();
                view.createCourseSuccess();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * isCreate decides which parameter object gets the cover, which request follows, and which
     * view failure is reported. Compression runs on a one-element list holding path.
     */
    private void uploadCreatAndEditCover(final boolean isCreate, String path) {
        ArrayList<String> originalList = new ArrayList<>();
        originalList.add(path);
        CompressWithLuBan mCompressWithLuBan = new CompressWithLuBan();
        mCompressWithLuBan.compressMulti(ZalveRioApplication.getInstance(), originalList, new CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<String> newList, List<File> filesList) {
                // The multipart body is built from the compressed files, not from the original
                // path.
                MultipartBody multipartBody = MultipartBuilder.storesetMultipartBody(filesList);
                Subscription subscription=CircleApiWrapper.getInstance().uploadImage(multipartBody).subscribe(new SimpleCommonCallBack<UploadCoverResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        if (isCreate) {
                            view.createCourseFail();
                        } else {
                            view.editCourseFail();
                        }
                    }

                    @Override
                    public void onCallNext(UploadCoverResponse result) {
                        // The cover is written into the field when the callback fires, so the
                        // field must still hold this request's parameters. The dialog stays up
                        // here; createCourse() or editCourse() hides it when its own request ends.
                        if (isCreate) {
                            paramCreate.cover = result.cover;
                            createCourse();
                        } else {
                            paramEdit.cover = result.cover;
                            editCourse();
                        }
                    }
                });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onCompressFailed(String msg) {
                // A failed compression ends the flow with a short toast and the matching failure
                // callback. No upload and no create or edit request is made.
                ToastUtils.showShort("图片压缩失败");
                view.hideLoadingDialog();
                if (isCreate) {
                    view.createCourseFail();
                } else {
                    view.editCourseFail();
                }

            }
        });
    }

    @Override
    public void editCourse(int course_id, String title, String course_desc, String coverImgPath, String channel_name, int channel_id, int live_type, long live_time, long live_end_time, int lecturer_id, int goods_id, String courseware_fmt) {
        if (checkHttp()) {
            view.showLoadingDialog();
            // Kept in a field because editCourse() may run later, from the upload callback.
            this.course_id = course_id;
            paramEdit = new EditCourseParam();
            // A null string or a number of 0 or less leaves its field unset in EditCourseParam.
            // For example, channel_id 0 is skipped here, while createCourse(...) sends 0.
            if (title != null) {
                paramEdit.title = title;
            }
            if (course_desc != null) {
                paramEdit.course_desc = course_desc;
            }
            if (channel_name != null) {
                paramEdit.channel_name = channel_name;
            }
            if (channel_id>0) {
                paramEdit.channel_id = channel_id;
            }
            if (live_time > 0) {
                paramEdit.live_time = live_time;
            }
            if (live_end_time > 0) {
                paramEdit.live_end_time = live_end_time;
            }
            if (goods_id >0) {
                paramEdit.goods_id = goods_id;
            }
            // courseware_fmt is copied even when null, unlike the other strings.
            paramEdit.courseware_format = courseware_fmt;
            if (coverImgPath != null) {
                uploadCreatAndEditCover(false, coverImgPath);
            } else {
                editCourse();
            }
        }
    }

    private void editCourse() {
        // Reads course_id and paramEdit from the fields that editCourse(...) set.
        Subscription subscribe=CircleApiWrapper.getInstance().editCourse("" +course_id, paramEdit).subscribe(new SimpleCommonCallBack<CoursesBean>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.editCourseFail();
            }

            @Override
            public void onCallNext(CoursesBean result) {
                view.hideLoadingDialog();
                view.editCourseSuccess();
            }
        });
        mCompositeSubscription.add(subscribe);
    }
}
