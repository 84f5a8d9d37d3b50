// Answers the listener call: keeps its arguments as the request's response, then runs the callback.
package app.dispatch;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyCallHandler implements InvocationHandler {
    public final CallRequest request;
    public final Runnable callback;

    public ProxyCallHandler(ProxyCallWrapper wrapper, CallRequest request, Runnable callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        request.response = args;
        callback.run();
        return null;
    }
}
