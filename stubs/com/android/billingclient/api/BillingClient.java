// Stand-in for Play Billing's BillingClient (billing, not served by Maven Central). It reaches no Play Store: it
// connects at once, gives ProductDetails for the SUBS products asked for (priced by BillingStandIn), and answers every
// purchase flow as not paid (USER_CANCELED) unless a test called BillingStandIn.payNextPurchase() first. Callbacks come
// on the main thread, posted as the library posts them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final List<Purchase> purchases = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; Play Billing's builder keeps it to reach the Play Store
        // service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds with no listener set; Play Billing's build throws when no purchases listener
            // is given.
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always OK here and never disconnected; the real client can fail to connect or later call
        // onBillingServiceDisconnected.
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (ProductType.SUBS.equals(product.productType)) {
                    found.add(BillingStandIn.productDetails(product.productId));
                }
            }
            listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = BillingStandIn.takePayment(params);
        mainHandler.post(() -> {
            if (paid) {
                Purchase purchase = new Purchase(BillingStandIn.newPurchaseToken());
                purchases.add(purchase);
                List<Purchase> updated = new ArrayList<>();
                updated.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), updated);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> {
            int code = BillingResponseCode.ERROR;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledge();
                    code = BillingResponseCode.OK;
                }
            }
            listener.onAcknowledgePurchaseResponse(new BillingResult(code));
        });
    }
}
