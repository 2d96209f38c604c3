/*
 * Places a loaded feed ad in mRoot, full width at the bottom unless setParam gave a box. show()
 * moves the ad out of mAd, replaces any feed on screen and starts the next load, so isShow answers
 * whether another ad can be shown, not whether one is on screen.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * feed 广告，展示在 root 中 setParam 给出的位置
 */
public class ChuanSJNativeExpressAd extends ChuanSJAd {

    private final ViewGroup mRoot;
    private FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private View mShown;

    public ChuanSJNativeExpressAd(Activity activity, ViewGroup root) {
        super(activity, ChanSJID.FEED_ADS);
        mRoot = root;
    }

    /**
     * param 格式 x,y,w,h，单位 px
     */
    public void setParam(String param) {
        String[] p = param.split(",");
        // For example, "10,20,200,100" gives 200 by 100 px, 10 from the left and 20 down, with no
        // gravity set; fewer than four numbers throw.
        mParams = new FrameLayout.LayoutParams(Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
        mParams.leftMargin = Integer.parseInt(p[0].trim());
        mParams.topMargin = Integer.parseInt(p[1].trim());
    }

    /**
     * 是否有 feed 广告可以展示
     */
    public boolean isShow() {
        return mAd != null;
    }

    public void show() {
        if (mAd == null) {
            return;
        }
        dismiss();
        mShown = withClose(mAd, v -> {
            dismiss();
            mListener.onClose();
        });
        mAd = null;
        mRoot.addView(mShown, mParams);
        mListener.onShow();
        load();
    }

    public void dismiss() {
        mRoot.removeView(mShown);
        mShown = null;
    }

    public void onDestroy() {
        dismiss();
        mAd = null;
    }
}
