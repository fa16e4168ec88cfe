/*
 * Shows a sheet at the bottom of the screen listing the goods of one order. It embeds an
 * OrderGoodsFragment for the order id in a container and titles the sheet with the goods count.
 * Both values go into the arguments Bundle and are also copied into fields. onCreateView reads the
 * fields only when no arguments are present. The close label and the empty area both dismiss the
 * sheet.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.frag.OrderGoodsFragment;
import com.zalverio.store.utils.DimenUtils;

public class OrderGoodsDialog extends DialogFragment {

    private String orderId;
    private int goodCount;

    public OrderGoodsDialog() {
    }

    /**
     * Writes the order id and count to the arguments, which the framework restores when it
     * recreates the fragment. The copies in the fields are lost on recreation through the no-arg
     * constructor.
     */
    public static OrderGoodsDialog newInstance(String order_id, int deliver_goods_count) {
        Bundle args = new Bundle();
        args.putString("order_id", order_id);
        args.putInt("deliver_goods_count", deliver_goods_count);
        OrderGoodsDialog fragment = new OrderGoodsDialog();
        fragment.orderId = order_id;
        fragment.goodCount = deliver_goods_count;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.BaseDialogTheme);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String mOrderId;
        int mGoodCount;
        // Arguments take priority. The fields serve only as a fallback when getArguments returns
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderId = bundle.getString("order_id");
            mGoodCount = bundle.getInt("deliver_goods_count");
        } else {
            mOrderId = orderId;
            mGoodCount = goodCount;
        }
        View rootView = inflater.inflate(R.layout.college_dialog_order_goods, container, false);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_closed = (TextView) rootView.findViewById(R.id.tv_closed);
        View empty_space = rootView.findViewById(R.id.empty_layout);

        FrameLayout fl_container = (FrameLayout) rootView.findViewById(R.id.fl_container);
        // The goods count is inserted between fixed text on either side.
        tv_title.setText("共" + mGoodCount + "件商品");

        OrderGoodsFragment orderGoodsFragment = OrderGoodsFragment.newInstance(mOrderId);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The child fragment manager ties the list fragment to this dialog's lifecycle. A new
        // fragment is added only when none is already in the container.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            fragmentTransaction.add(R.id.fl_container, orderGoodsFragment);
            fragmentTransaction.commit();
        }
        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The empty area outside the list closes the sheet in the same way as the close label.
        empty_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window transparent, anchored to the bottom and full width. The height is the
        // screen height minus 44dp and the status bar. For example, a 1920px screen at density 3
        // with a 72px status bar gives 1920 - 132 - 72 = 1716px.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setWindowAnimations(R.style.anim_popup_dir);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DimenUtils.getScreenHeight() - DimenUtils.dp2px(44) - ScreenUtils.getStatusBarHeight(getContext());
        win.setAttributes(params);
    }
}
