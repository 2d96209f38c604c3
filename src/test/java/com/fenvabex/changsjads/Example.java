/*
 * Lets a person drive ChuanSJADSExecutor by hand. It builds the executor with its own slot ids,
 * then calls the public method named on each input line by reflection and idles the main looper
 * after each call. ShadowLog.stream prints every log line, engine callbacks included, next to the
 * echoed input and any answer.
 */
package com.fenvabex.changsjads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part: runs the executor calls on standard input, "name" or "name argument" a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ChanSJID.BANNER_ADS = "banner-1";
        ChanSJID.INTER_ADS = "video-inter-1";
        ChanSJID.NATIVE_INTER_ADS = "native-inter-1";
        ChanSJID.REWARDED_ADS = "rewarded-1";
        ChanSJID.FEED_ADS = "feed-1";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChuanSJADSExecutor executor = new ChuanSJADSExecutor(activity);
        executor.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Limit 2 keeps the rest of the line whole, so "setFeedParams 10, 20, 200, 100" passes
            // one String. A blank line splits to one empty name and is skipped.
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // getMethod finds only public methods, inherited ones included. An unknown name or
            // argument count throws and ends the run. Void methods answer null, so nothing is
            // printed for them.
            Method method = call.length == 1 ? ChuanSJADSExecutor.class.getMethod(call[0])
                    : ChuanSJADSExecutor.class.getMethod(call[0], String.class);
            Object answer = call.length == 1 ? method.invoke(executor) : method.invoke(executor, call[1]);
            shadowOf(Looper.getMainLooper()).idle();
            if (answer != null) {
                System.out.println("= " + answer);
            }
        }
        executor.onDestroy();
    }
}
