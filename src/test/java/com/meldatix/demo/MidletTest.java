/*
 * Runs the billing demo activity Midlet under Robolectric and checks it through the log, dialog
 * and window-manager shadows. A fresh Midlet starts in the field initializer for every test.
 * Control answers every billing with failure, so the tests call setAnswer(0) before the success
 * paths.
 */
package com.meldatix.demo;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import a.gd.gdmc.dl.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meldatix.billing.control.Control;
import com.unionpay.upomp.tbow.activity.UPOMP;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MidletTest {
	private Phone p = Phone.start(Midlet.class);

	@After
	public void clear() {
		UPOMP.setPayResult(null);
	}

	private int logged(String msg) {
		// Counts every log line since the test began whose message equals msg exactly.
		return (int) ShadowLog.getLogs().stream().filter(l -> l.msg.equals(msg)).count();
	}

	private void press(int id) {
		p.activity.findViewById(id).performClick();
		p.frames(1);
	}

	private AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(int button) {
		dialog().getButton(button).performClick();
		p.frames(1);
	}

	private String title() {
		return Shadow.<ShadowAlertDialog>extract(dialog()).getTitle().toString();
	}

	@Test
	public void startFillsPricesAndLogsDigits() {
		// The prices come from Control's table once it has refreshed: point 0 costs 10 and point 1
		// costs 2.
		assertEquals("10元", ((TextView) p.activity.findViewById(R.id.genotidownProgress)).getText().toString());
		assertEquals("2元", ((TextView) p.activity.findViewById(R.id.button1)).getText().toString());
		assertTrue(icon().isShown());
		// The hundreds, tens and units digits 2, 4 and 6 are each logged once; the sum of 3 needs
		// all three.
		assertEquals(3, logged("百：2") + logged("十：4") + logged("个：6"));
	}

	@Test
	public void billingIsUnpaidUntilSetAndMonthlyIsSkipped() {
		press(R.id.genotidownTitle);
		assertEquals(1, logged("亲！你的计费失败了！"));
		assertFalse(Control.isMonthly());
		Control.setAnswer(0);
		press(R.id.textView1);
		assertEquals(1, logged("亲！你的计费成功了！"));
		assertFalse(Control.isMonthly());
		// Once a monthly billing has succeeded, the next press logs the already-used message
		// instead of a success, so successes count 2, not 3.
		press(R.id.genotidownTitle);
		press(R.id.genotidownTitle);
		assertEquals(2, logged("亲！你的计费成功了！"));
		assertEquals(1, logged("已经使用过包月"));
	}

	@Test
	public void exitDialogConfirmCancelAndKeFu() {
		// The volume key is not consumed and opens no dialog.
		assertFalse(p.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(dialog());
		press(R.id.textView2);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(p.activity.isFinishing());
		p.back();
		assertEquals("退出", title());
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("客服", title());
		// Leaving customer service that was opened from the exit dialog finishes the activity,
		// while the same view opened by textView3 in the next test does not.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(p.activity.isFinishing());
		p = Phone.start(Midlet.class);
		press(R.id.textView2);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(p.activity.isFinishing());
		assertEquals(1, logged("亲！你的退出App了！"));
	}

	@Test
	public void refreshKeFuAndButton6() {
		press(R.id.button2);
		// The count includes every price update logged since the activity started, not only this
		// press.
		assertEquals(2, logged("亲！你更新了道具价格！"));
		press(R.id.textView3);
		assertEquals("客服", title());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, logged("亲！你的退出了客服！"));
		assertFalse(p.activity.isFinishing());
		press(R.id.button3);
		assertEquals(1, logged("onClickBtn6"));
	}

	private View icon() {
		WindowManager wm = (WindowManager) p.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		for (View v : Shadow.<ShadowWindowManagerImpl>extract(wm).getViews())
			if (v.findViewById(R.id.float_view) != null)
				return v.findViewById(R.id.float_view);
		return null;
	}

	private void touch(View icon, int action, float x, float y) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) icon.getRootView().getLayoutParams();
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		// offsetLocation subtracts the window's position as it stands at each event, so the view
		// reads coordinates relative to where the window now sits.
		e.offsetLocation(-lp.x, -lp.y);
		icon.dispatchTouchEvent(e);
		p.frames(1);
	}

	@Test
	public void floatingIconDragsAndTaps() {
		View icon = icon();
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) icon.getRootView().getLayoutParams();
		assertEquals(80, lp.y);
		touch(icon, MotionEvent.ACTION_DOWN, 10, 92);
		touch(icon, MotionEvent.ACTION_MOVE, 60, 142);
		touch(icon, MotionEvent.ACTION_UP, 110, 192);
		assertEquals(100, lp.x);
		// The finger moved 100 pixels right and down, and the window moved as far: y goes from 80
		// to 180.
		assertEquals(180, lp.y);
		assertNull(dialog());
		touch(icon, MotionEvent.ACTION_DOWN, 110, 192);
		// A move of 3 and 4 pixels still counts as a tap and opens customer service.
		touch(icon, MotionEvent.ACTION_UP, 113, 196);
		assertEquals("客服", title());
	}

	@Test
	public void resumeLogsUnionPayResult() {
		// The result must be in place before restart(), since it is logged when the activity
		// resumes.
		UPOMP.setPayResult("<UpPay.Rsp>ok</UpPay.Rsp>");
		p.restart();
		assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.tag.equals("onResume")).count());
		assertEquals(1, logged("str1 = <UpPay.Rsp>ok</UpPay.Rsp>"));
	}
}
