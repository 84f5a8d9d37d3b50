// Deferred steps, by kind: persisting a scheduled event, or starting a server call.
package app.dispatch;

import java.util.function.BiConsumer;

/**
 * One object is used both as a Runnable and as a completion BiConsumer, and kind chooses which
 * step runs. A kind handled in run does nothing in accept, and the reverse.
 */
public final class DispatchCallback implements Runnable, BiConsumer<Object, Throwable> {
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public DispatchCallback(Object target, Object argument, Object extra, int kind) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 has the scheduler's guard persist the event under the backend context. The
        // argument and extra must be a BackendContext and a TransportEvent, or the casts throw.
        if (kind == 1) {
            ((scheduling.EventScheduler) target).guard.persist(
                    (runtime.BackendContext) argument, (runtime.TransportEvent) extra);
        }
    }

    @Override
    public void accept(Object call, Throwable error) {
        // Kind 9 handles the outcome of creating a server call. If creation failed, only the
        // observer's onError runs and no call starts.
        if (kind == 9) {
            remote.PipelineObserver observer = (remote.PipelineObserver) argument;
            if (error != null) {
                observer.onError(error);
            } else {
                ((server.StoreServer.Call) call).start(observer, (pipeline.PipelineRequest) extra);
            }
        }
    }
}
