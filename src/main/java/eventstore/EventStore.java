// Keeps scheduled events by backend name; critical work runs under its lock.
package eventstore;

import runtime.BackendContext;
import runtime.TransportEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * persist and runCritical hold the same lock, so work passed to runCritical never overlaps a
 * persist.
 */
public class EventStore {
    public final Map<String, List<TransportEvent>> events = new HashMap<>();
    private final Object lock = new Object();

    public void runCritical(Runnable work) {
        synchronized (lock) {
            work.run();
        }
    }

    public void persist(BackendContext context, TransportEvent event) {
        synchronized (lock) {
            // The first event for a backend name creates its list, and later events are appended
            // in the order they arrive.
            events.computeIfAbsent(context.backendName, name -> new ArrayList<>()).add(event);
        }
    }
}
