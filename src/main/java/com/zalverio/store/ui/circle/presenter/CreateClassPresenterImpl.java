/*
 * Backs the screens that create or edit a class within the current club, and loads an existing
 * class's details. Form values go into a CreateClassParam or EditClassParam kept in a field. If a
 * cover path is present, the image is compressed and uploaded first, and the returned cover is
 * stored in that field before the create or edit request is sent. Each request is scoped by the
 * club id from ZalveRioApplication.getClub_id(), and edits are also scoped by a stored class id.
 * If CheckUtil.checkHttp() fails, only a toast is shown. Otherwise the loading dialog is shown,
 * and whichever callback ends the flow hides it.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.CreateClassParam;
import com.base.basesdk.data.param.circle.EditClassParam;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.CreateClassResponse;
import com.base.basesdk.data.response.circle.EditClassResponse;
import com.base.basesdk.data.response.circle.UploadCoverResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.ui.circle.contract.CreateClassContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.haibao.Image.CompressListener;
import me.shaohui.advancedluban.haibao.Image.CompressWithLuBan;

import okhttp3.MultipartBody;

import rx.Subscription;

public class CreateClassPresenterImpl extends BaseCommonPresenter<CreateClassContract.View> implements CreateClassContract.Presenter {
    /**
     * Create parameters built by createClass(...) and completed with the cover by the upload
     * callback before createClass() sends them.
     */
    private CreateClassParam paramCreate ;
    /**
     * Edit parameters built by editClass(...) and completed with the cover by the upload callback
     * before editClass() sends them.
     */
    private EditClassParam paramEdit;
    /**
     * Id of the class being edited. It is kept so editClass() can still use it after an
     * asynchronous upload.
     */
    int class_id;

    public CreateClassPresenterImpl(CreateClassContract.View v) {
        super(v);
    }

    @Override
    public void createClass(String class_name, String desc_content, String coverImgPath, int channel_id, String channel_name, String booklist_name, int master_id) {
        // A failed check only shows the string resource as a toast. No dialog appears and no view
        // callback fires.
        if (!CheckUtil.checkHttp())
            ToastUtils.showShort(R.string.check_http_failure);
        else {
            view.showLoadingDialog();
            paramCreate=new CreateClassParam();
            paramCreate.name = class_name;
            paramCreate.class_desc = desc_content;
            // -1 means no channel. Any other value, 0 included, is sent.
            if(channel_id!=-1) {
                paramCreate.channel_id = channel_id;
            }
            paramCreate.master_id = master_id;
            paramCreate.channel_name = channel_name;
            // booklist_name is parsed as an integer id. A null or empty string leaves booklist_id
            // unset, and a non-numeric string makes Integer.parseInt throw NumberFormatException.
            if (booklist_name != null && !booklist_name.equals("")) {
                paramCreate.booklist_id = Integer.parseInt(booklist_name);
            }
            // A null path sends at once. Otherwise createClass() waits for the upload to return a
            // cover.
            if (coverImgPath!=null)
                uploadCreatAndEditCover(true,coverImgPath);
            else
                createClass();
        }
    }

    private void createClass() {
        // The club id is read when the request is sent and turned into a string by concatenation.
        // The dialog is hidden on both outcomes.
        Subscription subscribe= CircleApiWrapper.getInstance().createClass("" + ZalveRioApplication.getClub_id(), paramCreate).subscribe(new SimpleCommonCallBack<CreateClassResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.createClassFail();
            }

            @Override
            public void onCallNext(CreateClassResponse result) {
                view.hideLoadingDialog();
                view.createClassSuccess();
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * isCreat picks which parameter field gets the cover, which request follows, and which failure
     * callback the view receives. The single path is wrapped in a one-element list for
     * compressMulti.
     */
    private void uploadCreatAndEditCover(final boolean isCreat, String path) {
        ArrayList<String> originalList = new ArrayList<>();
        originalList.add(path);
        CompressWithLuBan mCompressWithLuBan = new CompressWithLuBan();
        mCompressWithLuBan.compressMulti(ZalveRioApplication.getInstance(), originalList, new CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<String> newList, List<File> filesList) {
                // The upload body is built from the compressed files returned by the compressor.
                MultipartBody multipartBody = MultipartBuilder.storesetMultipartBody(filesList);
                Subscription subscription = CircleApiWrapper.getInstance().uploadImage(multipartBody).subscribe(new SimpleCommonCallBack<UploadCoverResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        if (isCreat) {
                            view.createClassFail();
                        } else {
                            view.editClassFail();
                        }
                    }

                    @Override
                    public void onCallNext(UploadCoverResponse result) {
                        // The cover is stored in the field when the callback fires, so that field
                        // must still hold this request's parameters. The dialog stays visible
                        // until createClass() or editClass() finishes.
                        if (isCreat) {
                            paramCreate.cover = result.cover;
                            createClass();
                        } else {
                            paramEdit.cover = result.cover;
                            editClass();
                        }

                    }
                });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onCompressFailed(String msg) {
                // Compression failure ends the flow: a toast, the dialog hidden, and the create or
                // edit failure. Nothing is uploaded.
                ToastUtils.showShort("图片压缩失败");
                view.hideLoadingDialog();
                if (isCreat) {
                    view.createClassFail();
                } else {
                    view.editClassFail();
                }

            }
        });

    }

    @Override
    public void getClassDescInfo(int class_id) {
        if (!CheckUtil.checkHttp())
            ToastUtils.showShort(R.string.check_http_failure);
        else {
            view.showLoadingDialog();
            // Both ids are sent as strings, so class_id 15 becomes "15".
            Subscription subscribe=CircleApiWrapper.getInstance().getClassDescInfo("" + ZalveRioApplication.getClub_id(),"" + class_id).subscribe(new SimpleCommonCallBack<ClassBean>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.getClassDescInfoFail();
                }

                @Override
                public void onCallNext(ClassBean result) {
                    view.hideLoadingDialog();
                    view.getClassDescInfoSuccess(result);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void editClass(int class_id, String name, String desc_content, String coverImgPath, int channel_id, String channel_name, String booklist_id) {
        if (!CheckUtil.checkHttp())
            ToastUtils.showShort(R.string.check_http_failure);
        else {
            view.showLoadingDialog();
            // Stored for editClass(), which may run only after the cover upload.
            this.class_id = class_id;
            paramEdit=new EditClassParam();
            // Null strings leave their fields unset. channel_id is skipped only for -1, unlike
            // course editing, which requires a value above 0.
            if (name != null) {
                paramEdit.name = name;
            }
            if (desc_content != null) {
                paramEdit.class_desc = desc_content;
            }
            if(channel_id!=-1) {
                paramEdit.channel_id = channel_id;
            }
            if (channel_name != null) {
                paramEdit.channel_name = channel_name;
            }
            // Same parsing rule as on create. Null or empty is skipped, and a non-numeric value
            // makes parseInt throw.
            if (booklist_id != null && !booklist_id.equals("")) {
                paramEdit.booklist_id =Integer.parseInt(booklist_id);
            }
            if (coverImgPath!=null) {
                uploadCreatAndEditCover(false, coverImgPath);
            }
            else{
                editClass();
            }
        }
    }

    private void editClass() {
        // Uses the current club id, the stored class_id and paramEdit as they are when this runs.
        Subscription subscribe=CircleApiWrapper.getInstance().editClass("" + ZalveRioApplication.getClub_id(), "" + class_id, paramEdit).subscribe(new SimpleCommonCallBack<EditClassResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.editClassFail();
            }

            @Override
            public void onCallNext(EditClassResponse result) {
                view.hideLoadingDialog();
                view.editClassSuccess();
            }
        });
        mCompositeSubscription.add(subscribe);
    }
}
