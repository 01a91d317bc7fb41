/*
 * Fills the courses_v_list_item layout from VideoList entries and, on tap, opens
 * InformationDetailsActivity with the entry's content, title, collect state, id and collect id.
 * Unlike the courses adapter, it takes no Activity and uses a plain View.OnClickListener.
 */
package com.calrelio.ultimate.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.CoursesVListItemBinding;
import com.calrelio.ultimate.ui.activity.function.InformationDetailsActivity;

public class InformationListAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {

    CoursesVListItemBinding binding;

    public InformationListAdapter() {
        super(R.layout.courses_v_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoList coursesBean) {
        binding = CoursesVListItemBinding.bind(helper.itemView);
        binding.tvName.setText(coursesBean.getTitle());
        // Gives 100 to 999, so a draw of 0.25 gives 325. It is drawn again each time the row is
        // bound, and it is only displayed, not passed on.
        int number = (int) (Math.random() * 900 + 100);
        binding.tvNumber.setText(number + "人阅读过");
        // Loads the first cover image, or default_image when the list is empty.
        if (coursesBean.getResourceOut().getCoverImg().size() != 0) {
            Glide.with(getContext()).load(coursesBean.getResourceOut().getCoverImg().get(0)).into(binding.ivImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.default_image).into(binding.ivImage);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationDetailsActivity.start(getContext(), coursesBean.getContent(), coursesBean.getTitle(), coursesBean.isIsccollect(), coursesBean.getWushuId(), coursesBean.getCollectId());
            }
        });
    }
}
