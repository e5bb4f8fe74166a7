/*
 * Provides a lazily created process-wide instance holding one HashMap; it is created under a lock
 * with a second null check, so concurrent first calls share one instance.
 */
package com.fenreria.sdk;

import java.util.HashMap;

public class MapSingleton {

    public static MapSingleton instance;
    public static final Object lock = new Object();

    public final HashMap cache;

    public MapSingleton() {
        this.cache = new HashMap();
    }

    public static MapSingleton getInstance() {
        if (MapSingleton.instance == null) {
            synchronized (MapSingleton.lock) {
                if (MapSingleton.instance == null) {
                    MapSingleton.instance = new MapSingleton();
                }
            }
        }
        return MapSingleton.instance;
    }
}
