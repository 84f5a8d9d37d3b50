// Makes server calls on its executor once the channel task holds the server.
package calls;

import executors.ExecutorHolder;
import tasks.ChainedTask;

public class CallProvider {
    public final ExecutorHolder executorHolder;
    public final ChainedTask channelTask;

    public CallProvider(ExecutorHolder executorHolder, ChainedTask channelTask) {
        this.executorHolder = executorHolder;
        this.channelTask = channelTask;
    }
}
