/*
 * Home screen with a horizontal strip of information items, a vertical list of videos and
 * shortcuts to other screens. init() wires the shortcuts, sets up both lists, shows the loading
 * view and requests type 1 items. Only after that request ends, by success or failure, does
 * getVideo() request type 2 items, so the two requests run one after the other. Each list shows at
 * most the first three returned items. The full responses are stored in MyApplication's static
 * fields.
 */
package com.calrelio.ultimate.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrelio.ultimate.MyApplication;
import com.calrelio.ultimate.adapter.CoursesListAdapter;
import com.calrelio.ultimate.adapter.SelectedListAdapter;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.FragmentHomeBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.calrelio.ultimate.ui.activity.function.InformationActivity;
import com.calrelio.ultimate.ui.activity.function.MyCollectionActivity;
import com.calrelio.ultimate.ui.activity.function.SelectedCoursesActivity;
import com.ralvidex.basemodule.BaseViewBindingFragment;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.widget.OnMultiAdClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseViewBindingFragment<FragmentHomeBinding> {

    private SelectedListAdapter adapter;
    /**
     * Holds the items shown in the strip. Only the first request's success fills it.
     */
    private List<VideoList>list=new ArrayList<>();

    private CoursesListAdapter adapterVideo;
    private List<VideoList>listVideo=new ArrayList<>();


    @Override
    public void init(@NonNull View view) {
        //更多资讯列表
        binding.moreLayout1.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View l) {
                startActivity(new Intent(mContext, InformationActivity.class));
            }
        });
        //跳转到我的收藏
        binding.myCollectionLayout.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View l) {
                startActivity(new Intent(mContext, MyCollectionActivity.class));
            }
        });
        //跳转到资讯中心
        binding.informationLayout.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View l) {
                startActivity(new Intent(mContext, InformationActivity.class));
            }
        });
        //跳转到精选课程
        binding.moreLayout2.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View l) {
                startActivity(new Intent(mContext, SelectedCoursesActivity.class));
            }
        });
        //热门资讯列表
        StaggeredGridLayoutManager courseLayoutManager = new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL);
        binding.courseView.setLayoutManager(courseLayoutManager);
        adapter = new SelectedListAdapter(mActivity);
        binding.courseView.setAdapter(adapter);


        //热门视频列表
        StaggeredGridLayoutManager videoLayoutManager = new StaggeredGridLayoutManager(1,  RecyclerView.VERTICAL);
        binding.videoView.setLayoutManager(videoLayoutManager);
        adapterVideo = new CoursesListAdapter(mActivity);
        binding.videoView.setAdapter(adapterVideo);
        // Hidden in both the success and the failure path of the first request; the video request
        // does not touch it.
        showLoadView();
        MyHttpRetrofit.getList("0",1, new BaseObserver<List<VideoList>>() {
            @Override
            public void onSuccess(List<VideoList> videoLists) {
                // Copies at most three items. With 5 returned it takes indices 0 to 2; with 2 it
                // takes both; with 0 it takes none, and the adapter gets an empty list.
                for (int i = 0; i < 3 && i < videoLists.size(); i++) {
                    list.add(videoLists.get(i));
                }
                adapter.setList(list);
                MyApplication.InformationData = videoLists;
                hideLoadView();
                // getVideo() is called here and in onFailure, so the video list is requested after
                // this request ends, whatever its result.
                getVideo();

            }

            @Override
            public void onFailure(int code, Throwable e) {
                hideLoadView();
                getVideo();

            }
        });

    }

    /*
    *获取推荐短视频列表
    * */


    private void getVideo() {
        MyHttpRetrofit.getList("0",2, new BaseObserver<List<VideoList>>() {
            @Override
            public void onSuccess(List<VideoList> videoLists) {
                for (int i = 0; i < 3 && i < videoLists.size(); i++) {
                    listVideo.add(videoLists.get(i));
                }
                // The whole response is kept here, while the adapter gets only the trimmed
                // listVideo.
                MyApplication.VideoData = videoLists;
                adapterVideo.setList(listVideo);
            }

            @Override
            public void onFailure(int code, Throwable e) {

            }
        });
    }
}
