/*
 * Hosts the app's three main pages in a ViewPager2 driven by a bottom tab bar. init builds the bar
 * and sends tab taps to the pager. initView fills the pager with the home, course and "my"
 * fragments and sends page changes back to the bar, which keeps the two in step. initData logs in
 * once at start and stores the returned LoginBean through SharedPrefUtil. The feedback screen
 * later reads the user id from it.
 */
package com.calrelio.ultimate.ui.activity.home;

import android.graphics.Color;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.calrelio.ultimate.Event.MyCollectEvent;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.adapter.FragmentAdapter;
import com.calrelio.ultimate.bean.SpecialTab;
import com.calrelio.ultimate.databinding.ActivityMainBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.calrelio.ultimate.ui.fragment.CourseFragment;
import com.calrelio.ultimate.ui.fragment.HomeFragment;
import com.calrelio.ultimate.ui.fragment.MyFragment;
import com.ralvidex.basemodule.BaseFragment;
import com.ralvidex.basemodule.BaseViewBindingActivity;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.SharedPrefUtil;
import com.ralvidex.basemodule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseViewBindingActivity<ActivityMainBinding> {

    private NavigationController navigationController;

    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setTranslucentStatus(this);
        setStatusBarTextColor(true);
        setBackToExit(2);
        // The tab order here must match the fragment order in initView, because tab index 0, 1 and
        // 2 selects page 0, 1 and 2.
        navigationController = binding.pnv.custom()
                .addItem(newItem(R.mipmap.untab1, R.mipmap.tab1, "首页"))
                .addItem(newItem(R.mipmap.untab2, R.mipmap.tab2, "课程"))
                .addItem(newItem(R.mipmap.untab3, R.mipmap.tab3, "我的"))
                .build();
        navigationController.addSimpleTabItemSelectedListener(new SimpleTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Passing false switches pages without a scroll animation.
                binding.mainVp.setCurrentItem(index, false);
            }
        });
    }

    /**
     * Builds one bottom tab with its unchecked and checked icons and its label. It sets separate
     * text colours for the unchecked and checked states.
     */
    private SpecialTab newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(Color.parseColor("#999999"));
        mainTab.setTextCheckedColor(Color.parseColor("#237803"));
        return mainTab;
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return binding.bannerBox;
    }

    @Override
    protected void initView() {
        fragments.add(new HomeFragment());
        fragments.add(new CourseFragment());
        fragments.add(new MyFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(this, fragments);
        binding.mainVp.setAdapter(fragmentAdapter);
        // Swiping is off, so pages change only through the tab bar.
        binding.mainVp.setUserInputEnabled(false);
        // The limit equals the page count, 3, so all three fragments stay created while another
        // page is shown.
        binding.mainVp.setOffscreenPageLimit(fragments.size());
        binding.mainVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 or 1 posts a sticky MyCollectEvent. Because the event is
                // sticky, a subscriber that registers later still receives it. Selecting page 2
                // posts nothing.
                if (position != 2) {
                    EventBus.getDefault().postSticky(new MyCollectEvent());
                }
                navigationController.setSelect(position);
            }

        });
    }

    @Override
    protected void initData() {
        login();
    }

    private void login() {
        MyHttpRetrofit.userLogin(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // Only a successful login stores anything. On failure this code leaves the stored
                // login info untouched and shows the error.
                SharedPrefUtil.saveLoginInfo(loginBean);
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }

            @Override
            public void onComplete(boolean success) {

            }
        });
    }
}
