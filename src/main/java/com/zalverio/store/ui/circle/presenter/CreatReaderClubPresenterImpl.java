/*
 * Creates or edits a reader club, compressing and uploading any local images before the club
 * request goes out. Each public entry point checks the network, shows a loading dialog, builds a
 * new request param and starts one upload for each local image. Each upload's success callback
 * writes the returned URL into that param and then calls the private sender. That sender goes
 * ahead only once every needed image is in place: create waits for both avatar and cover to be
 * non-null, and edit waits for two completion flags. Each failure path hides the dialog and
 * reports the failure to the view, and every subscription is added to the shared composite
 * subscription.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.CreateAndEditClubsRequestParam;
import com.base.basesdk.data.response.circle.PostClubsResponse;
import com.base.basesdk.data.response.circle.UploadCoverResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.circle.contract.CreatReaderClubContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.haibao.Image.CompressListener;
import me.shaohui.advancedluban.haibao.Image.CompressWithLuBan;

import okhttp3.MultipartBody;

import rx.Subscription;

/**
 * 创建读书会核心代码实现类
 */
public class CreatReaderClubPresenterImpl extends BaseCommonPresenter<CreatReaderClubContract.View> implements CreatReaderClubContract.Presenter {
    /**
     * Request for the create flow, filled by the public createClubs and then by the upload
     * callbacks; non-null club_avatar and club_cover are what let the private createClubs send it.
     */
    CreateAndEditClubsRequestParam paramCreate;
    /**
     * Request for the edit flow, replaced on every editClubs call, so the upload callbacks write
     * into the current instance.
     */
    CreateAndEditClubsRequestParam paramEdit;
    /**
     * Edit readiness flags: each is true when its image needs no upload or its upload has
     * returned, and eidtClubs sends only when both are true.
     */
    private boolean isEditHeadImgComplete=false,isEditCoverImgComplete=false;
    public CreatReaderClubPresenterImpl(CreatReaderClubContract.View view) {
        super(view);
    }

    /**
     * Starts the create flow. The head image path is always uploaded as the avatar, while the
     * cover is either the given resource value, used as is, or an uploaded local file. Without
     * network only a toast is shown and the view gets no failure call.
     */
    @Override
    public void createClubs(String coverImgResCover, String coverImgPath, String clubHeadImgPath, String name, String des) {
        if(!CheckUtil.checkHttp()){
            ToastUtils.showShort(R.string.check_http_failure);
        }else {
            view.showLoadingDialog();
            paramCreate=new CreateAndEditClubsRequestParam();
            paramCreate.club_name=name;
            paramCreate.club_desc=des;
            // The avatar upload is started before the cover is decided; because the sender checks
            // both fields, the request goes out from whichever upload callback finds both of them
            // set.
            uploadCreatCover(clubHeadImgPath,false);
            if(coverImgResCover!=null){
                paramCreate.club_cover=coverImgResCover;
            }else {
                uploadCreatCover(coverImgPath,true);
            }
        }
    }
    /**
     * Called after every create upload, so when two images are uploaded the first call returns
     * early and the second one sends. Example: cover given as a resource and avatar uploaded, so
     * the single upload callback finds both fields set and sends.
     */
    private void createClubs(){
        if(paramCreate.club_avatar==null||paramCreate.club_cover==null){
            return;
        }
        Subscription subscription = CircleApiWrapper.getInstance().createClub(paramCreate).subscribe(new SimpleCommonCallBack<PostClubsResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.createClubsFail();
            }

            @Override
            public void onCallNext(PostClubsResponse result) {
                view.hideLoadingDialog();
                view.createClubsSuccess(result);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 上传创建封面
     * @param path
     * @param isBg
     */
    private void uploadCreatCover(String path,final boolean isBg){
        // The compressor takes a list, so the single path is wrapped in one, and its resulting
        // files become the multipart body for the upload.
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
                        view.createClubsFail();
                    }

                    @Override
                    public void onCallNext(UploadCoverResponse result) {
                        // isBg chooses which field the returned URL fills: true for the club
                        // cover, false for the avatar.
                        if(isBg){
                            paramCreate.club_cover=result.cover;
                        }else {
                            paramCreate.club_avatar=result.cover;
                        }
                        createClubs();
                    }
                });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onCompressFailed(String msg) {
                // A compression failure ends the flow with no upload, and the view gets the create
                // failure.
                ToastUtils.showShort("图片压缩失败");
                view.hideLoadingDialog();
                view.createClubsFail();
            }
        });
    }

    /**
     * Starts the edit flow. An image is uploaded only when a local path is given, and a null path
     * leaves that field unset and marks it complete. A cover resource value takes priority over a
     * local cover path.
     */
    @Override
    public void editClubs(String coverImgResCover, String coverImgPath, String clubHeadImgPath, String name, String des) {
        if(!CheckUtil.checkHttp()){
            ToastUtils.showShort(R.string.check_http_failure);
        }else {
            view.showLoadingDialog();
            paramEdit=new CreateAndEditClubsRequestParam();
            paramEdit.club_name=name;
            paramEdit.club_desc=des;
            if(clubHeadImgPath!=null){
                uploadEditCover(clubHeadImgPath,false);
                // Marks the avatar as pending, so the send below waits until the upload callback
                // sets this flag again.
                isEditHeadImgComplete=false;
            }else {
                isEditHeadImgComplete=true;
            }

            if(coverImgResCover!=null){
                paramEdit.club_cover=coverImgResCover;
                isEditCoverImgComplete=true;
            }else {
                if(coverImgPath!=null){
                    uploadEditCover(coverImgPath,true);
                    isEditCoverImgComplete=false;
                }else {
                    isEditCoverImgComplete=true;
                }
            }
            // Sends at once when nothing needed uploading; otherwise a flag is still false here,
            // and the last upload callback sends instead. Example: only a new head image, so the
            // cover flag is true and the head flag false, this call does nothing, and the avatar
            // callback sends.
            eidtClubs();
        }
    }

    /**
     * 上传编辑封面
     * @param path
     * @param isBg
     */
    private void uploadEditCover(String path,final boolean isBg){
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
                        view.editClubsFail();
                    }

                    @Override
                    public void onCallNext(UploadCoverResponse result) {
                        // The URL is stored and the flag set before calling the sender, so that
                        // call sees this image as done.
                        if(isBg){
                            paramEdit.club_cover=result.cover;
                            isEditCoverImgComplete=true;
                        }else {
                            paramEdit.club_avatar=result.cover;
                            isEditHeadImgComplete=true;
                        }
                        eidtClubs();
                    }
                });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onCompressFailed(String msg) {
                ToastUtils.showShort("图片压缩失败");
                view.hideLoadingDialog();
                view.editClubsFail();
            }
        });
    }

    /**
     * 编辑读书会
     */
    private void eidtClubs(){
        // The club id is the application-wide value, turned into a string for the request.
        if(isEditCoverImgComplete&&isEditHeadImgComplete){
            Subscription subscription = CircleApiWrapper.getInstance().editClubsClubId(ZalveRioApplication.getClub_id()+"",paramEdit).subscribe(new SimpleCommonCallBack<PostClubsResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.editClubsFail();

                }

                @Override
                public void onCallNext(PostClubsResponse result) {
                    view.hideLoadingDialog();
                    view.editClubsSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        }

    }
}
