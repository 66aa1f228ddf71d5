/*
 * Parses an optional workload count and output folder, runs five tests in a fixed order, each on a
 * fresh Benchmark, and prints a PASS or FAIL line with timing for each. Without arguments the
 * count is the available processor count and no test gets a path.
 */
import java.io.File;
import java.util.function.Predicate;

/**
 * java -jar target/program.jar [workloads] [output-folder]
 */
public class Main {

    public static void main(String[] args) {
      System.exit(run(args));
    }

    /**
     * Runs the five tests and gives the exit status: 0 when all pass, 1 when any fails, 2 for a
     * bad argument.
     */
    static int run(String[] args) {
      int workloads = Runtime.getRuntime().availableProcessors();
      if (args.length > 0) {
        try {
          workloads = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
          // Unparseable text becomes 0 so it meets the same usage error as "0" or "-3".
          workloads = 0;
        }
        if (workloads < 1) {
          System.err.println("usage: java -jar target/program.jar [workloads] [output-folder]");
          return 2;
        }
      }
      String folder = args.length > 1 ? args[1] : null;
      // &= keeps running the remaining tests after one fails.
      boolean success = runTest("DoubleArithmeticBenchmark", DoubleArithmeticBenchmark::runTest, workloads, folder);
      success &= runTest("FloatArithmeticBenchmark", FloatArithmeticBenchmark::runTest, workloads, folder);
      success &= runTest("MandelbrotDouble", MandelbrotDouble::runTest, workloads, folder);
      success &= runTest("MandelbrotFixed", MandelbrotFixed::runTest, workloads, folder);
      success &= runTest("RecordBenchmark", RecordBenchmark::runHarness, workloads, folder);
      return success ? 0 : 1;
    }

    private static boolean runTest(String name, Predicate<Benchmark> test, int workloads, String folder) {
      // With folder out, MandelbrotDouble gets out/MandelbrotDouble.raw, joined with the
      // platform's separator.
      Benchmark task = new Benchmark(workloads, folder == null ? null : new File(folder, name + ".raw").getPath());
      boolean success = test.test(task);
      System.out.println(name + "  " + (success ? "PASS" : "FAIL") + "  " + task);
      return success;
    }
}
