/*
 * Binds the rows of a RecyclerView list of group-buy goods that were applied for. Each row's
 * texts, icons, buttons and click handlers come from the numeric status and the promotion-material
 * count. A full bind first turns the status into boolean flags stored in fields. switchMsg then
 * fills the status texts and, for running deals, starts a per-position countdown through
 * CountTimerHelper. Last, bindEvent wires the listener calls into one of three button layouts. A
 * partial bind with payloads only updates the countdown text or switches the row to the ended
 * look; because the m-prefixed fields are scratch state rewritten on every bind, the order of
 * steps inside convert matters.
 */
package com.zalverio.store.ui.groupbuy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.TimeHelper;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.order.helper.CountTimerHelper;
import com.zalverio.store.utils.MyTextUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已申请团购列表的adapter
 * <p>
 * 状态：0：申请，2：不通过，3：已结束，4：进行中，5：即将开团，6：已开团，7：已过期
 */
public class GroupGoodsAdapterAppied extends CommonAdapter<GroupGoods> {
    /*在拼团活动中各个按钮显示的状态*/
    private int mStatus_int;//状态，int格式的。
    private String mStatus_string;//状态，用于显示的字符串。0：审核中，2：未通过，3：团购结束，4/6：进行中，5：即将开团，7：已过期
    private String mStatus_msg;//状态的说明字符串
    /**
     * Text for the count area: "sold N items" for statuses 4 and 6, a "view reason" label for
     * status 2, null for the rest.
     */
    private String mCountMsg;//这个是三个数字那个
    private String mGoods_id;
    private boolean mShowTimeCount;//状态信息后面的时间计数要不要显示
    private boolean mShowFinish;//是否需要现实结束按钮
    private boolean mShowCancel;//是否需要取消按钮
    private boolean mShowAgain;//是否需要重申按钮
    private boolean mShowEdit;//是否需要编辑按钮
    private boolean mShowShare;//是否需要分享按钮
    private boolean mShowCount;//是否需要三个数字
    private boolean mShowSpreadBtn;//是否需要推广素材的按钮
    /**
     * Exactly one of these three layout flags is true after each full bind; they pick the 2-, 3-
     * or 4-button layout.
     */
    private boolean mIsShowBtn2;
    private boolean mIsShowBtn3;
    private boolean mIsShowBtn4;
    /**
     * Gets this adapter; countdowns are started and stopped through it by list position.
     */
    private CountTimerHelper mCountTimerHelper = new CountTimerHelper(this);
    //这个里面是所有的已经开始了计数的团购的
    private ArrayList<String> needRefreshList = new ArrayList<>();

    public GroupGoodsAdapterAppied(Context context, int layoutId, List<GroupGoods> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupGoods item, int position, List<Object> payloads) {
        // Only the first payload is read. An Integer means the deal has ended: the item's status
        // is rewritten to "3" so a later full bind takes the ended branch. The three button
        // layouts and the status, message and countdown views are then hidden without rebinding
        // the rest of the row.
        Object payload = payloads.get(0);
        KLog.d(payload);
        if (payload instanceof Integer) {
            mStatus_string = "团购结束";
            item.setStatus(String.valueOf(3));
            holder
                    .setVisibility(View.GONE, R.id.layout_group_buy_btn_2)
                    .setVisibility(View.GONE, R.id.layout_group_buy_btn_3)
                    .setVisibility(View.GONE, R.id.layout_group_buy_btn_4)
                    .setViewInVisible(R.id.tv_count_status_group_buy_act_main)
                    .setText(R.id.tv_title_status_group_buy_act_main, mStatus_string)
                    .setVisibility(View.GONE, R.id.tv_msg_status_group_buy_act_main, R.id.tv_status_ing_group_buy_act_main, R.id.tv_count_status_group_buy_act_main);


        } else if (payload instanceof String) {
            // A String payload is fresh countdown text and replaces only the countdown TextView.
            String s = (String) payload;
            holder.setText(R.id.tv_count_status_group_buy_act_main, s);
        }
    }

