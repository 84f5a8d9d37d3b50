// The store's server side, reached through its channel.
package remote;

import java.util.List;

public class RemoteBackend {
    public final RemoteChannel channel;

    public RemoteBackend(RemoteChannel channel) {
        this.channel = channel;
    }

    public void commit(List writes) {
        ((server.StoreServer) channel.callProvider.channelTask.join()).commit(writes);
    }
}
