/*
 * Binds each SignUpUser to an item_signupuser row. The avatar loads into img, and user_name,
 * apply_desc, baby_age_desc and content_desc fill four text views as given.
 */
package com.zalverio.store.ui.circle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.base.basesdk.data.response.circle.SignUpUser;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class SignUpUserAdapter extends CommonAdapter<SignUpUser> {


    public SignUpUserAdapter(Context context, List<SignUpUser> mDatas) {
        super(context, R.layout.item_signupuser, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, SignUpUser item, int position) {
        ImageView imgView = (ImageView) holder.getView(R.id.img);
        ImageLoadUtils.loadImage(item.avatar, imgView);
        // Each setText returns the holder, which lets one chain fill all four views.
        holder.setText(R.id.name_tv, item.user_name)
                .setText(R.id.time_tv, item.apply_desc)
                .setText(R.id.age_tv, item.baby_age_desc)
                .setText(R.id.sign_num, item.content_desc);

    }


}
