/*
 * Shows a bottom-anchored dialog with four wheels (day, AM/PM, hour 1 to 12, minute 00 to 59),
 * keeps the chosen time between a minimum and maximum, and hands the result to a callback. The
 * Builder fills a Params, and create() inflates the layout, stores the wheels in that Params and
 * wires the buttons and wheel listeners. The static helpers checkSelectedScale and setMaxOrMinDay
 * read only the static params field, so setParams must point it at the right dialog first; show(),
 * the wheel listener and the finish button each do this. The static sStartTime holds the latest
 * clamped selection and is what the callback receives.
 */
package com.zalverio.store.widget.tloopview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.widget.tloopview.TLoopView;
import com.zalverio.store.widget.tloopview.impl.DateDayLoopPicker;
import com.zalverio.store.widget.tloopview.impl.DateStringLoopPicker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description :  时间选择
 */
public class DatePickerDialog extends Dialog {

    /**
     * Static; points at the Params of the dialog that is showing or being adjusted, and is cleared
     * when that dialog is dismissed.
     */
    public static Params params;

    /**
     * This dialog's own Params, used by the instance setters and dismiss(); the static field may
     * point at another dialog's Params.
     */
    private Params mParams;

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Selected time in epoch milliseconds, set by checkSelectedScale; it is static, so every
     * instance shares it, and it keeps its old value when parsing fails.
     */
    private static long sStartTime;
    /**
     * Raw joined wheel text; it is written here but not read in this class.
     */
    private static String sSelectedTime;

    /**
     * Sets both fields. It must run before checkSelectedScale or setMaxOrMinDay, because they see
     * only the static field.
     */
    private void setParams(Params params) {
        this.mParams = params;
        DatePickerDialog.params = params;
    }

    /**
     * These setters write this dialog's params, so create() must have run first.
     */
    public void setMinTime(long minTime) {
        // mParams is null until create() has called setParams, so this needs a created dialog.
        mParams.minTime = minTime;
    }

    public void setMaxTime(long maxTime) {
        mParams.maxTime = maxTime;
    }

    public void setAutoChange(boolean isAutoChange) {
        mParams.isAutoChange = isAutoChange;
    }

    /**
     * @param isMaxOrMin boolean true 代表设置为max false 代表设置为min
     */
    private static void setMaxOrMinDay(boolean isMaxOrMin) {
        // Formats the bound with the AM-clock pattern and moves only the AM/PM, hour and minute
        // wheels; the day wheel is not touched. Example: text ending in " 下午3:07" gives am "下午",
        // hour "3", min "07", so the wheels go to indexes 1, 2 and 7.
        String time = TimeUtil.getGMT8TimeFormat(isMaxOrMin ? params.maxTime : params.minTime, TimeUtil.DEFAULT_DATE_FORMAT_AM_CLOCK);
        // The AM/PM marker is taken as the two characters right after the last space.
        int indexOfSpace = time.trim().lastIndexOf(" ");
        String am = time.substring(indexOfSpace + 1, indexOfSpace + 3);
        String hour;
        // The hour is the text between the marker and the last colon, and the marker may be
        // Chinese, lowercase dotted, or uppercase. In the dotted branch the cut starts at the '.',
        // which replace() then removes.
        if (time.contains("午")) {
            hour = time.substring(time.lastIndexOf("午") + 1, time.lastIndexOf(":"));
        } else if (time.contains("m.")) {
            hour = time.substring(time.lastIndexOf("m.") + 1, time.lastIndexOf(":")).replace(".", "");
        } else {
            hour = time.substring(time.lastIndexOf("M") + 1, time.lastIndexOf(":"));
        }
        String min = time.substring(time.lastIndexOf(":") + 1);
        if (am.contains("午")) {
            params.mLoop_am.setCurrentItem("上午".equals(am) ? 0 : 1);
        } else {
            params.mLoop_am.setCurrentItem("AM".equals(am) ? 0 : 1);
        }
        // The hour wheel lists 1 to 12, so its index is hour minus 1; minute values equal their
        // index in the 00 to 59 list.
        int hourInt = Integer.parseInt(hour);
        params.mLoop_hour.setCurrentItem(hourInt - 1);
        params.mLoop_min.setCurrentItem(Integer.parseInt(min));
    }

