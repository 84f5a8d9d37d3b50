// A reflective call's request; response receives the listener's arguments.
package app.dispatch;

public class CallRequest {
    public final String type;
    public volatile Object[] response;

    public CallRequest(String type) {
        this.type = type;
    }
}
