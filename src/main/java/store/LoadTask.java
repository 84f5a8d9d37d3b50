// A bundle load: its latest progress, then the final progress or an error.
package store;

public class LoadTask extends tasks.ResultSource {
    public volatile LoadProgress progress;

    public void updateProgress(LoadProgress progress) {
        this.progress = progress;
    }

    public void complete(LoadProgress progress) {
        this.progress = progress;
        setResult(progress);
    }

    public void fail(StoreException error) {
        setError(error);
    }
}
