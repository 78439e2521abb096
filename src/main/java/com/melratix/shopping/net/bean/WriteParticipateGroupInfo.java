/*
 * Declares an empty class that holds no fields, state or methods.
 */
package com.melratix.shopping.net.bean;

public class WriteParticipateGroupInfo {
}
