/*
 * Shows a centred grid of the roles the signed-in account holds and returns the picked code
 * through ConfirmClickListener. The list is rebuilt from the application's cached user each time
 * the view is created, the stored account_role preselects an entry, and the adapter's selected
 * value is the only selection state. Confirm and close both dismiss; only confirm calls the
 * listener.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.readfamlily_client.adapter.RoleAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换角色：列出当前账号拥有的角色（0 阅读家庭、1 推广人、2 班主任、3 课程顾问），当前角色预选，
 * 确认后把选中的角色码交给 ConfirmClickListener。The dialog stores nothing itself.
 */
public class ChangeRoleDialog extends DialogFragment {

    private RoleAdapter2 mRoleAdapter;
    private ConfirmClickListener mConfirmClickListener;

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.mConfirmClickListener = confirmClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_change_role, container, false);
        RecyclerView rvRoles = (RecyclerView) view.findViewById(R.id.rv_roles);
        View btnConfirm = view.findViewById(R.id.btn_confirm);
        View ivClose = view.findViewById(R.id.iv_close);

        // The same roles the account's first role choice offers.
        List<Integer> roleList = new ArrayList<>(4);
        // Role 0 is always offered, so the list is never empty and a missing user still gives a
        // one-item grid.
        roleList.add(0);
        User user = ZalveRioApplication.getUser();
        if (user != null) {
            // Role 1 appears for a promoter flag of 1 or a college application status of 1 or 6.
            if (user.is_promoter == 1 || user.college_apply_status == 6 || user.college_apply_status == 1) {
                roleList.add(1);
            }
            // Roles are added in the order 0, 1, 3, 2, which is the order the grid shows.
            if (user.is_consultant == 1) {
                roleList.add(3);
            }
            if (user.is_headmaster == 1) {
                roleList.add(2);
            }
        }

        int currentRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        // A stored role the account does not hold, or no stored role at all, falls back to 0, so
        // an entry is always preselected.
        if (!roleList.contains(currentRole)) {
            currentRole = 0;
        }
        mRoleAdapter = new RoleAdapter2(getActivity(), roleList);
        mRoleAdapter.setSelected(currentRole);
        // Two or more roles use two columns, so four roles make two rows; a single role fills one
        // column.
        rvRoles.setLayoutManager(new GridLayoutManager(getActivity(), roleList.size() > 1 ? 2 : 1));
        rvRoles.setAdapter(mRoleAdapter);
        mRoleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<Integer> roles = mRoleAdapter.getDatas();
                int roleValue = roles.get(position);
                // Selection is kept by role value, not position, so the old position is found with
                // indexOf. Tapping the selected role changes nothing, and an old value not in the
                // list refreshes only the tapped item.
                int selected = mRoleAdapter.getSelectedItem();
                if (selected != roleValue) {
                    int oldPos = roles.indexOf(selected);
                    mRoleAdapter.setSelected(roleValue);
                    if (oldPos >= 0) {
                        mRoleAdapter.notifyItemChanged(oldPos, roleValue);
                    }
                    mRoleAdapter.notifyItemChanged(position, roleValue);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current selection even when it is unchanged; nothing is written to
                // preferences here.
                dismiss();
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onConfirm(mRoleAdapter.getSelectedItem());
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.CENTER;
            // Width is 85 percent of the screen, multiplied before dividing: 1080 pixels gives
            // 918.
            params.width = getResources().getDisplayMetrics().widthPixels * 85 / 100;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }
    }

    public interface ConfirmClickListener {
        /**
         * role is the chosen role code (0 to 3).
         */
        void onConfirm(int role);
    }
}
