/*
 * Builds a sectioned consultant home list: a header row of shortcut tiles, then course sections,
 * each showing a nested list of course cards. Each row is a ModuleType whose type picks its
 * delegate: 0 goes to TopItem, and 1 and 2 go to CourseItem. create seeds the list with the header
 * row. Callers then feed paged course responses into addType and drop sections with clearType, and
 * both redraw the whole list. Course cards in InnerAdapter open a course detail screen or a poster
 * screen, passing ids parsed from the card's string fields.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.CollegeConsultantCourseListActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeConsultantStaticsMainActivity;
import com.zalverio.store.ui.readfamlily_client.CollegePopularizeActivity;
import com.zalverio.store.ui.readfamlily_client.CollegeStudentMainActivity;
import com.zalverio.store.ui.readfamlily_client.RFCCommissionActivity;
import com.zalverio.store.ui.readfamlily_client.RFCConsultantCourseDetailActivity;
import com.zalverio.store.ui.readfamlily_client.RFPostersActivity;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The row list belongs to the base adapter and is read through getDatas; addType and clearType
 * edit that same list in place rather than replacing it.
 */
public class CollegeConsultantAdapter extends MultiItemTypeAdapter<CollegeConsultantAdapter.ModuleType> {


    /**
     * Returns an adapter holding only the header row. That row's courses list stays null, and
     * TopItem never reads it.
     */
    public static CollegeConsultantAdapter create(Context c) {

        List<ModuleType> datas = new ArrayList<>();
        ModuleType moduleType = new ModuleType();
        moduleType.type = 0;
        datas.add(moduleType);
        return new CollegeConsultantAdapter(c, datas);
    }


    /**
     * One delegate is registered per row kind. A row whose type is not 0, 1 or 2 matches neither
     * delegate.
     */
    public CollegeConsultantAdapter(Context context, List<ModuleType> datas) {
        super(context, datas);
        addItemViewDelegate(new TopItem());
        addItemViewDelegate(new CourseItem());
    }


    /**
     * Merges one page of courses into the section of the given type. Page 0 replaces its cards and
     * any other page appends, so pages 0, 1 and 2 arriving in order build one growing list. When
     * no section of that type exists, a new one is appended after the existing rows, holding this
     * page's items whatever the page number. Either way the whole list is redrawn.
     */
    public void addType(int type, BasePageResponse<CollegeStatistic> response) {
        List<ModuleType> datas = getDatas();
        int canFindIndex = -1;
        for (int i = 0; i < datas.size(); i++) {
            ModuleType moduleType = datas.get(i);
            if (moduleType.type == type) {
                canFindIndex = i;
                int page = response.getPage();
                if (page == 0) {
                    moduleType.courses.clear();
                    moduleType.courses.addAll(response.getItems());
                } else {
                    moduleType.courses.addAll(response.getItems());
                }
                break;
            }
        }
        // The section was found and merged above, so only a redraw is left; falling through would
        // append a duplicate section of the same type.
        if (canFindIndex != -1) {
            notifyDataSetChanged();
            return;
        }
        ModuleType moduleType = new ModuleType();
        moduleType.type = type;
        List<CollegeStatistic> items = response.getItems();
        moduleType.courses = new ArrayList<>(items.size());
        moduleType.courses.addAll(items);
        datas.add(moduleType);
        notifyDataSetChanged();
    }

    /**
     * Removes the first section of the given type and redraws. An absent type changes nothing and
     * triggers no redraw. Passing 0 would also drop the header row.
     */
    public void clearType(int type) {
        List<ModuleType> datas = getDatas();
        int canFindIndex = -1;
        for (int i = 0; i < datas.size(); i++) {
            ModuleType moduleType = datas.get(i);
            if (moduleType.type == type) {
                canFindIndex = i;
                break;
            }
        }
        if (canFindIndex != -1) {
            datas.remove(canFindIndex);
            notifyDataSetChanged();
        }
    }

