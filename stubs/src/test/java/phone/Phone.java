/*
 * Stand-in for the phone that hosts the app, run under Robolectric: it starts an activity, plays
 * the GL thread's part for a libGDX activity (the surface callbacks, then a frame each 16 ms),
 * and delivers real touches and the back key. Run as a test it starts -Dactivity (default the
 * game), plays -Dsteps and prints what shows after each step. Steps, separated by spaces:
 * "x,y" a tap, "x,y:x2,y2" a drag, "back", and a number of frames.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.meldatix.billing.control.Control;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public Activity activity;
	private Class<? extends Activity> type;
	private ActivityController<? extends Activity> controller;
	private AndroidGraphics graphics;
	private final GL10 gl = NoGL.gl10();

	@Test
	public void run() throws Exception {
		String name = System.getProperty("activity", "a.gd.gdmc.dl.CrazyStone");
		if (!name.contains("."))
			name = name.equals("Midlet") ? "com.meldatix.demo.Midlet" : "a.gd.gdmc.dl." + name;
		ShadowLog.stream = System.out;
		Phone phone = start(Class.forName(name).asSubclass(Activity.class));
		System.out.println("start -> " + phone.shows());
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			if (step.equals("back"))
				phone.back();
			else if (step.contains(":")) {
				String[] a = step.split("[:,]");
				phone.drag(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
			} else if (step.contains(",")) {
				String[] a = step.split(",");
				phone.tap(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
			} else
				phone.frames(Integer.parseInt(step));
			System.out.println(step + " -> " + phone.shows());
		}
	}

	public static Phone start(Class<? extends Activity> type) {
		Control.setAnswer(1);
		// an hour: a looping track that reaches its end makes ShadowMediaPlayer double its pending events
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Phone phone = new Phone();
		phone.type = type;
		phone.launch();
		return phone;
	}

	private void launch() {
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		graphics = null;
		if (activity instanceof AndroidApplication) {
			graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
			graphics.onSurfaceCreated(gl, null);
			graphics.onSurfaceChanged(gl, 800, 480);
			Object first = screen();
			long end = System.currentTimeMillis() + 60000;
			while (screen() == first && System.currentTimeMillis() < end)
				frames(1);
		}
		idle();
	}

	/** Ends the activity as the system would and starts it again. */
	public Phone restart() {
		asGLThread(() -> controller.pause().stop().destroy());
		launch();
		return this;
	}

	/** Lifecycle calls of a libGDX activity wait for the GL thread, so it runs beside them. */
	private void asGLThread(Runnable lifecycle) {
		if (graphics == null) {
			lifecycle.run();
			return;
		}
		boolean[] done = { false };
		Thread thread = new Thread(() -> {
			while (!done[0]) {
				graphics.onDrawFrame(gl);
				SystemClock.sleep(2);
			}
		});
		thread.start();
		try {
			lifecycle.run();
		} finally {
			done[0] = true;
		}
		try {
			thread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Each frame is 16 ms of the phone's clock. */
	public Phone frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (graphics != null && !activity.isFinishing())
				graphics.onDrawFrame(gl);
			idle();
		}
		return this;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view() {
		return graphics != null ? graphics.getView() : activity.getWindow().getDecorView();
	}

	private void touch(int action, int x, int y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public Phone tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(40);
	}

	public Phone drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(2);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		return frames(40);
	}

	public Phone back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return frames(40);
	}

	public ApplicationListener game() {
		return graphics == null ? null : ((AndroidApplication) activity).getApplicationListener();
	}

	private Object screen() {
		return game() instanceof Game ? ((Game) game()).getScreen() : null;
	}

	/** The newest toast, waiting up to 2 s for one that a thread of the app is still posting. */
	public static String toast() {
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The activity, the libGDX screen and its shown sub screen, and the newest dialog or toast. */
	public String shows() {
		StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
		if (activity.isFinishing())
			text.append(" (finished)");
		Object screen = screen();
		if (screen != null) {
			text.append(" | ").append(screen.getClass().getSimpleName());
			try {
				Object mode = screen.getClass().getField("mode").get(screen);
				text.append(" mode ").append(mode);
			} catch (ReflectiveOperationException e) {
				// a screen of one mode
			}
			try {
				Object sub = screen.getClass().getField("sub_screen").get(screen);
				if (sub != null)
					text.append(" > ").append(sub.getClass().getSimpleName());
			} catch (ReflectiveOperationException e) {
				// a screen without overlays
			}
		} else if (graphics == null)
			text.append(" | ").append(texts(activity.getWindow().getDecorView()));
		Dialog dialog = dialog();
		if (dialog != null && dialog.isShowing())
			text.append(" | dialog: ").append(texts(dialog.getWindow().getDecorView()));
		if (ShadowToast.getTextOfLatestToast() != null)
			text.append(" | toast: ").append(ShadowToast.getTextOfLatestToast());
		return text.toString();
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		StringBuilder text = new StringBuilder();
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
