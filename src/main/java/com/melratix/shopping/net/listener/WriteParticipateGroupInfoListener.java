/*
 * Declares an empty public class with no fields or methods, unlike the callback interfaces beside
 * it.
 */
package com.melratix.shopping.net.listener;

public class WriteParticipateGroupInfoListener {
}
