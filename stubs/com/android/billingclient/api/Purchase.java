// Stand-in for Play Billing's Purchase (billing, not served by Maven Central): a paid purchase, which the billing
// stand-in only hands out after a test's BillingStandIn.payNextPurchase().
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;
    private boolean acknowledged;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