    @Override
    protected void convert(ViewHolder holder, GroupGoods groupGoods, int position) {
        // The flags below must be set before switchMsg and bindEvent read them, because both
        // methods use the fields and not the item.
        mGoods_id = groupGoods.getGoods_id();
        String status = groupGoods.getStatus();
        mStatus_int = NumberFormatterUtils.parseInt(status);
        int contents_count = groupGoods.getContents_count();
        //需要推广素材的按钮的话
        mShowSpreadBtn = contents_count != 0;
        // Finish holds for 4 and 6, and cancel holds for every other status, so for any status
        // exactly one of the two is set. Edit holds for 0/4/6, share for 4/5/6, again for 2/7, and
        // the count area for 2/4/6.
        mShowFinish = mStatus_int == 4 || mStatus_int == 6;
        mShowCancel = !(mStatus_int == 6 || mStatus_int == 4);
        mShowEdit = mStatus_int == 0 || mStatus_int == 6 || mStatus_int == 4;
        mShowShare = mStatus_int == 4 || mStatus_int == 6 || mStatus_int == 5;
        mShowAgain = mStatus_int == 2 || mStatus_int == 7;
        mShowCount = mStatus_int == 4 || mStatus_int == 6 || mStatus_int == 2;
        // The three layouts split the four combinations of spread and finish: neither gives 2
        // buttons, exactly one gives 3, both give 4. Example: status 4 with contents_count 3 sets
        // spread and finish, so only the 4-button layout is shown.
        mIsShowBtn2 = !mShowSpreadBtn && !mShowFinish;
        // True when exactly one of spread and finish holds, e.g. status 0 with materials, or
        // status 6 without.
        mIsShowBtn3 = !mShowSpreadBtn == mShowFinish;
        mIsShowBtn4 = mShowSpreadBtn && mShowFinish;
        // The countdown TextView is handed down so the timer helper can write into it for this
        // position.
        TextView textView = holder.getView(R.id.tv_count_status_group_buy_act_main);
        //计算状态信息
        switchMsg(textView, groupGoods, position);
        //绑定所有的点击事件
        bindEvent(holder, groupGoods, position);

        ImageLoadUtils.loadImageWithScaleTypeCenterCrop(groupGoods.getGroup_image(), R.drawable.shape_place_holder, R.drawable.shape_place_holder, holder.getImageView(R.id.iv_book_pic_group_buy_act_main));
        View layout_group_buy_btn_2 = holder.getView(R.id.layout_group_buy_btn_2);
        View layout_group_buy_btn_3 = holder.getView(R.id.layout_group_buy_btn_3);
        View layout_group_buy_btn_4 = holder.getView(R.id.layout_group_buy_btn_4);
        // Each layout gets an explicit VISIBLE or GONE so a reused row view does not keep the
        // previous item's layout.
        holder.setVisibility(mIsShowBtn2 ? View.VISIBLE : View.GONE, R.id.layout_group_buy_btn_2)
                .setVisibility(mIsShowBtn3 ? View.VISIBLE : View.GONE, R.id.layout_group_buy_btn_3)
                .setVisibility(mIsShowBtn4 ? View.VISIBLE : View.GONE, R.id.layout_group_buy_btn_4);
        //这个是：审核未过或已过期的时候需要显示的一个图标
        Drawable notPassDrawable = (mStatus_int == 2 || mStatus_int == 7) ? mContext.getResources().getDrawable(R.mipmap.group_buy_status_not_pass) : null;
        //控制顶部有几个部分显示的。
        holder.setVisibility(mStatus_int == 6 ? View.VISIBLE : View.GONE, R.id.tv_status_ing_group_buy_act_main)
                .setVisibility(mShowCount ? View.VISIBLE : View.GONE, R.id.ll_count_group_buy_act_main)
                .setVisibility(mShowTimeCount ? View.VISIBLE : View.GONE, R.id.tv_count_status_group_buy_act_main)
                .setVisibility(mShowTimeCount ? View.GONE : View.VISIBLE, R.id.tv_msg_status_group_buy_act_main)
                .setTxtDrawableLeft(R.id.tv_title_status_group_buy_act_main, notPassDrawable)
                .setText(R.id.tv_title_status_group_buy_act_main, mStatus_string)
                .setText(R.id.tv_msg_status_group_buy_act_main, mStatus_msg)
                .setText(R.id.tv_book_name_group_buy_act_main, MyTextUtils.ToDBC(groupGoods.getGoods_name()))
                .setText(R.id.tv_money_group_group_buy_act_main, groupGoods.getGroup_price())
                .setText(R.id.tv_money_current_group_buy_act_main, groupGoods.getReward_price())
                .setText(R.id.tv_count_group_buy_act_main, mCountMsg);
    }

