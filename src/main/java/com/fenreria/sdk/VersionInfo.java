/*
 * Returns the SDK version as a fixed string literal.
 */
package com.fenreria.sdk;

public class VersionInfo {
    public static String getVersion() {
        return "2.1";
    }
}
