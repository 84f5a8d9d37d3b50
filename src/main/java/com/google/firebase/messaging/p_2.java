// Builds a call descriptor: type (n), name (o), sampled (k), request (l) and response (m) marshallers.
package com.google.firebase.messaging;

import protos.ProtoMarshaller;
import rpc.CallDescriptor;
import rpctypes.CallType;

public class p_2 {
    public CallType n;
    public String o;
    public boolean k;
    public ProtoMarshaller l;
    public ProtoMarshaller m;

    public CallDescriptor d() {
        return new CallDescriptor(n, o, k, l, m);
    }
}
