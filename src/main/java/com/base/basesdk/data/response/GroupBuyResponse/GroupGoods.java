/*
 * Models one goods item as it appears in shop lists, group-buy lists and share views, so any one
 * screen uses only some of the fields. Ids, prices and most counts arrive as Strings, while a few
 * counts, flags and the start-time range are numeric. Almost all fields are read-only; only img,
 * share and status have setters, which let callers swap the image, attach share data or change the
 * status locally.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import com.base.basesdk.data.response.Share;
import java.io.Serializable;
import java.util.List;

/**
 * 商品 / 拼团商品（商城列表、拼团列表、分享都用它）。
 * status 为拼团状态（"1" 审核中，"4" 进行中，"5" 未开始 …）；start_time / end_time 为秒级时间戳字符串；
 * is_group 为 "1" 表示可拼团，group_applied_status 为 0 表示尚未申请；max_time / min_time 为可选开始时间范围（秒）。
 */
public class GroupGoods implements Serializable {

    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String goods_brief;
    private String goods_url;
    /**
     * A String, unlike total_number and contents_count below, which are ints.
     */
    private String goods_number;
    private String img;
    private String shop_price;
    private String market_price;
    private String recommend_age;
    private String author_name;
    private String drawer_name;
    /**
     * Gallery image strings, returned as one list by getGallery.
     */
    private List<String> gallery;
    private String share_qrcode;
    private Share share;
    private int total_number;
    private int contents_count;
    /**
     * A String flag, so compare it with "1" using equals rather than testing it as a boolean.
     */
    private String is_group;
    /**
     * An int, unlike the String is_group, so compare it numerically.
     */
    private int group_applied_status;
    private String group_id;
    private String group_image;
    private String group_price;
    private String reward_price;
    private String reward_price_notice;
    /**
     * Reward tiers, each a GroupReward holding a level label and its price.
     */
    private List<GroupReward> all_reward_price;
    /**
     * A String here but an int in GroupInfoResponse, so moving it between the two needs a
     * conversion.
     */
    private String apply_number;
    private int allow_apply_numbers;
    private int max_apply_numbers;
    /**
     * max_time and min_time are longs in seconds that bound the start times a user may pick. For
     * example, a min of 1000 and a max of 4600 allow any start within that hour.
     */
    private long max_time;
    private long min_time;
    /**
     * Second timestamps held as Strings, so parse them before comparing them with max_time or
     * min_time.
     */
    private String start_time;
    private String end_time;
    /**
     * A String code, so compare it with equals against values such as "4", not with ==.
     */
    private String status;
    private String reason;
    private String sold_number;
    private String goods_amount;
    private String income;
    /**
     * An int flag kept separately from group_applied_status.
     */
    private int is_application;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getImg() {
        return img;
    }

    /**
     * Replaces the image shown for this item.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getRecommend_age() {
        return recommend_age;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getDrawer_name() {
        return drawer_name;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }

    public Share getShare() {
        return share;
    }

    /**
     * Attaches share data, overwriting whatever the reply contained.
     */
    public void setShare(Share share) {
        this.share = share;
    }

    public int getTotal_number() {
        return total_number;
    }

    public int getContents_count() {
        return contents_count;
    }

    public String getIs_group() {
        return is_group;
    }

    public int getGroup_applied_status() {
        return group_applied_status;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_image() {
        return group_image;
    }

    public String getGroup_price() {
        return group_price;
    }

    public String getReward_price() {
        return reward_price;
    }

    public String getReward_price_notice() {
        return reward_price_notice;
    }

    public List<GroupReward> getAll_reward_price() {
        return all_reward_price;
    }

    public String getApply_number() {
        return apply_number;
    }

    public int getAllow_apply_numbers() {
        return allow_apply_numbers;
    }

    public int getMax_apply_numbers() {
        return max_apply_numbers;
    }

    /**
     * Upper bound of the start-time range in seconds; pair it with getMin_time.
     */
    public long getMax_time() {
        return max_time;
    }

    public long getMin_time() {
        return min_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Overwrites the status string locally without reloading the item.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public String getSold_number() {
        return sold_number;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getIncome() {
        return income;
    }

    public int getIs_application() {
        return is_application;
    }
}
