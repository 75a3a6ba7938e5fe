/*
 * Stands in for the billing SDK's Tools. It bills nothing.
 */
package com.meldatix.billing.modle;

/**
 * Decimal digits of a number: 0x0F6 (246) gives 2, 4 and 6.
 */
public class Tools {
	public static int getIntHundred(int i) {
		return i / 100 % 10;
	}

	public static int getIntTen(int i) {
		return i / 10 % 10;
	}

	public static int getIntBits(int i) {
		return i % 10;
	}
}
