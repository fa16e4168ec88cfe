/*
 * Keeps public mutable static fields for the current city, location, store settings, book list id
 * and course list; readers see the last assignment, with no synchronization.
 */
package com.zalverio.store.common.cacheUtils;

import com.amap.api.maps2d.model.LatLng;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;

import java.util.ArrayList;

public class ConstantCache {
    public static String currentCity = "北京"; //当前所在城市

    public static LatLng currLatLng; //当前位置经纬度

    public static StoreSetInfo mCurrentStoreSetInfo = null;// 当前店铺设置信息

    public static String booklist_id = null;  //书单id

    public static ArrayList<CoursesBean> mClassCoursesBeanList = null;//课程缓存
}
