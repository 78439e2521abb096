/*
 * Has no fields or methods; an instance carries meaning by its type only.
 */
package com.melratix.shopping.eventbus;

public class UpdateShopcar {
}
