/*
 * The rewarded video calls onRewarded just before onClose when its dialog closes.
 */
package com.fenvabex.changsjads;

/**
 * 广告事件回调，每个广告类都通过它上报
 */
public interface OnEventLisenter {

    void onClick();

    void onClose();

    void onShow();

    void onRewarded();
}
