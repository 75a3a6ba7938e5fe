/*
 * Stands in for the billing SDK's Control. It bills nothing: every billing answers 1 (failure)
 * unless a test's own call to setAnswer says otherwise. Prices come from the table below.
 */
package com.meldatix.billing.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.meldatix.billing.object.Order;
import com.meldatix.billing.object.PayInfo;

public class Control {
	private static final int[] PRICES = { 10, 2, 4, 6, 8, 1, 2, 4, 6, 8 };// 计费点0~9的价格（元），0为包月
	private static Context context;
	private static PayInfo[] payInfos = null;
	private static int answer = 1;

	public static void initApp(Context c) {
		context = c.getApplicationContext();
	}

	/**
	 * Test use only: the result (0 success, 1 failure, 2 cancel) the next billings answer.
	 */
	public static void setAnswer(int result) {
		answer = result;
	}

	/**
	 * Kept in the app's preferences, so it lasts as long as the install.
	 */
	public static boolean isMonthly() {
		return prefs().getBoolean("monthly", false);
	}

	public static void doBilling(Activity activity, final int point, final PayResult pay) {
		final Order order = new Order();
		order.setPointId("" + point);
		order.setResult(answer);
		order.setPayResult(answer == 0);
		if (order.getPayResult() && point == 0) {
			prefs().edit().putBoolean("monthly", true).commit();
		}
		post(() -> pay.onResult(order.getResult(), point));
	}

	public static void refresh(Activity activity, final RefreshPrice refresh) {
		post(() -> {
			payInfos = new PayInfo[PRICES.length];
			for (int i = 0; i < PRICES.length; i++) {
				payInfos[i] = new PayInfo();
				payInfos[i].setPointId("" + i);
				payInfos[i].setPointPrice("" + PRICES[i]);
			}
			refresh.onRefresh();
		});
	}

	/**
	 * 0 until the first refresh.
	 */
	public static int getPrice(int point) {
		return payInfos == null ? 0 : Integer.parseInt(payInfos[point].getPointPrice());
	}

	public static void exit(final Activity activity, final AppExit exit, final KeFu kefu) {
		new AlertDialog.Builder(activity).setTitle("退出").setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", (d, w) -> exit.onConfirmExit())
				.setNegativeButton("取消", (d, w) -> exit.onCancelExit())
				.setNeutralButton("客服", (d, w) -> openKeFuView(activity, kefu))
				.setOnCancelListener(d -> exit.onCancelExit()).show();
	}

	/**
	 * Leaving the view by its button, by back or by dismiss calls onCancelKeFu once.
	 */
	public static void openKeFuView(Activity activity, final KeFu kefu) {
		new AlertDialog.Builder(activity).setTitle("客服").setMessage("计费有疑问？请在游戏内留言，客服会尽快回复。")
				.setPositiveButton("返回", null)
				.setOnDismissListener(d -> kefu.onCancelKeFu()).show();
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences("billing", Context.MODE_PRIVATE);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
