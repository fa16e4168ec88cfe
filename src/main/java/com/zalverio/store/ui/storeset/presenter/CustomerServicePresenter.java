/*
 * Keeps a locally stored list of customer-service contacts (phone, WeChat official account,
 * personal WeChat, QQ) in step with the server's main and backup contact settings. Each item's
 * type string marks its role: "1" for main, "2" for backup, and "3" is written when a role is
 * removed. getCustomerServiceData merges the server's StoreSetInfo into the stored list. The
 * assign, cancel and delete methods send a StoreSetParams update through StoreSetApiWrapper, and
 * only after success rewrite the stored list via CustomerServiceUtils and hand it to the view. The
 * from argument picks the slot: 100 for main, 200 for backup.
 */
package com.zalverio.store.ui.storeset.presenter;

import android.text.TextUtils;

import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.CustomerServiceUtils;
import com.zalverio.store.daobean.CustomerServiceBean;
import com.zalverio.store.eventbusbean.ModifyMainPrepareEvent;
import com.zalverio.store.ui.storeset.contract.CustomerServiceContract;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class CustomerServicePresenter extends BaseCommonPresenter<CustomerServiceContract.View>
        implements CustomerServiceContract.Presenter {

    public CustomerServicePresenter(CustomerServiceContract.View view) {
        super(view);
    }

    /**
     * Builds one bean for the main slot (type "1") and one for the backup slot (type "2") from the
     * store info, then reconciles each against the stored list. mStoreSetInfo and both of its way
     * fields must be non-null, because equals is called on them directly.
     */
    @Override
    public ArrayList<CustomerServiceBean> getCustomerServiceData(StoreSetInfo mStoreSetInfo) {

        ArrayList<CustomerServiceBean> customerServiceBeanList = CustomerServiceUtils.getCustomerServiceData();

        // Both beans default to the phone service type, so a way code outside "0" to "4" still
        // reconciles a phone bean that has no number.
        CustomerServiceBean mMainBean = new CustomerServiceBean();
        mMainBean.setType("1");
        mMainBean.setService_type("电话");
        CustomerServiceBean mPrepareBean = new CustomerServiceBean();
        mPrepareBean.setType("2");
        mPrepareBean.setService_type("电话");
        String contact_way = mStoreSetInfo.getContact_way();
        String prepare_connect_way = mStoreSetInfo.getPrepare_connect_way();

        //主负责人显示数据的类型
        if (contact_way.equals("1")) {
            mMainBean.setService_type("电话");
            mMainBean.setNumbler(mStoreSetInfo.getPhone());
        } else if (contact_way.equals("2")) {
            // For both WeChat kinds the QR image goes into img and the WeChat name into numbler,
            // and isEqual later compares these kinds by image rather than by number.
            mMainBean.setService_type("微信公众号");
            mMainBean.setImg(mStoreSetInfo.getContact_wechat());
            mMainBean.setNumbler(mStoreSetInfo.getWechat_name());
        } else if (contact_way.equals("3")) {
            mMainBean.setService_type("个人微信");
            mMainBean.setImg(mStoreSetInfo.getContact_person_wechat());
            mMainBean.setNumbler(mStoreSetInfo.getWechat_name());
        } else if (contact_way.equals("4")) {
            mMainBean.setService_type("QQ");
            mMainBean.setNumbler(mStoreSetInfo.getContact_qq());
        }

        //备负责人显示数据类型
        if (prepare_connect_way.equals("1")) {
            mPrepareBean.setNumbler(mStoreSetInfo.getPrepare_phone());
            mPrepareBean.setService_type("电话");
        } else if (prepare_connect_way.equals("2")) {
            mPrepareBean.setService_type("微信公众号");
            mPrepareBean.setImg(mStoreSetInfo.getPrepare_wechat());
            mPrepareBean.setNumbler(mStoreSetInfo.getPrepare_wechat_name());
        } else if (prepare_connect_way.equals("3")) {
            mPrepareBean.setService_type("个人微信");
            mPrepareBean.setImg(mStoreSetInfo.getPrepare_person_wechat());
            mPrepareBean.setNumbler(mStoreSetInfo.getPrepare_wechat_name());
        } else if (prepare_connect_way.equals("4")) {
            mPrepareBean.setService_type("QQ");
            mPrepareBean.setNumbler(mStoreSetInfo.getPrepare_qq());
        }

        // A way code of "0" means there is no main contact, so any stored item still typed "1" is
        // demoted to "3" and the list is saved. Otherwise the main bean is matched against the
        // list. When no equal item exists, the bean is appended through addCustomerServiceData,
        // whose returned list replaces the local one.
        if (contact_way.equals("0")) {
            cancleLocationDataToNoSelect(100, customerServiceBeanList);
        } else {
            boolean flag = modifyLocationDataToNoSelect(100, mMainBean, customerServiceBeanList);
            if (!flag) {
                customerServiceBeanList = CustomerServiceUtils.addCustomerServiceData(mMainBean);
            }
        }


        // The backup slot repeats the same steps with from 200 and type "2", working on the list
        // that the main-slot step may have replaced.
        if (prepare_connect_way.equals("0")) {
            cancleLocationDataToNoSelect(200, customerServiceBeanList);
        } else {
            boolean flag2 = modifyLocationDataToNoSelect(200, mPrepareBean, customerServiceBeanList);
            if (!flag2) {
                customerServiceBeanList = CustomerServiceUtils.addCustomerServiceData(mPrepareBean);
            }
        }
        return customerServiceBeanList;
    }


    /**
     * 修改主负责人
     */
    @Override
    public void modifyMainPrepareContract(int from, CustomerServiceBean mCustomerServiceBean, int pos) {
        // A failed connectivity check shows a toast and returns before showLoadingDialog, so the
        // dialog is never opened for an offline attempt.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return;
        }
        view.showLoadingDialog();
        StoreSetParams params = new StoreSetParams();
        // The item's service type decides which params fields receive its number and image. from
        // picks either the contact_* fields with contact_way or the prepare_* fields with
        // prepare_connect_way. A service type other than the four listed sets no contact fields.
        String contact_way = mCustomerServiceBean.getService_type();
        String num = mCustomerServiceBean.getNumbler();
        String img = mCustomerServiceBean.getImg();
        String mainPrepareType = mCustomerServiceBean.getType();
        if (contact_way.equals("电话")) {
            if (from == 100) {
                params.phone = num;
                params.contact_way = "1";
            } else if (from == 200) {
                params.prepare_phone = num;
                params.prepare_connect_way = "1";
            }
        } else if (contact_way.equals("微信公众号")) {
            if (from == 100) {
                params.contact_wechat = img;
                params.contact_wechat_name = num;
                params.contact_way = "2";
            } else if (from == 200) {
                params.prepare_wechat = img;
                params.prepare_wechat_name = num;
                params.prepare_connect_way = "2";
            }
        } else if (contact_way.equals("个人微信")) {
            if (from == 100) {
                params.contact_person_wechat = img;
                params.contact_wechat_name = num;
                params.contact_way = "3";
            } else if (from == 200) {
                params.prepare_person_wechat = img;
                params.prepare_wechat_name = num;
                params.prepare_connect_way = "3";
            }
        } else if (contact_way.equals("QQ")) {
            if (from == 100) {
                params.contact_qq = num;
                params.contact_way = "4";
            } else if (from == 200) {
                params.prepare_qq = num;
                params.prepare_connect_way = "4";
            }
        }

        // The item's current role, read before the request, is cleared on the server as part of
        // the same update. For example, moving the backup phone item (type "2") to main with from
        // 100 sends contact_way "1" and prepare_connect_way "0".
        if (mainPrepareType.equals("1")) {
            params.contact_way = "0";
        } else if (mainPrepareType.equals("2")) {
            params.prepare_connect_way = "0";
        }

        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params)
                .subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
                    // An error only hides the dialog. The stored list stays untouched and the view
                    // gets no failure callback, so local data changes only after the server
                    // accepts the update.
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(StoreSetInfo data) {
                        view.hideLoadingDialog();
                        // pos indexes the list as freshly read from storage, so it must match the
                        // index the view used when it sent the request.
                        ArrayList<CustomerServiceBean> list = modifyLocationDataMainPrepare(from,pos);
                        view.onModifyMainPrepareContractSuccess(data, list);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消客服
     */
    @Override
    public void cancleMainPrepareContract(int from, CustomerServiceBean mCustomerServiceBean, int pos) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return;
        }
        view.showLoadingDialog();
        StoreSetParams params = new StoreSetParams();
        // Only the slot named by from is cleared. A from other than 100 or 200 sends params with
        // neither way field set.
        if (from == 100) {
            params.contact_way = "0";
        } else if (from == 200) {
            params.prepare_connect_way = "0";
        }

        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params)
                .subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(StoreSetInfo data) {
                        view.hideLoadingDialog();
                        // On success only the item at pos is retyped to "3", and the other items
                        // keep their roles.
                        ArrayList<CustomerServiceBean> list = modifyLocationDataMainPrepareCancle(from, pos);
                        view.onModifyMainPrepareContractSuccess(data, list);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 删除客服
     */
    @Override
    public void deleteContract(int  position) {
        // position indexes the stored list and is read before any check, so an out-of-range value
        // makes ArrayList.get throw IndexOutOfBoundsException.
        ArrayList<CustomerServiceBean> customerServiceData = CustomerServiceUtils.getCustomerServiceData();
        CustomerServiceBean mCustomerServiceBean = customerServiceData.get(position);
        StoreSetParams params = new StoreSetParams();
        if (mCustomerServiceBean.getType().equals("1")) {
            params.contact_way = "0";
        } else if (mCustomerServiceBean.getType().equals("2")) {
            params.prepare_connect_way = "0";
        } else {
            // An item that holds no role is removed locally right away, with no request and no
            // connectivity check, and the view receives null store info.
            ArrayList<CustomerServiceBean> list = CustomerServiceUtils.deleteServiceItem(position);
            view.OnDeleteContractSuccess(null, list);
            return;
        }
        // The connectivity check comes after that branch. Plain items can therefore be deleted
        // offline, while a main or backup item needs the server to clear its slot first.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return;
        }
        view.showLoadingDialog();

        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params)
                .subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(StoreSetInfo data) {
                        view.hideLoadingDialog();
                        ArrayList<CustomerServiceBean> list = CustomerServiceUtils.deleteServiceItem(position);
                        // The stored item is removed before the updated store info is posted on
                        // the default EventBus and before the view callback runs.
                        EventBus.getDefault().post(new ModifyMainPrepareEvent(data));
                        view.OnDeleteContractSuccess(data, list);
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * 把map中的 设为主负责人给干掉
     */
    private ArrayList<CustomerServiceBean> cancleLocationDataToNoSelect(int from, ArrayList<CustomerServiceBean> list) {
        // Demotes to "3" every item that holds the slot's type ("1" for from 100, "2" for from
        // 200), then saves and returns the list. A null list is returned as null without saving.
        if (list == null) {
            return null;
        }
        for (CustomerServiceBean mCustomerServiceBean : list) {
            if (from == 100) {
                if (mCustomerServiceBean.getType().equals("1")) {
                    mCustomerServiceBean.setType("3");
                }
            } else if (from == 200) {
                if (mCustomerServiceBean.getType().equals("2")) {
                    mCustomerServiceBean.setType("3");
                }
            }
        }
        CustomerServiceUtils.saveCustomerServiceData(list);
        return list;
    }


    /**
     * 查找与 item 相同的客服项并更新本地数据，返回是否找到
     */
    private boolean modifyLocationDataToNoSelect(int from, CustomerServiceBean item, ArrayList<CustomerServiceBean> list) {
        // Returns true when any item equals item under isEqual, whatever that item's type. Only
        // items that already hold the slot's type get item's non-empty fields copied onto them.
        // temp is set on every pass, so the list is saved whenever it is non-empty and from is 100
        // or 200. An empty list, or any other from, saves nothing and returns false.
        if (list == null) {
            return false;
        }
        boolean flag = false;
        CustomerServiceBean temp = null;
        for (CustomerServiceBean mCustomerServiceBean : list) {
            if (from == 100) {
                if (mCustomerServiceBean.getType().equals("1")) {
                    temp = mCustomerServiceBean;
                    if (isEqual(item, mCustomerServiceBean)) {
                        // Each field falls back to the stored value when item's value is null or
                        // empty, so a phone bean with a blank img keeps the stored image.
                        mCustomerServiceBean.setType(TextUtils.isEmpty(item.type) ? mCustomerServiceBean.type : item.type);
                        mCustomerServiceBean.setImg(TextUtils.isEmpty(item.img) ? mCustomerServiceBean.img : item.img);
                        mCustomerServiceBean.setName(TextUtils.isEmpty(item.name) ? mCustomerServiceBean.name : item.name);
                        mCustomerServiceBean.setNumbler(TextUtils.isEmpty(item.numbler) ? mCustomerServiceBean.numbler : item.numbler);
                        mCustomerServiceBean.setService_type(TextUtils.isEmpty(item.service_type) ? mCustomerServiceBean.service_type : item.service_type);
                        flag = true;
                    }
                } else {
                    temp = mCustomerServiceBean;
                    if (isEqual(item, mCustomerServiceBean)) {
                        flag = true;
                    }
                }
            } else if (from == 200) {
                if (mCustomerServiceBean.getType().equals("2")) {
                    temp = mCustomerServiceBean;
                    if (isEqual(item, mCustomerServiceBean)) {
                        mCustomerServiceBean.setType(TextUtils.isEmpty(item.type) ? mCustomerServiceBean.type : item.type);
                        mCustomerServiceBean.setImg(TextUtils.isEmpty(item.img) ? mCustomerServiceBean.img : item.img);
                        mCustomerServiceBean.setName(TextUtils.isEmpty(item.name) ? mCustomerServiceBean.name : item.name);
                        mCustomerServiceBean.setNumbler(TextUtils.isEmpty(item.numbler) ? mCustomerServiceBean.numbler : item.numbler);
                        mCustomerServiceBean.setService_type(TextUtils.isEmpty(item.service_type) ? mCustomerServiceBean.service_type : item.service_type);
                        flag = true;
                    }
                } else {
                    temp = mCustomerServiceBean;
                    if (isEqual(item, mCustomerServiceBean)) {
                        flag = true;
                    }
                }
            }

        }
        if (temp == null) {
            flag = false;
        } else {
            CustomerServiceUtils.saveCustomerServiceData(list);
        }

        return flag;
    }

    /**
     * True when the service types are equal and, in addition, phone and QQ numbers match, or the
     * two WeChat types' images match. item's service_type, img and numbler must be non-null when
     * reached.
     */
    private boolean isEqual(CustomerServiceBean item, CustomerServiceBean item2) {
        // Example: two QQ items with numbler "12345" match whatever their images. Two personal
        // WeChat items with the same img match even when their numbler differs. A service type
        // outside the four listed never matches.
        return item.getService_type().equals(item2.getService_type())
                && (!(item.getService_type().equals("电话") || item.getService_type().equals("QQ")) ? ((item.getService_type().equals("微信公众号")) || item.getService_type().equals("个人微信")) && item.getImg().equals(item2.getImg()) : item.getNumbler().equals(item2.getNumbler()));
    }


    private ArrayList<CustomerServiceBean> modifyLocationDataMainPrepareCancle(int from, int pos) {
        // Works on the list re-read from storage rather than on a list held by the view, and saves
        // it straight back after retyping the item at pos.
        ArrayList<CustomerServiceBean> list = CustomerServiceUtils.getCustomerServiceData();
        CustomerServiceBean temp = list.get(pos);
        temp.setType("3");
        CustomerServiceUtils.saveCustomerServiceData(list);
        return list;
    }


    private ArrayList<CustomerServiceBean> modifyLocationDataMainPrepare(int from, int pos) {
        // First demotes every current holder of the slot to "3", then gives the item at pos the
        // slot's type, so for from 100 or 200 exactly one item holds that role afterwards. An item
        // moved from backup to main leaves no item typed "2", which matches the
        // prepare_connect_way "0" sent with the request.
        ArrayList<CustomerServiceBean> list = CustomerServiceUtils.getCustomerServiceData();
        for (CustomerServiceBean mCustomerServiceBean : list) {
            if (from == 100) {
                if (mCustomerServiceBean.getType().equals("1")) {
                    mCustomerServiceBean.setType("3");
                }
            } else if (from == 200) {
                if (mCustomerServiceBean.getType().equals("2")) {
                    mCustomerServiceBean.setType("3");
                }
            }
        }

        if (from == 100) {
            CustomerServiceBean temp = list.get(pos);
            temp.setType("1");
        } else if (from == 200) {
            CustomerServiceBean temp = list.get(pos);
            temp.setType("2");
        }

        CustomerServiceUtils.saveCustomerServiceData(list);
        return list;
    }
}
