// Invokes reflected methods, and receives a font metadata load's outcome.
package app.dispatch;

import java.lang.reflect.Method;

public abstract class CallHelper {
    public static Object invoke(Class<?> owner, Method method, Object receiver, Object... args) throws Exception {
        return method.invoke(receiver, args);
    }

    public abstract void onLoaded(Object metadata);

    public abstract void onFailed(Throwable throwable);
}
