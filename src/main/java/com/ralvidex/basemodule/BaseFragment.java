/*
 * Base fragment that captures its host activity on attach and shows or hides one lazily made
 * LoadingDialog through that activity's UI thread.
 */
package com.ralvidex.basemodule;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralvidex.basemodule.widget.LoadingDialog;

public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // mActivity stays null until attach, so the loading methods need the fragment attached
        // first.
        mActivity = requireActivity();
    }

    public void showLoadView() {
        showLoadView("加载中...");
    }

    public void showLoadView(String msg) {
        mActivity.runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mActivity, BaseDialog.InOutAnimation.ALPHA);
            }
            loadingDialog.showLoadView(msg);
        });
    }

    /**
     * May be called from any thread.
     */
    public void hideLoadView() {
        // The null check runs on the calling thread; only the dismiss is posted to the UI thread.
        if (loadingDialog != null) {
            mActivity.runOnUiThread(loadingDialog::dismiss);
        }
    }
}
