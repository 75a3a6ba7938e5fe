/*
 * Stands in for the billing SDK's AppExit callback. It bills nothing.
 */
package com.meldatix.billing.control;

/**
 * Answer of the exit dialog.
 */
public interface AppExit {
	void onConfirmExit();

	void onCancelExit();
}
