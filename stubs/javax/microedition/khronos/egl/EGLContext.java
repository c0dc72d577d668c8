/*
 * A single proxy serves every getEGL caller. Calls not matched by name fall through to true for
 * boolean returns, 0 for int returns and null for anything else.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's EGL, which Robolectric lacks (its EGLImpl is native). Found ahead of
 * android-all on the test class path, so that libGDX's AndroidApplication can be created: one
 * display, EGL 1.4, one config; every other call succeeds and returns nothing. Nothing renders.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL11.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String name = method.getName();
					if (name.equals("eglGetDisplay")) {
						return new EGLDisplay() { };
					}
					if (name.equals("eglInitialize") && args[1] != null) {
						((int[]) args[1])[0] = 1;
						((int[]) args[1])[1] = 4;
					}
					if (name.equals("eglChooseConfig")) {
						if (args[2] != null) {
							((EGLConfig[]) args[2])[0] = new EGLConfig() { };
						}
						((int[]) args[4])[0] = 1;
					}
					if (name.equals("eglGetError")) {
						return EGL10.EGL_SUCCESS;
					}
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
