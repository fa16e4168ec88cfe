/*
 * Builds and maintains a multi-type course list from server responses. The rows are a theme row
 * (type 0), an optional schedule row (type 1) that is always placed at index 1, a review row (type
 * 2) and a bottom banner row (type 3), each drawn by one of the registered item delegates.
 * create() builds the initial three-row list without a schedule. setMonthDetail then inserts,
 * updates or removes the schedule row, and setDayDetail patches learning progress into the month
 * data already held by that row.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.item.BottomBannerItem;
import com.zalverio.store.ui.readfamlily_client.adapter.item.ScheduleItem;
import com.zalverio.store.ui.readfamlily_client.adapter.item.StaticSingerItem;
import com.zalverio.store.ui.readfamlily_client.adapter.item.ThemeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CourseAdapterOfficialNew extends
		MultiItemTypeAdapter<ModuleType> {

	/**
	 * Kept as a field so scrollThemeToPosition can forward to it.
	 */
	ThemeItem				mThemeItem;
	ScheduleItem			mScheduleItem;

	public CourseAdapterOfficialNew(BaseActivity context, List<ModuleType> datas) {
		super(context, datas);
		mThemeItem = new ThemeItem(context);
		addItemViewDelegate(mThemeItem);
		// This delegate gets the adapter itself as well as the context.
		mScheduleItem = new ScheduleItem(context, this);
		addItemViewDelegate(mScheduleItem);

		addItemViewDelegate(new StaticSingerItem(context));
		addItemViewDelegate(new BottomBannerItem(context));
	}

	/**
	 * Produces the rows theme (0), review (2) and banner (3) in that order, so index 1 is free for
	 * the schedule row that setMonthDetail adds later.
	 */
	public static CourseAdapterOfficialNew create(BaseActivity context, CollegeOfficialRes response){
		List<ModuleType> datas = new ArrayList<>();
		ModuleType typeTheme = new ModuleType();
		typeTheme.type = 0;
		typeTheme.themes = response.getItems();
		datas.add(typeTheme);
		ModuleType typeReview = new ModuleType();
		typeReview.type = 2;
		datas.add(typeReview);
		ModuleType typeBottom = new ModuleType();
		typeBottom.type = 3;
		typeBottom.bottom_banner = response.getBottom_banner();
		datas.add(typeBottom);
		return new CourseAdapterOfficialNew(context, datas);
	}


	/**
	 * A null month, or one with no weeks, removes the schedule row. Otherwise weeks with no days
	 * are pruned in place on the response object, the default week and hour are marked, and the
	 * schedule row is inserted at index 1 or refreshed.
	 */
	public void setMonthDetail(CollegeMonthDetailRes monthDetail) {
		if(monthDetail == null || monthDetail.getWeek_list() == null || monthDetail.getWeek_list().isEmpty()){
			int schedulePosition = getScheduleItemPosition();
			if (schedulePosition != -1) {
				notifyItemRemoved(schedulePosition);
				getDatas().remove(schedulePosition);

				// Rebinds every row after the removed one, because their positions shifted down by
				// one.
				notifyItemRangeChanged(schedulePosition, getItemCount() - schedulePosition);
			}
			return;
		} else {
			// drop weeks that have no days
			Iterator<CollegeMonthDetailRes.WeekListBean> iterator = monthDetail.getWeek_list().iterator();
			while (iterator.hasNext()){
				CollegeMonthDetailRes.WeekListBean weekListBean = iterator.next();
				if(weekListBean.getDay_list()==null || weekListBean.getDay_list().isEmpty()) {
					iterator.remove();
				}
			}
		}

		// If pruning removed every week, the method returns here and leaves any existing schedule
		// row unchanged.
		if(monthDetail.getWeek_list() == null || monthDetail.getWeek_list().isEmpty()){
			return;
		}


		// Finds the week whose id equals default_week_id and stores its index. For example, with
		// week ids 5, 6 and 7 and a default of 6, the current week index becomes 1. Within that
		// week only, days whose hour_id matches default_hour_id are flagged as selected.
		for(int i =0;i<monthDetail.getWeek_list().size();i++){
			CollegeMonthDetailRes.WeekListBean weekListBean = monthDetail.getWeek_list().get(i);
			if(weekListBean.getWeek_id()==monthDetail.getDefault_week_id()){
				monthDetail.setCurrent_week_index(i);

				for(CollegeMonthDetailRes.WeekListBean.DayListBean dayBean : weekListBean.getDay_list()){
					if(dayBean.getHour_id() == monthDetail.getDefault_hour_id()){
						dayBean.setSelected(true);
					}
				}
				break;
			}
		}
		int schedulePosition = getScheduleItemPosition();
		if (schedulePosition == -1) {
			ModuleType typeSchedule = new ModuleType();
			typeSchedule.type = 1;
			typeSchedule.monthDetail = monthDetail;

			// Index 1 places the schedule directly after the theme row. The range notify then
			// rebinds that row and every row below it.
			notifyItemInserted(1);
			getDatas().add(1,typeSchedule);

			notifyItemRangeChanged(1, getItemCount() - 1);
		} else {
			ModuleType typeSchedule = mDatas.get(schedulePosition);
			typeSchedule.monthDetail = monthDetail;
			notifyItemChanged(1);
		}

	}

	/**
	 * Expects the row at index 1 to be the schedule row holding a month detail. Every day in every
	 * week whose hour_id equals the given day's id takes that day's learn progress.
	 */
	public void setDayDetail(CollegeMonthDetailRes.DefaultDayBean dayDetail) {
		ModuleType moduleType = mDatas.get(1);
		CollegeMonthDetailRes monthDetail = moduleType.monthDetail;
		monthDetail.setDefault_day(dayDetail);

		for(CollegeMonthDetailRes.WeekListBean weekBean : monthDetail.getWeek_list()){
			for(CollegeMonthDetailRes.WeekListBean.DayListBean dayBean : weekBean.getDay_list()){
				if(dayBean.getHour_id() == dayDetail.getHour_id()){
					dayBean.setLearn_progress(dayDetail.getLearn_datas().getLearn_progress());
				}
			}
		}
		notifyItemChanged(1);
	}

	public void scrollThemeToPosition(int position) {
		mThemeItem.scrollThemeToPosition(position);
	}

	private int getScheduleItemPosition() {
		for (int i = 0; i < getDatas().size(); i++) {
			ModuleType moduleType = getDatas().get(i);
			if (moduleType.type == 1) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Returns -1 when there is no schedule row or the row has no month detail. Otherwise it
	 * returns the hour id of the month's default day.
	 */
	public int getDefaultDayId(){
		int schedulePosition = getScheduleItemPosition();
		if(schedulePosition!=-1){
			ModuleType typeSchedule = mDatas.get(schedulePosition);
			return typeSchedule.monthDetail==null?-1:typeSchedule.monthDetail.getDefault_day().getHour_id();
		}
		return -1;
	}
}
