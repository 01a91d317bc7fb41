/*
 * Retrofit interface declaring the POST endpoints that MyHttpRetrofit calls. Each method takes a
 * map whose entries Retrofit appends to the URL as query parameters rather than sending them as a
 * body. Each returns an Observable of HttpResult wrapping the typed payload. getConfigAll and
 * getConfigAlls share one path and differ only in how the payload is parsed.
 */
package com.calrelio.ultimate.http;

import com.calrelio.ultimate.bean.CollectionBean;
import com.calrelio.ultimate.bean.VideoList;
import com.ralvidex.basemodule.mode.BaseSetInfo;
import com.ralvidex.basemodule.mode.HttpResult;
import com.ralvidex.basemodule.mode.LoginBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getLogin is used for both WeChat login and guest login. The two differ only in whether the map
 * carries the img, name and openId entries.
 */
public interface MyServiceApi {
    /**
     * 获取文本配置内容
     */
    @POST("api/configAll/getConfigAll")
    Observable<HttpResult<BaseSetInfo>> getConfigAll(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取文本配置内容
     */
    @POST("api/configAll/getConfigAll")
    Observable<HttpResult<Object>> getConfigAlls(@QueryMap Map<String, Object> queryMap);


    /**
     * 微信账号登录
     */
    @POST("api/users/wxUserLogin")
    Observable<HttpResult<LoginBean>> getLogin(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取列表
     */
    @POST("api/wushuTaiji/getList")
    Observable<HttpResult<List<VideoList>>> getList(@QueryMap Map<String, Object> queryMap);

    //    ---------------------------收藏页--------------------------------------------------------------------------------
    /**
     * 添加收藏
     */
    @POST("api/wushuTaiji/addInfoCollect")
    Observable<HttpResult<Object>> addTopicCollect(@QueryMap Map<String, Object> queryMap);

    /**
     * 取消收藏
     */
    @POST("api/accountant/delTopicCollect")
    Observable<HttpResult<Object>> delTopicCollect(@QueryMap Map<String, Object> queryMap);

    /**
     * 分页获取收藏
     */
    @POST("api/wushuTaiji/getInfoCollectPage")
    Observable<HttpResult<CollectionBean>> getTopicCollectPage(@QueryMap Map<String, Object> queryMap);
}
