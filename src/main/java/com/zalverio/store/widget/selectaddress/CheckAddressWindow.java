/*
 * Bottom sheet that picks a province, city and district from a nested Province tree in three
 * steps. mLevel says which level the single ListView shows; the adapter reads that level's list
 * from mProvince and mCity, and showLevel redraws the three tabs and the list after every change
 * of choice or level. Picking an item stores it, drops lower choices that no longer belong to it
 * and moves down a level, until a district, or a city without districts, is picked, which reports
 * all three to the listener and dismisses. While shown through showAtLocation the activity window
 * behind is dimmed, and dismissing restores it.
 */
package com.zalverio.store.widget.selectaddress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.widget.selectaddress.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的省、市、区三级地址选择：顶部三个页签显示已选的省市区，下面的列表显示当前一级的选项。
 * 选了省就进入市，选了市就进入区，选了区就回调 OnAddressSelectedListener 并关闭。
 * The three codes given to the constructor (values of the current address, may be empty) are
 * preselected, and the list then opens on the district level.
 */
public class CheckAddressWindow extends PopupWindow {

    /**
     * mLevel holds one of these; the tabs, the adapter and item clicks all branch on it.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;

    protected Context mContext;
    private final List<Province> mProvinces;
    /**
     * Current choices: the code sets a lower one only while the one above it is set, and clears it
     * when a different item above is picked.
     */
    private Province mProvince;
    private Province.City mCity;
    private Province.City.County mCounty;
    private int mLevel = LEVEL_PROVINCE;

    private TextView mTvTitle;
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvCounty;
    private ListView mListView;
    private AddressAdapter mAdapter;
    private OnAddressSelectedListener mOnAddressSelectedListener;

    /**
     * A null provinces list is treated as empty; the three values are matched against each level's
     * getValue(), and an empty or unmatched value leaves that level and those below unchosen.
     */
    public CheckAddressWindow(Context context, ArrayList<Province> provinces, String provinceValue, String cityValue, String countyValue) {
        super(context);
        this.mContext = context;
        this.mProvinces = provinces != null ? provinces : new ArrayList<Province>();
        initView();
        preselect(provinceValue, cityValue, countyValue);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.mOnAddressSelectedListener = onAddressSelectedListener;
    }

