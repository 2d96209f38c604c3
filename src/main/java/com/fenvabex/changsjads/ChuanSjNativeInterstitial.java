/*
 * A dialog ad on the native interstitial slot whose Close label works at once.
 */
package com.fenvabex.changsjads;

import android.app.Activity;

/**
 * 原生插屏广告
 */
public class ChuanSjNativeInterstitial extends ChuanSJDialogAd {

    public ChuanSjNativeInterstitial(Activity activity) {
        super(activity, ChanSJID.NATIVE_INTER_ADS);
    }
}
