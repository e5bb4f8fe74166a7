package com.fenreria.sdk;

/**
 * Null means the browser is unresolved or none was found; resolution then reruns.
 */
class CustomTabsPackageCache {
    /**
     * Cache the active CustomTabs package name in memory.
     */
    public static String activePackage;
}
