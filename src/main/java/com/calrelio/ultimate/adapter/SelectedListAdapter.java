/*
 * Binds VideoList entries to selected_list_item rows showing a cover, a title and a random viewer
 * count. On tap, it opens InformationDetailsActivity with the entry's content, title, collect
 * state, id and collect id. Both image loading and navigation use getContext().
 */
package com.calrelio.ultimate.adapter;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.SelectedListItemBinding;
import com.calrelio.ultimate.ui.activity.function.InformationDetailsActivity;

public class SelectedListAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {


    SelectedListItemBinding binding;
    private Activity mActivity;

    public SelectedListAdapter(Activity activity) {
        super(R.layout.selected_list_item);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoList coursesBean) {
        binding = SelectedListItemBinding.bind(helper.itemView);
        // Has a wider range than the courses rows: 9900 times a value in [0, 1), plus 100, gives
        // 100 to 9999. A draw of 0.1 gives 1090.
        int number = (int) (Math.random() * 9900 + 100);
        // Shows the first cover image, or default_image when the list is empty.
        if (coursesBean.getResourceOut().getCoverImg().size() != 0) {
            Glide.with(getContext()).load(coursesBean.getResourceOut().getCoverImg().get(0)).into(binding.ivImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.default_image).into(binding.ivImage);
        }
        // This count is only displayed; the click handler does not forward it.
        binding.tvNumber.setText(number + "人观看过");
        binding.tvTitle.setText(coursesBean.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationDetailsActivity.start(getContext(), coursesBean.getContent(), coursesBean.getTitle(), coursesBean.isIsccollect(), coursesBean.getWushuId(), coursesBean.getCollectId());
            }
        });
    }
}
