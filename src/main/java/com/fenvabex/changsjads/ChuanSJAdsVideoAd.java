package com.fenvabex.changsjads;

import android.app.Activity;

/**
 * 激励视频广告
 */
public class ChuanSJAdsVideoAd extends ChuanSJDialogAd {

    public ChuanSJAdsVideoAd(Activity activity) {
        super(activity, ChanSJID.REWARDED_ADS);
    }

    public void setOnAdListener(OnEventLisenter listener) {
        setLisenter(listener);
    }

    /**
     * The placeholder video has no length: it has been watched once it shows, so closing rewards.
     */
    @Override
    protected void close() {
        // The dialog cannot be cancelled, so every close rewards, and onRewarded comes before
        // onClose and the reload.
        mListener.onRewarded();
        super.close();
    }
}
