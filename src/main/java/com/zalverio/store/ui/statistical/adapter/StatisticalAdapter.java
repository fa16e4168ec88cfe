/*
 * Binds StatisticalData items into cards and highlights one card, at index selectPos. For each
 * item, convert sets the card's style and fills the color swatch, number and label. The selected
 * card gets a linear scale-in animation, a 10dp elevation and a visible img2. Every other card
 * gets a 2dp elevation and a hidden img2. Calling setSelectPos stores the new index and rebinds
 * every item, so both the old and the new selection redraw.
 */
package com.zalverio.store.ui.statistical.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.statistical.bean.StatisticalData;
import com.zalverio.store.utils.DimenUtils;

import java.util.List;

public class StatisticalAdapter extends CommonAdapter<StatisticalData> {

    /**
     * Starts at 0, so the first card is highlighted before any selection is made; an index outside
     * the list matches no position, so no card is highlighted.
     */
    private int selectPos = 0;//记录选中的项

    public StatisticalAdapter(Context context, List<StatisticalData> mDatas) {
        super(context, R.layout.item_statistical, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, StatisticalData item, int position) {
        CardView mCardView = (CardView) viewHolder.getView(R.id.cardview);
        if (position == selectPos) {
            // Stops any animation still attached to this view so the new scale-in starts from the
            // beginning.
            mCardView.clearAnimation();
            Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.statistical_scale_in);
            mAnimation.setInterpolator(new LinearInterpolator());//设定线性插值器
            mCardView.startAnimation(mAnimation);
            mCardView.setCardElevation(DimenUtils.dp2px(10));
            viewHolder.setViewVisible(R.id.img2);
        } else {
            // Recycled views may still carry the selected look, so this branch must reset
            // elevation and img2 explicitly.
            mCardView.setCardElevation(DimenUtils.dp2px(2));
            viewHolder.setViewInVisible(R.id.img2);
        }
        viewHolder.getView(R.id.img).setBackgroundColor(item.color);
        viewHolder.setText(R.id.num_tv, item.number)
                .setText(R.id.type_tv, item.type);
    }

    // 更新选中项、刷新
    public void setSelectPos(int pos) {
        this.selectPos = pos;
        // Rebinding every item also replays the scale-in on the selected card.
        notifyDataSetChanged();
    }

    //获取选择的项
    public int getSelectPos() {
        return selectPos;
    }
}
