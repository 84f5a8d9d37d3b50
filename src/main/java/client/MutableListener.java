// A listener that drops events once muted and forwards them to its delegate otherwise.
package client;

public class MutableListener {
    public volatile boolean muted;
    public final EventListener delegate;

    public MutableListener(EventListener delegate) {
        this.delegate = delegate;
    }
}
