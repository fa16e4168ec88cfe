/*
 * Binds customer service contacts to rows that show a name, either a number or an image depending
 * on the contact type, and two toggle buttons marking the contact as main or standby. A button
 * click goes to the presenter with a flag (100 for main, 200 for standby), and the button's
 * selected state decides between cancel and modify. The adapter only reflects each bean's type
 * field; while binding it records the 1-based positions of the main and standby rows. Every row
 * reports DELETE_BT, which MySwipeMenuCreator maps to a delete menu.
 */
package com.zalverio.store.ui.storeset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.daobean.CustomerServiceBean;
import com.zalverio.store.ui.storeset.contract.CustomerServiceContract;

import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it holds only the holder of the row bound last.
     */
    ViewHolder holder;
    protected List<CustomerServiceBean> mDatas;
    protected LayoutInflater mInflater;
    protected Context mContext;
    CustomerServiceContract.Presenter presenter;
    /**
     * Both stay -1 until a row of that type is bound, are set only while rows are bound, and are
     * never reset, not even by updataAndClear.
     */
    private int mainPos = -1;
    private int preparePos = -1;

    public CustomerServiceAdapter(Context context, CustomerServiceContract.Presenter presenter, List<CustomerServiceBean> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.presenter = presenter;
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share one view type.
        return MySwipeMenuCreator.DELETE_BT;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public CustomerServiceBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_customer_service, null);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title);
            holder.mWx_img = (ImageView) convertView.findViewById(R.id.wx_img);
            holder.mTv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.mMain_bt = (Button) convertView.findViewById(R.id.main_bt);
            holder.mStandby_bt = (Button) convertView.findViewById(R.id.standby_bt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 客服电话 微信公众号
        holder.mWx_img.setVisibility(View.GONE);
        holder.mTv_number.setVisibility(View.VISIBLE);
        final CustomerServiceBean mCustomerServiceBean = mDatas.get(position);
        String contact_way = mCustomerServiceBean.getService_type();
        String num = mCustomerServiceBean.getNumbler();
        // Phone and QQ contacts show the number as text, while both WeChat types hide the text and
        // show the image.
        if (contact_way.equals("电话")) {
            String service_phone = mContext.getResources().getString(R.string.service_phone);
            if (service_phone.equals(num)) {

            }
            holder.mTv_number.setText(num);
            holder.mWx_img.setVisibility(View.GONE);
        } else if (contact_way.equals("微信公众号")) {
            holder.mTv_number.setVisibility(View.GONE);
            holder.mWx_img.setVisibility(View.VISIBLE);
        } else if (contact_way.equals("个人微信")) {
            holder.mTv_number.setVisibility(View.GONE);
            holder.mWx_img.setVisibility(View.VISIBLE);
        } else if (contact_way.equals("QQ")) {
            holder.mTv_number.setText(num);
            holder.mWx_img.setVisibility(View.GONE);
        }

        holder.mTitle.setText(mCustomerServiceBean.getName());
        //主、备用联系方式的选中状态
        String type = mCustomerServiceBean.getType();
        if (type != null && type.equals("1")) {
            // Stores a 1-based position: a type "1" bean at index 0 gives mainPos 1.
            mainPos = position + 1;
            holder.mMain_bt.setSelected(true);
            holder.mStandby_bt.setSelected(false);
        } else if (type != null && type.equals("2")) {
            preparePos = position + 1;
            holder.mMain_bt.setSelected(false);
            holder.mStandby_bt.setSelected(true);
        } else {
            holder.mMain_bt.setSelected(false);
            holder.mStandby_bt.setSelected(false);
        }
        // A new listener is created on each bind and captures this row's bean and position, so a
        // recycled view reports the row it now shows.
        holder.mMain_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int flag = 100;
                // Selected means this contact already holds the role, so the click asks the
                // presenter to cancel it; otherwise the presenter is asked to assign it.
                if (view.isSelected()) {
                    presenter.cancleMainPrepareContract(flag, mCustomerServiceBean, position);
                } else {
                    presenter.modifyMainPrepareContract(flag, mCustomerServiceBean, position);
                }
            }
        });

        holder.mStandby_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int flag = 200;
                if (view.isSelected()) {
                    presenter.cancleMainPrepareContract(flag, mCustomerServiceBean, position);
                } else {
                    presenter.modifyMainPrepareContract(flag, mCustomerServiceBean, position);
                }
            }
        });
        return convertView;
    }

    public List<CustomerServiceBean> getDatas() {
        return mDatas;
    }

    public class ViewHolder {
        private TextView mTitle;
        private ImageView mWx_img;
        private TextView mTv_number;
        private Button mMain_bt, mStandby_bt;
    }

    public int getMainPos() {
        return mainPos;

    }

    public int getPreparePos() {
        return preparePos;
    }

    /**
     * An existing list is cleared and refilled in place, so the list given to the constructor
     * changes too. If there was no list, the new one is taken by reference. Either way the view is
     * then refreshed.
     */
    public void updataAndClear(List<CustomerServiceBean> datas) {
        if (mDatas != null) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        } else {
            mDatas = datas;
        }
        notifyDataSetChanged();
    }

}