    private static void checkSelectedScale() {
        // Nothing happens while any wheel is still scrolling or when auto-correction is off, so
        // sStartTime stays unchanged.
        if (!params.mLoop_day.isLooping && !params.mLoop_am.isLooping && !params.mLoop_hour.isLooping && !params.mLoop_min.isLooping) {
            if (params.isAutoChange) {
                String day = params.mLoop_day.getCurrentItemValue();
                String am = params.mLoop_am.getCurrentItemValue();
                String hour = params.mLoop_hour.getCurrentItemValue();
                String min = params.mLoop_min.getCurrentItemValue();
                sSelectedTime = day + " " + am + hour + ":" + min;

                // Before parsing, 周 in the day label becomes 星期; sSelectedTime above keeps the
                // unmodified label.
                day = day.replace("周", "星期");
                /**
                 * 某些手机时间包含中文 需要进行处理
                 */
                String partime = day + " " + am + hour + ":" + min;
                KLog.d(partime);
                try {
                    sStartTime = TimeUtil.getGMT8TimeParse(partime, TimeUtil.DEFAULT_DATE_FORMAT_AM_CLOCK);
                } catch (ParseException e) {
                    e.printStackTrace();
                    if (partime.contains("上午")) {
                        partime = partime.replace("上午", "AM");
                    }
                    if (partime.contains("下午")) {
                        partime = partime.replace("下午", "PM");
                    }
                    try {
                        sStartTime = TimeUtil.getGMT8TimeParse(partime, TimeUtil.DEFAULT_DATE_FORMAT_AM_CLOCK);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
                KLog.d(params.minTime);
                KLog.d(params.maxTime);
                KLog.d(sStartTime);
                // Example: minTime 10:00 with wheels at 9:30 clamps to the minimum, moving the
                // time wheels to 10:00 and setting sStartTime to minTime.
                if (sStartTime < params.minTime) {
                    KLog.d("TOMin");
                    setMaxOrMinDay(false);  /**小于最小时间 设置为最小值*/
                    sStartTime = params.minTime;
                } else if (sStartTime > params.maxTime) {
                    KLog.d("TOMax");
                    setMaxOrMinDay(true);   /**大于最大时间 设置为最大值*/
                    sStartTime = params.maxTime;
                }
            }
        }
    }

    /**
     * 每次显示时调用
     */
    @Override
    public void show() {
        // Points the static params back at this dialog and clamps the wheels to the bounds before
        // the dialog appears.
        setParams(mParams);
        params.isAutoChange = true;
        checkSelectedScale();
        super.show();
    }

    /**
     * 每次关闭时调用
     */
    @Override
    public void dismiss() {
        // Turns auto-correction off. The static field is cleared only if it still belongs to this
        // dialog, so dismissing an older dialog leaves a newer one's pointer in place.
        mParams.isAutoChange = false;
        if (params == mParams) {
            params = null;
        }
        super.dismiss();
    }

    /**
     * Collects the day labels, bounds and callback into a fresh Params, which create() then hands
     * to the dialog.
     */
    public static class Builder {
        private ArrayList<String> mDays;
        private final Context context;
        private final Params params;

        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
        }

        public ArrayList<String> getDays() {
            return mDays;
        }

        /**
         * Labels for the day wheel. After the 周 swap they must parse with the AM-clock pattern
         * together with the time parts.
         */
        public Builder setDays(ArrayList<String> mDays) {
            this.mDays = mDays;
            return this;
        }

        public long getMinTime() {
            return params.minTime;
        }

        public Builder setMinTime(long minTime) {
            params.minTime = minTime;
            return this;
        }

        public long getMaxTime() {
            return params.maxTime;
        }

        public Builder setMaxTime(long maxTime) {
            params.maxTime = maxTime;
            return this;
        }

        public Builder setAutoChange(boolean isAutoChange) {
            params.isAutoChange = isAutoChange;
            return this;
        }

        /**
         * Builds the dialog, inflates the picker layout and wires it; each call makes a new dialog
         * that shares this Builder's single Params.
         */
        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context, params.shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date_group, null);
            final DateDayLoopPicker mLoop_day = (DateDayLoopPicker) view.findViewById(R.id.loop_day);
            final DateStringLoopPicker mLoop_am = (DateStringLoopPicker) view.findViewById(R.id.loop_am);
            final DateStringLoopPicker mLoop_hour = (DateStringLoopPicker) view.findViewById(R.id.loop_hour);
            final DateStringLoopPicker mLoop_min = (DateStringLoopPicker) view.findViewById(R.id.loop_min);
            params.mLoop_day = mLoop_day;
            params.mLoop_am = mLoop_am;
            params.mLoop_hour = mLoop_hour;
            params.mLoop_min = mLoop_min;
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tx_finish = (TextView) view.findViewById(R.id.tx_finish);

            // Only the minute wheel wraps from 59 back to 00.
            mLoop_day.setCyclic(false);
            mLoop_am.setCyclic(false);
            mLoop_hour.setCyclic(false);
            mLoop_min.setCyclic(true);

            mLoop_day.setArrayList(mDays);
            mLoop_am.setArrayList(getAmList());
            mLoop_hour.setArrayList(getHourList());
            mLoop_min.setArrayList(getMinList());

            // Cancel turns off correction and closes without calling the callback.
            tv_cancel.setOnClickListener(v -> {
                dialog.setAutoChange(false);
                dialog.dismiss();
            });

            // Every wheel shares this listener. While the dialog is showing it re-points the
            // static params and clamps, so scrolling past a bound snaps back.
            final TLoopView.TLoopListener<String> loopListener = item -> {
                if (dialog.isShowing()) {
                    dialog.setParams(params);
                    checkSelectedScale();
                }
            };

            mLoop_day.setListener(loopListener);
            mLoop_am.setListener(loopListener);
            mLoop_hour.setListener(loopListener);
            mLoop_min.setListener(loopListener);

            // A tap while any wheel is scrolling does nothing and the dialog stays open. Otherwise
            // it clamps once more, formats sStartTime and reports both values. A listener must be
            // set before this runs, because callback is called without a null check.
            tx_finish.setOnClickListener(v -> {
                if (!mLoop_day.isLooping && !mLoop_am.isLooping && !mLoop_hour.isLooping && !mLoop_min.isLooping) {
                    dialog.setParams(params);
                    checkSelectedScale();
                    String data = TimeUtil.getGMT8TimeFormat(sStartTime, TimeUtil.DEFAULT_DATE_FORMAT2);
                        params.callback.onTimeSelected(sStartTime, data);
                    dialog.setAutoChange(false);
                    dialog.dismiss();
                }
            });

            // Full width and wrap-content height, pinned to the bottom of the screen with a rising
            // animation.
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);

