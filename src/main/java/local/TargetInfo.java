// An allocated target: its query, id, sequence number and purpose.
package local;

import app.dispatch.CallHelper;

public class TargetInfo {
    public final CallHelper target;
    public final int targetId;
    public final long sequenceNumber;
    public final TargetPurpose purpose;

    public TargetInfo(CallHelper target, int targetId, long sequenceNumber, TargetPurpose purpose) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
    }
}
