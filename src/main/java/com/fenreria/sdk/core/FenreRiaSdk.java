/*
 * Holds SDK-wide state in one instance and runs initialization. init records app and device
 * details in SdkContext and hands the keys to SdkInitializer. On the result it stores the config
 * in SdkRuntime, sets up StatsManager and reports the outcome, then notifies InitListeners before
 * the caller's own callback.
 */
package com.fenreria.sdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.fenreria.sdk.AdConfig;
import com.fenreria.sdk.RequestHandle;
import com.fenreria.sdk.EasyLogStatsConfig;
import com.fenreria.sdk.InitRequest;
import com.fenreria.sdk.ReportEvent;
import com.fenreria.sdk.SdkInitializer;
import com.fenreria.sdk.SingleCallback;
import com.fenreria.sdk.StatsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the SDK. init must succeed before ads can be shown.
 */
public class FenreRiaSdk {
    public static final FenreRiaSdk instance = new FenreRiaSdk();
    public Context context;
    public ActivityTracker activityTracker;
    /**
     * Volatile so that readers on any thread see the write made in the success callback.
     */
    public volatile boolean initialized;
    /**
     * Copy-on-write so notifyListeners can iterate while listeners are added or removed, even from
     * inside onInitFinished.
     */
    public final List<InitListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Told once per finished init, on the main thread.
     */
    public interface InitListener {
        void onInitFinished(boolean success);
    }

    public static FenreRiaSdk getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance.initialized;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the application context, tracks the resumed activity and sends the signed init request
     * to SdkInitializer.host. On success the config serves later ad requests and stats go to its
     * easyLogInfo. deviceId is also sent as the advertiser id.
     */
    public static RequestHandle init(Application application, String appKey, String appSecret, String deviceId,
            final SingleCallback<AdConfig> callback) {
        final FenreRiaSdk sdk = instance;
        // Only the first call keeps the context and registers the tracker. Later calls reuse them,
        // so the lifecycle callbacks are registered only once.
        if (sdk.context == null) {
            sdk.context = application.getApplicationContext();
            sdk.activityTracker = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(sdk.activityTracker);
        }
        final SdkContext sdkContext = SdkContext.getInstance();
        sdkContext.osVersion = Build.VERSION.RELEASE;
        sdkContext.advertiserId = deviceId;
        try {
            sdkContext.appVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            sdkContext.appVersion = null;
        }
        return SdkInitializer.initSdk(appKey, appSecret, deviceId, new SingleCallback<AdConfig>() {
            @Override
            public void onSuccess(AdConfig config) {
                // The config is stored before initialized is set and listeners run, so anything
                // reacting to success can read it.
                SdkRuntime.getInstance().config = config;
                sdkContext.publisherFlag = config.getPublisherFlag();
                // Without log info, StatsManager.instance is left as it was, so stats keep using
                // any earlier manager.
                if (config.getLogInfo() != null) {
                    StatsManager.instance = new StatsManager(sdk.context, new EasyLogStatsConfig(config.getLogInfo()));
                }
                sdk.initialized = true;
                // The init event is uploaded after StatsManager may have been replaced, so it can
                // go through the manager just built.
                StatsManager.upload(new ReportEvent[]{new InitRequest(null, 0, null, true)});
                sdk.notifyListeners(true);
                if (callback != null) {
                    callback.onSuccess(config);
                }
            }

            @Override
            public void onFailure(int code, String message, String body) {
                LogUtil.log("FenreRiaSdk", "init failed: " + code + " " + message);
                // On failure, initialized keeps its previous value; a later successful init sets
                // it.
                StatsManager.upload(new ReportEvent[]{new InitRequest(message, code, body, false)});
                sdk.notifyListeners(false);
                if (callback != null) {
                    callback.onFailure(code, message, body);
                }
            }
        });
    }

    public final void addListener(InitListener listener) {
        // Duplicates are found by equals and ignored, so each listener is told once per finished
        // init; null is ignored too.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(InitListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs listeners in registration order on the calling thread.
     */
    public final void notifyListeners(boolean success) {
        for (InitListener listener : listeners) {
            listener.onInitFinished(success);
        }
    }
}
