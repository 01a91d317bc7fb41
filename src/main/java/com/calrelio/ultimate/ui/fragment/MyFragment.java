/*
 * Profile screen. init() binds each entry to its action and shows the current cache size, and
 * onResume() refreshes the user area through UpdateLogin(). Cache clearing goes through a confirm
 * dialog, then a clearCache runnable on a new thread. After clearing and a three-second pause, the
 * runnable sends message 0 to handler. The handler then shows a toast, hides the loading view and
 * reloads the size text, so all view changes happen on the handler's thread rather than the worker
 * thread.
 */
package com.calrelio.ultimate.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.CacheDataManager;
import com.calrelio.ultimate.Utils.Dialog.DialogToolClass;
import com.calrelio.ultimate.databinding.FragmentMyBinding;
import com.calrelio.ultimate.ui.activity.function.MyCollectionActivity;
import com.calrelio.ultimate.ui.activity.home.AboutActivity;
import com.calrelio.ultimate.ui.activity.home.YhxyFanKuiDetailActivity;
import com.calrelio.ultimate.ui.activity.home.YhxyWebShowActivity;
import com.ralvidex.ad.AdHelp;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.BaseViewBindingFragment;
import com.ralvidex.basemodule.utils.GlideUtils;
import com.ralvidex.basemodule.utils.MarketManager;
import com.ralvidex.basemodule.utils.SharedPrefUtil;
import com.ralvidex.basemodule.widget.OnMultiAdClickListener;

public class MyFragment extends BaseViewBindingFragment<FragmentMyBinding> {
    @Override
    public void init(@NonNull View view) {

       binding.animFeedback.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                startActivity(new Intent(mActivity, YhxyFanKuiDetailActivity.class));
           }
       });
       binding.aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AboutActivity.class));
            }
        });
       binding.userAgreement.setOnClickListener((View v) -> {
           // The title and url reach YhxyWebShowActivity as Intent extras. The title is shown in
           // its bar, and the url is returned by its getUrl().
           YhxyWebShowActivity.start(mActivity, "用户协议", BaseConstants.getYHXY());
       });
        binding.privacyPolicy.setOnClickListener((View v) -> {
            YhxyWebShowActivity.start(mActivity, "隐私政策", BaseConstants.getYSZC());
        });
       binding.animScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketManager.toAutoMarket(mActivity,mActivity.getPackageName());
            }
        });
        binding.advLayout.setOnClickListener(new OnMultiAdClickListener(mActivity){
            @Override
            public void onMultiClick(View view) {
                AdHelp.openStyleAdActivity(mContext);
            }
        });
        binding.meCollection.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View l) {
                startActivity(new Intent(mContext, MyCollectionActivity.class));
            }
        });

        binding.animEmptyCache.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View v) {
                DialogToolClass.netWorkErrorDialog(mActivity,"是否清除缓存", "取消", "确定", new DialogToolClass.onDeleteDialogClickListener() {
                    @Override
                    public void onAgree() {
                        // The loading view stays up until handler receives message 0.
                        showLoadView("正在清理缓存");
                        // Runs off the main thread, so the clear and the three-second sleep do not
                        // block the UI.
                        new Thread(new clearCache()).start();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

       // If measuring the size throws, the stack trace is printed and the text keeps its layout
       // value.
       try {
           binding.tvCacheSize.setText(CacheDataManager.getTotalCacheSize(mActivity));
       } catch (Exception e) {
           e.printStackTrace();
       }
       
       

    }
    /**
     * Background job: clear, wait, then post message 0, whose handler shows the size measured
     * again.
     */
    class clearCache implements Runnable {
        @Override
        public void run() {
            try {
                // 清除缓存
                CacheDataManager.clearAllCache(mActivity);
                // Keeps the loading message up for three seconds after clearAllCache returns.
                Thread.sleep(3000);
                handler.sendEmptyMessage(0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled; it is sent after each clear.
            if (msg.what == 0) {
                Toast.makeText(mActivity, "清理完成", Toast.LENGTH_SHORT).show();
                hideLoadView();
                try {
                    binding.tvCacheSize.setText(CacheDataManager.getTotalCacheSize(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes to the stored login info show when the fragment comes
        // back to the foreground.
        UpdateLogin();
    }

    private void UpdateLogin() {
        // With the pay switch off, the login and avatar handling is skipped and only the stored ID
        // and the app name are shown.
        if(SharedPrefUtil.getBoolean(SharedPrefUtil.PAY_SWITCH)){
            // With the switch on, a logged-in user gets the stored avatar (or head_icon if it is
            // empty), the stored name (or the app name), and a visible ID line. A logged-out user
            // gets head_icon, the 登录/注册 label and no ID line.
            if (SharedPrefUtil.getLoginInfo().isLogin()) {
                if (TextUtils.isEmpty(SharedPrefUtil.getLoginInfo().getImg())) {
                    GlideUtils.loadCircleBitmap(mContext, R.mipmap.head_icon, binding.ivLogin);
                } else {
                    GlideUtils.loadCircleBitmap(mContext, SharedPrefUtil.getLoginInfo().getImg(), binding.ivLogin);
                }
                if (TextUtils.isEmpty(SharedPrefUtil.getLoginInfo().getUserName())) {
                    binding.tvLogin.setText(getString(R.string.app_name));
                } else {
                    binding.tvLogin.setText(SharedPrefUtil.getLoginInfo().getUserName());
                }
                binding.tvUserId.setText("ID：" + SharedPrefUtil.getLoginInfo().getUserAlia());
                binding.tvUserId.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.loadCircleBitmap(mContext, R.mipmap.head_icon, binding.ivLogin);
                binding.tvLogin.setText("登录/注册");
                binding.tvUserId.setVisibility(View.GONE);
            }
        }else {
            binding.tvUserId.setVisibility(View.VISIBLE);
            binding.tvUserId.setText("ID：" + SharedPrefUtil.getLoginInfo().getUserAlia());
            binding.tvLogin.setText(getString(R.string.app_name));
        }
    }


}
