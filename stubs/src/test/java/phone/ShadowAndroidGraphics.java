/*
 * Stand-in for the phone's GL surface: libGDX's AndroidGraphics cannot reach EGL under Robolectric,
 * so GL 2.0 is taken as present and a created surface only hands libGDX the no-op GL of NoGL.
 */
package phone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		// Always true here, whereas libGDX itself asks EGL whether GL ES 2.0 is available.
		return true;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		real.setGL20(NoGL.gl20());
	}
}
