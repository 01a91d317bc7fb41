/*
 * Shows VideoList entries in courses_v_list_item rows with a cover, a title and a random "recently
 * learning" count. Unlike the other adapters, it does not navigate by itself. The entry, its
 * position and the drawn count go to an OnItemClickListener supplied by the owning screen. The
 * screen decides what opening an item means and still receives the number the row displayed.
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
import com.ralvidex.basemodule.widget.OnMultiAdClickListener;

public class VideoItemListAdapter extends BaseQuickAdapter<VideoList, BaseViewHolder> {

    CoursesVListItemBinding binding;
    private Activity mActivity;

    public VideoItemListAdapter(Activity activity) {
        super(R.layout.courses_v_list_item);
        mActivity = activity;
    }

    /**
     * Has to be registered before the first tap, because the click handler calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoList coursesBean) {
        binding = CoursesVListItemBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(coursesBean.getTitle());
        if (coursesBean.getResourceOut().getCoverImg().size() != 0) {
            Glide.with(getContext()).load(coursesBean.getResourceOut().getCoverImg().get(0)).into(binding.ivImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.default_image).into(binding.ivImage);
        }
        // Gives 100 to 999, so a draw of 0.9 gives 910. The click handler captures it, so the
        // listener sees exactly the value shown.
        int number = (int) (Math.random() * 900 + 100);
        binding.tvNumber.setText("最近在学" + number);

        baseViewHolder.itemView.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View v) {
                // The position is read at tap time, not when the row was bound.
                mOnItemClickListener.onItemClick(coursesBean, baseViewHolder.getLayoutPosition(), number);
            }
        });
    }

    public interface OnItemClickListener {

        /**
         * number is the count displayed in the tapped row, and position is that row's layout
         * position.
         */
        void onItemClick(VideoList data, int position, int number);
    }
}
