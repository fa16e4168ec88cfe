/*
 * Presents a bottom-anchored picker that lists strings in a RecyclerView laid out by
 * PickerLayoutManager, and reports the chosen position and text on confirm. Create it through
 * newInstance, because onCreateDialog and every setter read or write the fragment's arguments
 * Bundle and would fail on a null one. The chainable setters store the list, default index and
 * title both in fields and in the arguments. onCreateView then rebuilds the list, initial scroll
 * and title from the arguments, so values set before the view exists are applied when it is
 * created. A selection listener keeps selectedPos and selectedItem current, and confirm passes
 * them to ConfirmClickListener before dismissing.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.view.PickerLayoutManager;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeLoopRvDialog extends DialogFragment {
    private RecyclerView loop_picker;
    private TextView btn_confirm;
    private ConfirmClickListener confirmClickListener;
    /**
     * Backing list given to the adapter. onCreateView replaces its contents with the list stored
     * in the arguments.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Position last reported by the picker. Until the first report it holds the value from
     * setDefaultIndex, or 0 if that was never called.
     */
    private int selectedPos;
    private String title;
    private TextView tv_title;
    /**
     * Text at selectedPos. It stays null until the selection listener first fires, so onConfirm
     * can receive null.
     */
    private String selectedItem;
    /**
     * -1 means no item is preselected.
     */
    private int defaultIndex = -1;

    /**
     * Stores the cancelable flag in a new arguments Bundle. The setters add to this same Bundle,
     * so instances must come from here.
     */
    public static CollegeLoopRvDialog newInstance(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        CollegeLoopRvDialog fragment = new CollegeLoopRvDialog();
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
        // The flag defaults to false when absent, so neither the back key nor an outside touch
        // cancels the dialog.
        boolean dialog_cancelable = getArguments().getBoolean("cancelable", false);
        dialog.setCancelable(dialog_cancelable);
        dialog.setCanceledOnTouchOutside(dialog_cancelable);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog built in onCreateDialog is available here. Its window is made transparent,
        // anchored to the bottom, full width and 250 dp tall.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setWindowAnimations(R.style.anim_popup_dir);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.dp2px(250);
        win.setAttributes(params);
    }

    @NonNull
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_college_single_loop_rv, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        loop_picker = (RecyclerView) view.findViewById(R.id.loop_picker);
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);

        //Adapter
        PickerLayoutManager.SimpleTextAdapter adapter = new PickerLayoutManager.SimpleTextAdapter(items);

        //布局管理器设置
        PickerLayoutManager layout = new PickerLayoutManager(getContext(), loop_picker, 1, false, 3, 0.4f, true);
        loop_picker.setLayoutManager(layout);
        loop_picker.setAdapter(adapter);

        //设置滚动监听,来获取哪个Item停了下来
        layout.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                // Only positions inside the list are recorded, so an out-of-range report leaves
                // the previous selection unchanged.
                if (items.size() > position) {
                    selectedItem = items.get(position);
                    selectedPos = position;
                }
            }
        });

        // 获得从外部传递过来的数组
        Bundle arguments = getArguments();
        // This local list shadows the field and is the list setLoopArray last stored. Copying it
        // after clear keeps items that setLoopArray already appended from appearing twice. If
        // setLoopArray ran more than once, only the last list survives.
        ArrayList<String> items = arguments.getStringArrayList("array");
        int index = arguments.getInt("index", -1);
        String title = arguments.getString("title");
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();

        // 设置默认选中项
        defaultIndex = index;
        // -1, the default when no index was stored, skips the initial scroll. For example,
        // setDefaultIndex(2) stores 2 and the layout scrolls to position 2.
        if (defaultIndex != -1) {
            layout.scrollToPosition(defaultIndex);
        }

        // 对选择的点击事件
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the last recorded selection rather than a fresh read of the picker, so it
                // reflects only what the selection listener has reported.
                if (confirmClickListener != null)
                    confirmClickListener.onConfirm(selectedPos, selectedItem);
                dismiss();
            }
        });

        // 设置标题
        if (!TextUtils.isEmpty(title))
            this.title = title;
        if (!TextUtils.isEmpty(this.title))
            tv_title.setText(this.title);
        return view;
    }


    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * Appends to the backing list and stores the given list in the arguments. Once the view exists
     * it also refreshes the adapter. Before that, onCreateView rebuilds the list from the stored
     * copy.
     */
    public CollegeLoopRvDialog setLoopArray(ArrayList<String> items) {
        this.items.addAll(items);
        getArguments().putStringArrayList("array", items);
        if (loop_picker != null){
            loop_picker.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Sets both the preselected index and the reported position, so confirming without scrolling
     * returns this index while selectedItem keeps its current value. Before the view exists, the
     * index takes effect through the arguments in onCreateView. Afterwards it only refreshes the
     * adapter and does not scroll.
     */
    public CollegeLoopRvDialog setDefaultIndex(int index) {
        this.defaultIndex = index;
        this.selectedPos = index;
        getArguments().putInt("index",index);
        if (loop_picker != null){
            loop_picker.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Also stored in the arguments so a later onCreateView applies it. It is set on the text view
     * directly when that view already exists.
     */
    public CollegeLoopRvDialog setTitle(String title) {
        this.title = title;
        getArguments().putString("title",title);
        if (tv_title != null)
            tv_title.setText(title);
        return this;
    }

    /**
     * Receives the selected position and text when confirm is tapped. The text may be null if no
     * selection has been reported.
     */
    public interface ConfirmClickListener {
        void onConfirm(int position, String item);
    }
}
