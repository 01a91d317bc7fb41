/*
 * Shows the about screen: a back button, the app's version name, and two links that open the user
 * agreement and the privacy policy in YhxyWebShowActivity.
 */
package com.calrelio.ultimate.ui.activity.home;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.databinding.ActivityAboutBinding;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.BaseViewBindingActivity;
import com.ralvidex.basemodule.utils.LazyUtils;

public class AboutActivity  extends BaseViewBindingActivity<ActivityAboutBinding> {
        @Override
        public void init ()  {

                setStatusBarColor(R.color.transparent);
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                binding.btnMainLeft.setOnClickListener(view -> finish());
        }

        @Override
        public LinearLayoutCompat getBannerAdBox () {
                return binding.bannerBox;
        }

        @Override
        protected void initView () {
                binding.tvVersionName.setText("版本号：v" + LazyUtils.getAppVersionName(this));
                // Each link passes a page title and a URL taken from BaseConstants at tap time.
                // The web screen shows whatever those getters return then.
                binding.userAgreement.setOnClickListener(v -> {
                        YhxyWebShowActivity.start(mActivity, "用户协议", BaseConstants.getYHXY());
                });
                binding.privacyPolicy.setOnClickListener(v -> {
                        YhxyWebShowActivity.start(mActivity, "隐私政策", BaseConstants.getYSZC());
                });
        }

        @Override
        protected void initData () {

        }

}
