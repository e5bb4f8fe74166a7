package com.fenreria.sdk;

/**
 * The handle returned when an image load is started.
 */
public interface LoadHandle {
}
