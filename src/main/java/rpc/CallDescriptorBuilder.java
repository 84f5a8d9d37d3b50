// Builds a call descriptor from its type, name, sampling and request and response marshallers.
package rpc;

import protos.ProtoMarshaller;
import rpctypes.CallType;

public class CallDescriptorBuilder {
    public CallType type;
    public String name;
    public boolean sampled;
    public ProtoMarshaller requestMarshaller;
    public ProtoMarshaller responseMarshaller;

    public CallDescriptor build() {
        return new CallDescriptor(type, name, sampled, requestMarshaller, responseMarshaller);
    }
}
