/*
 * Runs the real tests end to end with two workloads, checks the header and length of each saved
 * image, runs Main against a temporary output folder and checks that one failing execute fails
 * runBenchmark.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramTest {
    @TempDir
    Path dir;

    @Test
    void doubleArithmeticPasses() {
      assertTrue(DoubleArithmeticBenchmark.runTest(new Benchmark(2, null)));
    }

    @Test
    void floatArithmeticPasses() {
      assertTrue(FloatArithmeticBenchmark.runTest(new Benchmark(2, null)));
    }

    @Test
    void recordBenchmarkPasses() {
      assertTrue(RecordBenchmark.runHarness(new Benchmark(2, null)));
    }

    @Test
    void mandelbrotDoubleSavesItsImage() throws Exception {
      assertImage(MandelbrotDouble::runTest, 640, 480);
    }

    @Test
    void mandelbrotFixedSavesItsImage() throws Exception {
      // 640×480 and 1280×960 are createBitmap's sizes for scale 1 and 2.
      assertImage(MandelbrotFixed::runTest, 1280, 960);
    }

    private void assertImage(Predicate<Benchmark> test, int width, int height) throws Exception {
      Path file = dir.resolve("image.raw");
      assertTrue(test.test(new Benchmark(2, file.toString())));
      byte[] data = Files.readAllBytes(file);
      // The file starts with width and height as little-endian ints, then one byte per pixel.
      ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
      assertEquals(width, header.getInt());
      assertEquals(height, header.getInt());
      // E.g. 640×480 must give 8 + 307200 = 307208 bytes.
      assertEquals(8 + width * height, data.length);
    }

    @Test
    void mainWritesBothImages() {
      // Exit 0 needs all five tests to pass; only the two Mandelbrot tests must leave files.
      assertEquals(0, Main.run(new String[] {"2", dir.toString()}));
      assertTrue(Files.isRegularFile(dir.resolve("MandelbrotDouble.raw")));
      assertTrue(Files.isRegularFile(dir.resolve("MandelbrotFixed.raw")));
    }

    @Test
    void runBenchmarkFailsWhenOneExecuteFails() {
      Benchmark task = new Benchmark(2, null);
      // Only execute is overridden, so init and cleanup still succeed and the single false must
      // come through results.
      task.workloads = new Workload[] {new RecordBenchmark(1), new RecordBenchmark(1) {
        @Override
        public boolean execute() {
          return false;
        }
      }};
      assertFalse(task.runBenchmark());
    }
}
