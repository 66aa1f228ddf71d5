/*
 * Holds an 8-bit grayscale image as rows of bytes indexed [y][x]. Workers write it with setPixel,
 * averageValue summarizes it, and saveToFile writes it out as a little-endian width and height
 * header followed by the raw rows.
 */
import java.io.FileOutputStream;

public class Bitmap {
    byte[][] pixels;
    int width;
    int height;

    public Bitmap(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        pixels = new byte[height][width];
    }

    public int packedDimensions() {
        // Width is ORed in unshifted, so both fields only survive intact when width is below
        // 65536; e.g. 640x480 packs to 640 | 480<<16 = 31457920.
        return ((this.width) | (this.height << 16));
    }

    public void setPixel(int x, int y, int v) {
        // Out-of-range coordinates are dropped silently instead of throwing.
        if (x < 0 || x >= this.width || y < 0 || y >= this.height) {
            return;
        }
        // Only the low 8 bits of v are kept; averageValue masks with 0xFF to read them back as
        // 0..255.
        this.pixels[y][x] = (byte)v;
    }

    public double averageValue() {
        double samples = width*height, sum = 0.0;
        for (int y =0; y < height; y++) {
            for (int x = 0; x < width; x++) {
               sum += this.pixels[y][x] & 0xFF;
            }
        }
        // A 0x0 bitmap divides 0.0 by 0.0 and returns NaN.
        return sum/samples;
    }

    protected static final byte[] intToBytes(int v)
    {
        // Least significant byte first; e.g. 640 (0x280) becomes 0x80, 0x02, 0, 0.
        return new byte[] {
            (byte)( (v >>> 0) & 0xFF),
            (byte) ((v >>> 8) & 0xFF),
            (byte)((v >>> 16) & 0xFF),
            (byte)((v >>> 24) & 0xFF)
        };
    }

    public boolean saveToFile(String fileName) {
        boolean success = true;
        if (null == fileName) {
            // A null name writes nothing and still reports success.
            return success;
        }

        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            // little-endian width and height, then the rows in order
            fos.write(Bitmap.intToBytes(this.width));
            fos.write(Bitmap.intToBytes(this.height));
            for (int y = 0; y < this.height; y++) {
                fos.write(this.pixels[y]);
            }
        } catch (Exception e) {
            // Any failure while opening or writing becomes a false result; try-with-resources
            // still closes the stream.
            success = false;
        }
        return success;
    }
}
