// Collects a pipeline call's responses, or an UNAVAILABLE error, as the holder's result.
package remote;

import pipeline.PipelineResponse;
import results.ResultHolder;
import store.StoreErrorCode;
import store.StoreException;

import java.util.ArrayList;
import java.util.List;

/**
 * onNext collects the responses, and onCompleted hands over the whole list as the result. onError
 * replaces the result with an error.
 */
public class PipelineObserver {
    public final ResultHolder holder;
    private final List<PipelineResponse> responses = new ArrayList<>();

    public PipelineObserver(RemoteBackend backend, ResultHolder holder) {
        this.holder = holder;
    }

    public void onNext(PipelineResponse response) {
        responses.add(response);
    }

    public void onCompleted() {
        // A call that sent no responses completes with an empty list.
        holder.source.setResult(responses);
    }

    public void onError(Throwable error) {
        // The error code is UNAVAILABLE whatever the failure was, and the original error is kept
        // as the cause.
        holder.source.setError(new StoreException(
                "Failed to get result from server.", StoreErrorCode.UNAVAILABLE, error));
    }
}
