// A result that is set once, as a value or as an error.
package tasks;

import java.util.concurrent.CompletableFuture;

public class ResultSource extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }

    public void setError(Exception error) {
        completeExceptionally(error);
    }
}
