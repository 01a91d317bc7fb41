/*
 * Application subclass that adds two process-wide lists of VideoList items and an empty initSdk
 * hook.
 */
package com.calrelio.ultimate;

import com.calrelio.ultimate.bean.VideoList;
import com.ralvidex.basemodule.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app. The home tab's requests fill the article and course lists that the list screens show.
 */
public class MyApplication extends BaseApplication {
    /**
     * Public, mutable and unsynchronised: any screen can replace or change the contents, which
     * last as long as the process.
     */
    public static List<VideoList> InformationData = new ArrayList<>();
    public static List<VideoList> VideoData = new ArrayList<>();

    /**
     * Starts the third-party SDKs once the agreement is accepted. The ad and WeChat services are
     * stand-ins here that need no start, so there is nothing to do.
     */
    public static void initSdk() {
    }
}
