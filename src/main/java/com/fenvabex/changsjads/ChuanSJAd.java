/*
 * Loads one ad view per slot and keeps it until a subclass shows it. load() asks AdNetwork for a
 * view, makes the view's clicks report to the listener, stores the view in mAd and calls the
 * onLoaded hook, which ChuanSJBanner overrides to show the ad when asked. withClose wraps an ad
 * with a Close label for showing. The listener must be set before an ad is clicked or shown, since
 * the callbacks call it directly.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvabex.utils.LogUtils;

import adnetwork.AdNetwork;

/**
 * What every ad of this plug-in shares: its slot, its listener and the ad that the network answered.
 */
abstract class ChuanSJAd {

    protected final Activity mActivity;
    private final String mSlotId;
    protected OnEventLisenter mListener;
    protected View mAd;//已加载、尚未展示的广告

    ChuanSJAd(Activity activity, String slotId) {
        mActivity = activity;
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void setLisenter(OnEventLisenter listener) {
        mListener = listener;
    }

    public void load() {
        AdNetwork.load(mActivity, mSlotId, (ad, error) -> {
            // A failed load only logs: mAd keeps its earlier value and nothing retries.
            if (ad == null) {
                LogUtils.D(mSlotId + " load error: " + error);
                return;
            }
            ad.setOnClickListener(v -> mListener.onClick());
            mAd = ad;
            onLoaded();
        });
    }

    protected void onLoaded() {
    }

    /**
     * The ad with its close control at its top right corner, as child 1.
     */
    protected FrameLayout withClose(View ad, View.OnClickListener close) {
        FrameLayout holder = new FrameLayout(mActivity);
        // addView throws if the ad still has a parent, which is why ChuanSJBanner.detach empties
        // its old holder.
        holder.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView bt = new TextView(mActivity);
        bt.setText("Close");
        bt.setBackgroundColor(Color.BLACK);
        bt.setTextColor(Color.WHITE);
        bt.setOnClickListener(close);
        holder.addView(bt, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return holder;
    }
}
