/*
 * Shows the application-wide MyApplication.InformationData list. init sets the status bar and the
 * back button, and builds a single-column vertical staggered grid with an InformationListAdapter.
 * initView then fills the adapter, so init must have run first.
 */
package com.calrelio.ultimate.ui.activity.function;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrelio.ultimate.MyApplication;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.adapter.InformationListAdapter;
import com.calrelio.ultimate.databinding.ActivityInformationBinding;
import com.ralvidex.basemodule.BaseViewBindingActivity;

public class InformationActivity extends BaseViewBindingActivity<ActivityInformationBinding> {
    private InformationListAdapter informationListAdapter;
    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        binding.btnMainLeft.setOnClickListener(v -> finish());

        // A span count of 1 gives one column, so the grid behaves like a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.courseView.setLayoutManager(staggeredGridLayoutManager);
        informationListAdapter = new InformationListAdapter();
        binding.courseView.setAdapter(informationListAdapter);
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return binding.bannerBox;
    }

    @Override
    protected void initView() {
        // Items come from the static list that InformationDetailsActivity.getCollect writes
        // collect state into.
        informationListAdapter.setList(MyApplication.InformationData);
    }

    @Override
    protected void initData() {

    }
}
