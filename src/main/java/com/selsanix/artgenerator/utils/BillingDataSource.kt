/*
 * Connects to Play Billing as soon as it is built, then loads the subscription details for
 * subSkuIds into productDetailsList. launchPurchaseFlow opens the purchase screen for one of those
 * products and remembers the listener and product. The result comes back through
 * onPurchasesUpdated, which acknowledges purchased items and reports success, cancel or error to
 * that listener. Purchases can only start after setup succeeds and the product query returns.
 */
package com.selsanix.artgenerator.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics

internal class BillingDataSource(
    private val activity: Context,
    private val subSkuIds: MutableList<String>,
    private val billingListener: BillingDataSourceListener
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Purchase results are sent to this object; enablePendingPurchases lets the client report
     * purchases that are still pending.
     */
    private val billingClient: BillingClient =
        BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    private var buyListener: BillingBuyListener? = null

    val productDetailsList = mutableListOf<ProductDetails>()
    private var selectedProduct: ProductDetails? = null
    /**
     * Set when setup succeeds and cleared when the service disconnects.
     */
    private var connected = false

    init {
        // The result arrives in onBillingSetupFinished.
        billingClient.startConnection(this)

    }

    fun launchPurchaseFlow(activity: FragmentActivity, id: String, cb: BillingBuyListener) {
        buyListener = cb
        // productDetailsList stays empty until the async query returns, so an early call finds
        // nothing.
        val item = productDetailsList.firstOrNull { it.productId == id }
        val billingFlowParams = if(item != null && connected) {
            selectedProduct = item
            val productDetailsParamsList =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(item)
                        .setOfferToken(item.subscriptionOfferDetails!!.first().offerToken)
                        .build()
                )

            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        } else {
            // No launch happens: an unknown id calls onBuyStart, and a known id while disconnected
            // calls onBuyCancel.
            selectedProduct = null
            if(item == null) {
                buyListener!!.onBuyStart()
            } else {
                buyListener!!.onBuyCancel()
            }
            return
        }
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            connected = true
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        subSkuIds.map {
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(it)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        }
                    )
                    .build()


            // The response code is not checked, and each successful setup appends the returned
            // details to the list.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetails ->
                productDetailsList.addAll(productDetails)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        connected = false
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Since && binds tighter than ||, ITEM_ALREADY_OWNED takes this branch even when purchases
        // is null.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null || result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            purchases?.let {
                for (item in it) {
                    // Only completed purchases are acknowledged; pending ones are skipped.
                    val purchased = item.purchaseState == Purchase.PurchaseState.PURCHASED
                    if (purchased) {
                        // acknowledge the subscription once
                        if (!item.isAcknowledged) {
                            val acknowledge = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                                item.purchaseToken
                            ).build()

                            // The acknowledge result is ignored.
                            billingClient.acknowledgePurchase(acknowledge) { }

                        }
                    }
                }
            }
            // new purchase
            buyListener?.let {
                // Reports the product chosen in the last launchPurchaseFlow call, so that call
                // must come first.
                it.onBuySuccess(
                    selectedProduct!!
                )
            }

            if(result.responseCode == BillingClient.BillingResponseCode.OK) {
                val analytics = FirebaseAnalytics.getInstance(activity)
                // The event name is "sub_" plus the product id; for id "p1" it is "sub_p1".
                analytics.logEvent("sub_${selectedProduct?.productId}", null)
            }

        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            buyListener?.onBuyCancel()
        } else {
            buyListener?.onBuyError()
        }
    }
}
