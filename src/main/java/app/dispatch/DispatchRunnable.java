/*
 * Packs up to three objects and a kind code so that one Runnable type can carry many unrelated
 * deferred tasks. run() switches on kind, casts target, argument and extra to the types that
 * branch expects, and performs that one task. The objects are set once in a constructor and never
 * reassigned, so a runnable can be handed to an executor or handler and run later. Branches cover
 * reflective proxy calls under a crash guard, fragment view and transition steps, login result
 * handling, messaging intent handling, emoji font loading, transport event scheduling, plugin and
 * web view callbacks, and local store work such as writes, pipeline queries, named queries, bundle
 * loading and target allocation.
 */
package app.dispatch;

import pipeline.PipelineRequest;
import pipeline.PipelineResponse;
import pipeline.PipelineRpc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.E0_2;
import androidx.fragment.app.Fragment;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;
import io.flutter.plugins.firebase.firestore.streamhandler.QuerySnapshotsStreamHandler;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import store.StoreException;
import store.LoadTask;
import store.LoadProgress;

import calls.CallProvider;

import client.QuerySpec;

import local.TargetPurpose;

import rpctypes.CallType;

// Runs one of several deferred actions on its stored objects, chosen by kind.
public final class DispatchRunnable implements java.lang.Runnable {
    /**
     * Selects the branch in run(). The four-argument constructor accepts any int, and every value
     * not matched by a case from 0 to 22 falls to the default task-callable branch.
     */
    public final int kind;
    /**
     * The three object slots are untyped and each branch casts them, so a runnable built with
     * objects that do not match its kind fails with ClassCastException only when run() executes.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Fixes kind to 8 for transport event scheduling. Only scheduler, context and event are kept,
     * as target, argument and extra.
     */
    public DispatchRunnable(scheduling.EventScheduler scheduler, runtime.BackendContext context,
            callbacks.ScheduleCallback callback, runtime.TransportEvent event) {
        this.kind = 8;
        this.target = scheduler;
        this.argument = context;
        this.extra = event;
    }

