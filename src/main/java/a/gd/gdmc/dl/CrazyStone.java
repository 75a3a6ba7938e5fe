/*
 * Starts the libGDX game on Android and carries out what the game asks of the platform: dialogs,
 * billing, exit and logging. Every call that touches the Android UI or the billing SDK is posted
 * to the main looper through mHandler, because the game calls in from its render thread. onCreate
 * sets instance and initialises Control before initialize() hands the game to libGDX.
 */
package a.gd.gdmc.dl;

import java.util.HashMap;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.gd.game.CrazyThief;
import com.gd.utils.PlatInterface;
import com.meldatix.billing.control.AppExit;
import com.meldatix.billing.control.Control;
import com.meldatix.billing.control.KeFu;
import com.meldatix.billing.control.PayResult;

/**
 * The game's activity: hands CrazyThief to libGDX and serves its platform calls. Billing and the
 * exit dialog go through the billing SDK on the main thread.
 */
public class CrazyStone extends AndroidApplication implements PlatInterface {
	/**
	 * Set in onCreate, so it holds the most recently created activity.
	 */
	public static CrazyStone instance;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Control.initApp(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new CrazyThief(this), config);
	}

	public void dialog(final String title, final String content) {
		// Posted because the caller may be the render thread, and Android dialogs must be built on
		// the UI thread.
		mHandler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(CrazyStone.this).setTitle(title).setMessage(content)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	public void showAbout() {
		dialog(getString(R.string.app_name), getString(R.string.about));
	}

	public boolean sound() {
		// Always true: this platform never turns sound off.
		return true;
	}

	/** Bills point code and reports whether it was paid. */
	public void order(final int code, final GamePurchaseListener gamePurchaseListener) {
		mHandler.post(new Runnable() {
			public void run() {
				Control.doBilling(CrazyStone.this, code, new PayResult() {
					public void onResult(int result, int data) {
						// A result of 0 counts as paid; any other code is reported as unpaid, with
						// the code as the result text.
						gamePurchaseListener.onBillingFinish(result == 0, String.valueOf(result));
					}
				});
			}
		});
	}

	public void moreGame() {
	}

	public void quitApp() {
		mHandler.post(new Runnable() {
			public void run() {
				// Confirming the exit finishes the activity and cancelling leaves it running,
				// while the onCancelKeFu callback also finishes it.
				Control.exit(CrazyStone.this, new AppExit() {
					public void onConfirmExit() {
						finish();
					}

					public void onCancelExit() {
					}
				}, new KeFu() {
					public void onCancelKeFu() {
						finish();
					}
				});
			}
		});
	}

	public void closePreLoad() {
	}

	public void clickRecord(HashMap<String, String> map) {
		Log.i("CrazyStone", "clickRecord " + map);
	}
}
