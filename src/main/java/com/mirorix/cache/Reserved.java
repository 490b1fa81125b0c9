/*
 * Empty class with no fields or methods.
 */
package com.mirorix.cache;

public class Reserved {

}
