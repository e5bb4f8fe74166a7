/*
 * Runs a subscription paywall: a video player bound to playerView plays behind price labels filled
 * from the billing data source's product details, with fixed fallback text when a product is
 * absent. View-model click events start purchase flows for the week, month or year products. A
 * successful purchase marks premium through MaxSingleton, navigates away, posts a fragment result
 * keyed by the view model's type and logs an AppsFlyer subscription event. currentScreen starts as
 * "splash" and is replaced by that type in initData; navigateBack2 reads it to choose between the
 * onboarding destination and a plain back step. initData also schedules a move to onboarding three
 * seconds after setup.
 */
package com.selsanix.artgenerator.ui.premium

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.android.billingclient.api.ProductDetails
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentPremiumNewBinding
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.utils.BillingBuyListener
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.extension.showToast
import com.selsanix.artgenerator.utils.from_base.BaseAppPlayer
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_PremiumFragment superclass from this annotation, and the class must
 * extend it for injection to work.
 */
@AndroidEntryPoint
class PremiumFragment : Hilt_PremiumFragment<FragmentPremiumNewBinding>(),
    BaseAppPlayer.IAppPlayerListener {

    /**
     * Data binding generates FragmentPremiumNewBinding from fragment_premium_new, so this id and
     * the type argument must name the same layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_premium_new
    }

    companion object {
        /**
         * Navigates first, then posts the result under the key viewModel.type with a bundle
         * mapping that same key to true, so only a listener registered on that key receives it.
         */
        fun sendPurchaseResult(fragment: PremiumFragment) {
            fragment.navigateBack2()
            fragment.setFragmentResult(
                fragment.viewModel.type,
                bundleOf(fragment.viewModel.type to true)
            )
        }

        /**
         * Reads price and currency from the first pricing phase of the first offer. Kotlin's
         * first() throws NoSuchElementException on an empty list, while a null details or null
         * list gives currency "" and 0 micros, so zero revenue.
         */
        fun logEventPurchase(fragment: PremiumFragment, details: ProductDetails?) {
            val price = details?.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()
            val priceID = price?.priceCurrencyCode ?: ""
            val costID = price?.priceAmountMicros ?: 0L

            // Reported revenue is 63% of the price, converted from micros
            val finalPrice = costID.toDouble() / 1000000 * 0.63
            // Example: 9990000 micros gives 9.99 × 0.63 = 6.2937, sent as "6.29370". String.format
            // without a Locale uses the device default, so the decimal separator follows it.
            val eventRevenueString: String = String.format("%.5f", finalPrice)
            val contenIDString: String? = details?.productId

            // The listener's callbacks are empty, so neither success nor failure of the send is
            // acted on.
            AppsFlyerLib.getInstance().logEvent(
                fragment.requireActivity(),
                "af_subscription",
                mapOf(
                    "af_revenue" to eventRevenueString,
                    "af_content_id" to contenIDString,
                    "af_currency" to priceID
                ),
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                    }
                })
        }

        /**
         * Returns the position of the first product whose id matches. When none does, find yields
         * null and indexOf then gives -1, which callers either catch as an index error or turn
         * into null with getOrNull.
         */
        fun findProductIndex(productID: String): Int {
            val findObject = BaseApplication.billingDataSource().productDetailsList.find { productDetails -> productDetails.productId == productID }
            return BaseApplication.billingDataSource().productDetailsList.indexOf(findObject)
        }
    }

    /**
     * Resolves the view model on first read rather than at construction.
     */
    private val viewModel: PremiumViewModel get() = viewModelLazy.value
    /**
     * Works like a fragment-scoped viewModels(): the owner is this fragment, so the view model
     * lives in its ViewModelStore and uses its creation extras and factory. The lambdas read
     * ownerLazy only when the value is first requested, which is why they can reference a property
     * declared on the next line.
     */
    private val viewModelLazy = createViewModelLazy(PremiumViewModel::class, { ownerLazy.value.viewModelStore }, { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }, { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory})
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Creates one player per fragment instance on first use, with this fragment as its listener.
     * The view and lifecycle it uses are rebound in initViews.
     */
    private val appPlayerLazy = lazy { BaseAppPlayer().apply { playerListener = this@PremiumFragment }}
    /**
     * Holds "splash" until initData replaces it with viewModel.type; navigateBack2 compares
     * against it.
     */
    private var currentScreen = "splash"
    override fun initViews() {
        // Sets the layout's data-binding variable so the layout's expressions can reach the view
        // model.
        binding.viewModel = viewModel
        (requireActivity() as MainActivity).hideBanner()
        appPlayerLazy.value.playerView = binding.playerView
        val value = appPlayerLazy.value
        val viewLifecycleOwner = viewLifecycleOwner
        // The player observes the view lifecycle, not the fragment's, because the view and
        // playerView end at onDestroyView while the player field outlives them. Removing before
        // adding keeps a single registration if this runs again on the same lifecycle.
        viewLifecycleOwner.lifecycle.removeObserver(value)
        value.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(value)
        appPlayerLazy.value.play()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        (requireActivity() as MainActivity).hideBanner()
        // These are vars because the delayed block below captures and reassigns them.
        var week: ProductDetails? = null
        var month: ProductDetails? = null
        var year: ProductDetails? = null
        // Lets the footer text scroll inside its fixed bounds.
        binding.footerText.movementMethod = ScrollingMovementMethod()
        // An empty list is taken to mean the products have not loaded yet.
        if (BaseApplication.billingDataSource().productDetailsList.isEmpty()) {
            Toast.makeText(requireActivity(), "Waiting a few seconds to load product!", Toast.LENGTH_SHORT).show()
            // Products may still be loading; read them again after a short delay
            Handler(Looper.myLooper()!!).postDelayed(
                {
                    // If a lookup fails, for example on a bad index, the product is null and the
                    // fixed fallback text is shown instead.
                    week = try {
                        BaseApplication.billingDataSource().productDetailsList[findProductIndex("key_sub_week")]
                    } catch (e: Exception) {
                        null
                    }
                    month = try {
                        BaseApplication.billingDataSource().productDetailsList[findProductIndex("key_sub_month")]
                    } catch (e: Exception) {
                        null
                    }
                    year = try {
                        BaseApplication.billingDataSource().productDetailsList[findProductIndex("key_sub_year")]
                    } catch (e: Exception) {
                        null
                    }
                    if (week != null) {
                        // Shows the first phase's formatted price of the first offer. Only the
                        // yearly product checks for a free first phase.
                        binding.subtitleText.text = week?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.formattedPrice + "\nper week"
                    } else {
                        binding.subtitleText.text = "$5,23\nper week"
                    }
                    if (month != null) {
                        binding.titleText.text = month?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.formattedPrice + "\nper month"
                    } else {
                        binding.titleText.text = "$9,53\nper month"
                    }
                    if (year != null) {
                        // When the first yearly phase is free, the second phase's price is shown
                        // instead of the first.
                        if (year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.priceAmountMicros == 0L) {
                            if (year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList[1] != null) {
                                binding.priceText.text = year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList[1].formattedPrice + " Yearly"
                            } else {
                                binding.priceText.text = "$49,53 Yearly"
                            }
                        } else {
                            binding.priceText.text = year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.formattedPrice + " Yearly"
                        }
                    } else {
                        binding.priceText.text = "$49,53 Yearly"
                    }
                }, 3000)
        } else {
            // getOrNull: a product missing from the list (index -1) leaves its price on the
            // fallback text.
            week = BaseApplication.billingDataSource().productDetailsList.getOrNull(findProductIndex("key_sub_week"))
            month = BaseApplication.billingDataSource().productDetailsList.getOrNull(findProductIndex("key_sub_month"))
            year = BaseApplication.billingDataSource().productDetailsList.getOrNull(findProductIndex("key_sub_year"))
        }
        // In the empty-list case these lines run at once with all three products still null, so
        // the fallback texts show first and the delayed block overwrites them about three seconds
        // later.
        if (week != null) {
            binding.subtitleText.text = week?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.formattedPrice + "\nper week"
        } else {
            binding.subtitleText.text = "$5,23\nper week"
        }
        if (month != null) {
            binding.titleText.text = month?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.formattedPrice + "\nper month"
        } else {
            binding.titleText.text = "$9,53\nper month"
        }
        if (year != null) {
            // A free first phase means the paid yearly price is in the second phase
            if (year!!.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.priceAmountMicros == 0L) {
                if (year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList[1] != null) {
                    // Example: phases [0 micros, then one formatted "$39.99"] produce "$39.99
                    // Yearly".
                    binding.priceText.text = year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList[1].formattedPrice + " Yearly"
                } else {
                    binding.priceText.text = "$49,53 Yearly"
                }
            } else {
                binding.priceText.text = year?.subscriptionOfferDetails!!.first()?.pricingPhases!!.pricingPhaseList.first()?.formattedPrice + " Yearly"
            }
        } else {
            binding.priceText.text = "$49,53 Yearly"
        }
        // From here on, navigateBack2 pops the back stack unless the type is "splash".
        currentScreen = viewModel.type
        // Three seconds after setup, this screen always moves on to the onboarding destination,
        // whether or not a purchase was started, unless it has been left already.
        Handler(Looper.myLooper()!!).postDelayed({ if (isAdded) navigateTo(

            R.id.action_premiumFragment_to_onboarding4Fragment2
        ) }, 3000)
        // The four purchase branches pass a product id to launchPurchaseFlow with a listener of
        // the same shape. They differ only in the id and, for OnClickContinueUnlock, in logging
        // before sending the result.
        viewModel.receiveFlow(this) {
            when (it) {
                PremiumViewModel.PremiumEvent.OnClickCancel -> {
                    // Only raises the loading flag; no purchase or navigation happens here.
                    viewModel.loading.value = true
                }
                PremiumViewModel.PremiumEvent.OnClickWeek -> {
                    BaseApplication.billingDataSource().launchPurchaseFlow(requireActivity(),"key_sub_week",
                        object : BillingBuyListener {
                            // The data source's start callback is answered with the not-found
                            // toast.
                            override fun onBuyStart() {
                                showToast("Product not found. Please try again!")
                            }

                            // Shows the toast, marks premium, leaves the screen with the result,
                            // then logs revenue from the bought product.
                            override fun onBuySuccess(product: ProductDetails) {
                                showToast("Purchase successfully!")
                                MaxSingleton.setPremium()
                                sendPurchaseResult(this@PremiumFragment)
                                logEventPurchase(this@PremiumFragment,product)
                            }

                            // The body is empty, so a cancelled purchase leaves the user on this
                            // screen with no message.
                            override fun onBuyCancel() {
                            }

                            override fun onBuyError() {

                                showToast("Purchase error. Please try again!")
                            }
                        })
                }
                PremiumViewModel.PremiumEvent.OnClickYear -> {
                    BaseApplication.billingDataSource().launchPurchaseFlow(requireActivity(),"key_sub_year",
                        object : BillingBuyListener {
                            override fun onBuyStart() {
                                showToast("Product not found. Please try again!")

                            }

                            override fun onBuySuccess(product: ProductDetails) {

                                showToast("Purchase successfully!")
                                MaxSingleton.setPremium()
                                sendPurchaseResult(this@PremiumFragment)
                                logEventPurchase(this@PremiumFragment,product)
                            }

                            override fun onBuyCancel() {
                            }

                            override fun onBuyError() {

                                showToast("Purchase error. Please try again!")
                            }
                        })
                }
                PremiumViewModel.PremiumEvent.OnClickCancelUnlock -> {
                    // navigateBack2 runs only when the callback's onClosed fires, so leaving the
                    // screen waits on MaxSingleton.
                    MaxSingleton.showIfOK(requireActivity(), object :MaxSingleton.CloseCallbackListener{
                        override fun onClosed(){
                            navigateBack2()
                        }
                    })
                }

                PremiumViewModel.PremiumEvent.OnClickContinueUnlock -> {
                    // Buys the same yearly product as OnClickYear; here the event is logged before
                    // the result is sent.
                    BaseApplication.billingDataSource().launchPurchaseFlow(requireActivity(),"key_sub_year",
                        object : BillingBuyListener {
                            override fun onBuyStart() {
                                showToast("Product not found. Please try again!")

                            }

                            override fun onBuySuccess(product: ProductDetails) {

                                showToast("Purchase successfully!")
                                MaxSingleton.setPremium()
                                logEventPurchase(this@PremiumFragment,product)
                                sendPurchaseResult(this@PremiumFragment)
                            }

                            override fun onBuyCancel() {
                            }

                            override fun onBuyError() {

                                showToast("Purchase error. Please try again!")
                            }
                        })

                }
                PremiumViewModel.PremiumEvent.OnClickMonth -> {
                    BaseApplication.billingDataSource().launchPurchaseFlow(requireActivity(),"key_sub_month",
                        object : BillingBuyListener {
                            override fun onBuyStart() {
                                showToast("Product not found. Please try again!")

                            }

                            override fun onBuySuccess(product: ProductDetails) {

                                showToast("Purchase successfully!")
                                MaxSingleton.setPremium()
                                sendPurchaseResult(this@PremiumFragment)
                                logEventPurchase(this@PremiumFragment,product)
                            }

                            override fun onBuyCancel() {
                            }

                            override fun onBuyError() {

                                showToast("Purchase error. Please try again!")
                            }
                        })
                }
            }


        }
    }


    /**
     * Restores the banner that initViews and initData hid.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).refreshBanner()
    }

    /**
     * Called after a purchase and when the unlock-cancel callback closes. When the screen was
     * entered from splash it moves on to onboarding; otherwise it pops back to where it came from.
     */
    fun navigateBack2(){
        if (currentScreen.equals("splash")){
            navigateTo(R.id.action_premiumFragment_to_onboarding4Fragment2)

        }else{
            navigateBack()

        }
    }

    /**
     * The body is empty, so whatever back handling calls this does nothing on this screen.
     */
    override fun handleBackPress() {

    }

    /**
     * All five player callbacks are empty, so the player runs with no reaction from this screen.
     */
    override fun onPlayerStarted() {

    }

    override fun onPlayerPaused() {

    }

    override fun onVideoEnd() {
    }

    override fun onPlayerStopped() {
    }

    override fun onPlayerError() {
    }

}
