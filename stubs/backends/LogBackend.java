// Stand-in for the log upload service's backend: names itself in each event's metadata.
package backends;

import decorators.EventDecorator;
import runtime.TransportEvent;

import java.util.HashMap;
import java.util.Map;

public class LogBackend implements Backend, EventDecorator {
    public final String name;

    public LogBackend(String name) {
        this.name = name;
    }

    @Override
    public TransportEvent decorate(TransportEvent event) {
        Map<String, String> metadata = new HashMap<>(event.metadata);
        metadata.put("backend", name);
        return new TransportEvent(event.payload, metadata);
    }
}
