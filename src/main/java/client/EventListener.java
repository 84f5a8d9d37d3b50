// Receives a value or an error from the store.
package client;

import store.StoreException;

public interface EventListener {
    void onEvent(Object value, StoreException error);
}
