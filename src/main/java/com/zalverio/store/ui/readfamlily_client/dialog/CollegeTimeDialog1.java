/*
 * Offers the same start-then-end date flow as a bottom dialog, but drives one WheelTime widget in
 * year-month-day mode instead of three separate pickers. onCreateView limits the wheel to years
 * from 2000 to the current one, loads the start date through setLoopTime, and turns off cyclic
 * scrolling. The next, previous and confirm buttons read the wheel with getTime, store the result
 * as the start or end date according to type, and load the other date. Once the second step is
 * confirmed, both strings go to the OnConfirmClick listener and the dialog closes.
 */
package com.zalverio.store.ui.readfamlily_client.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.wheelview.WheelTime;

import java.util.Calendar;
import java.util.Date;

public class CollegeTimeDialog1 extends DialogFragment {

    private WheelTime wheelTime;
    private TextView mTv_next;
    private TextView mBtn_confirm;
    private TextView mTv_pre;
    private TextView mTv_title;
    private OnConfirmClick onClickListener;
    private Calendar instance;
    /**
     * Lower bound of the year range passed to setRange; nothing in this class changes it.
     */
    private int c_year = 2000;
    /**
     * 0 while the start date is shown and 1 while the end date is.
     */
    private int type = 0;
    private String mBeginTime;
    private String mEndTime;

    public static CollegeTimeDialog1 newInstance(String beginTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("it_start_date", beginTime);
        bundle.putString("it_end_date", endTime);
        CollegeTimeDialog1 dialog = new CollegeTimeDialog1();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogTheme);
        // newInstance never stores "cancelable", so a dialog built through it falls back to false
        // and closes neither with back nor with an outside tap.
        boolean dialog_cancelable = getArguments().getBoolean("cancelable", false);
        dialog.setCancelable(dialog_cancelable);
        dialog.setCanceledOnTouchOutside(dialog_cancelable);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_college_time_loop_wheel_view, container, false);
        mTv_title = (TextView) inflate.findViewById(R.id.tv_title);
        mTv_next = (TextView) inflate.findViewById(R.id.tv_next);
        mTv_pre = (TextView) inflate.findViewById(R.id.tv_pre);
        mBtn_confirm = (TextView) inflate.findViewById(R.id.btn_confirm);
        View view_time = inflate.findViewById(R.id.timepicker);
        // The wheel is bound to the "timepicker" view before any other call on it, because
        // setRange and setLoopTime both use it.
        wheelTime = new WheelTime(view_time, WheelTime.Type.YEAR_MONTH_DAY);

        Bundle arguments = getArguments();
        mBeginTime = arguments.getString("it_start_date");
        mEndTime = arguments.getString("it_end_date");
        mTv_pre.setVisibility(View.GONE);
        mTv_next.setVisibility(View.VISIBLE);
        mTv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mTv_pre.setVisibility(View.VISIBLE);
                mTv_next.setVisibility(View.GONE);
                // 下一步
                type = 1;
                // The string from getTime is later passed back into setLoopTime, which splits it
                // on "-" and reads three parts, so the wheel's output must keep that shape.
                mBeginTime = wheelTime.getTime();
                mTv_title.setText("结束时间");
                setLoopTime(mEndTime);
            }
        });
        mTv_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mTv_pre.setVisibility(View.GONE);
                mTv_next.setVisibility(View.VISIBLE);
                type = 0;
                mEndTime = wheelTime.getTime();
                mTv_title.setText("开始时间");
                setLoopTime(mBeginTime);
            }
        });
        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the first step, confirm acts as next. On the second step, it only saves and
                // closes when a listener is set.
                if (type == 0) {
                    mTv_pre.setVisibility(View.VISIBLE);
                    mTv_next.setVisibility(View.GONE);
                    // 下一步
                    type = 1;
                    mBeginTime = wheelTime.getTime();
                    mTv_title.setText("结束时间");
                    setLoopTime(mEndTime);
                } else if (type == 1) {
                    if (onClickListener != null) {
                        mEndTime = wheelTime.getTime();
                        onClickListener.confirm(mBeginTime, mEndTime);
                        dismiss();
                    }
                }
            }
        });

        instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);

        // Must run after wheelTime is created. The range covers 2000 through the current year.
        setRange(c_year, year);

        setLoopTime(mBeginTime);
        wheelTime.setCyclic(false);
        return inflate;
    }

    /**
     * Parses a "year-month-day" string. Fewer than three parts throws an index exception, and a
     * non-numeric part throws NumberFormatException. The month is passed zero-based, as setTime
     * does with Calendar.MONTH: "2010-03-05" becomes setPicker(2010, 2, 5).
     */
    private void setLoopTime(String mBeginTime) {
        String[] split = mBeginTime.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        // month
        if (month.startsWith("0") && month.length() > 1) {
            month = month.substring(1, month.length());
        }
        // day
        if (day.startsWith("0") && day.length() > 1) {
            day = day.substring(1, day.length());
        }

        wheelTime.setPicker(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
    }

    public void setRange(int start,int end){
        wheelTime.setStartYear(start);
        wheelTime.setEndYear(end);
    }

    /**
     * A null date means the current time. Unlike setLoopTime, this uses the overload that also
     * carries hour and minute.
     */
    public void setTime(Date date){
        Calendar calendar = Calendar.getInstance();
        if(date==null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
            calendar.setTime(date);
        int year, month, day, hours, minute;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));// 去除透明背景产生的默认背景边框
        win.setWindowAnimations(R.style.anim_popup_dir);// 设置动画
        WindowManager.LayoutParams params = win.getAttributes(); // 获取Dialog布局参数，进一步设置
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置Dialog铺满
        params.height = DimenUtils.dp2px(253);
        win.setAttributes(params);
    }

    /**
     * The listener is called once, on the second confirm. Until it is set, the end step cannot be
     * confirmed.
     */
    public void setOnClickListener(OnConfirmClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnConfirmClick {
        void confirm(String beginTime, String endTime);
    }

}
