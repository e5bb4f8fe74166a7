/*
 * Numeric codes with messages for GIF failures; AnimatedDrawable throws code 2, READ_FAILED's
 * value, when a file has no frames.
 */
package com.fenreria.sdk;

/**
 * Error codes of GifException.
 */
public enum GifErrorCode {
    OPEN_FAILED(1, "Failed to open given input"),
    READ_FAILED(2, "Failed to read from given input"),
    UNKNOWN(-1, "Unknown error");

    public final int value;
    public final String description;

    GifErrorCode(int value, String description) {
        this.value = value;
        this.description = description;
    }
}
