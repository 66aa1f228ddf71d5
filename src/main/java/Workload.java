/**
 * One share of a test, run on a thread of its own between init and cleanup.
 */
public interface Workload {
    /**
     * Called on the caller's thread, outside the timed part; false fails the run.
     */
    boolean init();

    boolean execute();

    boolean cleanup();
}
