/*
 * Shows the application-wide MyApplication.VideoData course list in a single-column vertical
 * staggered grid. init sets the status bar and back button and builds a CoursesListAdapter with
 * mActivity. initView then fills it, so init must run before initView.
 */
package com.calrelio.ultimate.ui.activity.function;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrelio.ultimate.MyApplication;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.adapter.CoursesListAdapter;
import com.calrelio.ultimate.databinding.ActivitySelectedCoursesBinding;
import com.ralvidex.basemodule.BaseViewBindingActivity;

public class SelectedCoursesActivity extends BaseViewBindingActivity<ActivitySelectedCoursesBinding> {
    private CoursesListAdapter adapter;

    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        binding.btnMainLeft.setOnClickListener(v -> finish());

        // A span count of 1 gives one column, so the grid scrolls like a vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.courseView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new CoursesListAdapter(mActivity);
        binding.courseView.setAdapter(adapter);
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return binding.bannerBox;
    }

    @Override
    protected void initView() {
        // Courses come straight from the static MyApplication.VideoData list; this screen fetches
        // nothing itself.
        adapter.setList(MyApplication.VideoData);
    }

    @Override
    protected void initData() {

    }
}
