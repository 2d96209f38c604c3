// Stand-in for the maker's promo library: what a promo ad reports.
package com.fenvabex.libpromo.view.base;

public interface PromoAdActionListener {

    void onClick();

    void onShow();

    void onDismiss();

    class EmptyListener implements PromoAdActionListener {
        @Override
        public void onClick() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
        }
    }
}
