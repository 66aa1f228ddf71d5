/**
 * Image workloads share createBitmap, which builds their Bitmap from a scale; scale 2 gives
 * 1280×960.
 */
public abstract class ImageTask implements Workload {

    /**
     * 640×480, each side times scale where scale is above 1; a scale under 1 still gives 640×480.
     */
    static Bitmap createBitmap(int scale) {
      if (scale < 1) {
        scale = 1;
      }
      return new Bitmap(640 * scale, 480 * scale);
    }
}
