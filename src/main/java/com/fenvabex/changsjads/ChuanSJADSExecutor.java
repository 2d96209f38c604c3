/*
 * Runs one ad backend behind the BaseExecutor interface: the create hooks build a banner, a
 * rewarded video, a full-screen and a native interstitial and an optional feed ad, and each gets a
 * listener that forwards events to native code through WJUtils.call_cpp_back with a category
 * string and an event code. Callers then use the show, hide and query methods, which answer with
 * strings such as "Y"/"N" or "1"/"0". Shared timing state gates display: banCloseTime delays
 * banner reshows, ExposureCounter's count and last show time pick promo turns and enforce the
 * interstitial cooldown, and lastLoadTime throttles native reloads. Config intervals arrive in
 * seconds and are stored in milliseconds.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenvabex.fm.ads.common.BaseExecutor;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.libpromo.FenvabexPromo;
import com.fenvabex.libpromo.FenvabexPromoInter;
import com.fenvabex.libpromo.view.base.PromoAdActionListener;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;

import java.util.List;

import wj.utils.ExposureCounter;
import wj.utils.WJUtils;

public class ChuanSJADSExecutor extends BaseExecutor {

    /**
     * Milliseconds per hour; multiplying the int hour count by this long keeps the product in long
     * arithmetic, so large countdowns do not overflow.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000;//1小时
    /**
     * Must equal the SDK_VIDEO entry in the interstitial priority names, because showInter
     * switches on these exact strings.
     */
    private static final String SDK_VIDEO = "SDK_VIDEO";

    private ChuanSJBanner mBanner;
    private ChuanSjNativeInterstitial mNativeInter;
    private ChuanSJInteraction mFullScreenVideoAd;
    private ChuanSJAdsVideoAd mRewardedVideo;
    private FenvabexPromoInter promoInter;
    /**
     * Stays null when no feed id is configured, so every feed method checks it before use.
     */
    private ChuanSJNativeExpressAd mFeedAds;
    /**
     * Read on each showBanner call; the third comma-separated field decides top alignment, so a
     * non-empty value needs at least three fields.
     */
    private String params = "";//param 格式 str,bLeft,bState
    private String packageName;
    private long banButtInterval = 15 * 1000;//banner关闭后 cd时间 毫秒
    /**
     * Written by the banner listener's onClose and compared in showBanner; the initial 0 means no
     * cooldown is pending.
     */
    private long banCloseTime = 0;//banner关闭的时间点
    private int promoShowTime = 0;//插屏每展示多少次 展示一次 promo 广告

    private int exposureInterval = 45 * 1000;//插屏广告展示间隔 毫秒
    /**
     * Used only by interstitialIsLoaded to space native reloads at least 5 s apart; starting at 0
     * lets the first check reload.
     */
    private long lastLoadTime = 0;//上次加载原生插屏广告时间点

    public ChuanSJADSExecutor(Activity context) {
        super(context);
        packageName = context.getPackageName();
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createPromo();
    }

    /**
     * 距离构建时间超过免广告时长（小时）后，才允许展示激励视频
     */
    private boolean isRewardedAdsAvailable() {
        // Countdown is in hours; for example, 2 gives a window of 7,200,000 ms after the build
        // time.
        int freeEffectCountdown = adManager.getChannelManageInfo().getGetFreeEffectCountdown();
        if (freeEffectCountdown == 0) {//没有免广告时长，说明一直允许展示。
            return true;
        }

        // Returns false while still inside the window; with a 2 hour countdown and a build 1 hour
        // old, 3,600,000 < 7,200,000, so rewarded ads are held back.
        return !(System.currentTimeMillis() - BuildConfigUtils.getBuildTime()
                < (adManager.getChannelManageInfo().getGetFreeEffectCountdown() * ONE_HOUR));
    }

    @Override
    protected AdParamInfo buildDefaultParam() {
        // Fallback settings, in seconds where a value is a time; createPromo and the create hooks
        // read them through adManager.getChannelManageInfo().
        AdParamInfo info = new AdParamInfo();

        AdParamInfo.ChannelManageInfo channelManageInfo = new AdParamInfo.ChannelManageInfo();
        channelManageInfo.setBanIfClickRefresh(true);
        channelManageInfo.setBanIfDisCloseButt(false);
        channelManageInfo.setBanRefreshInterval(30);
        // 45 seconds becomes the 45000 ms interstitial cooldown in createPromo.
        channelManageInfo.setInterNatiInterval(45);
        channelManageInfo.setInterDelayCloseCountdown(0);
        // Makes every 4th showInter call a promo turn.
        channelManageInfo.setInterInterDisInterval(4);
        channelManageInfo.setInterCloseCountdown(0);
        // The names in this string are the two cases showInter switches on.
        channelManageInfo.setInterOriginPriority("SDK_VIDEO|NATIVE");
        channelManageInfo.setGetFreeInterCloseCountdown(5);
        // Zero makes isRewardedAdsAvailable return true at once, so rewarded video is never held
        // back by build age.
        channelManageInfo.setGetFreeEffectCountdown(0);

        AdParamInfo.SDKManageInfo sdkManageInfo = new AdParamInfo.SDKManageInfo();
        sdkManageInfo.setIfAdOpen(true);

        info.setSdkManageInfo(sdkManageInfo);
        info.setChannelManageInfo(channelManageInfo);

        return info;
    }

    @Override
    public void onDestroy() {
        // Releases the banner, native interstitial, promo and feed; each is checked for null
        // because the matching create step may not have run.
        super.onDestroy();
        if (mBanner != null) {
            mBanner.onDestroy();
        }
        if (mNativeInter != null) {
            mNativeInter.onDestroy();
        }
        if (promoInter != null) {
            promoInter.destroy();
        }
        if (mFeedAds != null) {
            mFeedAds.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 创建视频回调接口
     */
    @Override
    protected void createRewarded(List priority) {
        // Rewarded events are forwarded under category "3" whether or not isUnity() is true,
        // unlike the interstitial and feed listeners.
        OnEventLisenter videoAdListener = new OnEventLisenter() {
            @Override
            public void onClick() {
                WJUtils.call_cpp_back(0,  "3", 122);
            }

            @Override
            public void onClose() {
                WJUtils.call_cpp_back(0,  "3", 55);
            }

            @Override
            public void onShow() {
                WJUtils.call_cpp_back(0,  "3", 54);
            }

            @Override
            public void onRewarded() {
                WJUtils.call_cpp_back(0,  "3", 53);
            }
        };
        mRewardedVideo = new ChuanSJAdsVideoAd(mHostActivity);
        mRewardedVideo.setOnAdListener(videoAdListener);
        // onCreate precedes load so the video is fetched ahead of the first showRewarded call.
        mRewardedVideo.onCreate();
        mRewardedVideo.load();
    }

    /**
     * 创建 promo 插屏广告
     */
    private void createPromo() {
        // Config values are seconds and become milliseconds here; an InterNatiInterval of 45 gives
        // an exposureInterval of 45000, replacing the field defaults.
        banButtInterval = adManager.getChannelManageInfo().getBanButtInterval() * 1000;
        exposureInterval = adManager.getChannelManageInfo().getInterNatiInterval() * 1000;
        promoShowTime = adManager.getChannelManageInfo().getInterInterDisInterval();
        promoInter = FenvabexPromo.promoInter(mHostActivity);
        promoInter.load();
        // Promo events go out under category "2" with the same codes as the interstitial listener,
        // so native code sees promo and interstitial as one stream.
        promoInter.setCloseAfterClicking(true);
        promoInter.addPromoActionListener(new PromoAdActionListener.EmptyListener() {
            @Override
            public void onClick() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 122);
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 119);
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 120);
                }
            }
        });

    }

    /**
     * 创建全屏视频插屏、原生插屏和 feed 广告
     */
    @Override
    protected void createInter(List priority) {
        // Shared by the full-screen and native interstitials, so native code cannot tell which of
        // the two produced an event.
        OnEventLisenter interEventListener = new OnEventLisenter() {
            @Override
            public void onClick() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 122);
                }
            }

            @Override
            public void onClose() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 120);
                }
            }

            @Override
            public void onShow() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 119);
                }
            }

            @Override
            public void onRewarded() {
                WJUtils.getInstance().getInterface().isUnity();
            }
        };

        // The feed listener reports clicks under "6" and show and close under an empty category,
        // each only when isUnity() is true.
        OnEventLisenter feedAdListener = new OnEventLisenter() {
            @Override
            public void onClick() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "6", 122);
                }
            }

            @Override
            public void onClose() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "", 142);
                }
            }

            @Override
            public void onShow() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "", 141);
                }
            }

            @Override
            public void onRewarded() {

            }
        };

        mFullScreenVideoAd = new ChuanSJInteraction(mHostActivity);
        mFullScreenVideoAd.onCreate();
        mFullScreenVideoAd.setLisenter(interEventListener);
        // Both countdowns come from config and are 0 in the default params.
        mFullScreenVideoAd.btCountdown(adManager.getChannelManageInfo().getInterCloseCountdown());
        mFullScreenVideoAd.btExposureDelay(adManager.getChannelManageInfo().getInterDelayCloseCountdown());
        mFullScreenVideoAd.load();

        mNativeInter = new ChuanSjNativeInterstitial(mHostActivity);
        mNativeInter.onCreate();
        mNativeInter.setLisenter(interEventListener);
        mNativeInter.load();

        // A feed ad is created only when FEED_ADS is non-empty and differs from the "****"
        // literal; otherwise mFeedAds stays null.
        if (TextUtils.isEmpty(ChanSJID.FEED_ADS) || ChanSJID.FEED_ADS.equals("****")) {
        } else {
            LogUtils.D("FEED Ads id is" + ChanSJID.FEED_ADS);
            // The feed attaches to the activity's root view group, while the banner uses the view
            // frame from AdUtils.getActivityViewFrame.
            mFeedAds = new ChuanSJNativeExpressAd(mHostActivity, AdUtils.getActivityRootViewGroup(mHostActivity));
            mFeedAds.onCreate();
            mFeedAds.setLisenter(feedAdListener);
            mFeedAds.load();
        }
    }

    /**
     * 创建ban广告
     */
    @Override
    protected void createBanner(List priority) {
        OnEventLisenter banListener = new OnEventLisenter() {
            @Override
            public void onClick() {
                WJUtils.call_cpp_back(0, "1", 122);
            }

            @Override
            public void onClose() {
                // This timestamp starts the reshow cooldown that showBanner checks against
                // banButtInterval.
                banCloseTime = System.currentTimeMillis();
                LogUtils.D("onClose" + banCloseTime);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onRewarded() {

            }
        };

        ViewGroup mViewGroup = AdUtils.getActivityViewFrame(mHostActivity);
        mBanner = new ChuanSJBanner(mHostActivity, mViewGroup);
        int banRefreshInterval = adManager.getChannelManageInfo().getBanRefreshInterval();
        // The refresh interval is passed in config units; the default params set 30.
        mBanner.setRefreshTime(banRefreshInterval);
        mBanner.onCreate();
        mBanner.setLisenter(banListener);
        mBanner.load();
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showInter() {
        LogUtils.D("Chuan Shan Jia Show Inter Called.");
        ExposureCounter.plus();
        // Promo takes every promoShowTime-th call, counted after the increment above; with
        // promoShowTime 4, calls 4, 8, 12 go to promo. Zero turns promo off and also keeps the
        // modulo from dividing by zero. Removed ads skip promo too. If promo is not loaded, a reload
        // is started and this call falls through to the normal interstitial path.
        if (!isDisabled() && promoShowTime > 0 && ExposureCounter.getShowCount() % promoShowTime == 0) {//展示promo
            LogUtils.D("show promo ad.");
            if (promoInter.isLoaded()) {
                promoInter.show();
                return;
            } else {
                promoInter.load();
            }
        }
        // The cooldown runs from the last successful interstitial show recorded in
        // ExposureCounter, not from this call. With exposureInterval 45000 and a show 30 s ago,
        // showDelta is 30000 and nothing is shown.
        long showDelta = System.currentTimeMillis() - ExposureCounter.getLastShowTime();
        LogUtils.D("inter++" + exposureInterval + "--" + showDelta);
        if (showDelta < exposureInterval) {
            LogUtils.D("inter isn't cd finish.++" + showDelta);
            return;
        }
        if (isDisabled()) {
            return;
        }
        // Channels are tried in priority order: the first successful show stamps the last show
        // time and returns, a failed show moves on to the next channel, and unknown names match no
        // case and are skipped.
        if (interPriority != null) {
            for (String channel : interPriority) {
                LogUtils.I(channel);
                switch (channel) {
                    case "NATIVE":
                        // mNativeInter is used without a null check, so NATIVE assumes createInter
                        // has already run.
                        if (mNativeInter.show()) {
                            ExposureCounter.updateLastShowTime();
                            return;
                        }
                        break;
                    case SDK_VIDEO:
                        if (mFullScreenVideoAd != null && mFullScreenVideoAd.show()) {
                            ExposureCounter.updateLastShowTime();
                            return;
                        }
                        break;
                }
            }
        } else {
            LogUtils.I("interPrior is null");
        }
    }

    /**
     * 展示banner接口
     */
    @Override
    public void showBanner() {
        if (isDisabled()) {
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            // For example, params "x,0,-1" aligns the banner to the top, and any other third field
            // aligns it elsewhere.
            mBanner.alignTop("-1".equals(params.split(",")[2]));
        }
        // banCloseTime starts at 0, so the first show is never blocked. After the banner is closed, it
        // stays hidden until banButtInterval ms have passed; with the default 15000, a close at t
        // is followed by the earliest show at t+15000.
        if (System.currentTimeMillis() - banCloseTime >= banButtInterval) {
            mBanner.show();
        } else {
            LogUtils.D("banner isn't cd finish.++" + banButtInterval);
        }

    }

    /**
     * 隐藏banner广告
     */
    @Override
    public void hideBanner() {
        if (isDisabled()) {
            return;
        }
        mBanner.hide();
    }

    /**
     * 展示视频广告
     */
    @Override
    public void showRewarded() {
        // 免广告期内不请求广告，直接回调展示、奖励、关闭
        if (!isRewardedAdsAvailable()) {
            // These are the codes the rewarded listener sends from onShow, onRewarded and onClose,
            // sent in that order so native code sees a complete, rewarded view.
            WJUtils.call_cpp_back(0, "3", 54);
            WJUtils.call_cpp_back(0, "3", 53);
            WJUtils.call_cpp_back(0, "3", 55);
            return;
        }
        // The free-period check comes before the isDisabled check, so callers still get the reward
        // callbacks even when ads are disabled.
        if (isDisabled()) {
            return;
        }
        mRewardedVideo.show();
    }

    /**
     * 移除所有广告
     */
    @Override
    public void removeAllAd() {
        // The removal state is stored first, and then the banner, native interstitial, promo and
        // feed are released.
        IAPState.removeAds();
        // Each component is checked for null because removal can run before its create step.
        if (mBanner != null) {
            mBanner.onDestroy();
        }
        if (mNativeInter != null) {
            mNativeInter.onDestroy();
        }
        if (promoInter!=null){
            promoInter.destroy();
        }
        if (mFeedAds != null) {
            mFeedAds.onDestroy();
        }
    }

    /**
     * 查询banner广告是否展示
     */
    @Override
    public String bannerIsShown() {
        if (isDisabled()) {
            return "N";
        }
        // mBanner is used unchecked here, so this query assumes createBanner has run.
        return mBanner.isShow() ? "Y" : "N";
    }

    /**
     * 获取banner广告宽高
     */
    @Override
    public String getBannerWH() {
        if (isDisabled()) {
            return "{0,0}";
        }
        // When no banner is showing, the fallback is 100 wide and 66 dp tall in pixels; at density
        // 2 this gives "{100,132}".
        return (mBanner != null && mBanner.isShow()) ? mBanner.getSize() :
                ("{" + 100 + "," + ConvertUtils.dip2px(66) + "}");
    }

    /**
     * 判断视频广告是否加载完毕
     */
    @Override
    public String rewardedIsLoaded() {
        if (isDisabled()) {
            return "0";
        }
        return mRewardedVideo.isLoaded() ? "1" : "0";
    }

    public String interstitialIsLoaded() {
        if (isDisabled()) {
            return "0";
        }
        // Uses the same cooldown as showInter, so "1" is reported only when a show call would get
        // past the interval check.
        long showDelta = System.currentTimeMillis() - ExposureCounter.getLastShowTime();
        LogUtils.D("inter++" + exposureInterval + "--" + showDelta);
        if (showDelta < exposureInterval) {
            LogUtils.D("inter isn't cd finish.++" + showDelta);
            return "0";
        }
        // The full-screen ad is checked first, and the native ad is only the fallback.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isLoaded()) {
            return "1";
        } else if (mNativeInter != null && mNativeInter.isLoaded()) {
            // A loaded native ad still triggers a reload, at most once per 5 s; checks at 0 s, 3 s
            // and 6 s reload at 0 and 6 only, and each still answers "1".
            if ((System.currentTimeMillis() - lastLoadTime > 5000)) {
                mNativeInter.load();
                lastLoadTime = System.currentTimeMillis();
            }
            return "1";
        } else {
            return "0";
        }
    }


    /**
     * 是否有feed 广告可以展示
     */
    public boolean isShowToFeedAds() {
        // False when no feed ad was created, so callers can query before any feed setup.
        if (mFeedAds == null) {
            return false;
        }
        if (mFeedAds.isShow()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 展示feed 广告
     */
    public void showFeedAds() {
        // Feed display is skipped when ads are disabled, but dismissFeedAds below hides the feed
        // regardless of that state.
        if (mFeedAds != null && !isDisabled()) {
            mFeedAds.show();
        }
    }

    /**
     * 关闭feed 广告
     */
    public void dismissFeedAds() {
        if (mFeedAds != null) {
            mFeedAds.dismiss();
        }
    }

    /**
     * 设置feed 广告参数
     */
    public void setFeedParams(String params) {
        // Parameters are forwarded only when a feed ad exists; with no feed id they are dropped
        // rather than stored.
        if (mFeedAds != null) {
            mFeedAds.setParam(params);
        }
    }
}
