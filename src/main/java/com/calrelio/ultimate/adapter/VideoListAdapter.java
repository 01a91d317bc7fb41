/*
 * Binds VideoList entries to video_list_item rows with a random viewer count, a title and a cover
 * image. On tap, it opens VideoDetailsActivity with the title, the id and that count, through an
 * OnMultiAdClickListener built from the stored Activity.
 */
package com.calrelio.ultimate.adapter;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.VideoListItemBinding;
import com.calrelio.ultimate.ui.activity.function.VideoDetailsActivity;
import com.ralvidex.basemodule.widget.OnMultiAdClickListener;

public class VideoListAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {


    VideoListItemBinding binding;
    private Activity mActivity;

    public VideoListAdapter(Activity activity) {
        super(R.layout.video_list_item);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoList coursesBean) {
        binding = VideoListItemBinding.bind(helper.itemView);
        // Gives 100 to 9999, so a draw of 0.5 gives 5050. The click handler captures it, so the
        // details screen gets the same number the row shows.
        int number = (int) (Math.random() * 9900 + 100);
        binding.tvNumber.setText(number + "人观看过");
        binding.tvTitle.setText(coursesBean.getTitle());
        // Only the first cover URL is loaded; an empty list falls back to default_image.
        if (coursesBean.getResourceOut().getCoverImg().size() != 0) {
            Glide.with(getContext()).load(coursesBean.getResourceOut().getCoverImg().get(0)).into(binding.ivImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.default_image).into(binding.ivImage);
        }
        helper.itemView.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View v) {
                VideoDetailsActivity.start(getContext(), coursesBean.getTitle(), coursesBean.getWushuId(), number);
            }
        });
    }
}