    /*
     * 这个是判断当前显示这几行文字的 ,并绑定计时器
     * */
    private void switchMsg(TextView textView, GroupGoods groupGoods, int position) {
        // These fields still hold the previous row's texts, so they are reset first; a status not
        // listed in the switch, such as 1, leaves them null.
        mStatus_string = null;
        mStatus_msg = null;
        mCountMsg = null;
        String end_time = groupGoods.getEnd_time();
        String start_time = groupGoods.getStart_time();
        long endTimeL = NumberFormatterUtils.parseLong(end_time);
        long startTimeL = NumberFormatterUtils.parseLong(start_time);
        // Only the 4/6 branch turns this on; with it the countdown view is shown and the plain
        // message view hidden, otherwise the reverse.
        mShowTimeCount = false;
        switch (mStatus_int) {
            case 0://审核中
                mStatus_string = "审核中";
                mStatus_msg = "您申请的团购正在审核中";
                break;
            case 2://未通过
                mStatus_string = "未通过";
                mStatus_msg = "您的团购申请未通过";
                mCountMsg = "查看原因";
                break;
            case 4://进行中
            case 6://进行中
                setBuyingSet(textView, groupGoods, position, endTimeL);
                break;
            case 5://即将开团
                mStatus_string = "即将开团";
                // The message is the start time formatted by TimeUtil.getGMT8TimeFormat instead of
                // a countdown.
                mStatus_msg = TimeUtil.getGMT8TimeFormat(startTimeL, TimeUtil.DEFAULT_DATE_FORMAT2);
                com.base.basesdk.thirdparty.klog.KLog.d(mStatus_msg);
                break;
            case 3://团购结束
                mStatus_string = "团购结束";
                mStatus_msg = "";
                break;
            case 7: //已过期
                mStatus_string = "已过期";
                mStatus_msg = "请重新修改开团时间";
                break;
            default:
                break;
        }
    }

    private void setBuyingSet(TextView textView, GroupGoods groupGoods, int position, long endTimeL) {
        // Each bind of a running row appends its goods id, so the same id can appear several
        // times.
        needRefreshList.add(mGoods_id);
        mStatus_string = "进行中";
        mCountMsg = "已售" + groupGoods.getSold_number() + "件";
        long currentUnixTime = TimeUtil.getCurrentUnixTimeInLong();
        long timeStamp = endTimeL - currentUnixTime;
        mStatus_msg = TimeHelper.milliSecondsToFormatTimeString2(timeStamp * 1000);
        mShowTimeCount = true;
        // The countdown is keyed by adapter position and gets the absolute end time, not the
        // remaining span.
        createCountRx(textView, position, endTimeL);
    }

    //绑定并启动:倒计时
    private void createCountRx(TextView textView, int position, long lastCountTime) {
        mCountTimerHelper.startCountByPosition(textView, position, lastCountTime);
    }

    //停止指定位置的倒计时
    private void stopCountRx(TextView textView, int position) {
        mCountTimerHelper.stopCountByPosition(textView, position);
    }

