/*
 * Stands in for the billing SDK's PayResult callback. It bills nothing.
 */
package com.meldatix.billing.control;

/**
 * Result of one billing: result 0 success, 1 failure, 2 cancel; data is the billed point.
 */
public interface PayResult {
	void onResult(int result, int data);
}
