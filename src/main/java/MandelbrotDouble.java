/**
 * Renders the Mandelbrot set in double precision into one shared Bitmap. Each worker visits every
 * stride-th column, counting down from its own start column, and walks each column from the bottom
 * row up. runTest creates one worker per workload and staggers their start columns and real
 * coordinates by one pixel each. It runs them, accepts the image only when its mean stays within
 * 2.0 of 55.55, and saves it then. Each pixel stores the number of iterations that stayed within
 * radius 2, capped at 255.
 */
public class MandelbrotDouble extends ImageTask {

    MandelbrotParams config;
    MandelbrotDouble(MandelbrotParams params) {
      super();
      this.config = params;
    }

    @Override
    public boolean init() {
      return true;
    }

    @Override
    public boolean cleanup() {
      return true;
    }

    @Override
    public boolean execute() {
        // The cast requires realStart to hold a Double; MandelbrotFixed stores Integers in the
        // same fields.
        double cr = (Double) config.realStart;
        for (int x = config.colStart; x >= 0; x -= config.stride) {
            double ci = (Double) config.imagStart;
            // Row height-1 gets imaginary -1.25, and ci rises as y falls.
            for (int y = config.rowStart; y >= 0; --y) {
                double zr = cr, zi = ci;
                int count = 0;
                while (true) {
                    // standard Z_i+1 = Z_i*Z_i + C
                    double prod = zr*zi, zrSquared = zr*zr, ziSquared = zi*zi;
                    // Compares the squared modulus against 4, so no square root is needed.
                    if (zrSquared + ziSquared > 4.0) {
                      break;
                    }
                    zr = zrSquared - ziSquared + cr;
                    zi = prod + prod + ci;
                    count = count + 1;
                    // The cap keeps count within one unsigned byte for setPixel.
                    if (count >= 255) {
                      break;
                    }
                }
                config.bitmap.setPixel(x, y, count);
                ci = ci + (Double) config.imagStep;
            }
            cr += (Double) config.realStep;
        }
        return true;
    }

    public static boolean runTest(Benchmark task) {
        int nThreads = task.getWorkloadCount();
        task.workloads = new MandelbrotDouble[nThreads];

        Bitmap bitmap = ImageTask.createBitmap(nThreads/2);
        // The view spans 3.0 in real and 2.5 in imaginary, starting at -2.25 and -1.25.
        double pixelWidth = 3.0 / bitmap.width;
        double pixelHeight = 2.5 / bitmap.height;

        for (int tIdx = 0; tIdx < nThreads; tIdx++) {
          MandelbrotParams params = new MandelbrotParams();
          params.imagStart = -1.25;
          params.realStart = -2.25+pixelWidth*tIdx;
          params.imagStep = pixelHeight;
          // Each worker skips nThreads columns per step; with 4 workers, worker 1 visits columns
          // width-2, width-6, and so on.
          params.realStep = pixelWidth * nThreads;
          params.colStart = bitmap.width - tIdx - 1;
          params.rowStart = bitmap.height - 1;
          params.stride = nThreads;
          params.bitmap = bitmap;
          task.workloads[tIdx] = new MandelbrotDouble(params);
        }
        task.setWorkUnits(bitmap.packedDimensions());

        boolean success = task.runBenchmark();
        if (success) {
          success = Math.abs(bitmap.averageValue()-55.55) <= 2.0;
          // A failed save doesn't change the returned result.
          if (success) bitmap.saveToFile(task.getOutputPath());
        }

        return success;
    }

}
