/*
 * Shows themes as fixed-width cards, each 86.4% of the screen width, which is read once in the
 * constructor. Clicking a card reports its bound position to the ThemeItemClickListener given at
 * construction, while the "all" text only shows a toast. A blank spacer a third of the card width
 * appears only after the last card, leaving trailing space at the end of the list.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

import java.util.List;

/**
 * 主题列表
 */
public class MyThemeAdapter extends CommonAdapter<String> {


    ThemeItemClickListener mItemClickListener;
    int mScreenWidth;

    public MyThemeAdapter(Context context, List<String> datas, ThemeItemClickListener itemClick) {
        super(context, R.layout.item_theme, datas);
        mItemClickListener = itemClick;
        mScreenWidth = DimenUtils.getScreenWidth();
    }

    @Override
    protected void convert(final ViewHolder holder, String s, final int position) {
        CardView cardView = holder.getView(R.id.cv_theme);
        ViewGroup.LayoutParams cardParams = cardView.getLayoutParams();
        // Example: a 1080px screen gives a 933px card, and the spacer below gets 933 / 3 = 311px.
        cardParams.width = (int) (mScreenWidth * 0.864);
        cardView.setLayoutParams(cardParams);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onClick(position);
            }
        });
        TextView tvAll = holder.getView(R.id.tv_all);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("跳转主题列表");
            }
        });
        View viewBlank = holder.getView(R.id.view_blank);
        ViewGroup.LayoutParams blankParams = viewBlank.getLayoutParams();
        blankParams.width = (int) (mScreenWidth * 0.864) / 3;
        viewBlank.setLayoutParams(blankParams);
        // Visibility is set in both branches because a recycled spacer may come from what was the
        // last row.
        if (position == mDatas.size() - 1) {
            viewBlank.setVisibility(View.VISIBLE);
        } else {
            viewBlank.setVisibility(View.GONE);
        }
    }

    public interface ThemeItemClickListener {
        void onClick(int position);
    }
}
