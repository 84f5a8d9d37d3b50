// The reflected parts of a client call: listener interface, client and call method.
package app.dispatch;

import java.lang.reflect.Method;

public class ProxyCallWrapper {
    public final Class<?> listenerInterface;
    public final Class<?> clientClass;
    public final Method callMethod;
    public final Object client;

    public ProxyCallWrapper(Class<?> listenerInterface, Class<?> clientClass, Method callMethod, Object client) {
        this.listenerInterface = listenerInterface;
        this.clientClass = clientClass;
        this.callMethod = callMethod;
        this.client = client;
    }
}
