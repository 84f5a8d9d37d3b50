// Schedules transport events to backends registered by name, storing them through the guard.
package scheduling;

import backends.Backend;
import eventstore.EventStore;

import java.util.Map;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("EventScheduler");
    public final Map<String, Backend> backendRegistry;
    public final EventStore guard;

    public EventScheduler(Map<String, Backend> backendRegistry, EventStore guard) {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }
}
