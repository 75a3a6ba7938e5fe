/*
 * Stands in for the billing SDK's RefreshPrice callback. It bills nothing.
 */
package com.meldatix.billing.control;

/**
 * Called once the prices are refreshed; Control.getPrice then gives them.
 */
public interface RefreshPrice {
	void onRefresh();
}
