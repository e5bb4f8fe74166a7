// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (billing, not served by Maven Central).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
