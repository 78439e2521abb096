/*
 * Delivers a Result holding one float coupon_price on success, or an int code and message on
 * failure.
 */
package com.melratix.shopping.net.listener;

public interface GetTicketConvertMoneyListener {
	void onSuccess(Result result);

	void onFail(int code, String msg);

	/**
	 * As an interface member, Result is implicitly public and static, so it can be created without
	 * an enclosing instance.
	 */
	class Result {
		private float coupon_price;

		public float getCoupon_price() {
			return coupon_price;
		}

		public void setCoupon_price(float coupon_price) {
			this.coupon_price = coupon_price;
		}
	}
}
