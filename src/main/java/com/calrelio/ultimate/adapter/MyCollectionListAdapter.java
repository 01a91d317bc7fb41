/*
 * Lists CollectionBean.ListDTO entries as title-only rows and reads every displayed field through
 * getInfo(). Tapping a row opens InformationDetailsActivity. Tapping its ivCollection icon is
 * handed to an OnItemClickListener, which the owning screen registers with setOnItemClickListener.
 * The adapter does not change its own data on that icon tap, so any removal or refresh is the
 * listener's job.
 */
package com.calrelio.ultimate.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calrelio.ultimate.R;
import com.calrelio.ultimate.bean.CollectionBean;
import com.calrelio.ultimate.databinding.MyCollectionListItemBinding;
import com.calrelio.ultimate.ui.activity.function.InformationDetailsActivity;
import com.ralvidex.basemodule.widget.OnMultiAdClickListener;

public class MyCollectionListAdapter extends BaseQuickAdapter<CollectionBean.ListDTO, BaseViewHolder> {

    MyCollectionListItemBinding binding;
    private Activity mActivity;

    public MyCollectionListAdapter(Activity activity) {
        super(R.layout.my_collection_list_item);
        mActivity = activity;
    }

    /**
     * Must be set before the first ivCollection tap, because the icon handler calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectionBean.ListDTO coursesBean) {
        binding = MyCollectionListItemBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(coursesBean.getInfo().getTitle());

        baseViewHolder.itemView.setOnClickListener(new OnMultiAdClickListener(mActivity) {
            @Override
            public void onMultiClick(View v) {
                // The collect id comes from the list entry itself, while the other values come
                // from its info object.
                InformationDetailsActivity.start(getContext(), coursesBean.getInfo().getContent(), coursesBean.getInfo().getTitle(), coursesBean.getInfo().isIsccollect(),
                        coursesBean.getInfo().getWushuId(), coursesBean.getCollectId());
            }
        });
        binding.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the tap happens, not when the row was bound. The
                // listener therefore gets the row's current index.
                mOnItemClickListener.onItemClick(coursesBean, baseViewHolder.getLayoutPosition());
            }
        });
    }

    public interface OnItemClickListener {

        /**
         * Receives the tapped entry and the row's layout position at tap time.
         */
        void onItemClick(CollectionBean.ListDTO data, int position);
    }
}
