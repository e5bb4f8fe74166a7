package com.fenreria.sdk;

import android.os.Build;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

public class SdkInitializer {
    /**
     * Scheme and host of the init endpoint; set it before init.
     */
    public static String host = "https://api.sdk-host.example";

    /**
     * Sends the SDK init request. deviceId serves as both device and advertiser id. The first
     * task runs with appSecret and the second with the params' url. The result reaches callback
     * on the main thread, and the returned handle wraps that observer.
     */
    public static RequestHandle initSdk(String appKey, String appSecret, String deviceId, SingleCallback<AdConfig> callback) {
        RequestParams requestParams = new RequestParams(host + "/api/ig/sdk/init");
        // RequestParams.put takes the value first and the key second.
        requestParams.put(appKey, "appKey");
        requestParams.put(NonceGenerator.generate(), "nonce");
        requestParams.put(System.currentTimeMillis(), "timestamp");
        requestParams.put(deviceId, "deviceId");
        requestParams.put("2.1", "sdkVersion");
        requestParams.put(deviceId, "advertiserId");
        requestParams.put("android_" + Build.VERSION.RELEASE, "os");
        requestParams.put(Locale.getDefault().getLanguage(), "language");
        // Built after every put; both request tasks share this one map.
        HashMap map = requestParams.toStringMap();
        JsonResponseType parser = new JsonResponseType<>(AdConfig.class);
        ResponseParser handler = new ResponseParser<>(parser, callback);
        SignedRequestSubscriber task = new SignedRequestSubscriber(map, appSecret);
        Single subscribed = new SingleCreate<>(task).subscribeOn(Schedulers.computation());
        SignedRequestSubscriber task1 = new SignedRequestSubscriber(map, requestParams.url);
        Single requested = new SingleFlatMap<>(subscribed, task1).subscribeOn(ExecutorHolder.getExecutorScheduler());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Single single = new SingleObserveOn<>(requested, scheduler);
        ResultConsumerA successConsumer = new ResultConsumerA(handler);
        ErrorHandler errorConsumer = new ErrorHandler(handler, 2);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
        single.subscribe(observer);
        return new DisposableCanceller(observer);
    }
}
