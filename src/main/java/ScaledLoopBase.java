/**
 * Turns one scale factor into eleven loop counts by multiplying it with fixed per-loop constants;
 * subclasses read these counts as loop bounds. The counts are set once in the constructor. A zero
 * constant gives a zero count, so the matching loop body never runs. With scale 640, for example,
 * constA 2 gives 1280 and constH 800 gives 512000.
 */
public abstract class ScaledLoopBase implements Workload {
    public final int constA = 2;
    public final int constB = 10;
    public final int constC = 14;
    public final int constD = 345;
    public final int constE = 0;
    public final int constF = 95;
    public final int constG = 32;
    public final int constH = 800;
    public final int constI = 616;
    public final int constJ = 0;
    public final int constK = 93;

    protected int scaledCount1; // A * scaleFactor
    protected int scaledCount2; // B * scaleFactor
    protected int scaledCount3; // C * scaleFactor
    protected int scaledCount4; // D * scaleFactor
    protected int scaledCount5; // E * scaleFactor
    protected int scaledCount6; // F * scaleFactor
    protected int scaledCount7; // G * scaleFactor
    protected int scaledCount8; // H * scaleFactor
    protected int scaledCount9; // I * scaleFactor
    protected int scaledCount10; // J * scaleFactor
    protected int scaledCount11; // K * scaleFactor

    ScaledLoopBase(int scaleFactor) {
      this.scaledCount1 = constA * scaleFactor;
      this.scaledCount2 = constB * scaleFactor;
      this.scaledCount3 = constC * scaleFactor;
      this.scaledCount4 = constD * scaleFactor;
      this.scaledCount5 = constE * scaleFactor;
      this.scaledCount6 = constF * scaleFactor;
      this.scaledCount7 = constG * scaleFactor;
      // The product is int arithmetic, so a scale factor above 2684354 overflows this count.
      this.scaledCount8 = constH * scaleFactor;
      this.scaledCount9 = constI * scaleFactor;
      this.scaledCount10 = constJ * scaleFactor;
      this.scaledCount11 = constK * scaleFactor;
    }
}
