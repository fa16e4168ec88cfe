/*
 * Binds a fixed four-entry menu row for list entries whose type is 2, wiring each of its four
 * views to open a different screen from the hosting activity. Two entries pass an activity class
 * to mContext.turnToAct. The other two start the same games activity directly and differ only in
 * the boolean isGame extra.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import android.content.Intent;
import android.view.View;

import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.CollegeGamesActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;
import com.zalverio.store.ui.study.PlayRecordActivity;
import com.zalverio.store.ui.study.SongListActivity;

public class StaticSingerItem extends SimpleItem {


    public StaticSingerItem(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_course_offical_singer;
    }

    @Override
    public boolean isForViewType(ModuleType item, int position) {
        // Type 2 selects this row, while ThemeItem and TipsItem both match type 0.
        return item.type == 2;
    }

    @Override
    public void convert(ViewHolder holder, ModuleType t, int position) {
        View ll_ear = holder.getView(R.id.ll_ear);
        View ll_dubbing = holder.getView(R.id.ll_dubbing);
        View ll_book = holder.getView(R.id.ll_book);
        View ll_game = holder.getView(R.id.ll_game);
        ll_ear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.turnToAct(SongListActivity.class);
            }
        });
        ll_dubbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.turnToAct(PlayRecordActivity.class);
            }
        });
        ll_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollegeGamesActivity.class);
                // The book entry and the game entry below open the same activity, and only this
                // extra differs: false here and true there.
                intent.putExtra("isGame", false);
                mContext.startActivity(intent);
            }
        });

        ll_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollegeGamesActivity.class);
                intent.putExtra("isGame", true);
                mContext.startActivity(intent);
            }
        });



    }


}