    /**
     * 弹窗标题
     */
    protected String getTitle() {
        return "选择地址";
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_pop_check_address, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvProvince = (TextView) view.findViewById(R.id.tv_province);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mTvCounty = (TextView) view.findViewById(R.id.tv_district);
        mListView = (ListView) view.findViewById(R.id.lv_address);
        mTvTitle.setText(getTitle());

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevel(LEVEL_PROVINCE);
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city and district tabs are hidden until their parent level is chosen, and
                // these checks also ignore clicks in that case.
                if (mProvince != null) {
                    showLevel(LEVEL_CITY);
                }
            }
        });
        mTvCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCity != null) {
                    showLevel(LEVEL_COUNTY);
                }
            }
        });

        mAdapter = new AddressAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(position);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Sixty percent of the screen height, e.g. 1152 px on a 1920 px screen.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6f);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.Animation_Bottom_Rising);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the activity window alpha that showAtLocation lowered to 0.6.
                setBackgroundAlpha(1f);
            }
        });
    }

    private void preselect(String provinceValue, String cityValue, String countyValue) {
        mProvince = findByValue(mProvinces, provinceValue);
        if (mProvince != null) {
            mCity = findCityByValue(mProvince.getChildren(), cityValue);
            if (mCity != null) {
                mCounty = findCountyByValue(mCity.getChildren(), countyValue);
            }
        }
        // Opens on the deepest level whose parent is chosen: districts when a city matched, cities
        // when only the province matched, otherwise provinces.
        if (mCity != null) {
            showLevel(LEVEL_COUNTY);
        } else if (mProvince != null) {
            showLevel(LEVEL_CITY);
        } else {
            showLevel(LEVEL_PROVINCE);
        }
    }

    private void onItemPicked(int position) {
        switch (mLevel) {
            case LEVEL_PROVINCE:
                // position indexes the list the adapter currently shows for this level.
                Province province = mProvinces.get(position);
                // Picking the same province again keeps its city and district; a different one
                // clears them so no stale lower choice remains.
                if (province != mProvince) {
                    mCity = null;
                    mCounty = null;
                }
                mProvince = province;
                showLevel(LEVEL_CITY);
                break;
            case LEVEL_CITY:
                // mProvince is set here, because the city level is only shown once a province is
                // chosen.
                Province.City city = safeList(mProvince.getChildren()).get(position);
                if (city != mCity) {
                    mCounty = null;
                }
                mCity = city;
                if (safeList(mCity.getChildren()).isEmpty()) {
                    // A city without districts ends the choice here.
                    finishSelect();
                } else {
                    showLevel(LEVEL_COUNTY);
                }
                break;
            case LEVEL_COUNTY:
                mCounty = safeList(mCity.getChildren()).get(position);
                // Refreshes the district tab with the new label before the window is dismissed.
                showLevel(LEVEL_COUNTY);
                finishSelect();
                break;
            default:
                break;
        }
    }

    /**
     * When reached from the city level the district passed on is null.
     */
    private void finishSelect() {
        if (mOnAddressSelectedListener != null) {
            mOnAddressSelectedListener.onAddressSelected(mProvince, mCity, mCounty);
        }
        dismiss();
    }

    private void showLevel(int level) {
        mLevel = level;
        // Each chosen level shows its label and makes the next tab visible; an unchosen level
        // shows the prompt text.
        mTvProvince.setText(mProvince == null ? "请选择" : mProvince.getLabel());
        mTvCity.setVisibility(mProvince == null ? View.GONE : View.VISIBLE);
        mTvCity.setText(mCity == null ? "请选择" : mCity.getLabel());
        mTvCounty.setVisibility(mCity == null ? View.GONE : View.VISIBLE);
        mTvCounty.setText(mCounty == null ? "请选择" : mCounty.getLabel());
        // The tab of the level being shown is highlighted.
        int selectedColor = Color.parseColor("#FF6A3C");
        int normalColor = Color.parseColor("#333333");
        mTvProvince.setTextColor(level == LEVEL_PROVINCE ? selectedColor : normalColor);
        mTvCity.setTextColor(level == LEVEL_CITY ? selectedColor : normalColor);
        mTvCounty.setTextColor(level == LEVEL_COUNTY ? selectedColor : normalColor);
        // The adapter keeps no data of its own, so this refresh is what makes the list show the
        // new level.
        mAdapter.notifyDataSetChanged();
        int selected = getSelectedPosition();
        // Scrolls the chosen item into view, or to the top when nothing on this level is chosen
        // and indexOf gave -1.
        if (selected >= 0) {
            mListView.setSelection(selected);
        } else {
            mListView.setSelection(0);
        }
    }

    /**
     * Index of the current choice in the list of the level shown, or -1 when none is chosen or it
     * is not in that list.
     */
    private int getSelectedPosition() {
        switch (mLevel) {
            case LEVEL_PROVINCE:
                return mProvinces.indexOf(mProvince);
            case LEVEL_CITY:
                return mProvince == null ? -1 : safeList(mProvince.getChildren()).indexOf(mCity);
            case LEVEL_COUNTY:
                return mCity == null ? -1 : safeList(mCity.getChildren()).indexOf(mCounty);
            default:
                return -1;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the activity behind only after the popup is shown; the dismiss listener sets the
        // alpha back to 1.
        setBackgroundAlpha(0.6f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Only an Activity context has a window to dim; any other context leaves the background
        // unchanged.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /**
     * Lets a null child list be used as an empty one without a check at each call.
     */
    private static <E> List<E> safeList(List<E> list) {
        return list != null ? list : new ArrayList<E>();
    }

    /**
     * Linear search by value that returns the first match, or null for an empty value, a null list
     * or no match; the two methods below do the same for cities and districts.
     */
    private static Province findByValue(List<Province> list, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (Province item : safeList(list)) {
            if (value.equals(item.getValue())) {
                return item;
            }
        }
        return null;
    }

    private static Province.City findCityByValue(List<Province.City> list, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (Province.City item : safeList(list)) {
            if (value.equals(item.getValue())) {
                return item;
            }
        }
        return null;
    }

    private static Province.City.County findCountyByValue(List<Province.City.County> list, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (Province.City.County item : safeList(list)) {
            if (value.equals(item.getValue())) {
                return item;
            }
        }
        return null;
    }

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows mLevel and is 0 for a level whose parent is not chosen.
            switch (mLevel) {
                case LEVEL_PROVINCE:
                    return mProvinces.size();
                case LEVEL_CITY:
                    return mProvince == null ? 0 : safeList(mProvince.getChildren()).size();
                case LEVEL_COUNTY:
                    return mCity == null ? 0 : safeList(mCity.getChildren()).size();
                default:
                    return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // The default branch serves the district level; the city and district branches run
            // only for rows that getCount allowed, so their parent is set.
            switch (mLevel) {
                case LEVEL_PROVINCE:
                    return mProvinces.get(position);
                case LEVEL_CITY:
                    return safeList(mProvince.getChildren()).get(position);
                default:
                    return safeList(mCity.getChildren()).get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new row is inflated only when the ListView passes none.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.widget_item_check_address, parent, false);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            Object item = getItem(position);
            String label;
            if (item instanceof Province) {
                label = ((Province) item).getLabel();
            } else if (item instanceof Province.City) {
                label = ((Province.City) item).getLabel();
            } else {
                label = ((Province.City.County) item).getLabel();
            }
            // The selection is worked out again for each bound row, so it stays right after
            // showLevel changes the level.
            boolean selected = position == getSelectedPosition();
            tvName.setText(label);
            tvName.setTextColor(selected ? Color.parseColor("#FF6A3C") : Color.parseColor("#333333"));
            ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
