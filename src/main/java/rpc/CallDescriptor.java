// A server method: call type, full name, sampling and message marshallers.
package rpc;

import protos.ProtoMarshaller;
import rpctypes.CallType;

public class CallDescriptor {
    public final CallType type;
    public final String name;
    public final boolean sampled;
    public final ProtoMarshaller requestMarshaller;
    public final ProtoMarshaller responseMarshaller;

    /**
     * Every field is final and set only here; CallDescriptorBuilder.build() passes its public
     * fields in this order.
     */
    public CallDescriptor(CallType type, String name, boolean sampled, ProtoMarshaller requestMarshaller,
            ProtoMarshaller responseMarshaller) {
        this.type = type;
        this.name = name;
        this.sampled = sampled;
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
    }

    public static CallDescriptorBuilder newBuilder() {
        return new CallDescriptorBuilder();
    }

    /**
     * Joins the two parts with a slash and checks neither, so ("svc", "Get") gives "svc/Get" and a
     * null part shows up as the text null.
     */
    public static String fullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
