// Creates and joins the store's parts: local cache, remote sync and sync coordinator.
package client;

import calls.CallProvider;
import com.google.android.gms.internal.ads.Uq;
import executors.ExecutorHolder;
import local.LocalCache;
import remote.RemoteBackend;
import remote.RemoteChannel;
import tasks.ChainedTask;

import java.util.concurrent.Executor;

public class StoreClient {
    public final LocalCache localCache;
    public final Uq remoteHolder;
    public final SyncCoordinator syncCoordinator;

    public StoreClient(ChainedTask channelTask, Executor executor) {
        ExecutorHolder executorHolder = new ExecutorHolder(executor);
        localCache = new LocalCache();
        remoteHolder = new Uq(localCache,
                new RemoteBackend(new RemoteChannel(new CallProvider(executorHolder, channelTask), executorHolder)),
                true);
        syncCoordinator = new SyncCoordinator(localCache, remoteHolder);
    }
}
