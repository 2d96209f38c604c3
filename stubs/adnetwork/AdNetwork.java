// Plain stand-in for the ad network's SDK, which is not rebuilt here: for a slot id it answers,
// after a post to the main looper, a placeholder ad view, one solid colour with the slot id on it.
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdNetwork {

    public interface Callback {
        /**
         * Answers the ad view, or null and the error.
         */
        void onLoad(View ad, String error);
    }

    public static void load(Context context, String slotId, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                callback.onLoad(null, "no slot id");
                return;
            }
            TextView ad = new TextView(context);
            ad.setText(slotId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(21, 101, 192));
            ad.setTextColor(Color.WHITE);
            callback.onLoad(ad, null);
        });
    }
}
