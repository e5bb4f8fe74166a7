/*
 * Starts HTTP requests as RxJava Singles and reports their outcome through a ResponseParser. Both
 * methods run the request on ExecutorHolder's scheduler and move the result to the Android main
 * thread. A response then goes to a ResultConsumer and an error goes to ErrorHandler. The POST
 * path sends a body; the GET path sends a parameter map.
 */
package com.fenreria.sdk;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.HashMap;

public class ApiRequests {

    public static RequestHandle postRequest(String url, String body, JsonResponseType responseType, SingleCallback callback) {
        ResponseParser responseHandler = new ResponseParser<>(responseType, callback);
        BodyPostSubscriber requestBuilder = new BodyPostSubscriber(url, body);
        // subscribeOn runs the request work on the executor scheduler instead of the caller's
        // thread.
        Single singleWorker = new SingleCreate<>(requestBuilder).subscribeOn(ExecutorHolder.getExecutorScheduler());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Observing on the main thread means the SingleCallback methods run on the Android UI
        // thread.
        Single uiWorker = new SingleObserveOn<>(singleWorker, scheduler);
        ResultConsumerC resultConsumer = new ResultConsumerC(responseHandler);
        ConsumerSingleObserver singleSubscribersResult = new ConsumerSingleObserver<>(resultConsumer, new ErrorHandler(responseHandler, 0));
        // Subscribing starts the request right away; this method returns before the request
        // finishes.
        uiWorker.subscribe(singleSubscribersResult);
        // The returned handle wraps the observer that receives the result.
        return new DisposableCanceller(singleSubscribersResult);
    }

    public static RequestHandle getRequest(String url, HashMap params, JsonResponseType responseType, SingleCallback callback) {
        ResponseParser responseHandler = new ResponseParser<>(responseType, callback);
        FormRequestSubscriber requestBuilder = new FormRequestSubscriber(url, params);
        Single singleWorker = new SingleCreate<>(requestBuilder).subscribeOn(ExecutorHolder.getExecutorScheduler());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Single uiWorker = new SingleObserveOn<>(singleWorker, scheduler);
        ResultConsumerB resultConsumer = new ResultConsumerB(responseHandler);
        ConsumerSingleObserver singleSubscribersResult = new ConsumerSingleObserver<>(resultConsumer, new ErrorHandler(responseHandler, 1));
        uiWorker.subscribe(singleSubscribersResult);
        return new DisposableCanceller(singleSubscribersResult);
    }
}