    /**
     * Renders a course section: a title, a see-all link, and either a non-scrolling nested list of
     * its cards or an empty view when it has none.
     */
    public class CourseItem implements ItemViewDelegate<ModuleType> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_consultant_course_coures;
        }

        @Override
        public boolean isForViewType(ModuleType item, int position) {
            // Only sections 1 and 2 use this layout; the header's type 0 goes to TopItem.
            return item.type == 1 || item.type == 2;
        }

        @Override
        public void convert(ViewHolder holder, ModuleType moduleType, int position) {

            TextView tv_all = holder.getView(R.id.tv_all);
            final int type = moduleType.type;
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen receives a swapped code: section 1 sends 2, and section 2
                    // sends 1.
                    int sendType = 1;
                    if (type == 1) {
                        sendType = 2;
                    }
                    Intent intent = new Intent(mContext, CollegeConsultantCourseListActivity.class);
                    intent.putExtra("it_content_type", sendType);
                    mContext.startActivity(intent);
                }
            });

            TextView tv_title = holder.getView(R.id.tv_title);
            // Section 1 gets the first title; section 2, or any other type reaching here, gets the
            // second.
            if (type == 1) {
                tv_title.setText("启蒙课程");
            } else {
                tv_title.setText("精品课程");
            }
            RecyclerView recyclerView = holder.getView(R.id.rv);
            View tv_empty = holder.getView(R.id.tv_empty);

            ArrayList<CollegeStatistic> courses = moduleType.courses;
            // An empty section hides the nested list and shows the empty view instead of binding
            // an adapter with no rows.
            if (courses.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setFocusableInTouchMode(false);
                // Vertical scrolling is switched off on the nested list, so vertical swipes move
                // the outer list instead.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // The adapter wraps the section's own courses list rather than a copy. The adapter
                // and its layout manager are rebuilt on every bind, and the notifyDataSetChanged
                // calls in addType trigger that bind.
                recyclerView.setAdapter(new InnerAdapter(mContext, courses));
            }
        }

        /**
         * Payload updates are ignored, so changes reach this row only through a full bind.
         */
        @Override
        public void updateWithPayloads(ViewHolder holder, ModuleType item, int position, List<Object> payloads) {

        }
    }

    /**
     * Renders the header row: four tiles, each starting its own screen through the adapter's
     * context.
     */
    public class TopItem implements ItemViewDelegate<ModuleType> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_consultant_top;
        }

        @Override
        public boolean isForViewType(ModuleType item, int position) {
            return item.type == 0;
        }

        @Override
        public void convert(ViewHolder holder, ModuleType moduleType, int position) {

            // The popularize screen receives it_course_type 1 in a bundle; the other three tiles
            // start their screens with no extras.
            RelativeLayout rl_order = holder.getView(R.id.rl_order);
            rl_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("it_course_type", 1);
                    Intent intent = new Intent(mContext, CollegePopularizeActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });

            RelativeLayout rl_commission = holder.getView(R.id.rl_commission);
            rl_commission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //佣金
                    Intent intent = new Intent(mContext, RFCCommissionActivity.class);
                    mContext.startActivity(intent);
                }
            });

            RelativeLayout rl_student = holder.getView(R.id.rl_student);
            rl_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CollegeStudentMainActivity.class);
                    mContext.startActivity(intent);
                }
            });


            LinearLayout ll_statics = holder.getView(R.id.ll_statics);
            ll_statics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //统计
                    Intent intent = new Intent(mContext, CollegeConsultantStaticsMainActivity.class);
                    mContext.startActivity(intent);
                }
            });


        }


        /**
         * As in the course section, partial updates do nothing here.
         */
        @Override
        public void updateWithPayloads(ViewHolder holder, ModuleType item, int position, List<Object> payloads) {

        }
    }

    /**
     * One row of the outer list. type picks the delegate and the section, and courses holds that
     * section's cards in page order.
     */
    public static class ModuleType {
        public int type;
        public ArrayList<CollegeStatistic> courses;
    }

    /**
     * Lists the cards of one section and starts a screen when a card or its poster button is
     * tapped.
     */
    public class InnerAdapter extends CommonAdapter<CollegeStatistic> {

        /**
         * Highlight color for the recruited count, read once per adapter.
         */
        private final int orgin;

        public InnerAdapter(Context context, List<CollegeStatistic> datas) {
            super(context, R.layout.item_college_course_recomd_inner, datas);
            orgin = mContext.getResources().getColor(R.color.bg_origin);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes mDatas, which is the same list object the section holds.
                    CollegeStatistic collegeStatistic = mDatas.get(position);
                    String course_id = collegeStatistic.course_id;//编号
                    String periodical_id = collegeStatistic.periodical_id;
                    Bundle bundle = new Bundle();
                    // course_type goes through Integer.parseInt, so a missing or non-numeric value
                    // throws NumberFormatException. The two ids go through
                    // NumberFormatterUtils.parseInt instead.
                    int course_type = Integer.parseInt(collegeStatistic.course_type);
                    int it_course_id = NumberFormatterUtils.parseInt(course_id);
                    int it_periodical_id = NumberFormatterUtils.parseInt(periodical_id);
                    bundle.putInt("it_content_type", course_type);
                    bundle.putInt("it_course_id", it_course_id);
                    bundle.putInt("it_periodical_id", it_periodical_id);

                    // The title is the course name, then 第, then the period number passed through
                    // numberArab2CN, then 期. Unlike the card title, it has no space before 第.
                    String num_Cn = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(collegeStatistic.periodical));
                    String title = collegeStatistic.course_name + "第" + num_Cn + "期";
                    bundle.putString("it_title", title);

                    Intent intent = new Intent(mContext, RFCConsultantCourseDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }


        @Override
        protected void convert(ViewHolder holder, CollegeStatistic item, int position) {
            String url = item.course_image;
            String num_Cn = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(item.periodical));
            String title = item.course_name + " 第" + num_Cn + "期";
            String text_num = item.students;

            SimpleDraweeView class_cover = holder.getView(R.id.class_cover);
            TextView tv_indicator = holder.getView(R.id.tv_indicator);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_start_time = holder.getView(R.id.tv_start_time);
            TextView tv_valid = holder.getView(R.id.tv_v_time);
            TextView btn_confirm = holder.getView(R.id.btn_confirm);

            class_cover.setImageURI(url);
            // The indicator is hidden on every card in this list.
            tv_indicator.setVisibility(View.GONE);
            tv_title.setText(title);

            tv_valid.setVisibility(View.VISIBLE);
            // Validity shows the on-shelf and off-shelf times joined by a dash, exactly as
            // received.
            String valid_time = item.on_shelf_time + " - " + item.off_shelf_time;
            tv_valid.setText("有效期：" + valid_time);


            String text = "已招募：" + text_num + "人";
            SpannableString spannableString = new SpannableString(text);
            // Start index 4 is the length of the 已招募： prefix, and the end of length minus 1 leaves
            // out the trailing 人, so only the count is colored. For example, students 12 gives
            // 已招募：12人, seven characters long, and the span from 4 to 6 covers 12.
            spannableString.setSpan(new ForegroundColorSpan(orgin), 4, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_start_time.setText(spannableString);

            // The poster screen gets the same three ids as the detail screen, but all three are
            // parsed with Integer.parseInt, so any non-numeric id throws when the button is
            // tapped.
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    //发海报
                    Intent intent = new Intent(mContext, RFPostersActivity.class);
                    bundle.putInt("it_course_id", Integer.parseInt(item.course_id));
                    bundle.putInt("it_content_type", Integer.parseInt(item.course_type));
                    bundle.putInt("it_periodical_id", Integer.parseInt(item.periodical_id));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
