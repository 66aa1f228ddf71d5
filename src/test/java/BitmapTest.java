/*
 * Exercises Bitmap on tiny images: the packed dimension value, silent dropping of out-of-range
 * writes, averaging of a maximal pixel and failed saves.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BitmapTest {

    @Test
    void packsWidthLowAndHeightHigh() {
      // 480 × 65536 + 640 = 31457920: width in the low 16 bits, height above.
      assertEquals(31457920, new Bitmap(640, 480).packedDimensions());
    }

    @Test
    void ignoresPixelsOutsideTheImage() {
      Bitmap bitmap = new Bitmap(2, 2);
      bitmap.setPixel(2, 0, 9);
      bitmap.setPixel(-1, 1, 9);
      bitmap.setPixel(0, 2, 9);
      bitmap.setPixel(1, -1, 9);
      // All four writes miss the 2×2 image by one on each side, so it stays all zero.
      assertEquals(0.0, bitmap.averageValue());
    }

    @Test
    void averageReads255As255() {
      Bitmap bitmap = new Bitmap(1, 1);
      bitmap.setPixel(0, 0, 255);
      assertEquals(255.0, bitmap.averageValue());
    }

    @Test
    void saveToMissingFolderFails(@TempDir Path dir) {
      assertFalse(new Bitmap(1, 1).saveToFile(dir.resolve("missing").resolve("image.raw").toString()));
    }
}
