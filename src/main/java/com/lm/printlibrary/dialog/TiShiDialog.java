/*
 * Shows a three-page tip dialog: step images swipe horizontally one page at a time, and the
 * caption and matching radio button follow the page the swipe settles on. Closing or choosing
 * print first dismisses the dialog, then reports the choice to the listener given to the
 * constructor. The three lists of images, captions and radio buttons are matched by index, so they
 * must stay the same length and in the same order.
 */
package com.lm.printlibrary.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lm.printlibrary.R;
import com.ralvidex.basemodule.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class TiShiDialog extends BaseDialog {


    public TiShiDialog(@NonNull Context context, OnCompleteListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Called after each dismiss without a null check, so a non-null listener is required.
     */
    private final OnCompleteListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_dialog_tishi);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RadioButton rBtn1 = findViewById(R.id.rBtn1);
        RadioButton rBtn2 = findViewById(R.id.rBtn2);
        RadioButton rBtn3 = findViewById(R.id.rBtn3);
        TextView tvMessage = findViewById(R.id.tvMessage);
        TextView btnPrint = findViewById(R.id.btnPrint);
        View imgClose = findViewById(R.id.imgClose);

        // A horizontal LinearLayoutManager plus PagerSnapHelper makes each image a full page that
        // snaps into place after a swipe.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        // Drawable resource ids; their order sets the page index that the captions and radio
        // buttons are matched by.
        List<Integer> imageList = new ArrayList<>();

        imageList.add(R.drawable.print_ts_h1);
        imageList.add(R.drawable.print_ts_h2);
        imageList.add(R.drawable.print_ts_h3);

        List<String> msgList = new ArrayList<>();
        msgList.add("第一步：选择你想要打印的纸张排版");
        msgList.add("第二步：进入打印预览页，选择打印尺寸");
        msgList.add("第三步：把纸张尺寸改为和纸张排版页一致的尺寸");
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at -1 so that the first settle updates the views, even when it lands on page
            // 0.
            int oldPosition = -1;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取当前吸附居中的 item
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View centerView = pagerSnapHelper.findSnapView(layoutManager);
                // If no view is snapped, the position falls back to 0, the first page.
                int newPosition = centerView != null ? layoutManager.getPosition(centerView) : 0;
                // The text and buttons update only after scrolling settles on a different page,
                // not on every intermediate state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != newPosition) {

                    oldPosition = newPosition;
                    // msgList must have one entry per image in imageList, in the same order, or
                    // get() throws.
                    tvMessage.setText(msgList.get(newPosition));
                    // Only three radio buttons exist, so a page index above 2 updates the caption
                    // alone.
                    switch (newPosition) {
                        case 0:
                            rBtn1.setChecked(true);
                            break;
                        case 1:
                            rBtn2.setChecked(true);
                            break;
                        case 2:
                            rBtn3.setChecked(true);
                            break;
                        default:
                    }
                }
            }
        });

        // Each item is a drawable resource id set directly on the page's ImageView.
        recyclerView.setAdapter(new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.print_item_dialog_ts, imageList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Integer item) {
                ImageView imgView = helper.getView(R.id.imgView);
                imgView.setImageResource(item);
            }
        });


        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closing.
        imgClose.setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });

        btnPrint.setOnClickListener(v -> {
            dismiss();
            listener.goPrint();
        });
    }

    public interface OnCompleteListener {
        void goPrint();

        void cancel();
    }
}
