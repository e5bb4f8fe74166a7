/*
 * Signs a parameter map and then builds the request that carries the signature. subscribe copies
 * params, adds appSecret to the copy and emits the result of SignatureUtils.sign. apply puts the
 * received signature into params and returns a Single that runs a FormRequestSubscriber with those
 * params.
 */
package com.fenreria.sdk;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.security.DigestException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final public class SignedRequestSubscriber implements Function, SingleOnSubscribe {

    public final Map params;
    public final String secret;

    public SignedRequestSubscriber(HashMap params, String secret) {
        this.params = params;
        this.secret = secret;
    }

    @Override
    public final Object apply(Object o) {
        String signature = (String) o;

        Map params = this.params;
        params.put("signature", signature);

        return new SingleCreate(new FormRequestSubscriber(this.secret, params));
    }

    @Override
    public final void subscribe(SingleEmitter emitter) throws Exception {
        Map map = this.params;
        String secret = this.secret;

        try {
            // Copying keeps appSecret out of the shared params map, which apply passes on as query
            // parameters.
            HashMap list = new HashMap();
            Iterator ir = map.keySet().iterator();

            while (ir.hasNext()) {
                String key = (String) ir.next();
                list.put(key, map.get(key));
            }
            list.put("appSecret", secret);

            String signature = SignatureUtils.sign(list);

            emitter.onSuccess(signature);
        } catch (DigestException e) {
            // Because this is thrown from subscribe, RxJava's create operator routes it to
            // onError.
            throw new Exception("signature error");
        }
    }
}
