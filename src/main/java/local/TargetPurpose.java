// Why a target is kept.
package local;

public enum TargetPurpose {
    LISTEN
}
