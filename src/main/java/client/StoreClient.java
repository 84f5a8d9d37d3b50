// Creates and joins the store's parts: local cache, remote sync and sync coordinator.
package client;

import calls.CallProvider;
import executors.ExecutorHolder;
import local.LocalCache;
import remote.RemoteBackend;
import remote.RemoteChannel;
import remote.RemoteStore;
import tasks.ChainedTask;

import java.util.concurrent.Executor;

/**
 * The parts are built in dependency order, and every part that needs local state gets the same
 * cache.
 */
public class StoreClient {
    public final LocalCache localCache;
    public final RemoteStore remoteHolder;
    public final SyncCoordinator syncCoordinator;

    public StoreClient(ChainedTask channelTask, Executor executor) {
        // A single ExecutorHolder is given to both the CallProvider and the RemoteChannel, so both
        // use the executor passed in.
        ExecutorHolder executorHolder = new ExecutorHolder(executor);
        localCache = new LocalCache();
        // The remote store starts online, so fillWritePipeline sends the kept batches as soon as
        // it is called.
        remoteHolder = new RemoteStore(localCache,
                new RemoteBackend(new RemoteChannel(new CallProvider(executorHolder, channelTask), executorHolder)),
                true);
        // The coordinator gets the same cache and remote store, so it sees the same batches and
        // documents.
        syncCoordinator = new SyncCoordinator(localCache, remoteHolder);
    }
}