    /**
     * A listener is created only for an action whose flag is set and stays null otherwise; the
     * layout binders pick from these. Each lambda captures this row's item and position and reads
     * mListener at click time. So a listener set after binding is still reached, and with a null
     * listener a click does nothing.
     */
    private void bindEvent(ViewHolder holder, GroupGoods groupGoods1, int position1) {
        int position = position1;
        GroupGoods groupGoods = groupGoods1;
        View.OnClickListener OnCancelClick = null;
        View.OnClickListener OnEditClick = null;
        View.OnClickListener OnAgainClick = null;
        View.OnClickListener OnShareClick = null;
        View.OnClickListener OnFinishClick = null;
        View.OnClickListener OnSpreadClick = null;
        if (mShowCancel) {
            OnCancelClick = v -> {
                if (mListener != null) {
                    mListener.onCancelClick(v, groupGoods, position);
                }
            };
        }
        if (mShowEdit) {
            OnEditClick = v -> {
                if (mListener != null) {
                    mListener.onEditClick(v, groupGoods);
                }
            };
        }
        if (mShowAgain) {
            OnAgainClick = v -> {
                if (mListener != null) {
                    mListener.onAgainClick(v, groupGoods);
                }
            };
        }
        if (mShowShare) {
            OnShareClick = v -> {
                if (mListener != null) {
                    mListener.onShareClick(v, groupGoods);
                }
            };
        }
        if (mShowFinish) {
            OnFinishClick = v -> {
                if (mListener != null) {
                    mListener.onFinishClick(v, groupGoods, position);
                }
            };
        }
        if (mShowSpreadBtn) {
            OnSpreadClick = v -> {
                if (mListener != null) {
                    mListener.onSpreadClick(v, groupGoods.getGoods_id());
                }
            };
        }
        // mShowCount always holds for status 2, so this reduces to: status 2 opens the rejection
        // reason, any other status opens the sold numbers.
        View.OnClickListener OnCountClick = mStatus_int == 2 && mShowCount ? v -> {
            if (mListener != null) {
                mListener.onCheckNotPassReason(v, groupGoods);
            }
        } : v -> {
            if (mListener != null) {
                mListener.onCheckSoldNumbers(v, groupGoods);
            }
        };
        View.OnClickListener OnGoodsWebClick = v -> {
            if (mListener != null) {
                mListener.onGoodsWebClick(v, groupGoods);
            }
        };
        View.OnClickListener OnRewardInfoClick = v -> {
            if (mListener != null) {
                mListener.onRewardInfo(v, groupGoods);
            }
        };
        holder.setOnClickListener(R.id.ll_count_group_buy_act_main, OnCountClick)
                .setOnClickListener(R.id.rl_reward_group_buy_act_main, OnRewardInfoClick)
                .setOnClickListener(R.id.fl_image_group_buy_act_main, OnGoodsWebClick);
        //绑定按钮的事件

        int bindBtnFun = mIsShowBtn2 ? 2 : mIsShowBtn3 ? 3 : 4;
        // The three layout flags are exclusive and together cover every case, so the default
        // branch is never taken.
        switch (bindBtnFun) {
            case 2:
                bindBtn2(holder,
                        OnCancelClick, OnEditClick, OnAgainClick, OnShareClick);
                break;
            case 3:
                bindBtn3(holder,
                        groupGoods, OnCancelClick, OnEditClick, OnAgainClick, OnShareClick, OnFinishClick, OnSpreadClick);
                break;
            case 4:
                bindBtn4(holder,
                        groupGoods, OnEditClick, OnShareClick, OnFinishClick, OnSpreadClick);
                break;
            default:
                break;
        }

    }

    //四个按钮时候的逻辑
    private void bindBtn4(ViewHolder holder,
                          GroupGoods groupGoods, View.OnClickListener OnEditClick,
                          View.OnClickListener OnShareClick, View.OnClickListener OnFinishClick, View.OnClickListener OnSpreadClick) {
        // Reached only when finish and spread are both set, i.e. status 4 or 6 with materials, so
        // the edit and share listeners are non-null too. Slots p0 to p3 get finish, edit,
        // materials with the count in the title, and share.
        String p2Title;
        View.OnClickListener P0Click = OnFinishClick;
        View.OnClickListener P2Click = OnSpreadClick;
        View.OnClickListener P3Click = OnShareClick;
        View.OnClickListener P1Click = OnEditClick;
        p2Title = "推广素材" + "(" + groupGoods.getContents_count() + ")";
        holder.setOnClickListener(R.id.ll_btn_p0_btn4, P0Click)
                .setOnClickListener(R.id.ll_btn_p1_btn4, P1Click)
                .setText(R.id.tv_p2_btn4, p2Title)
                .setOnClickListener(R.id.ll_btn_p2_btn4, P2Click)
                .setOnClickListener(R.id.ll_btn_p3_btn4, P3Click);
    }

