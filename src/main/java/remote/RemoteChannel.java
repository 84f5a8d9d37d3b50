// The channel to the server: where calls come from and where results run.
package remote;

import calls.CallProvider;
import executors.ExecutorHolder;

public class RemoteChannel {
    public final CallProvider callProvider;
    public final ExecutorHolder queue;

    public RemoteChannel(CallProvider callProvider, ExecutorHolder queue) {
        this.callProvider = callProvider;
        this.queue = queue;
    }
}
