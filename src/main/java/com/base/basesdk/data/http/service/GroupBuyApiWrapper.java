/*
 * Wraps the group-buy Retrofit service in a lazily created singleton. getInstance builds the
 * wrapper once and passes it to BaseApi.addToBaseApi. getGroupBuyService builds and caches the
 * proxy for CommonUrl.GroupBuyService_BaseUrl. Every request method forwards its arguments to the
 * same-named service method and composes the result with BaseApi.defaultSchedulers(). clearService
 * drops the cached proxy, so the next request rebuilds it from whatever base URL CommonUrl holds
 * then. Both caches are static fields shared by all callers.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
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

import rx.Observable;

/**
 * 拼团
 */

public final class GroupBuyApiWrapper implements ClearWrapper {
    private static GroupBuyApiWrapper INSTANCE = null;
    /**
     * Cached proxy, null until the first getGroupBuyService call and again after clearService. It
     * shares its name with the interface, but in GroupBuyService.class below the name denotes the
     * interface type.
     */
    private static GroupBuyService GroupBuyService = null;

    public static GroupBuyApiWrapper getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new GroupBuyApiWrapper();
            // Runs only on the call that creates the instance, so BaseApi receives each wrapper
            // once.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }
    @Override
    public void clearService() {
        // Only the proxy is dropped and the wrapper stays. Observables already returned keep the
        // proxy they were built from.
        GroupBuyService=null;
    }

    public GroupBuyService getGroupBuyService() {
        if(GroupBuyService == null) {
            // The base-URL check runs before the Retrofit instance is built. The proxy is cached
            // only if both steps return normally, so a failed build leaves the field null and the
            // next call retries.
            BaseApi.checkBaseUrlNotNull(CommonUrl.GroupBuyService_BaseUrl);
            GroupBuyService = BaseApi.getRetrofit(CommonUrl.GroupBuyService_BaseUrl).create(GroupBuyService.class);
        }

        return GroupBuyService;
    }

    public Observable<ArrayList<GroupGoods>> getGroupAppliedListByQ(String q) {
        // The proxy is looked up when this method is called, not on subscription. With Retrofit's
        // RxJava adapter the HTTP request is sent only once the returned Observable is subscribed.
        return getGroupBuyService().getGroupAppliedListByQ(q).compose(BaseApi.defaultSchedulers());
    }

    public Observable<ArrayList<GroupGoods>> getGroupAppliedList() {
        // Same path as getGroupAppliedListByQ but with no q parameter. Passing a null q to that
        // method gives the same request, since Retrofit leaves out null query values.
        return getGroupBuyService().getGroupAppliedList().compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupForApplicationResponse> getGroupForApplicationList(int page, int per_page) {
        // page and per_page become query parameters of the same names. For example, page 2 and
        // per_page 20 give groups/for_application?page=2&per_page=20.
        return getGroupBuyService().getGroupForApplicationList(page,per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupForApplicationResponse> getGroupForApplicationListByQ(String q, int page, int per_page) {
        return getGroupBuyService().getGroupForApplicationListByQ(q,page,per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupFinishedResponse> getGroupFinishedList(int page, int per_page) {
        return getGroupBuyService().getGroupFinishedList(page,per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupFinishedResponse> getGroupFinishedListByQ(String q, int page, int per_page) {
        return getGroupBuyService().getGroupFinishedListByQ(q,page,per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupModifableResponse> getGroupModifable(String group_id) {
        return getGroupBuyService().getGroupModifable(group_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupInfoResponse> getGroupInfo(String goods_id) {
        return getGroupBuyService().getGroupInfo(goods_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupApplicationNumResponse> getGroupApplicatableNum(String goods_id) {
        return getGroupBuyService().getGroupApplicatableNum(goods_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupModifyInfoResponse> putModifyGroupInfo(String group_id, ModifyGroupInfParam modifyGroupInfParam) {
        return getGroupBuyService().putModifyGroupInfo(group_id,modifyGroupInfParam).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupBuyResponse> postApplyGroup(ApplyGroupParam param) {
        return getGroupBuyService().postApplyGroup(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<Void> deleteGroupById(String group_id) {
        // group_id fills the {group_id} path segment, and the DELETE sends no body.
        return getGroupBuyService().deleteGroupById(group_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<Void> putEndGroup(String group_id) {
        return getGroupBuyService().putEndGroup(group_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupAllOrdersResponse> getGroupAllOrders(String id, int page, int per_page) {
        return getGroupBuyService().getGroupAllOrders(id,page,per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupOrderCountResponse> getGroupOrderCount(String id) {
        return getGroupBuyService().getGroupOrderCount(id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GroupGoods> updateGroupGoodsInfo(String group_id) {
        // Reads one group with GET groups/{group_id} and returns it as GroupGoods; no data is sent
        // to the server.
        return getGroupBuyService().updateGroupGoodsInfo(group_id).compose(BaseApi.defaultSchedulers());
    }
}
