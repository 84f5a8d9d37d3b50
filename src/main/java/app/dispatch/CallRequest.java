// A typed request for a reflective call; response receives the arguments the listener is given.
package app.dispatch;

public class CallRequest {
    public final String type;
    public volatile Object[] response;

    public CallRequest(String type) {
        this.type = type;
    }
}
