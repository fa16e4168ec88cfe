/*
 * Lists the user's saved addresses with pull-to-refresh and no paging, and lets the user set a
 * default, edit, delete or add an address. The same list doubles as a picker: opened with
 * it_select_mode set, a tapped row is posted as an AddressListEvent and the screen closes;
 * otherwise the row is posted as an AddressModifyOrderEvent. Presenter results come back through
 * the *_Success and *_Fail callbacks, which update mDataList and post AddressListEvent, and
 * onEventMainThread reloads the list whenever such an event arrives.
 */
package com.zalverio.store.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivityWithOutPage;
import com.zalverio.store.eventbusbean.AddressListEvent;
import com.zalverio.store.eventbusbean.AddressModifyOrderEvent;
import com.zalverio.store.ui.mine.adapter.AddressListAdapter;
import com.zalverio.store.ui.mine.contract.AddressListContract;
import com.zalverio.store.ui.mine.presenter.AddressListPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BasePtrStyleActivityWithOutPage<GetUserAddressesResponse, AddressListContract.Presenter> implements AddressListContract.View {

    /**
     * Kept only while the row listener is set; the base class uses the adapter returned from
     * setUpDataAdapter as mAdapter.
     */
    private AddressListAdapter orderCategoryAdapter;
    /**
     * True when the caller asked to pick an address; read once from the intent in initMoreData.
     */
    private boolean selectedMode;
    private NavigationBarView mNbv;

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_address_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public AddressListContract.Presenter onSetPresent() {
        return new AddressListPresenterImpl(this);
    }

    /**
     * The row listener builds requests from the row's own address, so each button acts on the
     * address it was clicked on.
     */
    @Override
    public CommonAdapter<GetUserAddressesResponse> setUpDataAdapter() {
        orderCategoryAdapter = new AddressListAdapter(mContext, mDataList);
        orderCategoryAdapter.setListener(new AddressListAdapter.OrderAdapterListener() {
            @Override
            public void onBtnClickSetDefaultListener(GetUserAddressesResponse address) {
                // The whole address is copied into the request along with is_default_address "1",
                // so setting the default also resends the other fields unchanged.
                UserAddressesRequestParam userAddressesRequestParam = new UserAddressesRequestParam();
                userAddressesRequestParam.consignee = (address.consignee);
                userAddressesRequestParam.province = (address.province);
                userAddressesRequestParam.city = (address.city);
                userAddressesRequestParam.district = (address.district);
                userAddressesRequestParam.address_detail = address.address_detail;
                userAddressesRequestParam.mobile = (address.mobile);
                userAddressesRequestParam.mobile_country_code = (address.mobile_country_code);
                userAddressesRequestParam.is_default_address = ("1");
                presenter.PutUserAddressesId("" + address.address_id, userAddressesRequestParam);
            }

            @Override
            public void onBtnClickModifyListener(GetUserAddressesResponse address) {
                // Opens the edit screen in modify mode with every field pre-filled; each value is
                // joined with an empty string, so a null field arrives as the text "null".
                Bundle bundle = new Bundle();
                bundle.putInt("it_edit_type",CreateEditAddressActivity.TYEP_MODIGY);
                bundle.putString("it_address_id", "" + address.address_id);

                bundle.putString("it_edit_consignee_name", "" + address.consignee);
                bundle.putString("it_edit_consignee_mobile", "" + address.mobile);
                bundle.putString("it_edit_country_code", "" + address.mobile_country_code);

                bundle.putString("it_edit_user_address", "" + address.address_detail);
                bundle.putString("it_edit_province", "" + address.province);
                bundle.putString("it_edit_city", "" + address.city);
                bundle.putString("it_edit_district", "" + address.district);
                mContext.turnToAct(CreateEditAddressActivity.class, bundle);
            }

            @Override
            public void onBtnClickDeleteListener(GetUserAddressesResponse address) {
                // Deletion waits for the confirm button; cancelling does nothing because no cancel
                // listener is passed.
                DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"确定删除当前收货地址吗？"}, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.DeleteUserAddressesId("" + address.address_id);
                    }
                }).show();
            }
        });
        return orderCategoryAdapter;
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
    }

    @Override
    public void initMoreData() {
        isCache = true;
        // Defaults to false, so screens that open the list without this extra get the non-picking
        // behaviour in onItemClick.
        selectedMode = getIntent().getBooleanExtra("it_select_mode", false);
    }

    @Override
    public void bindMoreEvent() {
            // The right button of the navigation bar opens the create screen with an empty bundle,
            // which means no edit type and no address id are passed.
            mNbv.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    mContext.turnToAct(CreateEditAddressActivity.class, bundle);
                }
            });
    }

    @Override
    public void userRefresh() {
        presenter.GetUserAddresses();
    }

    /**
     * Left empty because all addresses come in one request; there is nothing more to load.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // In pick mode the full address object and its id travel in the event so the receiver
        // needs no further lookup; the screen finishes right after posting.
        if (selectedMode) {
            AddressListEvent event = new AddressListEvent();
            GetUserAddressesResponse getUserAddressesResponse = mDataList.get(position);
            event.address_id = getUserAddressesResponse.address_id.toString();
            event.addressBean = getUserAddressesResponse;
            EventBus.getDefault().post(event);
            mContext.finish();
        } else {
            // Outside pick mode only the contact and location fields are copied;
            // is_default_address is left unset in this request.
            UserAddressesRequestParam userAddressesRequestParam = new UserAddressesRequestParam();
            userAddressesRequestParam.consignee=(mDataList.get(position).consignee);
            userAddressesRequestParam.province=(mDataList.get(position).province);
            userAddressesRequestParam.city=(mDataList.get(position).city);
            userAddressesRequestParam.district=(mDataList.get(position).district);
            userAddressesRequestParam.address_detail=(mDataList.get(position).address_detail);
            userAddressesRequestParam.mobile=(mDataList.get(position).mobile);
            userAddressesRequestParam.mobile_country_code=(mDataList.get(position).mobile_country_code);
            EventBus.getDefault().post(new AddressModifyOrderEvent(userAddressesRequestParam));
            mContext.finish();
        }
    }

    @Override
    public void GetUserAddresses_Success(List<GetUserAddressesResponse> response) {
        // Content is shown and loading completed before the list is replaced, then the empty
        // overlay takes over if the server returned no addresses.
        showOverLay("content");
        completeLoad(true);
        mDataList.clear();
        mDataList.addAll(response);
        mAdapter.notifyDataSetChanged();
        if (mDataList.isEmpty()) {
            showOverLay("empty");
        } else if (mDataList.size() == 1) {
            if (mDataList.get(0).is_default_address != 1) {
                UserAddressesRequestParam userAddressesRequestParam = new UserAddressesRequestParam();
                GetUserAddressesResponse address = mDataList.get(0);
                userAddressesRequestParam.consignee = (address.consignee);
                userAddressesRequestParam.province = (address.province);
                userAddressesRequestParam.city = (address.city);
                userAddressesRequestParam.district = (address.district);
                userAddressesRequestParam.address_detail = address.address_detail;
                userAddressesRequestParam.mobile = (address.mobile);
                userAddressesRequestParam.mobile_country_code = (address.mobile_country_code);
                userAddressesRequestParam.is_default_address = ("1");
                presenter.PutUserAddressesId("" + address.address_id, userAddressesRequestParam);
            }
        }
    }

    @Override
    public void GetUserAddresses_Fail() {
        super.onGetDataError();
    }

    @Override
    public void DeleteUserAddressesId_Success(String address_id) {
        // The event carries the deleted id plus a replacement address: the first entry in the list
        // whose id is non-null and differs from the deleted one, or null if none remains. For
        // example, deleting id 5 from [5, 8, 9] picks 8.
        AddressListEvent event = new AddressListEvent();
        event.address_id = address_id;
        event.isDelete = true;
        // The deleted id arrives as a string and is converted so it can be compared with each
        // row's Integer id.
        int targetId = NumberFormatterUtils.parseInt(address_id);
        for (int i = 0; i < mDataList.size(); i++) {
            GetUserAddressesResponse getUserAddressesResponse = mDataList.get(i);
            Integer address_id1 = getUserAddressesResponse.address_id;
            if (address_id1 != null && targetId != address_id1) {
                event.addressBean = getUserAddressesResponse;
                break;
            }
        }
        // The list itself is not changed here; it is reloaded when this activity receives the
        // AddressListEvent.
        EventBus.getDefault().post(event);
        ToastUtils.showShort("删除成功");
    }

    @Override
    public void DeleteUserAddressesId_Fail() {

    }

    @Override
    public void PutUserAddressesId_Success(GetUserAddressesResponse response) {
        AddressListEvent event = new AddressListEvent();
        // The updated address goes out in the event, and receiving it here triggers a reload, so
        // the list shows the new default without a manual refresh.
        event.address_id = response.address_id.toString();
        event.addressBean = response;
        EventBus.getDefault().post(event);
    }

    @Override
    public void PutUserAddressesId_Fail() {

    }

    /**
     * Fires for every AddressListEvent, including the ones this activity posts, while the activity
     * is registered with EventBus, and always reloads the whole list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressListEvent event) {
        onRefresh();
    }
}