            // Makes this Params the static one and enables correction, so the dialog's setMinTime
            // and similar setters work right after create().
            params.isAutoChange = true;
            dialog.setParams(params);

            return dialog;
        }

        /**
         * 60 entries, "00" to "59", zero-padded so each index equals its minute.
         */
        private List<String> getMinList() {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                if (i == 0) {
                    strings.add(String.valueOf("00"));
                } else {
                    strings.add(i < 10 ? String.valueOf("0" + i) : String.valueOf(i));
                }

            }
            return strings;
        }

        /**
         * "1" to "12" with no padding, which matches the hour text cut out in setMaxOrMinDay.
         */
        private List<String> getHourList() {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                strings.add(String.valueOf(i));
            }
            return strings;
        }

        /**
         * Index 0 is the morning marker and index 1 the afternoon one; setMaxOrMinDay relies on
         * this order.
         */
        private List<String> getAmList() {
            String[] timeSection = new String[]{"上午", "下午"};
            return Arrays.asList(timeSection);
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
            params.callback = onTimeSelectedListener;
            return this;
        }
    }

    /**
     * State shared by the Builder, the dialog and the static helpers; the private constructor
     * leaves only the Builder to create it.
     */
    public static final class Params {
        /**
         * Nothing here changes shadow or canCancel, so they stay true.
         */
        private boolean shadow = true;

        public OnTimeSelectedListener callback;
        private boolean canCancel = true;

        /**
         * 是否将选中时间自动校正到最小/最大时间范围内
         */
        public boolean isAutoChange = false;

        private DateDayLoopPicker mLoop_day;
        private DateStringLoopPicker mLoop_am;
        private DateStringLoopPicker mLoop_hour;
        private DateStringLoopPicker mLoop_min;
        /**
         * The bounds are epoch milliseconds and default to 0.
         */
        private long minTime;
        private long maxTime;

        private Params() {
        }
    }

    /**
     * Receives the clamped epoch milliseconds and the same time formatted with
     * DEFAULT_DATE_FORMAT2.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(long id, String text);
    }

}
