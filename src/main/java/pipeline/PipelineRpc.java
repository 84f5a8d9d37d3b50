// The ExecutePipeline method descriptor, built once on first use.
package pipeline;

public final class PipelineRpc {
    public static volatile rpc.CallDescriptor executePipelineMethod;
}
