/*
 * Single callback that delivers an updated list of purchases.
 */
package com.selsanix.artgenerator.utils;

import java.util.List;

/**
 * listeners for Billing
 */
public interface BillingDataSourceListener {
    void onPurchasesUpdated(List purchases);
}
