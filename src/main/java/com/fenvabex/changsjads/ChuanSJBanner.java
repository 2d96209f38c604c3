/*
 * Keeps a banner 50 dp high at the top or bottom of mFrame once show() is called, and swaps in a
 * fresh ad every mRefreshTime seconds. Each load answer lands in onLoaded, which replaces the old
 * holder and posts the next load. hide() and the Close label clear mShow and remove the view;
 * answers that arrive after that wait in mAd.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvabex.utils.ConvertUtils;

/**
 * banner 广告，展示时每 refreshTime 秒换一条
 */
public class ChuanSJBanner extends ChuanSJAd {

    private final ViewGroup mFrame;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable, so removeCallbacks in detach cancels the refresh already posted.
     */
    private final Runnable mRefresh = this::load;
    private FrameLayout mHolder;//屏幕上的 banner
    private int mRefreshTime;
    private boolean mTop;
    private boolean mShow;//已调用 show()，广告到达即展示

    public ChuanSJBanner(Activity activity, ViewGroup frame) {
        super(activity, ChanSJID.BANNER_ADS);
        mFrame = frame;
    }

    public void setRefreshTime(int seconds) {
        mRefreshTime = seconds;
    }

    public void alignTop(boolean top) {
        mTop = top;
    }

    public void show() {
        mShow = true;
        if (mHolder == null) {
            onLoaded();
        } else {
            mHolder.setLayoutParams(place());//已展示：只更新位置，不打断刷新
        }
    }

    private FrameLayout.LayoutParams place() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dip2px(50), mTop ? Gravity.TOP : Gravity.BOTTOM);
    }

    @Override
    protected void onLoaded() {
        if (!mShow || mAd == null) {
            return;
        }
        detach();
        mHolder = withClose(mAd, v -> {
            hide();
            mListener.onClose();
        });
        mFrame.addView(mHolder, place());
        mListener.onShow();
        // For example, 30 posts load() 30000 ms later; 0 or less keeps one ad until it is hidden.
        if (mRefreshTime > 0) {
            mHandler.postDelayed(mRefresh, mRefreshTime * 1000L);
        }
    }

    public void hide() {
        mShow = false;
        detach();
    }

    private void detach() {
        mHandler.removeCallbacks(mRefresh);
        if (mHolder != null) {
            mFrame.removeView(mHolder);
            // Freeing the ad lets show() after hide() wrap the same mAd again.
            mHolder.removeAllViews();
            mHolder = null;
        }
    }

    public boolean isShow() {
        return mHolder != null;
    }

    public String getSize() {
        // Needs a holder on screen (see isShow); the sizes stay 0 until layout.
        return "{" + mHolder.getWidth() + "," + mHolder.getHeight() + "}";
    }

    public void onDestroy() {
        hide();
    }
}
