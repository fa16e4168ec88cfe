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
    private String goods_number;
    private String img;
    private String shop_price;
    private String market_price;
    private String recommend_age;
    private String author_name;
    private String drawer_name;
    private List<String> gallery;
    private String share_qrcode;
    private Share share;
    private int total_number;
    private int contents_count;
    private String is_group;
    private int group_applied_status;
    private String group_id;
    private String group_image;
    private String group_price;
    private String reward_price;
    private String reward_price_notice;
    private List<GroupReward> all_reward_price;
    private String apply_number;
    private int allow_apply_numbers;
    private int max_apply_numbers;
    private long max_time;
    private long min_time;
    private String start_time;
    private String end_time;
    private String status;
    private String reason;
    private String sold_number;
    private String goods_amount;
    private String income;
    private int is_application;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getRecommend_age() {
        return recommend_age;
    }

    public void setRecommend_age(String recommend_age) {
        this.recommend_age = recommend_age;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getDrawer_name() {
        return drawer_name;
    }

    public void setDrawer_name(String drawer_name) {
        this.drawer_name = drawer_name;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }

    public void setShare_qrcode(String share_qrcode) {
        this.share_qrcode = share_qrcode;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public int getContents_count() {
        return contents_count;
    }

    public void setContents_count(int contents_count) {
        this.contents_count = contents_count;
    }

    public String getIs_group() {
        return is_group;
    }

    public void setIs_group(String is_group) {
        this.is_group = is_group;
    }

    public int getGroup_applied_status() {
        return group_applied_status;
    }

    public void setGroup_applied_status(int group_applied_status) {
        this.group_applied_status = group_applied_status;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_image() {
        return group_image;
    }

    public void setGroup_image(String group_image) {
        this.group_image = group_image;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getReward_price() {
        return reward_price;
    }

    public void setReward_price(String reward_price) {
        this.reward_price = reward_price;
    }

    public String getReward_price_notice() {
        return reward_price_notice;
    }

    public void setReward_price_notice(String reward_price_notice) {
        this.reward_price_notice = reward_price_notice;
    }

    public List<GroupReward> getAll_reward_price() {
        return all_reward_price;
    }

    public void setAll_reward_price(List<GroupReward> all_reward_price) {
        this.all_reward_price = all_reward_price;
    }

    public String getApply_number() {
        return apply_number;
    }

    public void setApply_number(String apply_number) {
        this.apply_number = apply_number;
    }

    public int getAllow_apply_numbers() {
        return allow_apply_numbers;
    }

    public void setAllow_apply_numbers(int allow_apply_numbers) {
        this.allow_apply_numbers = allow_apply_numbers;
    }

    public int getMax_apply_numbers() {
        return max_apply_numbers;
    }

    public void setMax_apply_numbers(int max_apply_numbers) {
        this.max_apply_numbers = max_apply_numbers;
    }

    public long getMax_time() {
        return max_time;
    }

    public void setMax_time(long max_time) {
        this.max_time = max_time;
    }

    public long getMin_time() {
        return min_time;
    }

    public void setMin_time(long min_time) {
        this.min_time = min_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSold_number() {
        return sold_number;
    }

    public void setSold_number(String sold_number) {
        this.sold_number = sold_number;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public int getIs_application() {
        return is_application;
    }

    public void setIs_application(int is_application) {
        this.is_application = is_application;
    }
}
