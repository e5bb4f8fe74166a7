/*
 * Callbacks for purchase stages: start, success with product details, cancel, and error.
 */
package com.selsanix.artgenerator.utils;

import com.android.billingclient.api.ProductDetails;

public interface BillingBuyListener {
    void onBuyStart();
    void onBuySuccess(ProductDetails productDetails);
    void onBuyCancel();
    void onBuyError();
}
