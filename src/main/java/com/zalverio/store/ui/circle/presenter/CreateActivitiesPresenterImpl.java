/*
 * Runs the create-activity and edit-activity flows and loads one activity's details. Create and
 * edit each check their input and fill their own request param from the form values. When a local
 * cover path is given, the shared upload routine compresses and uploads it first, writes the
 * returned URL into the matching param and then sends the create or edit request. Without a cover
 * the request is sent directly. The edit sender takes the activity id from a field set by the
 * public edit method, and every outcome hides the loading dialog and reports success or failure to
 * the view.
 */
package com.zalverio.store.ui.circle.presenter;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.EditActivitiesRequestParam;
import com.base.basesdk.data.param.circle.PostActivitiesRequestParam;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.data.response.circle.UploadCoverResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.circle.contract.CreateActivitiesContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.haibao.Image.CompressListener;
import me.shaohui.advancedluban.haibao.Image.CompressWithLuBan;

import okhttp3.MultipartBody;

import rx.Subscription;

/**
 * 创建活动核心代码实现类
 */
public class CreateActivitiesPresenterImpl extends BaseCommonPresenter<CreateActivitiesContract.View> implements CreateActivitiesContract.Presenter {
    /**
     * Create request, built by the public createAcitivies and read by the private sender and the
     * upload callback.
     */
    private PostActivitiesRequestParam param;
    /**
     * Edit request, built by the public editAcitivies; only the values that pass its checks are
     * set.
     */
    private EditActivitiesRequestParam param2;
    /**
     * Id of the activity being edited, kept here because the private edit sender takes no
     * parameters.
     */
    private String activities_id;

    public CreateActivitiesPresenterImpl(CreateActivitiesContract.View view) {
        super(view);
    }

    /**
     * Checks and sends a new activity for the current club. The start time must be before the end
     * time, and a positive lastTime must not be after the end time. Location is read from poi only
     * when is_online is 0, and a goods_id of -1 means no linked goods.
     */
    @Override
    public void createAcitivies(String name, String des, String coverImgPath, int is_online, long startTime, long endTime, long lastTime, PoiItem poi, String address, String detailedAddress,int goods_id) {
        // Without network only a toast is shown; no dialog is opened and the view gets no failure
        // call.
        if(!CheckUtil.checkHttp()){
            ToastUtils.showShort(R.string.check_http_failure);
            return;
        }
        view.showLoadingDialog();
        // Equal times are rejected too; the dialog is already showing here, so it is hidden before
        // returning.
        if(startTime>=endTime){
            ToastUtils.showShort("开始是时间要小于结束时间");
            view.hideLoadingDialog();
            return;
        }
        param=new PostActivitiesRequestParam();
        param.club_id= ZalveRioApplication.getClub_id();
        param.title=name;
        param.content=des;
        param.is_online=is_online;
        param.start_time=startTime;
        param.end_time=endTime;
        // A lastTime of 0 or less means none. Example: end 200 with last 250 gives 200 < 250, so
        // it is rejected; last 150 is accepted and sent as latest_time.
        if(lastTime>0){
            if(endTime<lastTime){
                ToastUtils.showShort("结束时间要小于最晚参与时间");
                view.hideLoadingDialog();
                return;
            }
            param.latest_time=lastTime;
        }
        if(is_online==0){
            param.province=poi.getProvinceName();
            param.city=poi.getCityName();
            param.address=address;
            param.address_detail=detailedAddress;
            param.longitude=poi.getLatLonPoint().getLongitude();
            param.latitude=poi.getLatLonPoint().getLatitude();
        }
        if(goods_id!=-1){
            param.goods_id=goods_id;
        }
        // With no cover the create request is sent at once; otherwise it is sent from the upload's
        // success callback.
        if(coverImgPath!=null){
            // true sends the uploaded URL into param and on to the create request.
            uploadCreatAndEditCover(true,coverImgPath);
        }else {
            createAcitivies();
        }
    }

