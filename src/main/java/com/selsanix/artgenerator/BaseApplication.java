package com.selsanix.artgenerator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.selsanix.artgenerator.utils.BillingDataSource;
import com.selsanix.artgenerator.utils.MaxSingleton;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The application: holds the app-wide instance, the billing source built with the subscription
 * keys, the app-open ad step and the live-wallpaper result flags GLWallpaperService sets.
 */
public class BaseApplication extends Hilt_BaseApplication {
  public static BaseApplication instance;

  /** Preferences "options", created on demand by the screen that stores FILE_VIDEO. */
  public static SharedPreferences sharedPreferences;

  /** Outcome of the last live-wallpaper request; null while none was recorded. */
  public static Boolean wallpaperResult;

  /** True once GLWallpaperService runs as the wallpaper (not as a preview). */
  public static Boolean isVideoWallpaperSet;

  private static BillingDataSource billingDataSource;

  public interface OnShowAdCompleteListener {
    void onAdComplete();
  }

  @Override
  public void onCreate() {
    instance = this;
    super.onCreate();
    // The billing connection starts with the app, so the products are loaded by the time a
    // screen shows their prices.
    billingDataSource = new BillingDataSource(this, BaseApplicationKt.subscriptionKeys,
        purchases -> {
        });
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  public static BaseApplication getBaseApplication() {
    return instance;
  }

  public static Context appContext() {
    return instance.getApplicationContext();
  }

  /**
   * The billing source built in onCreate, with the subscription keys.
   */
  public static BillingDataSource billingDataSource() {
    return billingDataSource;
  }

  public List<ProductDetails> getProductDetailsList() {
    return billingDataSource().getProductDetailsList();
  }

  /**
   * Loads an app-open ad and shows it; the listener hears once, after the ad is dismissed or when
   * it fails to load or to show. A premium user gets no ad: the listener hears at once.
   */
  public void showOpenAds(Activity activity, OnShowAdCompleteListener listener) {
    try {
      if (BuildersKt.<Boolean>runBlocking(EmptyCoroutineContext.INSTANCE,
          (scope, continuation) -> MaxSingleton.INSTANCE.checkPremium(continuation))) {
        listener.onAdComplete();
        return;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    AppOpenAd.load(activity, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd appOpenAd) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
              @Override
              public void onAdDismissedFullScreenContent() {
                listener.onAdComplete();
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdComplete();
              }
            });
            appOpenAd.show(activity);
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            listener.onAdComplete();
          }
        });
  }
}
