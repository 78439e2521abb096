/*
 * Public class with no fields, constructors or methods of its own.
 */
package com.melratix.tencentim;

public class Constant {
}
