/*
 * Exposes one shared list of three subscription key strings, ordered week, year, then month.
 */
package com.selsanix.artgenerator;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BaseApplicationKt {
    public static final List<String> subscriptionKeys = CollectionsKt.listOf(new String[]{"key_sub_week", "key_sub_year", "key_sub_month"});
}
