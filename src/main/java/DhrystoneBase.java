/**
 * Keeps the number of rounds that each execute runs as iterations.
 */
public abstract class DhrystoneBase implements Workload {
    protected final int iterations;

    /**
     * rounds is stored as given, with no check for zero or negative values.
     */
    DhrystoneBase(int rounds) {
      this.iterations = rounds;
    }
}
