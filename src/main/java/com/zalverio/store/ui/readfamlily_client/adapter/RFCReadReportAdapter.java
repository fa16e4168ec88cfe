/*
 * Builds the rows of a course report screen from one CollegeCoursePaternityInfo and binds them
 * through two item delegates. create puts a header entry first, then adds one entry each for
 * audio, read and video when that part is non-null, so the list holds one to four rows. The
 * constructor registers a header delegate that claims position 0 and a body delegate that claims
 * every other position. Delegates are picked by position, and the body delegate then reads the
 * entry's type field to choose which counts and labels to show.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeCoursePaternityInfo;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.ArrayList;
import java.util.List;

public class RFCReadReportAdapter extends MultiItemTypeAdapter<RFCReadReportAdapter.Type> {


    /**
     * One list row. type is 3 for the header, which carries res, and 0, 1 or 2 for the audio, read
     * or video row, which carries that part; the other fields stay null.
     */
    public static class Type {
        public CollegeCoursePaternityInfo res;
        public CollegeCoursePaternityInfo.Audio audio;
        public CollegeCoursePaternityInfo.Read read;
        public CollegeCoursePaternityInfo.Video video;

        public int type;
    }


    /**
     * No-op delegate base (layout 0, matches nothing, binds nothing), so the anonymous delegates
     * below override only what they need.
     */
    public static class SimpleType implements ItemViewDelegate<Type> {

        @Override
        public int getItemViewLayoutId() {
            return 0;
        }

        @Override
        public boolean isForViewType(Type item, int position) {
            return false;
        }

        @Override
        public void convert(ViewHolder holder, Type type, int position) {

        }

        @Override
        public void updateWithPayloads(ViewHolder holder, Type type, int positionInAdapter, List<Object> payloads) {

        }
    }


    /**
     * res must be non-null because its parts are read without a check. Example: with audio null
     * and read and video set, the list becomes header (3), read (1), video (2), so the read row
     * sits at position 1.
     */
    public static RFCReadReportAdapter create(Context context, CollegeCoursePaternityInfo res) {


        List<Type> datas = new ArrayList<>();

        {
            //头部信息
            Type type = new Type();
            // The header entry is added first so it lands at position 0, which the header delegate
            // claims by position.
            type.type = 3;
            type.res = res;
            datas.add(type);
        }


        if (res.audio != null) {
            Type type = new Type();
            type.type = 0;
            type.audio = res.audio;
            datas.add(type);
        }

        if (res.read != null) {
            Type type = new Type();
            type.type = 1;
            type.read = res.read;
            datas.add(type);
        }
        if (res.video != null) {
            Type type = new Type();
            type.type = 2;
            type.video = res.video;
            datas.add(type);
        }


        return new RFCReadReportAdapter(context, datas);
    }


    public RFCReadReportAdapter(Context context, List<Type> datas) {
        super(context, datas);

        //音频、跟读、视频
        {
            addItemViewDelegate(new SimpleType() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_act_read_report;
                }

                @Override
                public boolean isForViewType(Type item, int position) {
                    // This test and the header's position == 0 test are exclusive, so each
                    // position matches exactly one delegate.
                    return position != 0;
                }


                @Override
                public void convert(ViewHolder holder, final Type type, int position) {

                    // The third stat block is shown only for audio and read rows, which fill three
                    // counts, while video fills two. Both branches set it because a recycled view
                    // keeps its last visibility.
                    if (type.type == 0 || type.type == 1) {
                        holder.getView(R.id.ll_3).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.ll_3).setVisibility(View.GONE);
                    }

                    if (type.type == 0) {


                        holder.setText(R.id.tv_content_1, type.audio.song_num)
                                .setText(R.id.tv_title_1, "精选儿歌")
                                .setText(R.id.tv_content_2, type.audio.paint_book_num)
                                .setText(R.id.tv_title_2, "绘本精听")
                                .setText(R.id.tv_content_3, type.audio.dialog_num)
                                .setText(R.id.tv_title_3, "亲子对话")
                                .setText(R.id.tv_indicator, "音频")
                                .setImageResource(R.id.iv_indicator, R.mipmap.college_course_report_audio);

                    } else if (type.type == 1) {


                        // Read rows put dialog_num second and paint_book_num third, the reverse of
                        // the audio order.
                        holder.setText(R.id.tv_content_1, type.read.song_num)
                                .setText(R.id.tv_title_1, "英文儿歌")
                                .setText(R.id.tv_content_2, type.read.dialog_num)
                                .setText(R.id.tv_title_2, "亲子对话")
                                .setText(R.id.tv_content_3, type.read.paint_book_num)
                                .setText(R.id.tv_title_3, "跟读绘本")
                                .setText(R.id.tv_indicator, "跟读")
                                .setImageResource(R.id.iv_indicator, R.mipmap.college_course_report_read);

                    } else {


                        // Video rows set only the first two slots; the third slot keeps its old
                        // text but its block is hidden above.
                        holder.setText(R.id.tv_content_1, type.video.paint_book_num)
                                .setText(R.id.tv_title_1, "绘本精讲")
                                .setText(R.id.tv_content_2, type.video.paternity_game_num)
                                .setText(R.id.tv_title_2, "亲子游戏")
                                .setText(R.id.tv_indicator, "视频")
                                .setImageResource(R.id.iv_indicator, R.mipmap.college_course_report_video);
                    }
                }
            });
        }


        //头部
        {
            addItemViewDelegate(new SimpleType() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.layout_rfc_report_top;
                }

                @Override
                public boolean isForViewType(Type item, int position) {
                    // The header is chosen by position, not by type, so this relies on create
                    // putting the type-3 entry first.
                    return position == 0;
                }

                @Override
                public void convert(ViewHolder holder, Type type, int position) {

                    TextView tv_course_time_total = (TextView) holder.getView(R.id.tv_course_time_total);
                    TextView tv_course_time = (TextView) holder.getView(R.id.tv_course_time);
                    TextView tv_day_time = (TextView) holder.getView(R.id.tv_day_time);
                    TextView tv_day_num = (TextView) holder.getView(R.id.tv_day_num);

                    CollegeCoursePaternityInfo res = type.res;

                    // res.total is read without a check, so the header needs it set.
                    CollegeCoursePaternityInfo.Total totalInfo = res.total;
                    // Learned and total time go to separate views: with learned 12 and total 30
                    // they show "12" and "/30".
                    String courseTimeTotal = "/" + totalInfo.all_course_time;
                    tv_course_time.setText(totalInfo.learned_course_time);
                    tv_course_time_total.setText(courseTimeTotal);

                    String timeAvg = totalInfo.time_avg;
                    tv_day_time.setText(timeAvg);

                    String dayLearn = totalInfo.day_learn;
                    tv_day_num.setText(dayLearn);
                }
            });
        }
    }
}
