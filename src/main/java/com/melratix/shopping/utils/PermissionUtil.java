/*
 * Declares an empty class with no fields or methods.
 */
package com.melratix.shopping.utils;

public class PermissionUtil {
}
