/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenreria.sdk;

public class Placeholder {
}
