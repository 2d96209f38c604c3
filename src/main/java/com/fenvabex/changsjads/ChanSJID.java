/*
 * Each ad reads its slot id once, in its constructor, so a later change reaches only ads made
 * afterwards.
 */
package com.fenvabex.changsjads;

/**
 * 广告位 id，由游戏在 onCreate() 之前填写，未填写时为 "****"
 */
public class ChanSJID {
    public static String BANNER_ADS = "****";
    public static String INTER_ADS = "****";//全屏视频插屏
    public static String NATIVE_INTER_ADS = "****";//原生插屏
    public static String REWARDED_ADS = "****";
    public static String FEED_ADS = "****";
}
