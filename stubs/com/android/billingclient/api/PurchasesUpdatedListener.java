// Stand-in for Play Billing's PurchasesUpdatedListener (billing, not served by Maven Central).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
