package com.fenreria.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

public class GifException extends IOException {

    @NonNull
    public final GifErrorCode code;
    public final String detail;

    public GifException(int code, String detail) {
        GifErrorCode errorCode = null;
        // Linear search over the enum constants; the first constant whose value equals code wins.
        for (GifErrorCode value : GifErrorCode.values()) {
            if (value.value == code) {
                errorCode = value;
                break;
            }
        }
        // Unmatched codes are reported through UNKNOWN carrying the raw value
        if (errorCode == null) {
            errorCode = GifErrorCode.UNKNOWN;
            errorCode.value = code;
        }
        this.code = errorCode;
        this.detail = detail;
    }

    @NonNull
    @Override
    public final String getMessage() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is. Example: "GifError
        // 2: <description>: open error".
        String msg = String.format(Locale.ENGLISH, "GifError %d: %s", code.value, code.description);
        if (detail != null) {
            msg += ": " + detail;
        }
        return msg;
    }

}
