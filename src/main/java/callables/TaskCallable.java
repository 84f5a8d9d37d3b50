// Starts a task and returns it.
package callables;

public interface TaskCallable {
    Object call() throws Exception;
}