    //三个按钮时候的逻辑
    private void bindBtn3(ViewHolder holder,
                          GroupGoods groupGoods, View.OnClickListener OnCancelClick
            , View.OnClickListener OnEditClick
            , View.OnClickListener OnAgainClick, View.OnClickListener OnShareClick, View.OnClickListener OnFinishClick, View.OnClickListener OnSpreadClick) {
        // The left slot is cancel or finish. The middle slot prefers reapply, then materials, then
        // edit, and the right slot prefers share, then edit, then materials. Example: status 6
        // without materials gives finish / edit / share; status 2 with materials gives cancel /
        // reapply / materials.
        View.OnClickListener LeftClick = null;
        View.OnClickListener MiddleClick = null;
        View.OnClickListener RightClick = null;
        String LeftTitle;
        String MiddleTitle = null;
        String RightTitle = null;
        int LeftDrawable;
        int MiddleDrawable = 0;
        int RightDrawable = 0;
        //三个按钮的时候一定会有取消和结团其中的一个
        if (mShowCancel) {
            LeftDrawable = R.mipmap.group_buy_btn_cancel;
            LeftTitle = "取消";
            LeftClick = OnCancelClick;
        } else {
            LeftDrawable = R.mipmap.group_buy_btn_finish;
            LeftTitle = "结团";
            LeftClick = OnFinishClick;
        }
        if (mShowAgain) {
            MiddleDrawable = R.mipmap.group_buy_btn_again;
            MiddleTitle = "重申";
            MiddleClick = OnAgainClick;
        } else if (mShowSpreadBtn) {
            MiddleDrawable = R.mipmap.group_buy_btn_material;
            MiddleTitle = "推广素材" + "(" + groupGoods.getContents_count() + ")";
            MiddleClick = OnSpreadClick;
        } else if (mShowEdit) {
            MiddleDrawable = R.mipmap.group_buy_btn_edit;
            MiddleTitle = "修改";
            MiddleClick = OnEditClick;
        }
        /*右边的按钮，优先级为；分享>修改>推广素材*/
        if (mShowShare) {
            RightDrawable = R.mipmap.group_buy_btn_share;
            RightTitle = "分享";
            RightClick = OnShareClick;
        } else if (mShowEdit) {
            RightDrawable = R.mipmap.group_buy_btn_edit;
            RightTitle = "修改";
            RightClick = OnEditClick;
        } else if (mShowSpreadBtn) {
            RightDrawable = R.mipmap.group_buy_btn_material;
            RightTitle = "推广素材" + "(" + groupGoods.getContents_count() + ")";
            RightClick = OnSpreadClick;
        }
        // A drawable id of 0 means none and is mapped to null instead of being resolved.
        Drawable drawableRight = RightDrawable == 0 ? null : mContext.getResources().getDrawable(RightDrawable);
        Drawable drawableLeft = mContext.getResources().getDrawable(LeftDrawable);
        Drawable drawableMiddle = MiddleDrawable == 0 ? null : mContext.getResources().getDrawable(MiddleDrawable);
        holder.setTxtDrawableLeft(R.id.tv_right_btn3, drawableRight)
                .setText(R.id.tv_right_btn3, RightTitle)
                .setOnClickListener(R.id.ll_btn_right_btn3, RightClick)
                .setTxtDrawableLeft(R.id.tv_middle_btn3, drawableMiddle)
                .setText(R.id.tv_middle_btn3, MiddleTitle)
                .setOnClickListener(R.id.ll_btn_middle_btn3, MiddleClick)
                .setTxtDrawableLeft(R.id.tv_left_btn3, drawableLeft)
                .setText(R.id.tv_left_btn3, LeftTitle)
                .setOnClickListener(R.id.ll_btn_left_btn3, LeftClick);
    }

