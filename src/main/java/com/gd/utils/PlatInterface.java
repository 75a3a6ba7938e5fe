/*
 * Lists services the host platform provides to the game. These include dialogs, a sound setting,
 * purchases reported through GamePurchaseListener, app exit and event recording from string
 * key/value maps.
 */
package com.gd.utils;

import java.util.HashMap;

public interface PlatInterface {
	public void dialog(String title,String content);
	public void showAbout();
	public boolean sound();
	public void order(int code,GamePurchaseListener gamePurchaseListener);
	public void moreGame();
	public void quitApp();
	public void closePreLoad();
	public void clickRecord(HashMap<String,String> map);
	public interface GamePurchaseListener{ public void onBillingFinish(boolean purchased, String result); }
}