    /**
     * Generic constructor. The kind comes last, after the three objects whose expected types it
     * decides.
     */
    public DispatchRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 wraps the request and callback in a dynamic proxy implementing the
                // wrapper's listener interface. It passes that proxy, with the request type, to
                // the reflected call method on the client.
                ProxyCallWrapper wrapper = (ProxyCallWrapper) this.target;
                CallRequest request = (CallRequest) this.argument;
                Runnable callback = (Runnable) this.extra;
                // Skips the whole call while the wrapper class is flagged as crashing. Any
                // throwable inside is reported to the guard under the class instead of escaping
                // run().
                if (!crashguard.CrashGuard.isCrashing(ProxyCallWrapper.class)) {
                    try {
                        ProxyCallHandler handler = new ProxyCallHandler(wrapper, request, callback);
                        Class[] classes = {wrapper.listenerInterface};
                        java.lang.Object obj =
                                Proxy.newProxyInstance(classes[0].getClassLoader(), classes, handler);
                        // The client is replaced by null when this particular wrapper instance is
                        // flagged, so the reflected method is then invoked with a null receiver.
                        CallHelper.invoke(
                                wrapper.clientClass,
                                wrapper.callMethod,
                                crashguard.CrashGuard.isCrashing(wrapper) ? null : wrapper.client,
                                request.type,
                                obj);
                    } catch (Throwable throwable) {
                        crashguard.CrashGuard.handle(ProxyCallWrapper.class, throwable);
                    }
                }
                break;
            }
            case 1: {
                // Kind 1 differs from kind 0 in two ways. The request type is first turned into a
                // parameters object through a reflected builder, and the proxy handler receives
                // request and callback together as an argument array.
                ProxyParamsCallWrapper wrapper = (ProxyParamsCallWrapper) this.target;
                CallRequest request = (CallRequest) this.argument;
                Runnable callback = (Runnable) this.extra;
                if (!crashguard.CrashGuard.isCrashing(ProxyParamsCallWrapper.class)) {
                    try {
                        ProxyArgsHandler handler = new ProxyArgsHandler(wrapper, new Object[] {request, callback}, 1);
                        Class[] classes = {wrapper.listenerInterface};
                        java.lang.Object obj =
                                Proxy.newProxyInstance(classes[0].getClassLoader(), classes, handler);
                        Object clientInstance = crashguard.CrashGuard.isCrashing(wrapper) ? null : wrapper.client;
                        // Builds the call parameters through the reflected builder; failures leave them null.
                        Object params = null;
                        // When the wrapper instance is flagged, the builder steps are skipped and
                        // the call below goes ahead with a null client and null params.
                        if (!crashguard.CrashGuard.isCrashing(wrapper)) {
                            try {
                                // Three chained steps: a static newBuilder call with a null
                                // receiver, a setter given request.type on that builder, then
                                // build on the typed builder. Each result feeds the next step.
                                Object builder = CallHelper.invoke(
                                        wrapper.paramsClass, wrapper.newBuilderMethod, null);
                                Object typedBuilder = CallHelper.invoke(
                                        wrapper.paramsBuilderClass, wrapper.setTypeMethod, builder, request.type);
                                params = CallHelper.invoke(
                                        wrapper.paramsBuilderClass, wrapper.buildMethod, typedBuilder);
                            } catch (Throwable throwable) {
                                // Reports under the wrapper instance, unlike the outer catch,
                                // which reports under the wrapper class.
                                crashguard.CrashGuard.handle(wrapper, throwable);
                                params = null;
                            }
                        }
                        CallHelper.invoke(
                                wrapper.clientClass,
                                wrapper.callMethod,
                                clientInstance,
                                params,
                                obj);
                    } catch (Throwable throwable) {
                        crashguard.CrashGuard.handle(ProxyParamsCallWrapper.class, throwable);
                    }
                }
                break;
            }
            case 2: {
                // Kind 2 ends the view's transition in the container, then passes the owner to a
                // method reached through owner.c.a.
                ViewGroup viewGroup = (ViewGroup) this.target;
                View view = (View) this.argument;
                androidx.fragment.app.e_2 owner = (androidx.fragment.app.e_2) this.extra;
                // Container and owner are checked for null before use; the view itself is not
                // checked.
                checks.ParamChecks.checkNotNull(viewGroup, "$container");
                checks.ParamChecks.checkNotNull(owner, "this$0");
                viewGroup.endViewTransition(view);
                owner.c.a.c(owner);
                break;
            }
            case 3: {
                // Kind 3 takes the fragments from the incoming and outgoing states and the pop
                // flag from the operation.
                E0_2 incoming = (E0_2) this.target;
                E0_2 outgoing = (E0_2) this.argument;
                androidx.fragment.app.n_2 operation = (androidx.fragment.app.n_2) this.extra;
                Fragment fragment = incoming.c;
                Fragment fragment2 = outgoing.c;
                boolean pop = operation.o;
                // Both fragments must be non-null before the pop flag picks which one is asked for
                // its enter transition callback.
                checks.ParamChecks.checkNotNull(fragment, "inFragment");
                checks.ParamChecks.checkNotNull(fragment2, "outFragment");
                // When popping, the outgoing fragment is asked; otherwise the incoming one is.
                if (pop) {
                    fragment2.getEnterTransitionCallback();
                } else {
                    fragment.getEnterTransitionCallback();
                }
                break;
            }
            case 4: {
                // Kind 4 processes the bundle for the request. On success it reports the bundle
                // with a null error. If processing throws p_2, it reports a null bundle with that
                // exception instead.
                com.facebook.login.a_2 handler = (com.facebook.login.a_2) this.target;
                com.facebook.login.o_2 request = (com.facebook.login.o_2) this.argument;
                Bundle bundle = (Bundle) this.extra;
                try {
                    handler.i(bundle, request);
                    handler.s(request, bundle, null);
                } catch (com.facebook.p_2 p2) {
                    handler.s(request, null, p2);
                }
                break;
            }
            case 5: {
                // Kind 5 processes and then reports the bundle. On failure it calls q instead,
                // with detailed fields from the request error for w_2, or only the message for
                // p_2.
                com.facebook.login.v_2 handler = (com.facebook.login.v_2) this.target;
                com.facebook.login.o_2 request = (com.facebook.login.o_2) this.argument;
                Bundle bundle = (Bundle) this.extra;
                try {
                    handler.i(bundle, request);
                    handler.r(bundle, request);
                } catch (com.facebook.w_2 w) {
                    com.facebook.s requestError = w.l;
                    // The request error supplies n, the text from a(), and l converted with
                    // String.valueOf, so a null l becomes the text "null" rather than null.
                    handler.q(request, requestError.n, requestError.a(), String.valueOf(requestError.l));
                } catch (com.facebook.p_2 p2) {
                    handler.q(request, null, p2.getMessage(), null);
                }
                break;
            }
            case 6: {
                // Kind 6 hands the intent to the service. Through finally it completes the result
                // source with null even when handling throws, and that exception still propagates
                // out of run().
                com.google.firebase.messaging.g_2 service = (com.google.firebase.messaging.g_2) this.target;
                Intent intent = (Intent) this.argument;
                tasks.ResultSource resultSource = (tasks.ResultSource) this.extra;
                // getClass() makes a null service fail here with NullPointerException before the
                // intent is touched.
                service.getClass();
                try {
                    service.handleIntent(intent);
                } finally {
                    resultSource.setResult(null);
                }
                break;
            }
            case 7: {
                // Kind 7 finds a font provider for the config's context and starts loading font
                // metadata on the given executor. Any failure, including a missing provider, goes
                // to the callback, and the executor is shut down so its pool threads are released.
                runtime.FontSourceConfig config = (runtime.FontSourceConfig) this.target;
                CallHelper loaderCallback = (CallHelper) this.argument;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                try {
                    emoji.FontLoaderHolder holder = fonts.FontProviderLookup.find(config.context);
                    if (holder == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    emoji.FontMetadataLoader loader = holder.loader;
                    // The executor is stored under the loader's lock, and before load is called,
                    // so the loader already holds it when loading begins.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    holder.loader.load(new emoji.LoadCallback(loaderCallback, executor));
                } catch (Throwable throwable) {
                    loaderCallback.onFailed(throwable);
                    executor.shutdown();
                }
                break;
            }
            case 8: {
                // Kind 8 looks up the backend by the context's backend name. If none is
                // registered, it logs a warning and the event goes no further. Otherwise the
                // backend decorates the event and the store runs a task with scheduler, context
                // and decorated event through runCritical.
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler) this.target;
                runtime.BackendContext context = (runtime.BackendContext) this.argument;
                String backendName = context.backendName;
                runtime.TransportEvent event = (runtime.TransportEvent) this.extra;
                // getClass() fails fast with NullPointerException on a null scheduler.
                scheduler.getClass();
                Logger logger = scheduling.EventScheduler.LOGGER;
                try {
                    backends.Backend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message =
                                "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        // The error is only created, not thrown or passed on.
                        new IllegalArgumentException(message);
                    } else {
                        runtime.TransportEvent decorated = ((decorators.EventDecorator) backend).decorate(event);
                        scheduler.guard.runCritical(new DispatchCallback(
                                scheduler, context, decorated, 1));
                    }
                } catch (Exception e) {
                    // Any Exception from lookup, decoration or the critical section is logged and
                    // swallowed, so run() does not throw for these.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                break;
            }
            case 9: {
                // Kinds 9 to 16 pass the three objects, in order, straight to a static method of
                // the plugin or handler class. The casts fix which object each slot must hold.
                FlutterFirebaseCorePlugin.f((core.AppInstance) this.target, (tasks.ResultSource) this.argument,
                        (FlutterFirebaseCorePlugin) this.extra);
                break;
            }
            case 10: {
                FlutterFirebaseFirestorePlugin.L(
                        (GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.target,
                        (String) this.argument,
                        (GeneratedAndroidFirebaseFirestore.VoidResult) this.extra);
                break;
            }
            case 11: {
                FlutterFirebaseFirestorePlugin.R(
                        (GeneratedAndroidFirebaseFirestore.DocumentReferenceRequest) this.target,
                        (GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.argument,
                        (GeneratedAndroidFirebaseFirestore.Result) this.extra);
                break;
            }
            case 12: {
                FlutterFirebaseFirestorePlugin.z(
                        (GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.target,
                        (GeneratedAndroidFirebaseFirestore.PersistenceCacheIndexManagerRequest) this.argument,
                        (GeneratedAndroidFirebaseFirestore.VoidResult) this.extra);
                break;
            }
            case 13: {
                FlutterFirebaseFirestorePlugin.N(
                        (GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.target,
                        (List) this.argument,
                        (GeneratedAndroidFirebaseFirestore.VoidResult) this.extra);
                break;
            }
            case 14: {
                // The sink receives the error and the map exactly as they were stored when the
                // runnable was built.
                QuerySnapshotsStreamHandler.b((EventChannel.EventSink) this.target,
                        (StoreException) this.argument, (Map) this.extra);
                break;
            }
            case 15: {
                WebViewClientProxyApi.WebViewClientImpl.e((WebViewClientProxyApi.WebViewClientImpl) this.target,
                        (WebView) this.argument, (WebResourceRequest) this.extra);
                break;
            }
            case 16: {
                WebViewClientProxyApi.WebViewClientImpl.s((WebViewClientProxyApi.WebViewClientImpl) this.target,
                        (WebView) this.argument, (ClientCertRequest) this.extra);
                break;
            }
            case 17: {
                // Kind 17 forwards the value and error to the delegate unless the listener is
                // muted. An event queued before muting is therefore dropped when it finally runs.
                client.MutableListener listener = (client.MutableListener) this.target;
                Object obj = this.argument;
                StoreException error = (StoreException) this.extra;
                if (!listener.muted) {
                    listener.delegate.onEvent(obj, error);
                }
                break;
            }
            case 18: {
                // Kind 18 writes a batch of pending writes locally and records the result source
                // against the new batch id. It then publishes the resulting changes as snapshots
                // and asks remote sync to push writes.
                client.StoreClient storeClient = (client.StoreClient) this.target;
                List list = (List) this.argument;
                tasks.ResultSource resultSource = (tasks.ResultSource) this.extra;
                client.SyncCoordinator localStore = storeClient.syncCoordinator;
                localStore.assertCallback("writeMutations");
                local.LocalCache cache = localStore.localCache;
                // One timestamp taken here is shared by every write in the batch.
                core.WriteTime date = new core.WriteTime(new Date());
                // Collects the document keys the batch touches. Duplicates collapse, so two writes
                // to one document yield one key.
                HashSet hashSet = new HashSet();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    hashSet.add(((model.PendingWrite) it.next()).documentKey);
                }
                // The write action runs as a persistence transaction under a label. Its
                // result carries the batch id and the changed documents.
                local.WriteResult result = (local.WriteResult) cache.persistence.runTransaction("Locally write mutations",
                        new client.WriteMutationsAction(cache, hashSet, list, date));
                Map map = localStore.pendingWriteCallbacks;
                // Callbacks are grouped per user: the inner map is created on that user's first
                // write and then keyed by batch id. For example, batch 5 for the current user maps
                // to this result source.
                Map userCallbacks = (Map) map.get(localStore.currentUser);
                if (userCallbacks == null) {
                    userCallbacks = new HashMap();
                    map.put(localStore.currentUser, userCallbacks);
                }
                userCallbacks.put(Integer.valueOf(result.batchId), resultSource);
                localStore.emitNewSnapshots(result.changes, null);
                // Runs after the local write and snapshot emission, so the batch is already stored
                // when the write pipeline is refilled.
                localStore.remoteSync.fillWritePipeline();
                break;
            }
            case 19: {
                client.StoreClient storeClient = (client.StoreClient) this.target;
                PipelineRequest request = (PipelineRequest) this.argument;
                results.ResultHolder holder = (results.ResultHolder) this.extra;
                // Kind 19 runs a pipeline request on the server while the remote store is online.
                // Otherwise it fails the holder's source right away with UNAVAILABLE.
                remote.RemoteStore remoteStore = storeClient.remoteHolder;
                if (remoteStore.online) {
                    remote.RemoteBackend backend = remoteStore.backend;
                    remote.RemoteChannel channel = backend.channel;
                    // The ExecutePipeline method descriptor is built once and cached.
                    rpc.CallDescriptor descriptor = PipelineRpc.executePipelineMethod;
                    // Double-checked creation: the field is read again inside the class lock, so
                    // threads racing here store at most one descriptor.
                    if (descriptor == null) {
                        synchronized (PipelineRpc.class) {
                            descriptor = PipelineRpc.executePipelineMethod;
                            if (descriptor == null) {
                                // The descriptor is server streaming and named for ExecutePipeline
                                // on the Firestore service. It uses protobuf marshallers built
                                // from the default request and response instances.
                                rpc.CallDescriptorBuilder builder = rpc.CallDescriptor.newBuilder();
                                builder.type =
                                        CallType.SERVER_STREAMING;
                                builder.name =
                                        rpc.CallDescriptor.fullMethodName(
                                                "google.firestore.v1.Firestore",
                                                "ExecutePipeline");
                                builder.sampled = true;
                                builder.requestMarshaller =
                                        new protos.ProtoMarshaller(PipelineRequest.getDefaultInstance());
                                builder.responseMarshaller =
                                        new protos.ProtoMarshaller(PipelineResponse.getDefaultInstance());
                                descriptor = builder.build();
                                PipelineRpc.executePipelineMethod = descriptor;
                            }
                        }
                    }
                    // The observer delivers responses to the holder. The call is created only
                    // after the channel task completes, on the provider's executor. The completion
                    // listener then runs on the channel queue's executor with channel, observer
                    // and request.
                    remote.PipelineObserver observer = new remote.PipelineObserver(backend, holder);
                    CallProvider callProvider = channel.callProvider;
                    executors.ExecutorHolder executorHolder = callProvider.executorHolder;
                    callProvider.channelTask
                            .continueWithTask(executorHolder.executor, new deferred.DeferredCall(callProvider, 23, descriptor))
                            .addOnCompleteListener(channel.queue.executor, new DispatchCallback(
                                    channel, observer, request, 9));
                } else {
                    StoreException error = new StoreException(
                            "Failed to get result from server.",
                            store.StoreErrorCode.UNAVAILABLE);
                    holder.source.setError(error);
                }
                break;
            }
            case 20: {
                client.StoreClient storeClient = (client.StoreClient) this.target;
                // Kind 20 reads a named query by name from local persistence. It completes the
                // source with a query rebuilt from the stored target plus the stored limit type,
                // or with null when no entry exists.
                String name = (String) this.argument;
                tasks.ResultSource resultSource = (tasks.ResultSource) this.extra;
                local.LocalCache cache = storeClient.localCache;
                bundles.NamedQueryEntry entry = (bundles.NamedQueryEntry) cache.persistence.runTransaction(
                        "Get named query", new deferred.DeferredCall(cache, 19, name));
                QuerySpec namedQuery;
                if (entry != null) {
                    bundles.StoredQuery storedQuery = entry.query;
                    client.QueryTarget queryTarget = storedQuery.target;
                    // Path, collection group, filters, order, limit and bounds come from the
                    // stored target; only the limit type comes from the stored query itself.
                    namedQuery = new QuerySpec(queryTarget.path, queryTarget.collectionGroup, queryTarget.filters,
                            queryTarget.orderBy, queryTarget.limit, storedQuery.limitType, queryTarget.startAt,
                            queryTarget.endAt);
                } else {
                    namedQuery = null;
                }
                resultSource.setResult(namedQuery);
                break;
            }
            case 21: {
                client.StoreClient storeClient = (client.StoreClient) this.target;
                // Kind 21 loads a bundle from a stream. It reads the header and skips the
                // documents if a newer bundle is already held. Otherwise it feeds each element to
                // a loader while reporting progress, then emits snapshots, saves the bundle and
                // completes.
                bundles.BundleStreamReader reader = (bundles.BundleStreamReader) this.argument;
                InputStream inputStream = reader.input;
                LoadTask aggregator = (LoadTask) this.extra;
                client.SyncCoordinator localStore = storeClient.syncCoordinator;
                local.LocalCache cache = localStore.localCache;
                local.Persistence persistence = cache.persistence;
                bundles.BundleHeader metadata = null;
                try {
                    try {
                        bundles.BundleHeader current = reader.metadata;
                        // Reuses a header the reader already holds. Otherwise the first element
                        // must be a header, and the byte count is reset so progress counts from
                        // after it.
                        if (current == null) {
                            bundles.BundlePart bundleElement = reader.nextElement();
                            if (!(bundleElement instanceof bundles.BundleHeader)) {
                                reader.abort("Expected first element in bundle to be a metadata object");
                                throw null;
                            }
                            metadata = (bundles.BundleHeader) bundleElement;
                            reader.metadata = metadata;
                            reader.bytesRead = 0;
                        } else {
                            metadata = current;
                        }
                        // Asks the local cache, under the label "Has newer bundle", whether
                        // loading this bundle's documents can be skipped.
                        boolean shouldNotLoadDocuments = ((Boolean) persistence.runTransaction(
                                "Has newer bundle",
                                new deferred.DeferredCall(cache, 18, metadata))).booleanValue();
                        if (shouldNotLoadDocuments) {
                            // Completes at once with full document and byte counts and state 3,
                            // the same finished state used after a full load.
                            aggregator.complete(new LoadProgress(metadata.totalDocuments, metadata.totalDocuments,
                                    metadata.totalBytes, metadata.totalBytes, null,
                                    3));
                        } else {
                            // State 2 with zero documents and zero bytes marks the start of
                            // loading.
                            aggregator.updateProgress(new LoadProgress(0, metadata.totalDocuments, 0L,
                                    metadata.totalBytes, null, 2));
                            bundles.BundleLoader loader = new bundles.BundleLoader(
                                    cache, metadata);
                            long lastBytesRead = 0L;
                            while (true) {
                                // Re-reads a header if the reader no longer holds one, with the
                                // same check used before the loop.
                                if (reader.metadata == null) {
                                    bundles.BundlePart bundleElement = reader.nextElement();
                                    if (!(bundleElement instanceof bundles.BundleHeader)) {
                                        reader.abort("Expected first element in bundle to be a metadata object");
                                        throw null;
                                    }
                                    reader.metadata = (bundles.BundleHeader) bundleElement;
                                    reader.bytesRead = 0;
                                }
                                bundles.BundlePart bundleElement = reader.nextElement();
                                // A null element means the stream is exhausted and ends the loop.
                                if (bundleElement == null) {
                                    break;
                                }
                                long bytesRead = reader.bytesRead;
                                // The loader gets the bytes since the previous element, not the
                                // running total. Totals of 100 then 250 give deltas 100 and 150.
                                // Progress is reported only when the loader returns some.
                                LoadProgress aggregateProgress = loader.addElement(bundleElement, bytesRead - lastBytesRead);
                                if (aggregateProgress != null) {
                                    aggregator.updateProgress(aggregateProgress);
                                }
                                lastBytesRead = bytesRead;

                            }
                            // Snapshots are emitted from the loader's accumulated changes only
                            // after every element is read, and the bundle is saved after that.
                            localStore.emitNewSnapshots(loader.applyChanges(), null);
                            persistence.runTransaction("Save bundle", new actions.IndexedAction(cache, 2, metadata));
                            aggregator.complete(new LoadProgress(
                                    metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes,
                                    metadata.totalBytes, null, 3));
                        }
                    } catch (Exception error) {
                        local.Persistence.log(2, "Firestore", "Loading bundle failed : %s", error);
                        // Any Exception, including a failed header check, fails the task with
                        // INVALID_ARGUMENT and keeps the original as the cause.
                        aggregator.fail(new StoreException(
                                "Bundle failed to load",
                                store.StoreErrorCode.INVALID_ARGUMENT,
                                error));
                    }
                } finally {
                    try {
                        // The stream is closed in finally, whether the bundle was loaded, skipped
                        // or failed; a close error is only logged.
                        inputStream.close();
                    } catch (IOException ioError) {
                        local.Persistence.log(2, "SyncEngine", "Exception while closing bundle", ioError);
                    }
                }
                break;
            }
            case 22: {
                // Kind 22 allocates a target id by taking the generator's current value and
                // advancing it by 2, so ids keep the same parity. Starting from 4 it hands out 4,
                // then 6. The id and a new LISTEN target info are stored in the slot and added to
                // the target cache.
                local.LocalCache cache = (local.LocalCache) this.target;
                local.TargetSlot slot = (local.TargetSlot) this.argument;
                CallHelper queryTarget = (CallHelper) this.extra;
                local.TargetIdGenerator generator = cache.targetIdGenerator;
                int targetId = generator.nextId;
                generator.nextId = targetId + 2;
                slot.targetId = targetId;
                local.TargetInfo targetData = new local.TargetInfo(
                        queryTarget, targetId,
                        cache.persistence.referenceDelegate().currentSequenceNumber(),
                        TargetPurpose.LISTEN);
                // The slot receives both the id and the target info before the target cache sees
                // the target.
                slot.targetInfo = targetData;
                cache.targetCache.addTarget(targetData);
                break;
            }
            default: {
                // Any other kind calls the callable and attaches a forwarder for the result source
                // to the returned task, run on the given executor.
                callables.TaskCallable callable = (callables.TaskCallable) this.target;
                Executor executor = (Executor) this.argument;
                tasks.ResultSource resultSource = (tasks.ResultSource) this.extra;

                try {
                    ((tasks.TaskResult) callable.call()).addListener(executor, new client.ResultForwarder(resultSource));
                } catch (Exception exception) {
                    // Exceptions thrown by call() become the source's error directly, while other
                    // throwables such as Errors are wrapped in an IllegalStateException.
                    resultSource.setError(exception);
                } catch (Throwable throwable) {
                    resultSource.setError(new IllegalStateException(
                            "Unhandled throwable in callTask.", throwable));
                }
                break;
            }
        }
    }
}
