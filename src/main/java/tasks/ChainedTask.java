// A task result that chains further work on its value.
package tasks;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class ChainedTask extends TaskResult {
    public ChainedTask continueWithTask(Executor executor, Function<Object, Object> function) {
        // The cast holds because newIncompleteFuture makes each dependent future a ChainedTask.
        return (ChainedTask) thenApplyAsync(function, executor);
    }

    public void addOnCompleteListener(Executor executor, BiConsumer<Object, Throwable> listener) {
        // Runs the listener on the executor with the value or error once this completes.
        whenCompleteAsync(listener, executor);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return (CompletableFuture<U>) (CompletableFuture<?>) new ChainedTask();
    }
}
