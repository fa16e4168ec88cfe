/*
 * Base row delegate for ModuleType lists. By default it returns layout id 0, claims no position
 * and binds nothing, so a subclass such as ScheduleItem must override these before it draws
 * anything. The activity passed in is kept as mContext for subclasses to use.
 */
package com.zalverio.store.ui.readfamlily_client.adapter.item;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;

import java.util.List;

public class SimpleItem implements ItemViewDelegate<ModuleType> {
    protected BaseActivity mContext;

    public SimpleItem(BaseActivity context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(ModuleType item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, ModuleType moduleType, int position) {

    }

    @Override
    public void updateWithPayloads(ViewHolder holder, ModuleType item, int position, List<Object> payloads) {

    }
}
