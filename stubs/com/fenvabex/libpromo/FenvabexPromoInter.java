// Stand-in for the maker's promo interstitial: the promotion is a plain placeholder in a dialog.
package com.fenvabex.libpromo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvabex.libpromo.view.base.PromoAdActionListener;

import java.util.ArrayList;
import java.util.List;

public class FenvabexPromoInter {

    private final Activity activity;
    private final List<PromoAdActionListener> listeners = new ArrayList<>();
    private boolean loaded;
    private boolean closeAfterClicking;
    private Dialog dialog;

    FenvabexPromoInter(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setCloseAfterClicking(boolean closeAfterClicking) {
        this.closeAfterClicking = closeAfterClicking;
    }

    public void addPromoActionListener(PromoAdActionListener listener) {
        listeners.add(listener);
    }

    public void show() {
        loaded = false;
        TextView promo = new TextView(activity);
        promo.setText("Promo");
        promo.setGravity(Gravity.CENTER);
        promo.setBackgroundColor(Color.rgb(0, 121, 107));
        promo.setTextColor(Color.WHITE);
        promo.setOnClickListener(v -> {
            for (PromoAdActionListener listener : listeners) {
                listener.onClick();
            }
            if (closeAfterClicking) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(promo);
        dialog.setOnDismissListener(d -> {
            for (PromoAdActionListener listener : listeners) {
                listener.onDismiss();
            }
        });
        dialog.show();
        for (PromoAdActionListener listener : listeners) {
            listener.onShow();
        }
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        loaded = false;
        listeners.clear();
    }
}
