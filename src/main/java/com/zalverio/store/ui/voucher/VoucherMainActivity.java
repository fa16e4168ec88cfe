/*
 * Hosts three voucher-list tabs (unused, using, used) and routes presenter results to them.
 * initData builds the fragments in type order and wires them into the ViewPager and the
 * SlidingTabLayout. bindEvent requests the rules text and opens it in a dialog when the banner is
 * tapped. The child fragments share this activity's presenter, so each list response arrives here
 * with its type and goes to the fragment at index type - 1. After a voucher is used, the first two
 * tabs reload, the pager moves to the second tab, and a RefreshVoucherEvent is posted on the
 * default EventBus.
 */
package com.zalverio.store.ui.voucher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.base.basesdk.data.response.voucher.CommissionTopsResponse;
import com.base.basesdk.data.response.voucher.MyCommissionResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshVoucherEvent;
import com.zalverio.store.ui.voucher.adapter.VoucherListFrgAdapter;
import com.zalverio.store.ui.voucher.contract.VoucherMainContract;
import com.zalverio.store.ui.voucher.dialog.VoucherTopsDialog;
import com.zalverio.store.ui.voucher.presenter.VoucherMainPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoucherMainActivity extends UBaseActivity<VoucherMainContract.Presenter> implements VoucherMainContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.ll_voucher_tops)
    LinearLayout mLl_voucher_tops;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private VoucherListFrgAdapter mAdapter;
    private ArrayList<VoucherListFragment> mFragments;
    private List<String> mAdapterTitles;
    /**
     * This holds the rules text for the dialog and stays null until onGetCommissionTops_Success
     * runs, so a tap before then passes null to the dialog.
     */
    private String content;

    @Override
    public int onSetLayoutId() {
        return R.layout.voucher_act_main;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public VoucherMainContract.Presenter onSetPresent() {
        return new VoucherMainPresenterImpl(this);
    }

    @Override
    public void initData() {
        setFragments();
    }

    @Override
    public void bindEvent() {
        presenter.GetCommissionTops();

        mLl_voucher_tops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherTopsDialog dialog = VoucherTopsDialog.newInstance("提佣劵使用规则", content, true);
                dialog.show(getSupportFragmentManager(), null);
            }
        });
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        // Fragments are added in type order so that each list index equals type - 1, which the
        // result callbacks below rely on.
        mFragments.add(VoucherListFragment.newInstance(VoucherListFragment.VOUCHER_UNUSED));
        mFragments.add(VoucherListFragment.newInstance(VoucherListFragment.VOUCHER_USING));
        mFragments.add(VoucherListFragment.newInstance(VoucherListFragment.VOUCHER_USED));

        String[] statusArray = getResources().getStringArray(R.array.voucher_list_status);
        // Arrays.asList returns a fixed-size list backed by the resource array, which is expected
        // to hold one title for each of the three fragments.
        mAdapterTitles = Arrays.asList(statusArray);

        mAdapter = new VoucherListFrgAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        // This is called after setAdapter so the tab layout can take its tabs from the pager's
        // adapter.
        mTabSliding.setViewPager(mViewpager);
    }

    @Override
    public void onGetCommissionTops_Success(CommissionTopsResponse commissionTopsResponse) {
        content = commissionTopsResponse.content;
    }

    @Override
    public void onGetCommissionTops_Fail() {

    }

    @Override
    public void onGetMyCommission_Success(MyCommissionResponse myCommissionResponse, int type) {
        // The type comes back from the request; for example, VOUCHER_USING (2) goes to
        // mFragments.get(1), and a type outside 1..3 throws IndexOutOfBoundsException.
        mFragments.get(type - 1).onGetDataSuccess(myCommissionResponse);
    }

    @Override
    public void onGetMyCommission_Fail(int type) {
        mFragments.get(type - 1).onGetDataError();
    }

    @Override
    public void onPostUseCommission_Success(Void response) {
        // Only the unused tab (index 0) and the using tab (index 1) reload here; the used tab is
        // left as it is.
        mFragments.get(1).onRefresh();
        mFragments.get(0).onRefresh();
        mViewpager.setCurrentItem(1);
        // The event is posted for any other EventBus subscribers, since this activity does not
        // subscribe to it itself.
        EventBus.getDefault().post(new RefreshVoucherEvent());
    }

    @Override
    public void onPostUseCommission_Fail() {

    }
}
