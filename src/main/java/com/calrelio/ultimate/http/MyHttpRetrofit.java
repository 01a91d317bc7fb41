/*
 * Static wrappers that call the MyServiceApi endpoints. Each wrapper builds a parameter map from
 * its arguments and calls the matching endpoint. It runs the request on the io scheduler and hands
 * the result to the caller's BaseObserver on the Android main thread. The API proxy is created
 * lazily from the shared HttpRetrofit client and cached in a static field, so all wrappers reuse
 * one instance. Nothing is returned, so callers see results and errors only through their
 * observer.
 */
package com.calrelio.ultimate.http;

import com.calrelio.ultimate.bean.CollectionBean;
import com.calrelio.ultimate.bean.VideoList;
import com.pay.wx.utils.WxUserInfo;
import com.ralvidex.basemodule.mode.BaseSetInfo;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.request.HttpRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHttpRetrofit {
    /**
     * Null until the first request; getInstance fills it once and returns the cached proxy after
     * that.
     */
    private static MyServiceApi serviceApi;
    private static final boolean isEncrypt = false;

    private static MyServiceApi getInstance() {
        if (serviceApi == null) {
            serviceApi = HttpRetrofit.getInstance().getApi(MyServiceApi.class);
        }
        return serviceApi;
    }

    /**
     * 获取文本配置内容
     */
    public static void getConfigAll(BaseObserver<BaseSetInfo> baseObserver) {
        HashMap<String, Object> params = new HashMap<>();

        // subscribeOn puts the network call on an io thread wherever it sits in the chain, while
        // observeOn switches the observer callbacks to the main thread, so the observer may touch
        // views directly.
        getInstance().getConfigAll(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * 获取文本配置内容
     */
    public static void getConfigAlls(BaseObserver<Object> baseObserver) {
        HashMap<String, Object> params = new HashMap<>();

        // This calls the same endpoint as getConfigAll, but the payload type is Object, so the
        // caller gets the untyped parsed body.
        getInstance().getConfigAlls(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * 微信账号登录
     */
    public static void wxLogin(WxUserInfo userInfo, BaseObserver<LoginBean> baseObserver) {
        Map<String, Object> params = new HashMap<>();
        // The keys img, name and openId are the parameter names the login endpoint receives,
        // filled from the WeChat user info.
        params.put("img", userInfo.getHeadimgurl());
        params.put("name", userInfo.getNickname());
        params.put("openId", userInfo.getOpenid());
        getInstance().getLogin(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * 游客账号登录
     */
    public static void userLogin(BaseObserver<LoginBean> baseObserver) {
        // Guest login sends an empty map to the same getLogin endpoint that wxLogin uses; only the
        // missing WeChat fields tell the two apart.
        HashMap<String, Object> params = new HashMap<>();
            getInstance().getLogin(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(baseObserver);
    }


    /**
     * 获取列表
     */
    public static void getList(String parentWushuId, int type, BaseObserver<List<VideoList>> baseObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentWushuId", parentWushuId);
        // type is boxed to an Integer in the map; as a query value it is sent in its string form.
        params.put("type", type);
        getInstance().getList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * 收藏
     */
    public static void addTopicCollect(String wushuId,BaseObserver<Object> baseObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("wushuId", wushuId);
        getInstance().addTopicCollect(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

    /**
     * 取消收藏
     */
    public static void delTopicCollect(String collectIds,BaseObserver<Object> baseObserver) {
        Map<String, Object> params = new HashMap<>();
        // Takes the id as a String; callers pass collectId + "", so 42 is sent as "42".
        params.put("collectIds", collectIds);
        getInstance().delTopicCollect(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }
    /**
     * 分页获取收藏
     */
    public static void getTopicCollectPage(int pageNum, int pageSize, BaseObserver<CollectionBean> baseObserver) {
        Map<String, Object> params = new HashMap<>();
        // Pages are counted from 1, as MyCollectionActivity starts pageNum at 1.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        getInstance().getTopicCollectPage(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseObserver);
    }

}
