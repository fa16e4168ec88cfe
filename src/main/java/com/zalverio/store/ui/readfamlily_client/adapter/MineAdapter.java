/*
 * Adapter over a list of strings, built on CommonAdapter with layout id 0; convert binds nothing,
 * and this class also keeps the list and context in its own fields.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MineAdapter extends CommonAdapter<String> {

    List<String> mListData;

    private Context mContext;


    public MineAdapter(Context context, List<String> list) {
        super(context, 0,list);
        this.mListData = list;
        this.mContext = context;

    }

    @Override
    protected void convert(ViewHolder helper, String item, int position) {

    }
}
