/*
 * Lists the child orders of one order and fetches shipping info on demand. initData reads the
 * order id and type from the arguments and requests the children through the host activity's
 * presenter. The result fills mDatas and switches the overlay to content or empty. Tapping a child
 * that has shipped asks for its shipping info. The result is stored in the adapter under that
 * row's position.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.order.OrderChildrenResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeOrderShipDetailAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOrderDeliverDetailContract;

import java.util.ArrayList;
import java.util.List;

public class CollegeOrderDeliverFragment extends OverLayoutFragment<CollegeOrderDeliverDetailContract.Presenter> {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shares mDatas with this fragment, so the list is refilled in place and then
     * notifyDataSetChanged is called.
     */
    private CollegeOrderShipDetailAdapter adapter;
    private static String CATEGORY_TYPE;
    private String mOrderId;

    /**
     * Holds the category type; it selects the empty-view text (1 for picture books, any other
     * value for teaching aids) and goes with every presenter request.
     */
    private int mType;

    private List<OrderChildrenResponse.OrderChildren> mDatas = new ArrayList<>();

    public static CollegeOrderDeliverFragment newInstance(int categoryType, String order_id) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_TYPE, categoryType);
        args.putString("order_id", order_id);
        CollegeOrderDeliverFragment fragment = new CollegeOrderDeliverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_deliver_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeOrderDeliverDetailContract.Presenter onSetPresent() {
        // The presenter belongs to the host activity, which must implement
        // CollegeOrderDeliverDetailContract.Presenter.
        return (CollegeOrderDeliverDetailContract.Presenter) getBaseActivity().getPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CollegeOrderShipDetailAdapter(mContext, mDatas, rv);
        rv.setAdapter(adapter);
        setEmptyView(R.mipmap.pic_zalverio1, mType == 1 ? "您还未购买绘本哦" : "您还未购买教具哦");
    }

    @Override
    public void initData() {
        super.initData();
        mOrderId = getArguments().getString("order_id");

        mType = getArguments().getInt(CATEGORY_TYPE);

        presenter.getOrderChildren(mOrderId, mType);
    }

    @Override
    public void bindEvent() {
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Retry does nothing until initData has stored an order id.
                if (mOrderId != null) presenter.getOrderChildren(mOrderId, mType);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderChildrenResponse.OrderChildren orderChildren = mDatas.get(position);
                // Rows with shipping_status 0 have no shipping info to fetch, so taps on them are
                // ignored.
                if (orderChildren == null || orderChildren.shipping_status == 0) return;
                // The child order id is turned into a String by concatenation, and the row
                // position goes along so the reply can be matched to its row.
                presenter.getShipInfoByOrderId(orderChildren.child_order_id + "", mType, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void onGetShipInfoError() {


    }

    public void onGetShipInfoSuccess(ShipInfoResponse shipInfoResponse, int pos) {
        // Stores the shipping result under the row position, then marks that position in the
        // adapter.
        adapter.putShipResult(pos, shipInfoResponse);
        adapter.setPos(pos);
    }

    public void onGetOrderChildrenError() {
        showOverLay("error");
    }

    public void onGetOrderChildrenNext(OrderChildrenResponse response) {
        // A null response, null items or an empty list all show the empty layer; otherwise mDatas
        // is replaced and the content layer is shown.
        if (response == null || response.items == null || response.items.isEmpty()) {
            showOverLay("empty");
        } else {
            showOverLay("content");
            mDatas.clear();
            mDatas.addAll(response.items);
            adapter.notifyDataSetChanged();
        }
    }
}
