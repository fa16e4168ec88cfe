/*
 * Saves a QR code image for a WeChat customer-service contact, either as a new entry or into an
 * existing entry at a list position. saveQrImage shows the loading dialog. It then either uses an
 * image URL the server already generated or uploads a local file through uploadImg; both routes
 * end in saveInfo with an image address. generateQrImg asks the server to render a QR image from
 * text and passes the result to the view. saveInfo edits the customer-service list kept by
 * CustomerServiceUtils, and for some entries it first writes the address to the server.
 */
package com.zalverio.store.ui.storeset.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.storeset.QrBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.common.helper.CustomerServiceUtils;
import com.zalverio.store.common.helper.MultipartBuilder;
import com.zalverio.store.daobean.CustomerServiceBean;
import com.zalverio.store.ui.storeset.contract.PersonalWXContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;

public class PersonalWXPresenterImpl extends BaseCommonPresenter<PersonalWXContract.View> implements PersonalWXContract.Presenter {

    public PersonalWXPresenterImpl(PersonalWXContract.View view) {
        super(view);
    }

    @Override
    public void saveQrImage(final boolean isAdd, final String type, final String generateImgUrl, final String path, final int pos) {
        view.showLoadingDialog();
        // A generated QR image is already online; a local file has to be uploaded first
        if (generateImgUrl != null) {
            saveInfo(isAdd, type, generateImgUrl, pos);
        } else {
            uploadImg(isAdd, type, path, pos);

        }
    }

    /**
     * The single file is wrapped in a list because MultipartBuilder.storesetMultipartBody takes a
     * list of files.
     */
    private void uploadImg(final boolean isAdd, final String type, String path, final int pos) {
        List<File> mFileList = new ArrayList<File>();
        File file = new File(path);
        mFileList.add(file);
        MultipartBody body = MultipartBuilder.storesetMultipartBody(mFileList);
        Subscription subscription = AccountApiWrapper.getInstance().uploadImage(body).subscribe(new SimpleCommonCallBack<UploadAvatar>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(UploadAvatar result) {
                // The address returned by the upload becomes the image address that saveInfo
                // stores.
                saveInfo(isAdd, type, result.getAvatar(), pos);

            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void generateQrImg(String contentString) {
        view.showLoadingDialog();
        Subscription subscription = StoreSetApiWrapper.getInstance().generateQrImg(contentString).subscribe(new SimpleCommonCallBack<QrBean>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean mHttpExceptionBean) {
                // An HTTP failure only shows a toast here; the loading dialog is hidden in
                // onCallError and onCallNext.
                ToastUtils.showShort("生成二维码失败！");
            }

            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(QrBean mQrBean) {
                view.hideLoadingDialog();
                view.onGenerateQrImgSuccess(mQrBean);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * isAdd chooses between two paths. If true, a new entry is appended locally. If false, the
     * entry at pos is edited, and for some entry types the change is sent to the server first.
     */
    public void saveInfo(final boolean isAdd, final String type, final String address, final int pos) {
        if (isAdd) {
            CustomerServiceBean mCustomerServiceBean = new CustomerServiceBean();
            // A type other than "personal_wx" or "public_wx" leaves the service type unset, but
            // the entry is still added with its image.
            if (type != null && type.equals("personal_wx")) {
                mCustomerServiceBean.setService_type("个人微信");
            } else if (type != null && type.equals("public_wx")) {
                mCustomerServiceBean.setService_type("微信公众号");
            }
            mCustomerServiceBean.setImg(address);
            CustomerServiceUtils.addCustomerServiceData(mCustomerServiceBean);
            // null is passed because this path makes no server call and so has no StoreSetInfo to
            // return.
            view.saveQrImageSuccess(null);
        } else {
            StoreSetParams params = new StoreSetParams();
            // The list is read once, and this same list instance is saved back after the entry at
            // pos is changed. pos must be a valid index into it.
            final ArrayList<CustomerServiceBean> list = CustomerServiceUtils.getCustomerServiceData();
            final CustomerServiceBean mCustomerServiceBean = list.get(pos);
            String entryType = mCustomerServiceBean.getType();
            if (type != null && type.equals("public_wx")) {
                // The entry's own type picks the server field. "1" maps to the contact field and
                // "2" to the prepare field; for example, a "public_wx" save on an entry of type
                // "2" sets prepare_wechat.
                if (entryType != null && entryType.equals("1")) {
                    params.contact_wechat = address;
                } else if (entryType != null && entryType.equals("2")) {
                    params.prepare_wechat = address;
                } else {
                    // Entries whose type is neither "1" nor "2" have no matching server field, so
                    // only the local list is updated.
                    mCustomerServiceBean.setImg(address);
                    CustomerServiceUtils.saveCustomerServiceData(list);
                    view.saveQrImageSuccess(null);
                    return;
                }
            } else if (type != null && type.equals("personal_wx")) {
                if (entryType != null && entryType.equals("1")) {
                    params.contact_person_wechat = address;
                } else if (entryType != null && entryType.equals("2")) {
                    params.prepare_person_wechat = address;
                } else {
                    mCustomerServiceBean.setImg(address);
                    CustomerServiceUtils.saveCustomerServiceData(list);
                    view.saveQrImageSuccess(null);
                    return;
                }
            }
            // When type is neither WeChat key, no field is set on params before the request.
            Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params).subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(StoreSetInfo storeSetInfo) {
                    // The local image is changed only after the server accepts the change, so a
                    // failed request leaves the stored list as it was.
                    mCustomerServiceBean.setImg(address);
                    CustomerServiceUtils.saveCustomerServiceData(list);
                    view.saveQrImageSuccess(storeSetInfo);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

}
