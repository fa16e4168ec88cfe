/*
 * Stores customer service entries as one Gson JSON string under the customer_service_bean_list
 * preference key and edits them by reading, changing and writing back the whole list. Each add or
 * delete reloads the full list, changes it and saves it again, then returns the list as stored.
 * sortList groups entries by service type, moves the type 1 and type 2 phone entries to the front,
 * renumbers display names and saves the result.
 */
package com.zalverio.store.common.helper;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.daobean.CustomerServiceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CustomerServiceUtils {


    /**
     * 保存客服数据到SP内
     *
     * @param saveList
     */
    public static void saveCustomerServiceData(ArrayList<CustomerServiceBean> saveList) {

        Gson gson = new Gson();

        String json = gson.toJson(saveList);

        // Overwrites the whole stored list: an empty list is stored as [] and a null list as the
        // JSON text null.
        SharedPreferencesUtils.setString("customer_service_bean_list", json);
    }

    /**
     * 添加数据到SP内
     *
     * @param mCustomerServiceBean
     */
    public static ArrayList<CustomerServiceBean> addCustomerServiceData(CustomerServiceBean mCustomerServiceBean) {
        // When the read yields null, a new list is started; the new entry is appended at the end
        // and not sorted.
        ArrayList<CustomerServiceBean> customerServiceBeanList = getCustomerServiceData();

        if (customerServiceBeanList == null) {
            customerServiceBeanList = new ArrayList<>();
        }

        customerServiceBeanList.add(mCustomerServiceBean);

        saveCustomerServiceData(customerServiceBeanList);

        return customerServiceBeanList;

    }

    /**
     * 从SP内获取客服数据
     *
     * @return
     */
    public static ArrayList<CustomerServiceBean> getCustomerServiceData() {
        String json = SharedPreferencesUtils.getStringValue("customer_service_bean_list");
        Gson gson = new Gson();
        // The result of fromJson replaces this list, so a null from the parse is returned as it
        // is.
        ArrayList<CustomerServiceBean> customerServiceBeanList = new ArrayList<>();
        Type gsonYype = new TypeToken<ArrayList<CustomerServiceBean>>() {
        }.getType();
        customerServiceBeanList = gson.fromJson(json, gsonYype);
        return customerServiceBeanList;
    }


    /**
     * 删除服务项目
     *
     * @param position
     */
    public static ArrayList<CustomerServiceBean> deleteServiceItem(int position) {
        ArrayList<CustomerServiceBean> list = getCustomerServiceData();
        // position must be a valid index into the stored list; remove(int) shifts later entries
        // down by one before the list is saved.
        list.remove(position);

        saveCustomerServiceData(list);

        return list;
    }

    /**
     * 按电话、QQ、个人微信、微信公众号分组排序并保存，空列表返回 null.
     *
     * @param saveList
     * @return
     */
    public static ArrayList<CustomerServiceBean> sortList(ArrayList<CustomerServiceBean> saveList) {

        // A null or empty input returns null without touching storage.
        if (saveList == null || saveList.size() == 0) {
            saveList = null;
        } else {

            ArrayList<CustomerServiceBean> temp = new ArrayList<>();

            ArrayList<CustomerServiceBean> photoList = new ArrayList<>();
            ArrayList<CustomerServiceBean> QQList = new ArrayList<>();
            ArrayList<CustomerServiceBean> p_wx_List = new ArrayList<>();
            ArrayList<CustomerServiceBean> wx_List = new ArrayList<>();

            // Entries whose service type matches none of the four names are not copied into temp,
            // so they drop out of the saved list.
            for (CustomerServiceBean mCustomerServiceBean : saveList) {
                String type = mCustomerServiceBean.getService_type();

                if (type.equals("电话")) {
                    photoList.add(mCustomerServiceBean);
                } else if (type.equals("微信公众号")) {
                    wx_List.add(mCustomerServiceBean);
                } else if (type.equals("个人微信")) {
                    p_wx_List.add(mCustomerServiceBean);
                } else if (type.equals("QQ")) {
                    QQList.add(mCustomerServiceBean);
                }
            }

            // Only the phone group is reordered by type; the other groups keep their input order.
            sortListPos(photoList);
            setNameList(photoList);

            setNameList(QQList);
            setNameList(p_wx_List);
            setNameList(wx_List);

            // The groups are always joined in the order phone, QQ, personal WeChat, WeChat
            // official account, whatever the input order.
            temp.addAll(photoList);
            temp.addAll(QQList);
            temp.addAll(p_wx_List);
            temp.addAll(wx_List);

            // saveList is cleared and refilled in place, so the caller's own list object also
            // holds the sorted result.
            saveList.clear();

            saveList.addAll(temp);

            //重置
            CustomerServiceUtils.saveCustomerServiceData(saveList);
        }


        return saveList;

    }

    /**
     * 设置显示序列
     *
     * @param saveList
     */
    private static void setNameList(ArrayList<CustomerServiceBean> saveList) {

        // Example: three QQ entries become QQ, QQ1 and QQ2; numbering restarts for each group
        // because it uses the index within that group.
        for (int i = 0; i < saveList.size(); i++) {
            CustomerServiceBean bean = saveList.get(i);
            bean.setName(bean.getService_type());
            if (i > 0) {
                bean.setName(bean.getService_type() + i);
            }
        }
    }

    /**
     * 排序电话内的数据
     *
     * @param list
     */
    private static void sortListPos(ArrayList<CustomerServiceBean> list) {

        CustomerServiceBean main = null;
        CustomerServiceBean prapare = null;

        for (int i = 0; i < list.size(); i++) {

            CustomerServiceBean bean = list.get(i);

            // If several entries share type 1 or type 2, the last one scanned is the one moved,
            // and the others keep their places.
            if (bean.getType().equals("1")) {
                main = bean;
            } else if (bean.getType().equals("2")) {
                prapare = bean;
            }

        }

        // prapare is moved first and main second, so main ends at index 0 and prapare at index 1:
        // [A type 2, B type 1, C] becomes [A, B, C], then [B, A, C].
        if (prapare != null) {
            list.remove(prapare);
            list.add(0, prapare);
        }

        if (main != null) {
            list.remove(main);
            list.add(0, main);
        }
    }
}
