/*
 * Binds each Baby in an editable list to a row with a name field, a birthday label, an avatar and
 * two sex toggles, and passes user actions to the host through the ChangeClick and TextChangeClick
 * callbacks. convert fills the row from the Baby and then attaches fresh listeners. The adapter
 * never writes to the Baby itself, so the host must update the data and refresh the list before a
 * sex or avatar change shows. The mode flag set by setChangeBtnName is read on every bind: it
 * picks the button label and, in new mode, a default avatar chosen by sex.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.utils.EditTextUtils;

import java.util.List;

/**
 * 添加宝贝界面adapter
 */
public class BabyAdapter extends CommonAdapter<Baby> {

    /**
     * Markers drawn to the left of the sex toggles: the selected one goes on the Baby's current
     * sex and the unselected one on the other. Both are loaded once in the constructor and shared
     * by every row.
     */
    private final Drawable selecteDrawable;
    private final Drawable unselecteDrawable;

    private ChangeClick changeClick;
    private TextChangeClick textChangeClick;
    private Activity mActivity;


    /**
     * Read in convert each time a row is bound, so rows already on screen keep their label until
     * they are bound again.
     */
    private boolean mIsNew = false;//判断按钮名称是不是新建 :  true ; 修改 false

    public BabyAdapter(Context context, List<Baby> datas, Activity activity) {
        super(context, R.layout.item_rfc_baby, datas);
        selecteDrawable = context.getResources().getDrawable(R.mipmap.indicator_selected);
        unselecteDrawable = context.getResources().getDrawable(R.drawable.bg_gray_r8);
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final Baby baby, final int position) {
        final TextView tv_male = holder.getView(R.id.tv_m);
        final TextView tv_female = holder.getView(R.id.tv_wm);
        TextView tv_name = holder.getView(R.id.tv_name);
        final EditText et_name = holder.getView(R.id.et_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_change_btn = holder.getView(R.id.tv_change_btn);
        final SimpleDraweeView iv_cover = holder.getView(R.id.iv_cover);

        tv_change_btn.setText(mIsNew ? "添加头像" : "修改头像");

        EditTextUtils.editTextSwitchTextView(et_name, tv_name,mActivity);
        String name = baby.getName();
        String sex = baby.getSex();
        // Any sex value other than exactly "男" is treated as female, both here and in the click
        // handler below.
        boolean man = sex.equals("男");
        if (man) {
            tv_male.setCompoundDrawablesWithIntrinsicBounds(selecteDrawable, null, null, null);
            tv_female.setCompoundDrawablesWithIntrinsicBounds(unselecteDrawable, null, null, null);
        } else {
            tv_male.setCompoundDrawablesWithIntrinsicBounds(unselecteDrawable, null, null, null);
            tv_female.setCompoundDrawablesWithIntrinsicBounds(selecteDrawable, null, null, null);
        }
        // In new mode a default picture chosen by sex is set first; a non-empty avatar URL below
        // still replaces it. In edit mode only the URL sets the cover.
        if (mIsNew) {
            if (man) {
                iv_cover.setImageResource(R.mipmap.ic_default_avatar_boy);
            } else {
                iv_cover.setImageResource(R.mipmap.ic_default_avatar_girl);
            }
        }
        // Rows are recycled, so the watcher from an earlier bind is kept as a tag on the field and
        // removed before setText. Without this, setting the new name would fire the old watcher
        // and report the change against the old position and Baby.
        Object oldWatcher = et_name.getTag(R.id.et_name);
        if (oldWatcher instanceof TextWatcher) {
            et_name.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        et_name.setText(name);
        tv_name.setText(name);
        String birthday = baby.getBirthday();
        // An empty birthday clears tv_time.
        if (!TextUtils.isEmpty(birthday)) {
            tv_time.setText(birthday);
        } else {
            tv_time.setText("");
        }
        // Uses the thumbnail URL first and falls back to the full avatar. When both are empty, no
        // URL is loaded.
        String avatar_thumb = baby.getAvatar_thumb();
        if (TextUtils.isEmpty(avatar_thumb)) {
            avatar_thumb = baby.getAvatar();
        }
        if (!TextUtils.isEmpty(avatar_thumb)) {
            holder.setImageUrl(R.id.iv_cover, avatar_thumb);
        }

        // Added only after setText, so filling in the initial name does not reach textChangeClick.
        // Later edits report the position and Baby captured for this bind.
        SimpleTextWatcher nameWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (textChangeClick != null) {
                    textChangeClick.afterTextChanged(position, baby, s);
                }
            }
        };
        et_name.addTextChangedListener(nameWatcher);
        et_name.setTag(R.id.et_name, nameWatcher);
        tv_change_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeClick != null) {
                    changeClick.onClick(position, baby, iv_cover);
                }
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeClick != null) {
                    changeClick.onClickTimeChange(position, baby);
                }
            }
        });
        // One listener serves both toggles. A click on the sex that is already chosen does
        // nothing, and a click on the other one asks the host to switch. The sex is read from the
        // Baby at click time: for a Baby marked "男", a tap on tv_wm calls
        // onClickSexChange(position, baby, false).
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean man = baby.getSex().equals("男");
                if (man && v.getId() != R.id.tv_m) {
                    if (changeClick != null) {
                        changeClick.onClickSexChange(position, baby, false);
                    }
                } else if (!man && v.getId() != R.id.tv_wm) {
                    if (changeClick != null) {
                        changeClick.onClickSexChange(position, baby, true);
                    }
                }
            }
        };
        tv_male.setOnClickListener(onClickListener);
        tv_female.setOnClickListener(onClickListener);
    }

    /**
     * Only stores the flag; the caller must refresh the list for shown rows to change.
     */
    public void setChangeBtnName(boolean isNew) {
        this.mIsNew = isNew;
    }


    public void setChangeClick(ChangeClick changeClick) {
        this.changeClick = changeClick;
    }

    public void setTextChangeClick(TextChangeClick textChangeClick) {
        this.textChangeClick = textChangeClick;
    }

    /**
     * Host callbacks for the avatar button, the sex toggles and the birthday label. The avatar
     * callback receives the cover view, so the host can update it directly.
     */
    public interface ChangeClick {
        void onClick(int position, Baby baby, View view);

        void onClickSexChange(int position, Baby baby, boolean isMale);

        void onClickTimeChange(int position, Baby baby);
    }

    public interface TextChangeClick {
        void afterTextChanged(int position, Baby baby, Editable s);
    }

}