    /**
     * 请求创建活动的数据
     */
    private void createAcitivies(){
       // Sends param as built, reached either directly or after the cover upload has filled
       // param.cover.
       Subscription subscribe= CircleApiWrapper.getInstance().createActivities(param).subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {
           @Override
           public void onCallError(Exception e) {
               view.hideLoadingDialog();
               view.createAcitiviesFail();

           }

           @Override
           public void onCallNext(ActivitiesResponse result) {
               view.hideLoadingDialog();
               view.createAcitiviesSuccess();
           }
       });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * 上传创建或编辑封面
     * @param path
     * @param isCreate
     */
    private void uploadCreatAndEditCover(final boolean isCreate, String path){
        // isCreate selects which param gets the cover URL, which request is sent and which failure
        // the view hears, so this one routine serves both flows.
        ArrayList<String> originalList = new ArrayList<>();
        originalList.add(path);
        CompressWithLuBan mCompressWithLuBan = new CompressWithLuBan();
        mCompressWithLuBan.compressMulti(ZalveRioApplication.getInstance(), originalList, new CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<String> newList, List<File> filesList) {
                MultipartBody body= MultipartBuilder.storesetMultipartBody(filesList);

                //上传图片
                Subscription subscription= CircleApiWrapper.getInstance().uploadImage(body).subscribe(new SimpleCommonCallBack<UploadCoverResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        if(isCreate){
                            view.createAcitiviesFail();
                        }else {
                            view.editAcitiviesFail();
                        }
                    }

                    @Override
                    public void onCallNext(UploadCoverResponse result) {
                        if(isCreate){
                            param.cover=result.cover;
                            createAcitivies();
                        }else {
                            param2.cover=result.cover;
                            editAcitivies();
                        }
                    }
                });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onCompressFailed(String msg) {
                ToastUtils.showShort("图片压缩失败");
                view.hideLoadingDialog();
                if(isCreate){
                    view.createAcitiviesFail();
                }else {
                    view.editAcitiviesFail();
                }
            }
        });
    }

    /**
     * Edit flow. Unlike create, the times are not checked against each other: each is sent only if
     * positive, and location only when is_online is 0 and a poi is given, so blank form values
     * leave those fields unset.
     */
    @Override
    public void editAcitivies(String activities_id, String name, String des, String coverImgPath, int is_online, long startTime, long endTime, long lastTime, PoiItem poi, String address, String detailedAddress,int goods_id) {
        if(!CheckUtil.checkHttp()){
            ToastUtils.showShort(R.string.check_http_failure);
        }else {
            // Stored before any request, so the edit sender uses this id whether it is called
            // directly or from the upload callback.
            this.activities_id=activities_id;
            view.showLoadingDialog();
            param2 =new EditActivitiesRequestParam();
            param2.title=name;
            param2.content=des;
            param2.is_online=is_online;
            if(startTime>0){
                param2.start_time=startTime;
            }
            if(endTime>0){
                param2.end_time=endTime;
            }
            if(lastTime>0){
                param2.latest_time=lastTime;
            }
            if(is_online==0&&poi!=null){
                param2.province=poi.getProvinceName();
                param2.city=poi.getCityName();
                param2.address=address;
                param2.address_detail=detailedAddress;
                param2.longitude=poi.getLatLonPoint().getLongitude();
                param2.latitude=poi.getLatLonPoint().getLatitude();
            }
            if(goods_id!=-1){
                param2.goods_id=goods_id;
            }
            // With a cover, the upload callback fills param2.cover and then sends; without one,
            // the edit goes out now.
            if(coverImgPath!=null){
                uploadCreatAndEditCover(false,coverImgPath);
            }else {
                editAcitivies();
            }
        }
    }

    /**
     * 编辑活动详情
     */
    private void editAcitivies(){
        // Sends param2 for the stored activity id, whether or not a cover was uploaded first.
        Subscription subscribe= CircleApiWrapper.getInstance().editActivites(activities_id,param2).subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.editAcitiviesFail();
            }

            @Override
            public void onCallNext(ActivitiesResponse result) {
                view.hideLoadingDialog();
                view.editAcitiviesSuccess();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Loads one activity. Unlike create and edit, a missing network is also reported to the view
     * as a failure, before any dialog is shown.
     */
    @Override
    public void getActivitiesInfo(String activities_id) {
        if(!CheckUtil.checkHttp()){
            ToastUtils.showShort(R.string.check_http_failure);
            view.getActivitiesInfoFail();
            return;
        }
        view.showLoadingDialog();
        Subscription subscribe= CircleApiWrapper.getInstance().getActivitiesInfo(activities_id).subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.getActivitiesInfoFail();
            }

            @Override
            public void onCallNext(ActivitiesResponse result) {
                view.hideLoadingDialog();
                view.getActivitiesInfoSuccess(result);
            }
        });
        mCompositeSubscription.add(subscribe);
    }

}
