// Stand-in for the maker's ad parameters; Lombok writes the getters and setters that this plug-in calls.
package com.fenvabex.fm.ads.mg;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdParamInfo {

    private ChannelManageInfo channelManageInfo;
    private SDKManageInfo sdkManageInfo;

    @Getter
    @Setter
    public static class ChannelManageInfo {
        private boolean banIfClickRefresh;
        private boolean banIfDisCloseButt;
        private int banButtInterval = 15;//banner关闭后 cd时间 秒
        private int banRefreshInterval;
        private int interNatiInterval;
        private int interDelayCloseCountdown;
        private int interInterDisInterval;
        private int interCloseCountdown;
        private String interOriginPriority;
        private int getFreeInterCloseCountdown;
        private int getFreeEffectCountdown;
    }

    @Getter
    @Setter
    public static class SDKManageInfo {
        private boolean ifAdOpen;
    }
}
