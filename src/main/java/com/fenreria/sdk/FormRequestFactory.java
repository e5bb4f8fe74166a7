/*
 * Creates a GET request source for a url with no extra query parameters.
 */
package com.fenreria.sdk;

import io.reactivex.SingleOnSubscribe;

public class FormRequestFactory {

    public static SingleOnSubscribe createRequest(String url) {
        return new FormRequestSubscriber(url, null);
    }
}
