// Holds the result source that a server call completes.
package results;

import tasks.ResultSource;

public class ResultHolder {
    public final ResultSource source;

    public ResultHolder(ResultSource source) {
        this.source = source;
    }
}
