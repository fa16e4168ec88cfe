/*
 * Shows a list of shareable course recommendations nested inside a single outer row. create()
 * gives the outer adapter one placeholder item, and that row's binding installs an inner
 * non-scrolling list over the shared innerAdapterDatas. addDatas appends courses to that shared
 * list and refreshes both levels. Each inner row's button opens a share window built from the
 * course's share data.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeShareCourse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseRecommandAdapter extends CommonAdapter<CollegeShareCourse> {

    public CourseRecommandAdapter(Context context, List<CollegeShareCourse> datas) {
        super(context, R.layout.item_course_coures, datas);
    }

    /**
     * The single empty item exists only so the outer list has one row to host the inner list.
     */
    public static CourseRecommandAdapter create(Context c) {
        ArrayList<CollegeShareCourse> shareCourses = new ArrayList<>(1);
        shareCourses.add(new CollegeShareCourse());
        return new CourseRecommandAdapter(c, shareCourses);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeShareCourse t, int position) {
        RecyclerView recyclerView = holder.getView(R.id.rv);
        // Vertical scrolling is turned off so the outer list handles all scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter is created on every bind, but all of them share innerAdapterDatas,
        // so appended data appears regardless of which instance is current.
        adapter = new InnerAdapter(mContext, innerAdapterDatas);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<CollegeShareCourse> innerAdapterDatas = new ArrayList<>();
    private InnerAdapter adapter;

    /**
     * The adapter field is assigned only in convert, so this method relies on the outer row having
     * been bound first.
     */
    public void addDatas(ArrayList<CollegeShareCourse> shareCourses) {
        innerAdapterDatas.addAll(shareCourses);
        adapter.notifyDataSetChanged();
        this.notifyDataSetChanged();
    }

    public class InnerAdapter extends CommonAdapter<CollegeShareCourse> {
        /**
         * Highlight colour for the recruited-count span, resolved once per inner adapter.
         */
        private final int orgin = mContext.getResources().getColor(R.color.bg_origin);

        public InnerAdapter(Context context, List<CollegeShareCourse> datas) {
            super(context, R.layout.item_college_course_recomd_inner, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final CollegeShareCourse item, int position) {
            String course_image = item.course_image;
            String course_name = item.course_name;
            int promoter_family_num = item.promoter_family_num;

            SimpleDraweeView class_cover = holder.getView(R.id.class_cover);
            TextView tv_indicator = holder.getView(R.id.tv_indicator);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_start_time = holder.getView(R.id.tv_start_time);
            TextView btn_confirm = holder.getView(R.id.btn_confirm);

            class_cover.setImageURI(course_image);
            // Category 1 gets the premium-course label; every other value gets the
            // enlightenment-course label.
            tv_indicator.setText(item.course_category == 1 ? "精品课" : "启蒙课");
            tv_title.setText(course_name);

            // For example, a count of 12 gives "已招募：12人", which has length 7, so the span runs
            // from 4 to 6 and colours only "12".
            SpannableString s = new SpannableString("已招募：" + promoter_family_num + "人");
            //4是“已招募：”的长度，s.length()-1 是最后的“人”的位置(不包含)
            s.setSpan(new ForegroundColorSpan(orgin), 4, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_start_time.setText(s);

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {

                        // Concatenating with an empty string turns each share value into a String,
                        // so a null value becomes the text "null". The context must be an Activity
                        // for the cast below.
                        String mShare_url = "" + item.share.getUrl();
                        String mTitle = "" + item.share.getTitle();
                        String mContent = "" + item.share.getContent();
                        String mImg_url = "" + item.share.getImage();

                        ShareHelper mShareHelper = ShareHelper.create((Activity) mContext).createActivityShareWindow(mShare_url, mTitle, mContent, mImg_url);
                        mShareHelper.showShare();
                    }
                }
            });

        }
    }

    /**
     * Empties the shared list without notifying either adapter.
     */
    public void clear() {
        innerAdapterDatas.clear();
    }
}
