package com.fenreria.sdk;

/**
 * Ad data of type "ssp". It is only worth showing with a valid native ad object.
 */
public class SspAdvertData extends AdvertData {

    @Override
    public boolean isValid() {
        return adObject != null && adObject.isValid();
    }
}
