// The example: a store client joined to a server, run through kinds 18, 19, 21 and 20.
package app.dispatch;

import bundles.BundleStreamReader;
import client.*;
import java.io.*;
import java.util.*;
import model.PendingWrite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pipeline.*;
import results.ResultHolder;
import server.StoreServer;
import store.*;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchExample {
    /**
     * Bundle metadata: id b1, createTime 100 seconds, one document and 300 bytes; StoreTest sets
     * it against a held b1 at 200.
     */
    static final String HEADER = "{\"metadata\":{\"id\":\"b1\",\"createTime\":{\"seconds\":100},\"totalDocuments\":1,\"totalBytes\":300}}";
    /**
     * A named query, recent, over the rooms collection with limit 5 and limitType LAST, which kind
     * 20 later returns as a QuerySpec.
     */
    static final String QUERY = "{\"namedQuery\":{\"name\":\"recent\",\"bundledQuery\":{\"parent\":\"projects/p/databases/(default)/documents\","
            + "\"structuredQuery\":{\"from\":[{\"collectionId\":\"rooms\"}],\"limit\":5},\"limitType\":\"LAST\"}}}";
    static final String DOCUMENT = "{\"document\":{\"name\":\"projects/p/databases/(default)/documents/rooms/c\",\"fields\":{\"n\":3}}}";

    static StoreClient connect(StoreServer server) {
        // The channel is completed with the server before the client sees it, and Runnable::run
        // makes the client's executor run work on the calling thread.
        ChainedTask channel = new ChainedTask();
        channel.setResult(server);
        StoreClient store = new StoreClient(channel, Runnable::run);
        // Kind 18 needs this callback set; StoreTest shows it failing once the callback is null.
        store.syncCoordinator.callback = (changes, error) -> System.out.println("snapshot " + changes);
        return store;
    }

    static BundleStreamReader bundle(String... elements) {
        StringBuilder bundle = new StringBuilder();
        for (String element : elements) {
            // Each element is prefixed by its length in decimal, so {} would become 2{}; length
            // counts chars, equal to bytes only because these elements are ASCII.
            bundle.append(element.length()).append(element);
        }
        return new BundleStreamReader(new BufferedInputStream(new ByteArrayInputStream(bundle.toString().getBytes())));
    }

    @Test
    public void example() throws Exception {
        StoreClient store = connect(new StoreServer());
        new DispatchRunnable(store, List.of(new PendingWrite("rooms/a", Map.of("n", 1)),
                new PendingWrite("rooms/b", Map.of("n", 2))), new ResultSource(), 18).run();
        ResultHolder holder = new ResultHolder(new ResultSource());
        new DispatchRunnable(store, new PipelineRequest("rooms"), holder, 19).run();
        // get() blocks until kind 19 completes the holder's source with a list of
        // PipelineResponse.
        for (Object response : (List<?>) holder.source.get()) {
            System.out.println("pipeline " + ((PipelineResponse) response).key + " " + ((PipelineResponse) response).data);
        }
        LoadTask load = new LoadTask();
        // The bundle is loaded first because kind 20 looks up recent, which the bundle's QUERY
        // element supplies.
        new DispatchRunnable(store, bundle(HEADER, QUERY, DOCUMENT), load, 21).run();
        LoadProgress progress = (LoadProgress) load.get();
        System.out.println("bundle " + progress.documentsLoaded + "/" + progress.totalDocuments + " documents, "
                + progress.bytesLoaded + " bytes, state " + progress.state);
        ResultSource named = new ResultSource();
        new DispatchRunnable(store, "recent", named, 20).run();
        QuerySpec query = (QuerySpec) named.get();
        System.out.println("named query " + query.path + " limit " + query.limit + " " + query.limitType);
    }
}
