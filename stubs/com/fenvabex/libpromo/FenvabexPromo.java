// Stand-in for the maker's promo library, with only what this plug-in calls.
package com.fenvabex.libpromo;

import android.app.Activity;

public class FenvabexPromo {

    public static FenvabexPromoInter promoInter(Activity activity) {
        return new FenvabexPromoInter(activity);
    }
}
