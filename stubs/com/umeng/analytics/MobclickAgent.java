// Stand-in for Umeng's MobclickAgent (analytics, not served by Maven Central): records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
