// The store's protobuf extension registry.
package com.google.protobuf;

public class w_2 extends ExtensionRegistryLite {
}
