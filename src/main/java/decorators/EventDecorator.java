// Adds what a backend needs to an event before it is stored.
package decorators;

import runtime.TransportEvent;

public interface EventDecorator {
    TransportEvent decorate(TransportEvent event);
}
