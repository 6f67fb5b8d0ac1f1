/*
 * Unlike a real GL10 this draws nothing: glGenTextures gives rising ids, other calls return 0,
 * false or null.
 */
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES driver: a GL10 that draws nothing. glGenTextures hands out
 * fresh ids, glGetError answers 0 (no error), every other call does nothing and answers 0.
 */
public final class GlDriver {
	private GlDriver() {
	}

	public static GL10 create() {
		final int[] nextId = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < (Integer) args[0]; i++) {
							ids[offset + i] = nextId[0]++;
						}
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					return type.isPrimitive() && type != void.class ? 0 : null;
				});
	}
}
