/*
 * Shows store categories as toggle buttons and groups rapid toggles behind one countdown.
 * Selection is kept in the static StoreHelper.selectlist, so it survives rebinds and is shared
 * beyond this adapter. Each click starts or resets the countdown. When it completes, the handler
 * posts a StoreCategoryChangeEvent on the event bus and calls onStoreCategoryChange on the hosting
 * activity. clearTime stops a running countdown.
 */
package com.zalverio.store.ui.store.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.main.Cats;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.StoreCategoryChangeEvent;
import com.zalverio.store.ui.store.StoreActivity;
import com.zalverio.store.ui.store.helper.StoreHelper;
import com.zalverio.store.utils.TimeDownUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreTitleAdapter extends CommonAdapter<Cats>  {
    /**
     * Countdown length passed to both initTime and resetTime on each click.
     */
    private long downTime = 1;
    private TimeDownUtils.OnTimeCompleteListener mOnTimeCompleteListener = new TimeDownUtils.OnTimeCompleteListener() {
        @Override
        public void onTimeComplete() {
            // Posting moves the completion work onto the Looper of the thread that built the
            // adapter, whichever thread the countdown finishes on. mContext must be a
            // StoreActivity for the cast inside to succeed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new StoreCategoryChangeEvent());
                    ((StoreActivity) mContext).onStoreCategoryChange();
                }
            });
        }
    };

    private TimeDownUtils mTimeDownUtils = new TimeDownUtils();

    /**
     * Created without a Looper argument, so it binds to the Looper of the constructing thread.
     */
    Handler handler = new Handler();
    public StoreTitleAdapter(Context context, List<Cats> datas) {
        super(context,R.layout.item_store_title,datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final Cats item, int position) {
        final TextView mTextView = (TextView) viewHolder.getView(R.id.button);
        mTextView.setText(item.getCat_name());
        // The selected state is recomputed from the shared list, using Cats equality, on every
        // bind, so recycled buttons match the current selection.
        mTextView.setSelected(StoreHelper.selectlist.contains(item));
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click while the countdown is stopped starts one. A click while it runs calls
                // resetTime instead, so a burst of clicks shares one countdown rather than
                // starting several.
                if (mTimeDownUtils.isStop()) {
                    mTimeDownUtils.initTime(downTime, mOnTimeCompleteListener);
                    mTimeDownUtils.start(800);
                } else {
                    mTimeDownUtils.resetTime(downTime);
                }

                // The button's selected flag and the shared list are toggled together so that they
                // stay in step.
                if(mTextView.isSelected()){
                    mTextView.setSelected(false);
                    StoreHelper.selectlist.remove(item);
                }else {
                    mTextView.setSelected(true);
                    StoreHelper.selectlist.add(item);



                }
            }
        });
    }


    public void clearTime() {
        if (mTimeDownUtils != null) {
            mTimeDownUtils.stop();
        }
    }





}
