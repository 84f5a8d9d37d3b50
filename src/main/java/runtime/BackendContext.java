// Names the backend that an event is sent to.
package runtime;

public class BackendContext {
    public final String backendName;

    public BackendContext(String backendName) {
        this.backendName = backendName;
    }
}
