/*
 * Shows a loaded ad fullscreen in a dialog that the back key cannot close. show() hands the ad
 * over and clears mAd, and the Close label leads to close(), which dismisses the dialog, reports
 * onClose and loads the next ad.
 */
package com.fenvabex.changsjads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A fullscreen ad shown over the game in a dialog; closing it loads the next one.
 */
abstract class ChuanSJDialogAd extends ChuanSJAd {

    private Dialog mDialog;

    ChuanSJDialogAd(Activity activity, String slotId) {
        super(activity, slotId);
    }

    public boolean isLoaded() {
        return mAd != null;
    }

    public boolean show() {
        if (mAd == null) {
            return false;
        }
        FrameLayout holder = withClose(mAd, v -> {
            // Clicks count only while the label is enabled, which lets onShown delay closing.
            if (v.isEnabled()) {
                close();
            }
        });
        // Until the next load answers, isLoaded is false and show() returns false.
        mAd = null;
        mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setCancelable(false);
        mDialog.setContentView(holder);
        mDialog.show();
        mListener.onShow();
        onShown(holder.getChildAt(1));
        return true;
    }

    protected void onShown(View closeBt) {
    }

    protected void close() {
        mDialog.dismiss();
        mDialog = null;
        mListener.onClose();
        load();
    }

    public void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mAd = null;
    }
}
