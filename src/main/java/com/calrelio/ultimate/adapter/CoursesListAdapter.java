/*
 * Binds each VideoList entry to a courses_v_list_item row showing its title, cover image and a
 * random reader count, and opens VideoDetailsActivity when the row is tapped. BaseQuickAdapter
 * calls convert for each row it binds. The count drawn there is captured by that row's click
 * handler, so the details screen gets the same number the row shows.
 */
package com.calrelio.ultimate.adapter;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.databinding.CoursesVListItemBinding;
import com.calrelio.ultimate.ui.activity.function.VideoDetailsActivity;
import com.ralvidex.basemodule.widget.OnMultiAdClickListener;

public class CoursesListAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {

    /**
     * Reassigned on every convert call, so it only refers to the row bound most recently.
     */
    CoursesVListItemBinding binding;
    private Activity mActivity;

    public CoursesListAdapter(Activity activity) {
        super(R.layout.courses_v_list_item);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoList coursesBean) {
        binding = CoursesVListItemBinding.bind(helper.itemView);
        binding.tvName.setText(coursesBean.getTitle());
        // Only the first cover image is used; an empty list falls back to the bundled
        // default_image.
        if (coursesBean.getResourceOut().getCoverImg().size() != 0) {
            Glide.with(getContext()).load(coursesBean.getResourceOut().getCoverImg().get(0)).into(binding.ivImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.default_image).into(binding.ivImage);
        }
        // Math.random() returns a value in [0, 1), so this gives 100 to 999; a draw of 0.5 gives
        // 550.
        int number = (int) (Math.random() * 900 + 100);
        binding.tvNumber.setText(number + "人阅读过");
        helper.itemView.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View v) {
                // Passes the id and the count captured above.
                VideoDetailsActivity.start(getContext(), coursesBean.getTitle(), coursesBean.getWushuId(), number);
            }
        });
    }
}
