/*
 * Lists videos in a two-column, vertically scrolling staggered grid. init() creates and attaches
 * the adapter, then requests the list with arguments "0" and 2 and hands the whole result to the
 * adapter. A failed request is ignored, which leaves the grid empty.
 */
package com.calrelio.ultimate.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrelio.ultimate.adapter.VideoListAdapter;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.FragmentCourseBinding;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.ralvidex.basemodule.BaseViewBindingFragment;
import com.ralvidex.basemodule.request.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseViewBindingFragment<FragmentCourseBinding> {
    private VideoListAdapter adapter;

    private List<VideoList> listVideo = new ArrayList<>();


    @Override
    public void init(@NonNull View view) {
        //列表
        StaggeredGridLayoutManager videoLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        binding.videoView.setLayoutManager(videoLayoutManager);
        adapter = new VideoListAdapter(mActivity);
        binding.videoView.setAdapter(adapter);





        // On success every returned item goes to the adapter, unlike HomeFragment's request with
        // the same arguments, which keeps only the first three.
        MyHttpRetrofit.getList("0", 2, new BaseObserver<List<VideoList>>() {
            @Override
            public void onSuccess(List<VideoList> videoLists) {
                    adapter.setList(videoLists);
            }

            @Override
            public void onFailure(int code, Throwable e) {

            }
        });
    }



}
