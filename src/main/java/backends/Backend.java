// A transport backend that events can be scheduled to.
package backends;

public interface Backend {
}
