// A proxy call handler given its request and callback as an argument array.
package app.dispatch;

public class ProxyArgsHandler extends ProxyCallHandler {
    public final int kind;

    public ProxyArgsHandler(ProxyParamsCallWrapper wrapper, Object[] args, int kind) {
        super(wrapper, (CallRequest) args[0], (Runnable) args[1]);
        this.kind = kind;
    }
}
