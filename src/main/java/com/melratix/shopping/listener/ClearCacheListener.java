/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.melratix.shopping.listener;

public class ClearCacheListener {
}
