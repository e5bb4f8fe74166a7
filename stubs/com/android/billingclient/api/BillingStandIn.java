// Test hooks of the Play Billing stand-in (billing, not served by Maven Central). The stand-in's store sells every
// subscription product asked for, each with one offer priced by setPrices (one US-dollar pricing phase of 4.99 unless
// a test sets other phases). Every purchase flow answers USER_CANCELED with nothing bought, except the one flow after a
// test's own payNextPurchase(), which answers OK with one paid purchase.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BillingStandIn {
    private static final long DEFAULT_PRICE_MICROS = 4_990_000L;
    private static final Map<String, long[]> prices = new HashMap<>();
    private static final List<String> launchedProductIds = new ArrayList<>();
    private static boolean payNext;
    private static int purchaseCount;

    private BillingStandIn() {
    }

    /** Test hook: the next purchase flow (only that one) is paid. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /** Test hook: the pricing phases (in micros of US dollars, in order) of a product's offer; e.g. 0 then a price is a free trial. */
    public static synchronized void setPrices(String productId, long... phaseMicros) {
        prices.put(productId, phaseMicros.clone());
    }

    /** Test hook: the product ids of the purchase flows launched so far, oldest first. */
    public static synchronized List<String> getLaunchedProductIds() {
        return new ArrayList<>(launchedProductIds);
    }

    /** Test hook: back to the start state: default prices, no flow launched, the next purchase unpaid. */
    public static synchronized void reset() {
        prices.clear();
        launchedProductIds.clear();
        payNext = false;
    }

    static synchronized boolean takePayment(BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            launchedProductIds.add(product.productDetails.getProductId());
        }
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    static synchronized String newPurchaseToken() {
        purchaseCount++;
        return "stand-in-purchase-" + purchaseCount;
    }

    static synchronized ProductDetails productDetails(String productId) {
        long[] phaseMicros = prices.containsKey(productId) ? prices.get(productId) : new long[]{DEFAULT_PRICE_MICROS};
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        for (long micros : phaseMicros) {
            String formatted = micros == 0L ? "Free" : format.format(micros / 1_000_000.0);
            phases.add(new ProductDetails.PricingPhase(formatted, micros, "USD"));
        }
        return new ProductDetails(productId, phases);
    }
}
