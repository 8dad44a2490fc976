/*
 * Stand-in for Pangle's TTAdConfig (com.bytedance.sdk.openadsdk), which no registry serves: the app's ad account.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only the app id and name, while Pangle's builder also takes settings such as debug mode
 * and the title bar theme.
 */
public class TTAdConfig {

    private final String appId;
    private final String appName;

    private TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, appName);
        }
    }
}
