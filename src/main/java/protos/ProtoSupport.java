// The extension registry shared by the store's protocol messages.
package protos;

import com.google.protobuf.w_2;

public final class ProtoSupport {
    public static final w_2 EXTENSION_REGISTRY = new w_2();
}
