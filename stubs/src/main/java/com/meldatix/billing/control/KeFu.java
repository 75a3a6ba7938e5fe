/*
 * Stands in for the billing SDK's KeFu callback. It bills nothing.
 */
package com.meldatix.billing.control;

/**
 * Called when the customer-service view is left.
 */
public interface KeFu {
	void onCancelKeFu();
}
