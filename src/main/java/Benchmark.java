/**
 * One test's run: the test fills workloads, and runBenchmark runs them all at once.
 */
public class Benchmark {
    /**
     * Filled by the test before runBenchmark; runBenchmark and toString size everything from this
     * array.
     */
    Workload[] workloads;
    private final int workloadCount;
    private final String outputPath;
    private long elapsedNanos;
    /**
     * Score multiplier; stays 1 until scaleScore replaces it.
     */
    private int scoreFactor = 1;
    private long workUnits;

    Benchmark(int workloadCount, String outputPath) {
      this.workloadCount = workloadCount;
      this.outputPath = outputPath;
    }

    public int getWorkloadCount() {
      return workloadCount;
    }

    /**
     * Where an image test saves its bitmap; null for none.
     */
    public String getOutputPath() {
      return outputPath;
    }

    public void scaleScore(int factor) {
      this.scoreFactor = factor;
    }

    public void setWorkUnits(long units) {
      this.workUnits = units;
    }

    /**
     * Inits every workload, runs every execute on a thread of its own, waits for all, then cleans
     * every workload up. Only the execute part is timed. True only when every call returned true.
     */
    public boolean runBenchmark() {
      boolean success = true;
      for (Workload workload : workloads) {
        // &= does not short-circuit, so every init runs even after one returns false.
        success &= workload.init();
      }
      // Each thread writes only its own slot; join makes those writes visible before they are
      // read.
      boolean[] results = new boolean[workloads.length];
      Thread[] threads = new Thread[workloads.length];
      // Taken after all inits, so init time is excluded while thread creation and start are
      // counted.
      long start = System.nanoTime();
      for (int idx = 0; idx < workloads.length; idx++) {
        final int i = idx;
        threads[i] = new Thread(() -> results[i] = workloads[i].execute());
        threads[i].start();
      }
      try {
        for (Thread thread : threads) {
          thread.join();
        }
      } catch (InterruptedException e) {
        // An interrupt ends the run here: no cleanup runs and elapsedNanos keeps its earlier
        // value.
        return false;
      }
      elapsedNanos = System.nanoTime() - start;
      for (int idx = 0; idx < workloads.length; idx++) {
        // & rather than && makes cleanup run for every workload, even when its execute failed.
        success &= results[idx] & workloads[idx].cleanup();
      }
      return success;
    }

    /**
     * The seconds of the timed part, the score (workloads run per second, times the factor) and
     * the work units.
     */
    @Override
    public String toString() {
      // E.g. 4 workloads in 2 s with factor 3 score 4 / 2 × 3 = 6.0.
      double seconds = elapsedNanos / 1e9;
      return String.format("%.3f s  score %.1f  work units %d",
          seconds, workloads.length / seconds * scoreFactor, workUnits);
    }
}
