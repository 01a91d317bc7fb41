/*
 * Shows an HTML document fetched from a URL as styled text in a TextView. start() puts a title and
 * url into the Intent, and init() reads them back and shows the title. init() then downloads the
 * url into the cache directory. On success the saved file is read on the UI thread, its head,
 * header, script and style blocks and inline style attributes are stripped, and the rest is
 * rendered with Html.fromHtml. The loading view shown before the download is hidden at the end of
 * complete() whatever the result.
 */
package com.calrelio.ultimate.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.ralvidex.basemodule.BaseActivity;
import com.ralvidex.basemodule.utils.DownloadUtils;
import com.ralvidex.basemodule.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class YhxyShowActivity extends BaseActivity {


    /**
     * init() reads both extras back under the same keys "title" and "url", so the keys here and
     * there must match.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, YhxyShowActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.act_yhxy_show;
    }

    @Override
    public void init() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        TextView tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.imgBtnBack).setOnClickListener((View view) -> {
            onBackPressed();
        });
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Shown before the download starts and hidden at the end of complete().
        showLoadView();
        TextView tvContent = findViewById(R.id.textView);
        String url = getIntent().getStringExtra("url");
        // The title doubles as the file name, so opening with title 用户协议 targets
        // <cacheDir>/用户协议.html, and a later open with the same title targets the same path.
        String savePath = getCacheDir().getAbsolutePath() + File.separator + title + ".html";
        DownloadUtils.DownloadSet downloadSet = new DownloadUtils.DownloadSet(url, savePath);
        DownloadUtils.downloadFile(downloadSet, new DownloadUtils.DownloadCallback() {
            @Override
            public void progress(int progress) {

            }

            @Override
            public void complete(boolean success, String msg, File file, DownloadUtils.DownloadSet downloadSet) {
                LogUtils.showLog(title + "下载结果：" + msg);
                if (success) {
                    // Reading the file and calling setText inside runOnUiThread puts the view
                    // update on the main thread, whichever thread calls complete().
                    YhxyShowActivity.this.runOnUiThread(() -> {
                        try {

                            String content = DownloadUtils.inputStream2String(new FileInputStream(downloadSet.getSavePath()));
                            //去除head部分
                            content = content.replaceAll("<head>.*?</head>", "");
                            //去除header部分
                            content = content.replaceAll("<header>.*?</header>", "");
                            //去除script部分
                            content = content.replaceAll("<script>.*?</script>", "");
                            //去除style部分
                            content = content.replaceAll("<style>.*?</style>", "");
                            //去除style属性
                            content = content.replaceAll("style=\".*?\"", "");
                            // Logs at most 1000 characters: a 250-character page is logged whole,
                            // while a 5000-character one is logged as characters 0 to 999.
                            LogUtils.showLog(content.substring(0, Math.min(content.length(), 1000)));

                            tvContent.setText(Html.fromHtml(content));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    });
                }
                hideLoadView();
            }
        });
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return null;
    }
}
