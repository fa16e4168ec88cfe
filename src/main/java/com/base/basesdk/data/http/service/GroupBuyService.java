package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.groupbuy.ApplyGroupParam;
import com.base.basesdk.data.param.groupbuy.ModifyGroupInfParam;
import com.base.basesdk.data.response.GroupBuyResponse.GroupAllOrdersResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupApplicationNumResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupBuyResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupFinishedResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupForApplicationResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.data.response.GroupBuyResponse.GroupInfoResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupOrderCountResponse;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 拼团
 */

public interface GroupBuyService {

    /**
     * 获取所有已申请的商品列表
     * @param q
     * @return
     */
    @GET("groups/applied")
    Observable<ArrayList<GroupGoods>> getGroupAppliedListByQ(@Query("q")String q);

    /**
     * 获取所有已申请的商品列表
     * @return
     */
    @GET("groups/applied")
    Observable<ArrayList<GroupGoods>> getGroupAppliedList();

    /**
     * 获取所有可申请的商品列表
     * @return
     */
    @GET("groups/for_application")
    Observable<GroupForApplicationResponse> getGroupForApplicationList(@Query("page")int page, @Query("per_page")int per_page);


    /**
     * 获取所有可申请的商品列表
     * @param q
     * @return
     */
    @GET("groups/for_application")
    Observable<GroupForApplicationResponse> getGroupForApplicationListByQ(@Query("q")String q,@Query("page")int page,@Query("per_page")int per_page);

    /**
     * 获取所有结束的拼团商品列表
     * @return
     */
    @GET("groups/finished")
    Observable<GroupFinishedResponse> getGroupFinishedList(@Query("page")int page,@Query("per_page")int per_page);

    /**
     * 获取所有结束的拼团商品列表
     * @param q
     * @return
     */
    @GET("groups/finished")
    Observable<GroupFinishedResponse> getGroupFinishedListByQ(@Query("q")String q,@Query("page")int page,@Query("per_page")int per_page);

    /**
     * 获取修改赞基信息
     * @param group_id
     * @return
     */
    @GET("groups/{group_id}/modifiable_data")
    Observable<GroupModifableResponse> getGroupModifable(@Path("group_id")String group_id);

    /**
     * 获取还可以申请拼团数量和commission_rate
     * @param goods_id
     * @return
     */
    @GET("groups/applications/{goods_id}")
    Observable<GroupInfoResponse> getGroupInfo(@Path("goods_id")String goods_id);

    /**
     * 获取还可以申请拼团数量（不创建该商品的Group_buys）
     * @param goods_id
     * @return
     */
    @GET("groups/applications/{goods_id}/applicable_number")
    Observable<GroupApplicationNumResponse> getGroupApplicatableNum(@Path("goods_id")String goods_id);

    /**
     * 修改团信息
     * @param group_id
     * @param modifyGroupInfParam
     * @return
     */
    @PUT("groups/{group_id}")
    Observable<GroupModifyInfoResponse> putModifyGroupInfo(@Path("group_id") String group_id, @Body ModifyGroupInfParam modifyGroupInfParam);

    /**
     * 发布拼团
     * @param param
     * @return
     */
    @POST("groups")
    Observable<GroupBuyResponse> postApplyGroup(@Body ApplyGroupParam  param);

    /**
     * 删除拼团
     * @param group_id
     * @return
     */
    @DELETE("groups/{group_id}")
    Observable<Void> deleteGroupById(@Path("group_id")String group_id);

    /**
     * 结束拼团
     * @param group_id
     * @return
     */
    @PUT("groups/{group_id}/end")
    Observable<Void> putEndGroup(@Path("group_id")String group_id);

    /**
     * 获取拼团的订单
     * @param id
     * @param page
     * @param per_page
     * @return
     */
    @GET("groups/{id}/orders")
    Observable<GroupAllOrdersResponse> getGroupAllOrders(@Path("id")String id,@Query("page")int page, @Query("per_page")int per_page);

    /**
     * 获取拼团的订单数量
     * @param id
     * @return
     */
    @GET("groups/{id}/orders/count")
    Observable<GroupOrderCountResponse> getGroupOrderCount(@Path("id")String id);

    /**
     * 根据id获取拼团信息
     * @param group_id
     * @return
     */
    @GET("groups/{group_id}")
    Observable<GroupGoods> updateGroupGoodsInfo(@Path("group_id") String group_id);

}
