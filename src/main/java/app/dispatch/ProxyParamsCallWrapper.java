// A client call whose request type is made into a parameters object by a reflected builder.
package app.dispatch;

import java.lang.reflect.Method;

/**
 * Besides the reflected parts of a client call, this holds the reflected members for building a
 * parameters object: a method that makes a builder, the builder's class, a setter for the request
 * type, and a build method. This class only keeps these members; nothing here invokes them.
 */
public class ProxyParamsCallWrapper extends ProxyCallWrapper {
    public final Class<?> paramsClass;
    public final Method newBuilderMethod;
    public final Class<?> paramsBuilderClass;
    public final Method setTypeMethod;
    public final Method buildMethod;

    public ProxyParamsCallWrapper(Class<?> listenerInterface, Class<?> clientClass, Method callMethod, Object client,
            Class<?> paramsClass, Method newBuilderMethod, Class<?> paramsBuilderClass, Method setTypeMethod,
            Method buildMethod) {
        // The listener interface, client class, call method and client are kept by the base
        // ProxyCallWrapper.
        super(listenerInterface, clientClass, callMethod, client);
        this.paramsClass = paramsClass;
        this.newBuilderMethod = newBuilderMethod;
        this.paramsBuilderClass = paramsBuilderClass;
        this.setTypeMethod = setTypeMethod;
        this.buildMethod = buildMethod;
    }
}
