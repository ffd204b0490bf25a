package unnamed;

/**
 * A task that TaskDispatcher runs; the caller hands in its own.
 */
public interface AsyncTask<T> {

    void run();
}
