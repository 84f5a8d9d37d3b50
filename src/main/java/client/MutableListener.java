// Forwards events to its delegate unless muted.
package client;

public class MutableListener {
    public volatile boolean muted;
    public final EventListener delegate;

    public MutableListener(EventListener delegate) {
        this.delegate = delegate;
    }
}
