/*
 * Stands in for UnionPay's UPOMP payment activity. It bills nothing: no payment runs, and the
 * result is only what a test sets.
 */
package com.unionpay.upomp.tbow.activity;

public class UPOMP {
	private static String payResult = null;

	/**
	 * The last UnionPay result, null until one is set.
	 */
	public static String getPayResult() {
		return payResult;
	}

	public static void setPayResult(String result) {
		payResult = result;
	}
}
