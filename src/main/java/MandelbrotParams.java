/**
 * One workload's share of the image. The coordinates hold Doubles for MandelbrotDouble and
 * fixed-point Integers for MandelbrotFixed.
 */
public class MandelbrotParams {
    /**
     * Number lets one class carry both coordinate kinds; nothing here checks that the four agree
     * in kind.
     */
    Number realStart;
    Number imagStart;
    Number realStep;
    Number imagStep;
    int colStart;
    int rowStart;
    int stride;
    Bitmap bitmap;
}
