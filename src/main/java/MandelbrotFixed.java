/**
 * Renders the same Mandelbrot view in 32-bit fixed point with 12 fractional bits. runTest converts
 * the start corner and the steps with toFixed, and execute iterates in integers into one shared
 * Bitmap, with each worker taking every stride-th column. The image is accepted when its mean lies
 * within 6.0 of 55.55 and saved on success.
 */
public class MandelbrotFixed extends ImageTask {

  MandelbrotParams config;
  MandelbrotFixed(MandelbrotParams params) {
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
    int cr = (Integer) config.realStart;
    for (int x = config.colStart; x >= 0; x -= config.stride) {
      int ci = (Integer) config.imagStart;
      for (int y = config.rowStart; y >= 0; y--) {
        int zr = cr, zi = ci, count = 0;
        do {
          // standard Z_i+1 = Z_i*Z_i + C
          // Values carry 12 fractional bits. Shifting by 11 instead of 12 doubles the product,
          // giving 2·zr·zi.
          int prod = zr*zi>>11;
          zr =  zr*zr>>12;
          zi =  zi*zi>>12;
          // 4<<12 is 4.0 in this format, and both squares were shifted by 12, so the comparison is
          // at the same scale.
          if (zr + zi > (4<<12)) {
            break;
          }
          // zr - (zi - cr) equals zr² - zi² + cr, using the squares just stored in zr and zi.
          zr -= zi - cr;
          zi = prod + ci;
        } while (++count < 255);
        config.bitmap.setPixel(x, y, count);
        ci += (Integer) config.imagStep;
      }
      cr += (Integer) config.realStep;
    }

    return true;
  }

  private static int toFixed(float value) {
    // Adds 0.5 before truncating: 1.0 becomes 4096, while -1.25 gives -5120 + 0.5 = -5119.5, which
    // truncates to -5119.
    return (int)(value * (1 << 12) + .5f);
  }


  public static boolean runTest(Benchmark task) {
    int nThreads = task.getWorkloadCount();
    task.workloads = new MandelbrotFixed[nThreads];

    Bitmap bitmap = ImageTask.createBitmap(nThreads);
    float pixelWidth = 3f / bitmap.width;
    float pixelHeight = 2.5f / bitmap.height;

    for (int tIdx = 0; tIdx < nThreads; tIdx++) {
      MandelbrotParams params = new MandelbrotParams();
      params.imagStart = toFixed(-1.25f);
      params.realStart = toFixed(-2.25f+pixelWidth*tIdx);
      params.imagStep = toFixed(pixelHeight);
      // The per-worker step is rounded once to fixed point, and the same rounded value is added at
      // every column.
      params.realStep = toFixed(pixelWidth * nThreads);
      params.colStart = bitmap.width - tIdx - 1;
      params.rowStart = bitmap.height - 1;
      params.stride = nThreads;
      params.bitmap = bitmap;
      task.workloads[tIdx] = new MandelbrotFixed(params);
    }
    task.setWorkUnits(bitmap.packedDimensions());

    boolean success = task.runBenchmark();
    if (success) {
      success = Math.abs(bitmap.averageValue()-55.55) <= 6.0;
      if (success) bitmap.saveToFile(task.getOutputPath());
    }
    return success;
  }

}
