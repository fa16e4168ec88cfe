/*
 * Declares the Retrofit endpoints for a user's babies: list, detail, create, edit, delete and
 * avatar upload. It also covers a questionnaire that is fetched and answered per birthday. The
 * avatar call sends the caller's MultipartBody as the whole request body, so the caller builds the
 * parts and Retrofit uses that body's own multipart content type.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.AddBabyParams;
import com.base.basesdk.data.param.AnswerQuestionNaireParams;
import com.base.basesdk.data.param.ModifyBabyInfoParams;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.PostBabiesAvatarsResponse;
import com.base.basesdk.data.response.mineResponse.QuestionNaire;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BabyApiService {

    /**
     * 获取宝贝列表
     */
    @GET("babies")
    Observable<List<Baby>> GetBabies();

    /**
     * The birthday goes into the query string; both this read and the answer call below carry it.
     */
    @GET("babies/questionnaire")
    Observable<QuestionNaire> GetBabiesQuestionnaire(@Query("birthday") String birthday);

    /**
     * 获取宝贝详情
     */
    @GET("babies/{baby_id}")
    Observable<Baby> GetBabyInfo(@Path("baby_id") String baby_id);


    /**
     * qst_key picks the question in the path, birthday repeats as a query value, and the answer is
     * serialized as the body; the response is again a QuestionNaire.
     */
    @PUT("babies/questionnaire/{qst_key}")
    Observable<QuestionNaire> PutBabiesQuestionnaireQstKey(@Path("qst_key") String qstkey,
                                                           @Query("birthday") String birthday,
                                                           @Body AnswerQuestionNaireParams answerQuestionNaireParams);

    /**
     * 添加宝贝
     */
    @POST("babies")
    Observable<Baby> addBaby(@Body AddBabyParams addBabyParams);

    /**
     * 编辑宝贝信息
     */

    @PUT("babies/{baby_id}")
    Observable<Baby> modifyBabyInfo(@Path("baby_id") String babyid, @Body ModifyBabyInfoParams modifyBabyInfoParams);

    @DELETE("babies/{baby_id}")
    Observable<Void> DeleteBabiesBabyId(@Path("baby_id") String baby_id);

    /**
     * 上传宝贝头像
     *
     */

    @POST("babies/avatars")
    Observable<PostBabiesAvatarsResponse> PostBabiesAvatars(@Body MultipartBody file);
}
