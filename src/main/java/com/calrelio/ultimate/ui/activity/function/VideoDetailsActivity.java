/*
 * Shows one video course: a player at the top, a header with the course title and a learner count,
 * and a single-column list of the course's videos. start packs title, WushuId and number into the
 * intent. init reads them back, and initData then uses WushuId to fetch the list, so init has to
 * run before initData. A successful fetch starts the first video, and tapping a list item switches
 * the player to that item's first video. Playback is released whenever the screen pauses or is
 * destroyed.
 */
package com.calrelio.ultimate.ui.activity.function;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jzvd.Jzvd;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.calrelio.ultimate.adapter.VideoItemListAdapter;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.ActivityVideoDetailsBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.ralvidex.basemodule.BaseViewBindingActivity;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsActivity extends BaseViewBindingActivity<ActivityVideoDetailsBinding> {
    private String WushuId;
    private int number;

    private VideoItemListAdapter adapter;
    private List<VideoList> list = new ArrayList<>();
    private String videoUrl;
    private String title;

    /**
     * Callers pass the values that init later reads under the same three keys. A missing number
     * reads back as 0.
     */
    public static void start(Context context, String title, String WushuId, int number) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("WushuId", WushuId);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        binding.btnMainLeft.setOnClickListener(view -> finish());
        title = getIntent().getStringExtra("title");
        WushuId = getIntent().getStringExtra("WushuId");
        number = getIntent().getIntExtra("number", 0);
        binding.tvLearnedNumber.setText("最近在学" + number);
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return binding.bannerBox;
    }

    @Override
    protected void initView() {
        // A staggered grid with a single span lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.videoItemView.setLayoutManager(layoutManager);
        adapter = new VideoItemListAdapter(mActivity);
        binding.videoItemView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VideoList bean, int position, int number) {
                // The tapped item's own number, title and first video URL replace the values shown
                // in the header and player. An item with no video URL leaves them as they are.
                if (bean.getResourceOut().getVideo().size() == 0) {
                    return;
                }
                binding.tvLearnedNumber.setText("最近在学" + number);
                binding.videoName.setText(bean.getTitle());
                binding.jzVideo.setUp(bean.getResourceOut().getVideo().get(0), "");
                binding.jzVideo.startVideo();

            }
        });

    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        // On success the first item's first video URL plays, when there is one. The whole list
        // then fills the adapter.
        MyHttpRetrofit.getList(WushuId, 2, new BaseObserver<List<VideoList>>() {
            @Override
            public void onSuccess(List<VideoList> videoLists) {

                // The header title comes from the intent, not from the fetched items.
                binding.videoName.setText(title);
                if (videoLists.size() != 0 && videoLists.get(0).getResourceOut().getVideo().size() != 0) {
                    videoUrl = videoLists.get(0).getResourceOut().getVideo().get(0);
                    binding.jzVideo.setUp(videoUrl, "");
                    binding.jzVideo.startVideo();
                }

                // The adapter gets the list even when it is empty or its first item has no video,
                // so the list still shows in those cases.
                adapter.setList(videoLists);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                // A failure only shows the error message, and this code does not retry the
                // request.
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself and Jzvd.backPress returns true, the press stops
        // there and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player as soon as the screen leaves the foreground, so playback does not
        // go on behind other screens.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }
}
