// Kinds 9 to 22 and the default: plugin, web view and listener calls, and the store client.
package app.dispatch;

import static app.dispatch.DispatchExample.*;
import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import callables.TaskCallable;
import client.*;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.*;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import local.*;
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
public class StoreTest {
    final ResultSource source = new ResultSource();
    final List<Object> seen = new ArrayList<>();
    /**
     * Records "ok" or the error in seen, so a test can check the order of outcomes across several
     * dispatches.
     */
    final VoidResult done = new VoidResult() {
        public void success() { seen.add("ok"); }
        public void error(Throwable error) { seen.add(error); }
    };
    final StoreServer server = new StoreServer();
    final StoreClient store = connect(server);

    /**
     * Runs the dispatch, then expects get() to fail with an ExecutionException wrapping a
     * StoreException and returns its code; any other cause makes the cast throw.
     */
    StoreErrorCode code(Runnable run, ResultSource failed) {
        run.run();
        return ((StoreException) assertThrows(ExecutionException.class, failed::get).getCause()).code;
    }

    @Test
    public void kind9AnswersAppNameAndOptions() throws Exception {
        new DispatchRunnable(new core.AppInstance("a", Map.of()), source, null, 9).run();
        assertEquals(Map.of("name", "a", "options", Map.of()), source.get());
    }

    @Test
    public void kinds10And12KeepIndexSettingsOrReportBadJson() {
        FirestorePigeonFirebaseApp app = new FirestorePigeonFirebaseApp("index");
        // Valid JSON stores a configuration under the app name; the truncated "{" reaches
        // done.error as a JSONException and leaves that entry in place.
        new DispatchRunnable(app, "{}", done, 10).run();
        new DispatchRunnable(app, "{", done, 10).run();
        // indexConfigurations is static and so outlives a test; each test uses its own app name to
        // keep entries apart.
        assertTrue(FlutterFirebaseFirestorePlugin.indexConfigurations.containsKey("index"));
        // Kind 12 with DELETE_ALL_INDEXES removes the app's entry and reports success as the third
        // outcome.
        new DispatchRunnable(app, PersistenceCacheIndexManagerRequest.DELETE_ALL_INDEXES, done, 12).run();
        assertFalse(FlutterFirebaseFirestorePlugin.indexConfigurations.containsKey("index"));
        assertEquals("ok", seen.get(2));
        assertTrue(seen.get(1) instanceof org.json.JSONException);
    }

    @Test
    public void kinds13And11WriteAndReadDocuments() {
        FirestorePigeonFirebaseApp app = new FirestorePigeonFirebaseApp("documents");
        new DispatchRunnable(app, List.of(Map.of("path", "rooms/a", "data", 1)), done, 13).run();
        // Kind 11 takes the document request first and the app second, and reads back the value 1
        // written by kind 13.
        new DispatchRunnable(new DocumentReferenceRequest("rooms/a"), app, new Result<Object>() {
            public void success(Object result) { seen.add(result); }
            public void error(Throwable error) {}
        }, 11).run();
        assertEquals(List.of("ok", 1), seen);
    }

    @Test
    public void kind14SendsErrorThenEnds() {
        new DispatchRunnable(new EventChannel.EventSink() {
            public void success(Object event) {}
            public void error(String code, String message, Object details) { seen.add(message + details); }
            public void endOfStream() { seen.add("end"); }
        }, new StoreException("lost", StoreErrorCode.UNAVAILABLE), Map.of(), 14).run();
        // Message and details print as lost{}, the {} matching the empty map passed third, and
        // endOfStream follows the error.
        assertEquals(List.of("lost{}", "end"), seen);
    }

