/*
 * Shows a bottom-anchored dialog holding a non-looping StringLoopPicker, from which the user picks
 * one string and confirms it. Create it through newInstance, because onCreateDialog and every
 * setter use the fragment's arguments Bundle. The setters store the list, default index and title
 * in fields and in the arguments, and update the picker or title directly once the view exists.
 * onCreateView reapplies the stored values from the arguments. On confirm, the picker's current
 * position and value are read at that moment and passed to ConfirmClickListener, and then the
 * dialog dismisses.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.StringLoopPicker;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeStringLoopDialog extends DialogFragment {
    private StringLoopPicker loop_picker;
    private TextView btn_confirm;
    private ConfirmClickListener confirmClickListener;
    /**
     * Copy of the supplied list. onCreateView uses it only to decide whether the picker receives a
     * list.
     */
    private List<String> items = new ArrayList<>();
    private String title;
    private TextView tv_title;
    /**
     * -1 means no item is preselected.
     */
    private int defaultIndex = -1;

    /**
     * The cancelable flag goes into a new arguments Bundle that the setters also write to.
     */
    public static CollegeStringLoopDialog newInstance(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        CollegeStringLoopDialog fragment = new CollegeStringLoopDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogTheme);
        // Defaults to false, so without the flag neither the back key nor an outside touch closes
        // the dialog.
        boolean dialog_cancelable = getArguments().getBoolean("cancelable", false);
        dialog.setCancelable(dialog_cancelable);
        dialog.setCanceledOnTouchOutside(dialog_cancelable);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings for the dialog built in onCreateDialog: transparent, anchored to the
        // bottom, full width and 212 dp tall.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setWindowAnimations(R.style.anim_popup_dir);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.dp2px(212);
        win.setAttributes(params);
    }

    @NonNull
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_college_single_loop, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        loop_picker = (StringLoopPicker) view.findViewById(R.id.loop_picker);
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);

        loop_picker.setNotLoop();
        loop_picker.setTextSize(16);


        // 获得从外部传递过来的数组
        Bundle arguments = getArguments();
        // This local list shadows the field and is the list setLoopArray last stored in the
        // arguments. If setLoopArray ran more than once, only that last list is used.
        ArrayList<String> items = arguments.getStringArrayList("array");
        int index = arguments.getInt("index", -1);
        String title = arguments.getString("title");
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        // With an empty or absent list, setArrayList is not called at all.
        if (!this.items.isEmpty()) {
            loop_picker.setArrayList(items);
        }

        // 设置默认选中项
        defaultIndex = index;
        // -1, the default when setDefaultIndex was never called, leaves the picker at its own
        // starting position. For example, setDefaultIndex(3) selects position 3 here.
        if (defaultIndex != -1) {
            loop_picker.setCurrentItem(defaultIndex);
        }

        // 对选择的点击事件
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picker at tap time, so the callback gets whatever item the picker
                // reports now rather than a cached selection.
                String currentItemValue = loop_picker.getCurrentItemValue();
                int currentItem = loop_picker.getCurrentItem();
                if (confirmClickListener != null)
                    confirmClickListener.onConfirm(currentItem, currentItemValue);
                dismiss();
            }
        });

        // 设置标题
        if (!TextUtils.isEmpty(title))
            this.title = title;
        // A title from the arguments wins over the field. If both are empty, the layout's text is
        // kept.
        if (!TextUtils.isEmpty(this.title))
            tv_title.setText(this.title);
        return view;
    }


    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * Appends to the field list and stores the given list in the arguments for onCreateView. Once
     * the view exists, it also passes the list straight to the picker.
     */
    public CollegeStringLoopDialog setLoopArray(ArrayList<String> items) {
        this.items.addAll(items);
        getArguments().putStringArrayList("array", items);
        if (loop_picker != null){
            loop_picker.setArrayList(items);
        }
        return this;
    }

    /**
     * Before the view exists, the index waits in the arguments. Afterwards the picker moves to it
     * immediately.
     */
    public CollegeStringLoopDialog setDefaultIndex(int index) {
        this.defaultIndex = index;
        getArguments().putInt("index",index);
        if (loop_picker != null){
            loop_picker.setCurrentItem(index);
        }
        return this;
    }

    /**
     * Also stored in the arguments for a later onCreateView. It is written to the text view at
     * once if that view exists.
     */
    public CollegeStringLoopDialog setTitle(String title) {
        this.title = title;
        getArguments().putString("title",title);
        if (tv_title != null)
            tv_title.setText(title);
        return this;
    }

    /**
     * Receives the picker's position and value as they are at the moment confirm is tapped.
     */
    public interface ConfirmClickListener {
        void onConfirm(int position, String item);
    }
}
