/*
 * Collects a feedback message and a contact string and posts them as a form to the server's
 * feedback endpoint. init wires the views: the contact shortcuts copy the support WeChat id or
 * dial the support number, and a text watcher keeps the character counter and the submit button's
 * look in step with the message. submit validates the input into a fresh FanKuiInfo and posts
 * message 102 to mHandler, which calls submitInfo. The OkHttp callbacks report back through the
 * same handler, with 200 for success and 404 for any failure. The handler then shows either a
 * thank-you dialog that closes the screen or a retry dialog.
 */
package com.calrelio.ultimate.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.hjq.shape.view.ShapeTextView;
import com.ralvidex.basemodule.BaseActivity;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.http.HttpUtil;
import com.ralvidex.basemodule.utils.LazyUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;
import com.ralvidex.basemodule.utils.ToastUtil;
import com.ralvidex.basemodule.widget.ExitDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YhxyFanKuiDetailActivity extends BaseActivity {

    private ShapeTextView btnSubmit;
    private EditText etCall;
    private EditText etMessage;

    /**
     * Holds the values of the current submission. submit must fill it before submitInfo reads it,
     * and a retry from the 404 dialog resends the same values.
     */
    private FanKuiInfo fanKuiInfo = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, YhxyFanKuiDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.yhxy_act_detail;
    }

    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        findViewById(R.id.btn_main_left).setOnClickListener(v -> onBackPressed());
        TextView tvMessageLength = findViewById(R.id.tvMessageLength);
        etMessage = findViewById(R.id.etMessage);
        etCall = findViewById(R.id.etCall);

        View llCallWx = findViewById(R.id.llCallWx);
        View llCall = findViewById(R.id.llCall);
        btnSubmit = findViewById(R.id.btnSubmit);

        // The WeChat id goes to the clipboard before WeChat opens, so the user can paste it there.
        llCallWx.setOnClickListener(v -> {
            LazyUtils.copy(mContext, BaseConstants.getKfWx());
            LazyUtils.openWx(mContext);
            ToastUtil.showToast("客服微信已复制至剪切板");
        });
        llCall.setOnClickListener(v -> {
            LazyUtils.cell(mContext, BaseConstants.getKfTell());
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 500, so 12 characters give
                // "(12/500)".
                tvMessageLength.setText("(" + s.toString().length() + "/" + 500 + ")");
                // The colour only signals state: the button stays clickable when the message is
                // empty, and submit makes its own check.
                if (s.toString().length() > 0) {
                    btnSubmit.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#1ABBA9")).intoBackground();
                    btnSubmit.setTextColor(Color.WHITE);
                } else {
                    btnSubmit.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#F0F0F0")).intoBackground();
                    btnSubmit.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    private void submit() {
        // A new object is made on each attempt, so nothing from an earlier attempt carries over.
        fanKuiInfo = new FanKuiInfo();
        String strMessage = this.etMessage.getText().toString().trim();
        // The message is trimmed, so whitespace alone fails this check. The contact below is
        // checked untrimmed, so spaces alone count as filled in.
        if (TextUtils.isEmpty(strMessage)) {
            ToastUtil.showToast("请详细描述您要反馈的问题");
            return;
        }
        fanKuiInfo.message = strMessage;
        if (TextUtils.isEmpty(etCall.getText().toString())) {
            ToastUtil.showToast("请输入联系方式");
            return;
        }
        fanKuiInfo.call = etCall.getText().toString();

        // Sending the request through the handler, rather than calling submitInfo directly, runs
        // it on the handler's looper after this click handler returns.
        mHandler.sendEmptyMessage(102);
    }


    private void submitInfo() {
        showLoadView("正在提交反馈信息");
        // model and type keep FanKuiInfo's defaults, an empty string and 1, because submit sets
        // neither. The user id comes from the login info that MainActivity stores through
        // saveLoginInfo.
        FormBody formBody = new FormBody.Builder()
                .add("versionCode", "" + LazyUtils.getAppVersionCode(mContext))
                .add("appName", getPackageName())
                .add("market", BaseConstants.MARKET)
                .add("model", fanKuiInfo.xinghao)
                .add("content", fanKuiInfo.message)
                .add("type", "" + fanKuiInfo.type)
                .add("contactInfo", fanKuiInfo.call)
                .add("userId", "" + SharedPrefUtil.getLoginInfo().getUserId())
                .build();
        Request request = new Request.Builder().url(BaseConstants.BASE_URL + "api/users/feedback").post(formBody).build();
        // enqueue runs the call on an OkHttp worker thread, so both callbacks only send a message
        // code to mHandler and leave the views alone.
        HttpUtil.getInstant().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mHandler.sendEmptyMessage(404);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A null body sends no message, so neither dialog appears.
                if (response.body() != null) {
                    String result = response.body().string();
                    try {
                        // Only a JSON object whose code is 200 counts as success. Any other code,
                        // or text that is not JSON, goes to the 404 retry dialog.
                        mHandler.sendEmptyMessage(new JSONObject(result).optInt("code") == 200 ? 200 : 404);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(404);
                    }
                }
            }
        });

    }

    /**
     * Form values for one submission: submit fills them and submitInfo reads them.
     */
    private static class FanKuiInfo {
        String xinghao = "";
        int type = 1;
        String message = "";
        ArrayList<String> imgs = new ArrayList<>();
        String call = "";
    }

    /**
     * The handler reaches the activity through this weak reference. It drops any message that
     * arrives once the activity is gone or finishing, so a late network reply opens no dialog on a
     * closed screen.
     */
    private final WeakReference<Activity> weakReference = new WeakReference<>(this);
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (weakReference.get() == null || weakReference.get().isFinishing()) return;

            Context context = weakReference.get();
            if (msg.what == 100) {
                showLoadView("正在处理第" + msg.obj + "张图片");
            } else if (msg.what == 101) {
                hideLoadView();
            } else if (msg.what == 102) {
                submitInfo();
            } else if (msg.what == 200) {
                hideLoadView();
                ExitDialog exitDialog = new ExitDialog(context);
                exitDialog.getTvMessage().setText("非常感谢您的支持，我们会尽快处理。");
                exitDialog.getTvBtnExit().setVisibility(View.GONE);
                exitDialog.getTvBtnCancel().setText("确定");
                exitDialog.getTvBtnCancel().setOnClickListener(v -> {
                    exitDialog.dismiss();
                    finish();
                });
                exitDialog.show();
            } else if (msg.what == 404) {
                hideLoadView();

                ExitDialog exitDialog = new ExitDialog(context);
                exitDialog.getTvMessage().setText("网络异常，是否重新提交？");
                exitDialog.getTvBtnExit().setOnClickListener(v -> {
                    exitDialog.dismiss();
                    finish();
                });
                exitDialog.getTvBtnCancel().setText("确定");
                exitDialog.getTvBtnCancel().setOnClickListener(v -> {
                    exitDialog.dismiss();
                    submitInfo();
                });
                exitDialog.show();
            }
        }
    };


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        // Returns null because this screen has no banner ad box.
        return null;
    }

}