    @Test
    public void kinds15And16TellTheDartSide() {
        WebViewClientProxyApi api = new WebViewClientProxyApi();
        var impl = new WebViewClientProxyApi.WebViewClientImpl(api);
        // The proxy answers every WebResourceRequest method with the Uri a:b, so getUrl gives a:b.
        new DispatchRunnable(impl, null, Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse("a:b")), 15).run();
        new DispatchRunnable(impl, null, new ClientCertRequest() {
            public String getHost() { return "h"; }
            public String[] getKeyTypes() { return null; }
            public java.security.Principal[] getPrincipals() { return null; }
            public int getPort() { return 0; }
            public void proceed(java.security.PrivateKey key, java.security.cert.X509Certificate[] chain) {}
            public void ignore() {}
            public void cancel() {}
        }, 16).run();
        assertEquals(List.of("shouldOverrideUrlLoading a:b", "onReceivedClientCertRequest h"), api.messages);
    }

    @Test
    public void kind17DropsEventsOnceMuted() {
        MutableListener listener = new MutableListener((value, error) -> seen.add(value));
        new DispatchRunnable(listener, 1, null, 17).run();
        listener.muted = true;
        // Setting muted after the first event makes the dispatch drop the second, so the listener
        // saw only 1.
        new DispatchRunnable(listener, 2, null, 17).run();
        assertEquals(List.of(1), seen);
    }

    @Test
    public void kind18WritesLocallyThenToServer() {
        store.syncCoordinator.callback = (value, error) -> seen.add(value);
        // Both writes target rooms/a; the callback gets a single change map with the later value
        // n=2, and the server ends with the same.
        new DispatchRunnable(store, List.of(new PendingWrite("rooms/a", Map.of("n", 1)),
                new PendingWrite("rooms/a", Map.of("n", 2))), source, 18).run();
        assertEquals(List.of(Map.of("rooms/a", Map.of("n", 2))), seen);
        assertSame(source, store.syncCoordinator.pendingWriteCallbacks.get(null).get(1));
        assertEquals(Map.of("n", 2), server.documents.get("rooms/a"));
        store.syncCoordinator.callback = null;
        // With the callback cleared, dispatching again fails with an IllegalStateException whose
        // message names writeMutations.
        assertTrue(assertThrows(IllegalStateException.class, () -> new DispatchRunnable(store, List.of(), source, 18)
                .run()).getMessage().contains("writeMutations"));
    }

    @Test
    public void kind19QueriesServerOnlyWhenOnline() throws Exception {
        server.documents.put("rooms/a", 1);
        ResultHolder holder = new ResultHolder(source);
        new DispatchRunnable(store, new PipelineRequest("rooms"), holder, 19).run();
        // The first PipelineResponse in the result list has the key of the document seeded on the
        // server.
        assertEquals("rooms/a", ((PipelineResponse) ((List<?>) source.get()).get(0)).key);
        // Marking the remote holder offline makes the same request fail with UNAVAILABLE instead
        // of reaching the server.
        store.remoteHolder.online = false;
        ResultHolder offline = new ResultHolder(new ResultSource());
        assertEquals(StoreErrorCode.UNAVAILABLE, code(new DispatchRunnable(store, new PipelineRequest("rooms"), offline, 19),
                offline.source));
    }

    @Test
    public void kinds21And20LoadBundleThenNamedQuery() throws Exception {
        LoadTask load = new LoadTask();
        // The header, the named query recent and one document load to state 3; the document lands
        // in the local cache as rooms/c, the part of its name after documents/.
        new DispatchRunnable(store, bundle(HEADER, QUERY, DOCUMENT), load, 21).run();
        assertEquals(3, ((LoadProgress) load.get()).state);
        assertTrue(store.localCache.documents.containsKey("rooms/c"));
        new DispatchRunnable(store, "recent", source, 20).run();
        assertEquals("LAST", ((QuerySpec) source.get()).limitType);
        ResultSource missing = new ResultSource();
        // An unknown query name completes the source with null rather than an error.
        new DispatchRunnable(store, "old", missing, 20).run();
        assertNull(missing.get());
    }

    @Test
    public void kind21RejectsBundleWithoutHeaderAndSkipsNewerHeld() throws Exception {
        bundles.BundleStreamReader reader = bundle(DOCUMENT);
        LoadTask load = new LoadTask();
        // A bundle whose first element is a document, not metadata, fails with INVALID_ARGUMENT.
        assertEquals(StoreErrorCode.INVALID_ARGUMENT, code(new DispatchRunnable(store, reader, load, 21), load));
        // The failed load closes the reader's stream: reading a closed BufferedInputStream throws
        // IOException.
        assertThrows(IOException.class, reader.input::read);
        // Held b1 has 200 where the incoming header's createTime is 100 seconds, so the load
        // finishes in state 3 without writing the document.
        store.localCache.bundles.put("b1", new bundles.BundleHeader("b1", 200, 1, 300));
        LoadTask skipped = new LoadTask();
        new DispatchRunnable(store, bundle(HEADER, DOCUMENT), skipped, 21).run();
        assertEquals(3, ((LoadProgress) skipped.get()).state);
        assertTrue(store.localCache.documents.isEmpty());
    }

    @Test
    public void kind22AllocatesTargetIdsTwoApart() {
        LocalCache cache = new LocalCache();
        TargetSlot first = new TargetSlot(), second = new TargetSlot();
        new DispatchRunnable(cache, first, null, 22).run();
        new DispatchRunnable(cache, second, null, 22).run();
        // Two allocations in a row from one cache differ by exactly 2, and each new target info is
        // filed under its id.
        assertEquals(2, second.targetId - first.targetId);
        assertSame(second.targetInfo, cache.targetCache.targets.get(second.targetId));
    }

    @Test
    public void defaultForwardsTaskResultOrCallError() throws Exception {
        TaskResult task = new TaskResult();
        // The task is still pending when run() returns; completing it afterwards forwards v to
        // source.
        new DispatchRunnable((TaskCallable) () -> task, (Executor) Runnable::run, source, 23).run();
        task.setResult("v");
        assertEquals("v", source.get());
        Exception error = new Exception();
        ResultSource failed = new ResultSource();
        // A checked exception thrown by the callable becomes the source's error unchanged.
        new DispatchRunnable((TaskCallable) () -> { throw error; }, null, failed, 24).run();
        assertSame(error, assertThrows(ExecutionException.class, failed::get).getCause());
        ResultSource crashed = new ResultSource();
        new DispatchRunnable((TaskCallable) () -> { throw new Error(); }, null, crashed, 25).run();
        // An Error, by contrast, reaches the source wrapped as an IllegalStateException.
        assertTrue(assertThrows(ExecutionException.class, crashed::get).getCause() instanceof IllegalStateException);
    }
}
