// Stand-in for the device's EGL context class: Android's one needs native EGL, which this host
// lacks. getEGL answers a proxy that finds one config (libGDX's check for GL ES 2.0) and returns
// true, 0 or null for every other call.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig"))
                    ((int[]) args[4])[0] = 1;
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
