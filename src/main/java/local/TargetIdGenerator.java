// A target id generator: nextId is the next id.
package local;

public class TargetIdGenerator {
    public int nextId;

    public TargetIdGenerator(int nextId) {
        this.nextId = nextId;
    }
}
