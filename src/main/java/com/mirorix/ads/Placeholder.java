/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirorix.ads;

public class Placeholder {
}
