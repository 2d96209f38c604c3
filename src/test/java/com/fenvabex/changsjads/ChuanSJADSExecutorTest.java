/*
 * Drives ChuanSJADSExecutor in Robolectric and checks what reaches the screen and the engine. The
 * AdNetwork on the test classpath answers each load with a view whose text is its slot id. A test
 * therefore finds an ad by that text in the window or in the latest dialog, and reads engine
 * callbacks from the log tag WJUtils. setUp resets statics that earlier tests change, and a test
 * calls idle() after each step that needs posted loads to answer.
 */
package com.fenvabex.changsjads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.fenvabex.fm.ads.common.BaseExecutor;
import com.fenvabex.fm.ads.mg.AdParamInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import wj.utils.ExposureCounter;

@RunWith(RobolectricTestRunner.class)
public class ChuanSJADSExecutorTest {

    private Activity activity;
    private ChuanSJADSExecutor executor;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(BaseExecutor.IAPState.class, "adsRemoved", false);
        ReflectionHelpers.setStaticField(ExposureCounter.class, "showCount", 0);
        ReflectionHelpers.setStaticField(ExposureCounter.class, "lastShowTime", 0L);
        // These are set before the executor is built, since each ad reads its id in its
        // constructor.
        ChanSJID.BANNER_ADS = "banner";
        ChanSJID.INTER_ADS = "video";
        ChanSJID.NATIVE_INTER_ADS = "native";
        ChanSJID.REWARDED_ADS = "rewarded";
        ChanSJID.FEED_ADS = "feed";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        executor = new ChuanSJADSExecutor(activity);
    }

    private void start() {
        executor.onCreate();
        idle();
    }

    private static void idle() {
        // Runs only tasks already due. The clock does not move, so a banner refresh or any other
        // delayed task stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> engine() {
        // Messages logged under WJUtils, in order; Robolectric clears the log before each test.
        return ShadowLog.getLogsForTag("WJUtils").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> calls(String... kindAndCode) {
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < kindAndCode.length; i += 2) {
            // For example, calls("1", "122") gives the single entry call_cpp_back(0,"1",122).
            calls.add("call_cpp_back(0,\"" + kindAndCode[i] + "\"," + kindAndCode[i + 1] + ")");
        }
        return calls;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds every view whose text contains the string, ignoring case, so "*" also matches
        // "****".
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private View screen(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private boolean onScreen(String text) {
        View view = screen(text);
        return view != null && view.isShown();
    }

    private static View dialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if the newest dialog has already closed.
        assertTrue(dialog.isShowing());
        return find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void startLoadsEveryAdAndDestroyLeavesNoneOnScreen() {
        // Expects onCreate to have loaded the interstitial, the rewarded video and a feed, and
        // onDestroy to take both the banner and the feed off screen.
        start();
        assertEquals("1", executor.interstitialIsLoaded());
        assertEquals("1", executor.rewardedIsLoaded());
        assertTrue(executor.isShowToFeedAds());
        executor.showBanner();
        executor.showFeedAds();
        idle();
        assertTrue(onScreen("banner"));
        assertTrue(onScreen("feed"));

        executor.onDestroy();
        idle();
        assertFalse(onScreen("banner"));
        assertFalse(onScreen("feed"));
    }

    @Test
    public void bannerShowsAtTopAnswersItsSizeAndHides() {
        start();
        // The next assertions expect these params to put the banner at the top.
        executor.setParams("0,0,-1");
        executor.showBanner();
        idle();
        // The ad's parent is the holder from withClose, whose size getBannerWH is expected to
        // report.
        View banner = (View) screen("banner").getParent();
        assertTrue(banner.getTop() == 0 && banner.getWidth() > 0 && banner.getHeight() > 0);
        assertEquals("Y", executor.bannerIsShown());
        assertEquals("{" + banner.getWidth() + "," + banner.getHeight() + "}", executor.getBannerWH());
        screen("banner").performClick();
        // Only the click is logged, so showing the banner is expected to send no callback.
        assertEquals(calls("1", "122"), engine());

        executor.hideBanner();
        assertEquals("N", executor.bannerIsShown());
        assertFalse(onScreen("banner"));
    }

    @Test
    public void closedBannerStaysHiddenDuringCooldown() {
        start();
        executor.showBanner();
        idle();
        screen("Close").performClick();
        assertEquals("N", executor.bannerIsShown());

        // idle() does not advance the clock, so this show comes with no time passed since the
        // close.
        executor.showBanner();
        idle();
        assertEquals("N", executor.bannerIsShown());
    }

    @Test
    public void interstitialShowsVideoFirstKeepsCooldownAndPromoTakesFourthCall() {
        start();
        executor.showInter();
        idle();
        assertTrue(dialog("video").isShown());
        dialog("Close").performClick();

        executor.showInter();
        // No idle() followed the close, so the reload it started has not answered yet.
        assertEquals("0", executor.interstitialIsLoaded());
        executor.showInter();
        // Over the first three calls, only the video dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        executor.showInter();
        assertTrue(dialog("Promo").isShown());
        assertEquals(calls("2", "119", "2", "120", "2", "119"), engine());
    }

    @Test
    public void interstitialFallsBackToNativeWhenVideoFailsToLoad() {
        // AdNetwork answers an empty slot id with an error, so the video never loads; the test
        // expects the native interstitial to take its place.
        ChanSJID.INTER_ADS = "";
        start();
        assertEquals("1", executor.interstitialIsLoaded());
        executor.showInter();
        idle();
        assertTrue(dialog("native").isShown());
    }

    @Test
    public void rewardedVideoRewardsOnClose() {
        start();
        assertEquals("1", executor.rewardedIsLoaded());
        executor.showRewarded();
        idle();
        assertTrue(dialog("rewarded").isShown());
        dialog("Close").performClick();
        // Expected are one callback from showing and two from Close, where the video's close()
        // reports onRewarded before onClose.
        assertEquals(calls("3", "54", "3", "53", "3", "55"), engine());
    }

    @Test
    public void rewardedIsFreeRightAfterTheBuild() {
        executor = new ChuanSJADSExecutor(activity) {
            @Override
            protected AdParamInfo buildDefaultParam() {
                AdParamInfo info = super.buildDefaultParam();
                info.getChannelManageInfo().setGetFreeEffectCountdown(24);
                return info;
            }
        };
        start();
        executor.showRewarded();
        // The same three callbacks as for a watched video are expected, with no dialog ever
        // opened.
        assertEquals(calls("3", "54", "3", "53", "3", "55"), engine());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedShowsAtItsPlaceAndDismisses() {
        start();
        executor.setFeedParams("10,20,200,100");
        assertTrue(executor.isShowToFeedAds());
        executor.showFeedAds();
        idle();
        View feed = (View) screen("feed").getParent();
        // Left and top come from the x and y margins, and width and height from w and h.
        assertEquals(Arrays.asList(10, 20, 200, 100),
                Arrays.asList(feed.getLeft(), feed.getTop(), feed.getWidth(), feed.getHeight()));
        assertEquals(calls("", "141"), engine());

        executor.dismissFeedAds();
        assertFalse(onScreen("feed"));
    }

    @Test
    public void noFeedWithoutSlotId() {
        // "****" is the unfilled marker. AdNetwork would load it like any other id, so the
        // executor is expected to skip the feed itself.
        ChanSJID.FEED_ADS = "****";
        start();
        assertFalse(executor.isShowToFeedAds());
        executor.setFeedParams("10,20,200,100");
        executor.showFeedAds();
        idle();
        assertFalse(onScreen("*"));
        assertTrue(engine().isEmpty());
    }

    @Test
    public void removeAllAdDisablesEveryAd() {
        start();
        executor.showBanner();
        idle();
        assertTrue(onScreen("banner"));
        executor.showFeedAds();

        executor.removeAllAd();
        idle();
        assertFalse(onScreen("banner"));
        assertFalse(onScreen("feed"));
        assertEquals("N", executor.bannerIsShown());
        // Expected without a banner, whereas ChuanSJBanner.getSize would need a holder.
        assertEquals("{0,0}", executor.getBannerWH());
        assertEquals("0", executor.rewardedIsLoaded());
        assertEquals("0", executor.interstitialIsLoaded());
        // Eight calls pass the fourth call, where the promo showed in the interstitial test,
        // twice.
        for (int i = 0; i < 8; i++) {
            executor.showInter();
        }
        executor.showRewarded();
        executor.showBanner();
        executor.showFeedAds();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(onScreen("banner"));
        assertFalse(onScreen("feed"));
    }
}
