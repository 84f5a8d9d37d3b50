// One document that a pipeline call answers: its key and data.
package pipeline;

public class PipelineResponse {
    private static final PipelineResponse DEFAULT_INSTANCE = new PipelineResponse("", null);
    public final String key;
    public final Object data;

    public PipelineResponse(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public static PipelineResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
