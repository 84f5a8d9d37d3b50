// Asks for the documents directly under a collection.
package pipeline;

public class PipelineRequest {
    private static final PipelineRequest DEFAULT_INSTANCE = new PipelineRequest("");
    public final String collection;

    public PipelineRequest(String collection) {
        this.collection = collection;
    }

    public static PipelineRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
