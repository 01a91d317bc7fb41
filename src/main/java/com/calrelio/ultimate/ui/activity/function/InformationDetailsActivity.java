/*
 * Detail screen that renders an HTML string from the intent and lets the user collect or uncollect
 * one item. start packs the extras, and init reads them into fields. initView loads the HTML and
 * picks the collect icon from isCollect. initData wires the icon to add or remove the collection
 * on the server. On success the state and icon flip, a sticky MyCollectEvent is posted so the
 * collection list reloads, and getCollect copies the state into the matching
 * MyApplication.InformationData entry.
 */
package com.calrelio.ultimate.ui.activity.function;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelio.ultimate.Event.MyCollectEvent;
import com.calrelio.ultimate.MyApplication;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.databinding.ActivityInformationDetailsBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.ralvidex.basemodule.BaseViewBindingActivity;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class InformationDetailsActivity extends BaseViewBindingActivity<ActivityInformationDetailsBinding> {
    /**
     * path holds HTML markup, not a file path; initView passes it to the WebView as inline data.
     * WushuId is the item id that an add sends.
     */
    private String path, name,WushuId;
    private boolean isCollect;
    /**
     * Id of the server-side collection record; a remove sends it. It is 0 when no collectId extra
     * was given.
     */
    private int collectId;

    /**
     * The extra keys written here must match the keys init reads back.
     */
    public static void start(Context context, String path, String name,boolean isCollect,String WushuId,int collectId) {
        Intent starter = new Intent(context, InformationDetailsActivity.class);
        starter.putExtra("path", path);
        starter.putExtra("name", name);
        starter.putExtra("isCollect", isCollect);
        starter.putExtra("WushuId", WushuId);
        starter.putExtra("collectId", collectId);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        binding.btnMainLeft.setOnClickListener(v -> finish());
        path = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");
        WushuId = getIntent().getStringExtra("WushuId");
        // Missing extras default to not collected and collectId 0.
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        collectId = getIntent().getIntExtra("collectId", 0);
        binding.tvTitle.setText(name);

    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return binding.bannerBox;
    }

    @Override
    protected void initView() {
        // With a null base URL and the text/html mime type, the markup in path is rendered
        // directly.
        binding.mWeb.loadDataWithBaseURL(null, path, "text/html", "utf-8", null);
        if (!isCollect){
            binding.ivCollect.setImageResource(R.mipmap.collect_no_icon);
        }else {
            binding.ivCollect.setImageResource(R.mipmap.collect_yes_icon);
        }
    }

    @Override
    protected void initData() {
        binding.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state picks the call: when not collected it adds by WushuId, and
                // when collected it removes by collectId.
                if (!isCollect){
                    MyHttpRetrofit.addTopicCollect(WushuId, new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.showToast("收藏成功");
                            binding.ivCollect.setImageResource(R.mipmap.collect_yes_icon);
                            isCollect=true;
                            // the server's answer names the new collection, which a remove goes by
                            collectId = ((Number) ((Map<?, ?>) result).get("collectId")).intValue();
                            // Posted sticky so a MyCollectEvent subscriber that registers later
                            // still receives the latest event.
                            EventBus.getDefault().postSticky(new MyCollectEvent());
                            // Runs after isCollect and collectId are updated, so the shared list
                            // gets the new values.
                            getCollect();
                        }

                        @Override
                        public void onFailure(int code, Throwable errorMsg) {

                        }
                    });
                }else {

                    // collectId + "" sends the id as text, for example 42 becomes "42".
                    MyHttpRetrofit.delTopicCollect(collectId+"", new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.showToast("取消收藏");
                            binding.ivCollect.setImageResource(R.mipmap.collect_no_icon);
                            isCollect=false;
                            EventBus.getDefault().postSticky(new MyCollectEvent());
                            getCollect();
                        }

                        @Override
                        public void onFailure(int code, Throwable errorMsg) {

                        }
                    });
                }

            }
        });
    }

    /**
     * Copies isCollect and collectId into the first InformationData entry whose id equals
     * WushuId. If no entry matches, the list is left unchanged.
     */
    private void getCollect() {
        for (int i =0;i<MyApplication.InformationData.size();i++){
            if (MyApplication.InformationData.get(i).getWushuId().equals(WushuId)){
                MyApplication.InformationData.get(i).setIsccollect(isCollect);
                MyApplication.InformationData.get(i).setCollectId(collectId);
                break;
            }
        }
    }
}
