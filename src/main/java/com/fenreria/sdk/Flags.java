/*
 * Holds two shared static Boolean values, which stay null until some code assigns them.
 */
package com.fenreria.sdk;

public class Flags {
    public static Boolean firstFlag;
    public static Boolean secondFlag;
}
