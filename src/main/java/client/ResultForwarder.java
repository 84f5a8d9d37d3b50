// Hands a completed task's value or error to its result source.
package client;

import tasks.ResultSource;

import java.util.function.BiConsumer;

public class ResultForwarder implements BiConsumer<Object, Throwable> {
    public final ResultSource source;

    public ResultForwarder(ResultSource source) {
        this.source = source;
    }

    @Override
    public void accept(Object value, Throwable error) {
        if (error == null) {
            source.setResult(value);
        } else {
            source.completeExceptionally(error);
        }
    }
}
