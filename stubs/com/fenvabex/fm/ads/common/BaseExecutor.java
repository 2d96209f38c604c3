// Stand-in for the maker's ad framework base class, with only what this plug-in calls.
package com.fenvabex.fm.ads.common;

import android.app.Activity;

import com.fenvabex.fm.ads.mg.AdParamInfo;

import java.util.Arrays;
import java.util.List;

public abstract class BaseExecutor {

    protected Activity mHostActivity;
    protected AdParamInfo adManager;
    protected List<String> interPriority;

    public BaseExecutor(Activity activity) {
        mHostActivity = activity;
    }

    public void onCreate() {
        adManager = buildDefaultParam();
        interPriority = Arrays.asList(adManager.getChannelManageInfo().getInterOriginPriority().split("\\|"));
        createBanner(null);
        createInter(interPriority);
        createRewarded(null);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * True when the SDK info turns ads off or the ads were removed.
     */
    protected boolean isDisabled() {
        return !adManager.getSdkManageInfo().isIfAdOpen() || IAPState.adsRemoved;
    }

    protected abstract AdParamInfo buildDefaultParam();
    protected abstract void createBanner(List<String> priority);
    protected abstract void createInter(List<String> priority);
    protected abstract void createRewarded(List<String> priority);
    public abstract void showInter();
    public abstract void showBanner();
    public abstract void hideBanner();
    public abstract void showRewarded();
    public abstract void removeAllAd();
    public abstract String bannerIsShown();
    public abstract String getBannerWH();
    public abstract String rewardedIsLoaded();

    /**
     * Whether the player bought the removal of ads, kept in memory.
     */
    public static class IAPState {
        private static boolean adsRemoved;

        public static void removeAds() {
            adsRemoved = true;
        }
    }
}
