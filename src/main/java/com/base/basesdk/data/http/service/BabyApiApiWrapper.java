/*
 * Singleton wrapper for the baby endpoints at CommonUrl.BabyApiService_BaseUrl. Its lifecycle
 * follows the other wrappers: getInstance registers it with BaseApi once, and getBabyApiService
 * builds the service lazily after checking the address. clearService drops the service when the
 * addresses change. Each endpoint forwards its arguments and composes defaultSchedulers for io
 * work with main-thread delivery.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.AddBabyParams;
import com.base.basesdk.data.param.AnswerQuestionNaireParams;
import com.base.basesdk.data.param.ModifyBabyInfoParams;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.PostBabiesAvatarsResponse;
import com.base.basesdk.data.response.mineResponse.QuestionNaire;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 宝贝信息，地址为 CommonUrl.BabyApiService_BaseUrl（HB 接口的用户模块）
 */
public final class BabyApiApiWrapper implements ClearWrapper {

    private static BabyApiApiWrapper INSTANCE;
    /**
     * Static and shared; it stays null until first use or after clearService.
     */
    private static BabyApiService mBabyApiService;

    public static BabyApiApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BabyApiApiWrapper();
            // The registration lets BaseApi.clearData reset mBabyApiService after an address
            // change.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    // 清空ApiService，下次使用时重新创建
    @Override
    public void clearService() {
        mBabyApiService = null;
    }

    public BabyApiService getBabyApiService() {
        if (mBabyApiService == null) {
            // 检查baseUrl是否有效
            BaseApi.checkBaseUrlNotNull(CommonUrl.BabyApiService_BaseUrl);
            // Retrofit.create returns a proxy whose methods produce the Observables used below.
            mBabyApiService = BaseApi.getRetrofit(CommonUrl.BabyApiService_BaseUrl).create(BabyApiService.class);
        }
        return mBabyApiService;
    }

    /**
     * 获取宝贝列表
     */
    public Observable<List<Baby>> GetBabies() {
        return getBabyApiService().GetBabies().compose(BaseApi.<List<Baby>>defaultSchedulers());
    }

    /**
     * 获取宝贝问卷
     */
    public Observable<QuestionNaire> GetBabiesQuestionnaire(String birthday) {
        // birthday selects which questionnaire comes back, and the same value is passed again when
        // answering it.
        return getBabyApiService().GetBabiesQuestionnaire(birthday).compose(BaseApi.<QuestionNaire>defaultSchedulers());
    }

    /**
     * 获取宝贝详情
     */
    public Observable<Baby> GetBabyInfo(String baby_id) {
        return getBabyApiService().GetBabyInfo(baby_id).compose(BaseApi.<Baby>defaultSchedulers());
    }

    /**
     * 回答宝贝问卷
     */
    public Observable<QuestionNaire> PutBabiesQuestionnaireQstKey(String qstkey, String birthday, AnswerQuestionNaireParams params) {
        // qstkey names the question, and birthday must match the one used to fetch the
        // questionnaire.
        return getBabyApiService().PutBabiesQuestionnaireQstKey(qstkey, birthday, params).compose(BaseApi.<QuestionNaire>defaultSchedulers());
    }

    /**
     * 添加宝贝
     */
    public Observable<Baby> addBaby(AddBabyParams params) {
        return getBabyApiService().addBaby(params).compose(BaseApi.<Baby>defaultSchedulers());
    }

    /**
     * 编辑宝贝信息
     */
    public Observable<Baby> modifyBabyInfo(String babyid, ModifyBabyInfoParams params) {
        // babyid picks the record; the result is the updated Baby.
        return getBabyApiService().modifyBabyInfo(babyid, params).compose(BaseApi.<Baby>defaultSchedulers());
    }

    /**
     * 删除宝贝
     */
    public Observable<Void> DeleteBabiesBabyId(String baby_id) {
        // With a Void result, only completion or an error tells the caller whether the delete
        // worked.
        return getBabyApiService().DeleteBabiesBabyId(baby_id).compose(BaseApi.<Void>defaultSchedulers());
    }

    /**
     * 上传宝贝头像
     */
    public Observable<PostBabiesAvatarsResponse> PostBabiesAvatars(MultipartBody file) {
        // Emits a PostBabiesAvatarsResponse for the uploaded image.
        return getBabyApiService().PostBabiesAvatars(file).compose(BaseApi.<PostBabiesAvatarsResponse>defaultSchedulers());
    }
}
