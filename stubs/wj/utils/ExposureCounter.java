// Stand-in for the engine bridge's interstitial counter, kept in memory.
package wj.utils;

public class ExposureCounter {

    private static int showCount;
    private static long lastShowTime;

    /**
     * Counts one interstitial request.
     */
    public static void plus() {
        showCount++;
    }

    public static int getShowCount() {
        return showCount;
    }

    /**
     * Records the time of the last successful interstitial show.
     */
    public static void updateLastShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }
}
