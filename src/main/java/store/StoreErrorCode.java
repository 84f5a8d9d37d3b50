// Why a store operation failed.
package store;

public enum StoreErrorCode {
    INVALID_ARGUMENT,
    UNAVAILABLE
}
