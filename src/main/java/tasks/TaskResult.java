// A result whose listeners run on a given executor once it completes.
package tasks;

import java.util.concurrent.Executor;

public class TaskResult extends ResultSource {
    public void addListener(Executor executor, client.ResultForwarder forwarder) {
        whenCompleteAsync(forwarder, executor);
    }
}
