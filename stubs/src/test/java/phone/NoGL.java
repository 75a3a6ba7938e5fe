/*
 * Stand-in for the phone's GPU (OpenGL ES 2.0 and the GL10 of the surface callbacks). Robolectric
 * has no EGL or GLES, so every GL call does nothing: names come back fresh and positive, shaders
 * and programs report compiled and linked, strings are empty, and all else is 0, false or null.
 */
package phone;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

public class NoGL {
	private static final AtomicInteger names = new AtomicInteger();

	public static final Object GL = Proxy.newProxyInstance(NoGL.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class }, (proxy, method, args) -> {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (type == int.class)
				return names.incrementAndGet();
			// The count argument is ignored here: every slot from position to limit gets a fresh
			// name, where real GL writes exactly n names.
			if (args[args.length - 1] instanceof IntBuffer) {
				IntBuffer buffer = (IntBuffer) args[args.length - 1];
				for (int i = buffer.position(); i < buffer.limit(); i++)
					buffer.put(i, names.incrementAndGet());
			}
			return null;
		}
		if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
			int pname = (Integer) args[1];
			((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}
		if (type == String.class)
			return "";
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		return null;
	});

	public static GL20 gl20() {
		return (GL20) GL;
	}

	public static GL10 gl10() {
		return (GL10) GL;
	}
}
