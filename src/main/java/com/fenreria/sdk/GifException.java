/*
 * IOException that maps a numeric GIF error code onto a GifErrorCode constant, falling back to
 * UNKNOWN, and keeps the raw number for its message. getMessage combines the raw code, the
 * constant's description and, when present, the detail text.
 */
package com.fenreria.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

public class GifException extends IOException {

    @NonNull
    public final GifErrorCode code;
    public final String detail;
    private final int rawCode;

    public GifException(int code, String detail) {
        GifErrorCode errorCode = null;
        for (GifErrorCode value : GifErrorCode.values()) {
            if (value.value == code) {
                errorCode = value;
                break;
            }
        }
        // Unmatched codes are reported through UNKNOWN; the raw value is kept in this exception
        if (errorCode == null) {
            errorCode = GifErrorCode.UNKNOWN;
        }
        this.code = errorCode;
        this.detail = detail;
        this.rawCode = code;
    }

    @NonNull
    @Override
    public final String getMessage() {
        // Locale.ENGLISH keeps the digit formatting the same whatever the device locale; for
        // example, raw code 2 with detail "open error" gives "GifError 2: " plus the description
        // and ": open error".
        String msg = String.format(Locale.ENGLISH, "GifError %d: %s", rawCode, code.description);
        if (detail != null) {
            msg += ": " + detail;
        }
        return msg;
    }

}
