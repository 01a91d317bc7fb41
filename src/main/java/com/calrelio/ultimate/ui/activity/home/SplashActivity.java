/*
 * Runs at launch. On the first run the saved "flag" is false, so an agreement dialog shows:
 * agreeing stores the flag and continues, and declining closes the screen. Continuing fetches the
 * remote config, stores it, starts the SDKs and then tries a splash ad. MainActivity opens right
 * away when no ad shows, or when the ad screen returns its result.
 */
package com.calrelio.ultimate.ui.activity.home;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelio.ultimate.MyApplication;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.Dialog.DialogToolClass;
import com.calrelio.ultimate.databinding.ActivitySplashBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.ralvidex.ad.AdHelp;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.BaseViewBindingActivity;
import com.ralvidex.basemodule.mode.BaseSetInfo;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.SharedPrefUtil;
import com.ralvidex.basemodule.widget.MessageDialog;

public class SplashActivity extends BaseViewBindingActivity<ActivitySplashBinding> {

    @Override
    public void init() {
        if (!SharedPrefUtil.getBoolean("flag", false)) {
            DialogToolClass.agreement_Dialog(this, new DialogToolClass.onDeleteDialogClickListener() {
                @Override
                public void onAgree() {
                    SharedPrefUtil.saveBoolean("flag", true);
                    startMain();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            startMain();
        }
    }

    private void checkUpdate() {
        // A false result from showSplash means no ad was shown, so the app moves on at once. When
        // it returns true, onActivityResult makes the move later.
        if (!AdHelp.showSplash(mActivity, R.mipmap.app_logo, getString(R.string.app_name))) {
            startMainActivity();
        }
    }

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

    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the splash screen off the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    public void startMain() {
        MyHttpRetrofit.getConfigAll(new BaseObserver<BaseSetInfo>() {
            @Override
            public void onSuccess(BaseSetInfo baseSetInfo) {
                // If the pay switch differs from the last stored value, the user is logged out
                // before the new value is stored.
                if (SharedPrefUtil.getBoolean(SharedPrefUtil.PAY_SWITCH) != baseSetInfo.getInfo().getInfo().isPaySwitch()) {
                    SharedPrefUtil.outLogin();
                }
                SharedPrefUtil.saveBoolean(SharedPrefUtil.PAY_SWITCH, baseSetInfo.getInfo().getInfo().isPaySwitch());

                // The SDKs start only after the user has agreed and the config has arrived, and
                // before the ad call in checkUpdate.
                MyApplication.initSdk();

                BaseConstants.initBaseSetInfo(baseSetInfo);
                checkUpdate();
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                MessageDialog messageDialog = new MessageDialog(mContext);
                // The dialog offers only a retry button, so the user cannot get past a failed
                // config fetch. Each retry calls startMain again, with no limit.
                messageDialog.setTitle("温馨提示").setMessage("查询更新信息失败，请确保网络通畅后重试！").hideRightBtn().setLeftBtn("重试", v -> {
                    messageDialog.dismiss();
                    startMain();
                }).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AdHelp.REQUEST_CODE_SPLASH) {
            startMainActivity();
        }
    }
}
