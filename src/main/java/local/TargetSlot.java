// Receives an allocated target id and its target info.
package local;

public class TargetSlot {
    public int targetId;
    public TargetInfo targetInfo;
}
