// Kinds 0 to 8: reflective calls, fragments, logins, messaging, fonts and transport events.
package app.dispatch;

import static org.junit.Assert.*;

import android.content.*;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.fragment.app.*;
import billing.BillingClient;
import billing.BillingClient.HistoryListener;
import billing.BillingClient.HistoryParams;
import com.facebook.login.o_2;
import com.facebook.login.v_2;
import crashguard.CrashGuard;
import eventstore.EventStore;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import runtime.*;
import scheduling.EventScheduler;
import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * JUnit makes a new instance per test, so the request and one-count latch start fresh each
     * time.
     */
    final BillingClient client = new BillingClient();
    final CallRequest request = new CallRequest("inapp");
    final CountDownLatch called = new CountDownLatch(1);
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void kind0CallsClientAndSkipsOnceItCrashes() throws Exception {
        ProxyCallWrapper wrapper = new ProxyCallWrapper(HistoryListener.class, BillingClient.class,
                BillingClient.class.getMethod("queryPurchaseHistoryAsync", String.class, HistoryListener.class), client);
        // BillingClient answers at once with code 0 and an empty list, so the latch has fired and
        // request.response holds those listener arguments.
        new DispatchRunnable(wrapper, request, (Runnable) called::countDown, 0).run();
        assertEquals(0, called.getCount());
        assertEquals(List.of(0, List.of()), List.of(request.response));
        // run() must swallow this runnable's exception, as it is outside assertThrows; the class
        // ProxyCallWrapper is then flagged as crashing.
        new DispatchRunnable(wrapper, request, (Runnable) () -> { throw new IllegalStateException(); }, 0).run();
        assertTrue(CrashGuard.isCrashing(ProxyCallWrapper.class));
        // Cleared so the next check can tell a skipped call, which leaves null, from a made one.
        request.response = null;
        new DispatchRunnable(wrapper, request, (Runnable) called::countDown, 0).run();
        assertNull(request.response);
    }

    @Test
    public void kind1BuildsParamsAndCallsWithNullParamsWhenBuilderFails() throws Exception {
        // String.concat does not belong to the builder class, so invoking it on a builder fails
        // and no params get built.
        for (Method setType : new Method[] {
                HistoryParams.Builder.class.getMethod("setProductType", String.class),
                String.class.getMethod("concat", String.class)}) {
            ProxyParamsCallWrapper wrapper = new ProxyParamsCallWrapper(HistoryListener.class, BillingClient.class,
                    BillingClient.class.getMethod("queryPurchaseHistoryAsync", HistoryParams.class, HistoryListener.class),
                    client, HistoryParams.class, HistoryParams.class.getMethod("newBuilder"),
                    HistoryParams.Builder.class, setType, HistoryParams.Builder.class.getMethod("build"));
            request.response = null;
            new DispatchRunnable(wrapper, request, (Runnable) called::countDown, 1).run();
            // The query is still made, and queryPurchaseHistoryAsync ignores its params, so code 0
            // returns in both rounds.
            assertEquals(0, request.response[0]);
            // The flag on this wrapper is expected only in the concat round.
            assertEquals(setType.getDeclaringClass() == String.class, CrashGuard.isCrashing(wrapper));
        }
    }

    @Test
    public void kind2EndsTransitionAndCompletesEffect() {
        FrameLayout container = new FrameLayout(context);
        // e_2's constructor adds the effect to operation.effects, so an empty list afterwards
        // shows the dispatch removed it.
        n_2 operation = new n_2(false);
        new DispatchRunnable(container, container, new e_2(new E0_2(new Fragment(null), operation)), 2).run();
        assertTrue(operation.effects.isEmpty());
    }

    @Test
    public void kind3NeedsBothFragments() {
        n_2 pop = new n_2(true);
        new DispatchRunnable(new E0_2(new Fragment(null), pop), new E0_2(new Fragment(null), pop), pop, 3).run();
        // Both states share one operation with o true; a state lacking its fragment gives a
        // NullPointerException whose message ends in inFragment.
        assertTrue(assertThrows(NullPointerException.class, () -> new DispatchRunnable(new E0_2(null, pop),
                new E0_2(new Fragment(null), pop), pop, 3).run()).getMessage().endsWith("inFragment"));
    }

    o_2 login(int kind, String... pairs) {
        Bundle bundle = new Bundle();
        // Taken as key, value pairs; an odd count runs past the array, and a null value is still
        // stored under its key.
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        o_2 login = new o_2();
        new DispatchRunnable(new v_2(), login, bundle, kind).run();
        return login;
    }

    @Test
    public void kinds4And5RecordResultOrError() {
        assertNotNull(login(4).result);
        assertEquals("denied", login(4, "error", "denied").error);
        assertNotNull(login(5).result);
        assertEquals("denied", login(5, "error", "denied").error);
        // error_code is present though null, so a_2.i's containsKey check matches; the expected
        // text joins type, message and code with spaces, the code shown as null.
        assertEquals("OAuth expired null", login(5, "error_type", "OAuth", "error_message", "expired", "error_code", null).error);
    }

    @Test
    public void kind6HandlesIntentAndAlwaysCompletes() {
        com.google.firebase.messaging.g_2 service = new com.google.firebase.messaging.g_2();
        new DispatchRunnable(service, new Intent().putExtra("id", 7), new ResultSource(), 6).run();
        // g_2.handleIntent keeps the intent's extras, so the id put on the intent reappears here.
        assertEquals(7, service.received.get(0).getInt("id"));
        ResultSource failed = new ResultSource();
        assertThrows(NullPointerException.class, () -> new DispatchRunnable(service, null, failed, 6).run());
        // getNow gives the fallback only while pending and throws if completed exceptionally, so
        // null shows the source was completed normally even though run() threw.
        assertNull(failed.getNow("pending"));
    }

    ThreadPoolExecutor loadFont(CompletableFuture<Object> loaded) {
        // One worker with a one-second keep-alive; returned so tests can check that the dispatch
        // shut it down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DispatchRunnable(new FontSourceConfig(context), new CallHelper() {
            public void onLoaded(Object metadata) { loaded.complete(metadata); }
            public void onFailed(Throwable throwable) { loaded.completeExceptionally(throwable); }
        }, executor, 7).run();
        return executor;
    }

    @Test
    public void kind7LoadsFontFromProviderOrFails() throws Exception {
        CompletableFuture<Object> missing = new CompletableFuture<>();
        // With no matching provider, run() returns with the executor already shut down and the
        // future failed.
        assertTrue(loadFont(missing).isShutdown());
        assertTrue(missing.isCompletedExceptionally());
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = "fonts";
        provider.name = "fonts.Provider";
        provider.authority = "fonts.emoji";
        var packages = Shadows.shadowOf(context.getPackageManager());
        packages.addOrUpdateProvider(provider);
        // Registers the provider, an intent filter for the load action, and bytes 1, 2 served for
        // its authority.
        packages.addIntentFilterForProvider(
                new ComponentName("fonts", "fonts.Provider"), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Shadows.shadowOf(context.getContentResolver()).registerInputStream(
                Uri.parse("content://fonts.emoji"), new ByteArrayInputStream(new byte[] {1, 2}));
        CompletableFuture<Object> loaded = new CompletableFuture<>();
        ThreadPoolExecutor executor = loadFont(loaded);
        assertArrayEquals(new byte[] {1, 2}, (byte[]) loaded.get(5, TimeUnit.SECONDS));
        // Termination shows the dispatch shut the executor down after a successful load too.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void kind8StoresDecoratedEventForRegisteredBackend() {
        EventStore store = new EventStore();
        EventScheduler scheduler = new EventScheduler(Map.of("log", new backends.LogBackend("log")), store);
        new DispatchRunnable(scheduler, new BackendContext("log"), null, new TransportEvent("hi", Map.of())).run();
        // LogBackend.decorate adds backend=log to a copy of the event, and the copy is what gets
        // stored under log.
        assertEquals("log", store.events.get("log").get(0).metadata.get("backend"));
        new DispatchRunnable(scheduler, new BackendContext("other"), null, new TransportEvent("hi", Map.of())).run();
        // other has no registered backend, so nothing more is stored.
        assertEquals(1, store.events.size());
    }
}
