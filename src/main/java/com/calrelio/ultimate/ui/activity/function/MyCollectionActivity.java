/*
 * Paged list of the user's collections. initView builds the adapter and loads page 1.
 * getCollectionPage fetches pages of 30, replacing the list for page 1 and appending later pages.
 * Pull-down refresh is off, and load-more waits one second before showing the end toast or moving
 * to the next page. Tapping an item removes its collection on the server and then drops the row. A
 * MyCollectEvent from the detail screen resets to page 1 and reloads. pageNum, isAllLoaded and
 * list are shared by all these paths.
 */
package com.calrelio.ultimate.ui.activity.function;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrelio.ultimate.Event.MyCollectEvent;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.adapter.MyCollectionListAdapter;
import com.calrelio.ultimate.bean.CollectionBean;
import com.calrelio.ultimate.databinding.ActivityMyCollectionBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.ralvidex.basemodule.BaseViewBindingActivity;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends BaseViewBindingActivity<ActivityMyCollectionBinding> {
    private MyCollectionListAdapter adapter;
    /**
     * Becomes true once a page comes back empty. After that, load-more only shows the end-of-data
     * toast, until a reload from page 1.
     */
    private boolean isAllLoaded = false;
    private int pageNum = 1;
    /**
     * The single backing list handed to the adapter after each change, so its indices match
     * adapter positions.
     */
    private List<CollectionBean.ListDTO> list = new ArrayList<>();

    @Override
    public void init() {
        // EventBus throws if a subscriber registers twice, so registration happens only when the
        // activity is not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        binding.btnMainLeft.setOnClickListener(v -> finish());
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return binding.bannerBox;
    }

    @Override
    protected void initView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.collectionView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MyCollectionListAdapter(mActivity);
        binding.collectionView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCollectionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollectionBean.ListDTO data, int position) {
                MyHttpRetrofit.delTopicCollect(data.getCollectId()+"", new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToast("取消收藏");
                        // Removes by the tapped position; later rows shift down one index. setList
                        // then hands the updated list to the adapter.
                        list.remove(position);
                        adapter.setList(list);
                    }

                    @Override
                    public void onFailure(int code, Throwable errorMsg) {

                    }
                });
            }
        });
        // The first page loads only after the adapter exists, because onSuccess calls
        // adapter.setList.
        getCollectionPage();
    }

    @Override
    protected void initData() {
        // Pull-down refresh is disabled, so the empty refresh() is never relied on and only
        // load-more drives paging.
        binding.personalDynamicPullRefresh.setCanRefresh(false);
        //加载更多
        binding.personalDynamicPullRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
            }

            @Override
            public void loadMore() {
                // The delay is 1000 ms on the current thread's looper before the end-of-data check
                // or the next fetch runs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isAllLoaded) {
                            ToastUtil.showToast("数据全部加载完毕");
                            binding.personalDynamicPullRefresh.finishRefresh();
                            binding.personalDynamicPullRefresh.finishLoadMore();
                        } else {
                            LoadMore();
                        }
                    }
                }, 1000);

            }
        });
    }

    private void LoadMore() {
        binding.personalDynamicPullRefresh.finishRefresh();
        // pageNum moves forward before the fetch; onFailure moves it back. If page 3 fails,
        // pageNum returns to 2, and the next load-more asks for 3 again.
        pageNum++;
        getCollectionPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyCollectEvent event) {
        // A collect change can add or remove rows anywhere, so the list restarts from page 1,
        // which onSuccess clears before filling.
        pageNum = 1;
        isAllLoaded = false;
        getCollectionPage();
    }

    private void getCollectionPage() {
        showLoadView();
        // The page size is fixed at 30, and the pageNum value at call time is sent.
        MyHttpRetrofit.getTopicCollectPage(pageNum, 30, new BaseObserver<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean result) {
                // only the first page replaces the list, later pages are appended
                if (pageNum == 1) {
                    list.clear();
                }
                if (result.getList().size() != 0) {
                    // Both branches append the page in order; addAll is used when the list is
                    // empty.
                    if (list.size() == 0) {
                        list.addAll(result.getList());
                    } else {
                        for (int i = 0; i < result.getList().size(); i++) {
                            list.add(result.getList().get(i));
                        }
                    }
                }
                adapter.setList(list);
                binding.personalDynamicPullRefresh.finishLoadMore();
                // With 45 collections, page 1 gives 30 rows and page 2 gives 15. Page 3 comes back
                // empty and sets isAllLoaded, so later load-mores only show the toast.
                if (result.getList().size() == 0) {
                    isAllLoaded = true;
                }
                // The list view is made visible on every successful load, including the first.
                binding.collectionView.setVisibility(View.VISIBLE);
                hideLoadView();
            }

            @Override
            public void onFailure(int code, Throwable errorMsg) {
                // On failure the list is left as it was, and a load-more's page is asked for again
                // next time.
                if (pageNum > 1) {
                    pageNum--;
                }
                binding.personalDynamicPullRefresh.finishLoadMore();
                hideLoadView();
            }
        });
    }


}
