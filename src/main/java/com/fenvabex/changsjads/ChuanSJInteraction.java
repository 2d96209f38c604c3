/*
 * A dialog ad whose Close label appears after one delay and becomes usable after a second.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.view.View;

/**
 * 全屏视频插屏广告
 */
public class ChuanSJInteraction extends ChuanSJDialogAd {

    private int mCountdown;//关闭按钮出现后多少秒可点击
    private int mExposureDelay;//展示后多少秒出现关闭按钮

    public ChuanSJInteraction(Activity activity) {
        super(activity, ChanSJID.INTER_ADS);
    }

    public void btCountdown(int seconds) {
        mCountdown = seconds;
    }

    public void btExposureDelay(int seconds) {
        mExposureDelay = seconds;
    }

    @Override
    protected void onShown(View closeBt) {
        closeBt.setVisibility(View.INVISIBLE);
        closeBt.setEnabled(false);
        closeBt.postDelayed(() -> closeBt.setVisibility(View.VISIBLE), mExposureDelay * 1000L);
        // Both delays count from showing: with 3 and 5, the label appears at 3 s and works at 8 s.
        closeBt.postDelayed(() -> closeBt.setEnabled(true), (mExposureDelay + mCountdown) * 1000L);
    }
}
