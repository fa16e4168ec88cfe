/*
 * Holds the store filter state in static fields and turns the selected category list into request
 * parameters. Presenters read sort, orderby and the results of isAudio, isContent and getAge each
 * time they build a list request. Any screen that changes these fields therefore affects the next
 * request of every such presenter, and clearData puts them back to their defaults.
 */
package com.zalverio.store.ui.store.helper;

import com.base.basesdk.data.response.main.Cats;

import java.util.ArrayList;

public class StoreHelper {
    public static String SHOP_PRICE = "shop_price";   //商品价格
    public static String SALE_NUMBER = "sale_number";   //销量
    /**
     * Starts as null, and clearData sets it back to null; SHOP_PRICE and SALE_NUMBER are the sort
     * keys defined alongside it.
     */
    public static String sort = null;   //商品排序
    public static String ASC = "asc";   //由小到大
    public static String DESC = "desc";  //由大到小
    public static String orderby = DESC;   //商品升降序
    /**
     * Two category names in this list act as flags (see isAudio and isContent), and every other
     * entry adds its id to getAge.
     */
    public static ArrayList<Cats> selectlist = new ArrayList<>();
    public static String q = null;


    public static void clearSearchData(){

    }

    /**
     * 清除数据
     */
    public static void clearData() {
        sort = null;
        orderby = DESC;
        // The list is cleared in place, so existing references to it stay valid; q is not reset
        // here.
        selectlist.clear();
    }

    /**
     * 判断所选商品列表中是否所选中了有声书
     */
    public static int isAudio() {
        // Returns 1 or 0 rather than a boolean, and the value goes straight into the list request
        // as a parameter.
        int is_audio = 0;
        for (Cats mCats : selectlist) {
            if (mCats.getCat_name().equals("有声书")) {
                is_audio = 1;
                break;
            }
        }
        return is_audio;
    }

    /**
     * 判断所选商品内容中是否带有素材
     */
    public static int isContent() {
        int is_content = 0;
        for (Cats mCats : selectlist) {
            if (mCats.getCat_name().equals("有推广素材")) {
                is_content = 1;
                break;
            }
        }
        return is_content;
    }

    /***
     * 获取年龄段
     */
    public static String getAge() {
        String age = "";
        if (!selectlist.isEmpty()) {
            for (Cats mCats : selectlist) {
                if (!mCats.getCat_name().equals("有推广素材") && !mCats.getCat_name().equals("有声书")) {
                    if (age.equals("")) {
                        age = mCats.getCat_id();
                    } else {
                        age = age + "," + mCats.getCat_id();
                    }
                }
            }
            // Example: categories with ids 3 and 7 plus a flag category give "3,7". A list holding
            // only flag categories gives null, while an empty list returns "" because this branch
            // is skipped.
            if (age.length() == 0) {
                age = null;
            }
        }
        return age;
    }






}