    //两个按钮的时候的逻辑
    private void bindBtn2(ViewHolder holder,
                          View.OnClickListener onCancelClick
            , View.OnClickListener onEditClick
            , View.OnClickListener onAgainClick, View.OnClickListener onShareClick) {
        // Only reached with no materials and no finish. The right slot prefers share, then
        // reapply, then edit: status 5 gives share, 2 or 7 gives reapply, 0 gives edit. A status
        // matching none, such as 3, leaves the right title, icon and listener null.
        View.OnClickListener RightOnClick = null;
        View.OnClickListener LeftOnClick = null;
        String RightTitle = null;
        String LeftTitle = null;
        int RightDrawable = 0;
        int LeftDrawable = 0;
        //二个按钮的时候一定会有取消，一定点不到结团
        LeftDrawable = R.mipmap.group_buy_btn_cancel;
        LeftTitle = "取消";
        LeftOnClick = onCancelClick;

        if (mShowShare) {
            RightDrawable = R.mipmap.group_buy_btn_share;
            RightTitle = "分享";
            RightOnClick = onShareClick;
        } else if (mShowAgain) {
            RightDrawable = R.mipmap.group_buy_btn_again;
            RightTitle = "重申";
            RightOnClick = onAgainClick;
        } else if (mShowEdit) {
            RightDrawable = R.mipmap.group_buy_btn_edit;
            RightTitle = "修改";
            RightOnClick = onEditClick;
        }

        // A right drawable id of 0 becomes a null icon, matching the null title and listener of an
        // empty right slot.
        Drawable drawableRight = RightDrawable == 0 ? null : mContext.getResources().getDrawable(RightDrawable);
        Drawable drawableLeft = mContext.getResources().getDrawable(LeftDrawable);
        holder.setTxtDrawableLeft(R.id.tv_right_btn2, drawableRight).setText(R.id.tv_right_btn2, RightTitle).setOnClickListener(R.id.ll_btn_right_btn2, RightOnClick)
                .setTxtDrawableLeft(R.id.tv_left_btn2, drawableLeft).setText(R.id.tv_left_btn2, LeftTitle).setOnClickListener(R.id.ll_btn_left_btn2, LeftOnClick);
    }


    /**
     * Null until setListener is called; every click handler checks it before use.
     */
    private GroupGoodsAdapterListener mListener;

    /**
     * The same listener also becomes the timer helper's expiry listener, so replacing it here
     * updates both.
     */
    public void setListener(GroupGoodsAdapterListener listener) {
        this.mListener = listener;
        mCountTimerHelper.setExpiredListener(mListener);
    }

    /**
     * 监听adapter，每个按钮
     */
    public interface GroupGoodsAdapterListener {
        void onCheckNotPassReason(View v, GroupGoods groupGoods);

        void onCheckSoldNumbers(View v, GroupGoods groupGoods);

        void onCancelClick(View v, GroupGoods groupGoods, int position);

        void onAgainClick(View v, GroupGoods groupGoods);

        void onEditClick(View v, GroupGoods groupGoods);

        void onShareClick(View v, GroupGoods groupGoods);

        void onGoodsWebClick(View v, GroupGoods groupGoods);

        void onRewardInfo(View v, GroupGoods groupGoods);

        void onFinishClick(View v, GroupGoods groupGoods, int position);

        void onSpreadClick(View v, String goodsId);

        void onCountFinish(int position);
    }

    public static final int TO_END = 1;
    public static final int TO_CONTINUE = 2;


    //停止所有倒计时，需要在activity onDestroy方法中被调用
    public void onDestroy() {
        // The expiry listener is cleared after the timers are released, leaving the helper with no
        // listener.
        mCountTimerHelper.releaseAllTimer();
        mCountTimerHelper.setExpiredListener(null);
    }
}
