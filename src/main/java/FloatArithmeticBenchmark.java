/**
 * Repeats the double-precision kernel sequence in single precision, with the same loop counts from
 * ScaledLoopBase and the same checksum folding. init allocates the four-slot float array and sets
 * float multipliers before execute runs; cleanup releases the array. The trigonometric and
 * exp/log/sqrt steps are computed by Math in double and narrowed back to float each pass, so
 * results drift from the double version. runTest builds one instance per harness workload at scale
 * 640, runs them and scales the score by the same factor.
 */
public class FloatArithmeticBenchmark extends ScaledLoopBase {

    private float x1;
    private float x2;
    private float x3;
    private float x4;
    private float y1;
    private float y2;
    private float z;
    private float tFactor;
    private float t2Factor;
    private float twoConst;
    private float[] e1Array; // Array of 4
    private int indexJ; // indices
    private int indexK;
    private int indexL;

    FloatArithmeticBenchmark(int scaleFactor) {
      super(scaleFactor);
    }

    @Override
    public boolean init() {
      this.e1Array = new float[4];
      // Float literals keep the multipliers in single precision; .499975f isn't exactly .499975.
      this.tFactor =  .499975f;
      this.t2Factor = .50025f;
      this.twoConst = 2.0f;
      return true;
    }

    @Override
    public boolean cleanup() {
      this.e1Array = null;
      return true;
    }

    @Override
    public boolean execute() {
        // The float checksum rounds each addition to single precision.
        float checksum = 0;
        this.x1 = 1.0f;
        this.x4 = -1.0f;
        this.x3 = this.x4;
        this.x2 = this.x3;
        for (int i = 1; i <= this.scaledCount1; i++) {
            // Each line reads values updated earlier in the same pass, so the statement order is
            // part of the result.
            this.x1=(this.x1 + this.x2 + this.x3 - this.x4) * this.tFactor;
            this.x2=(this.x1 + this.x2 - this.x3 + this.x4) * this.tFactor;
            this.x3=(this.x1 - this.x2 + this.x3 + this.x4) * this.tFactor;
            this.x4=(-this.x1 + this.x2 + this.x3 + this.x4) * this.tFactor;
        }
        checksum += x4;

        this.e1Array[0] = 1.0f;
        this.e1Array[1] = this.e1Array[2] = this.e1Array[3] = -1.0f;
        for (int i = 1; i <= this.scaledCount2; i++) {
            this.e1Array[0]=(this.e1Array[0] + this.e1Array[1] + this.e1Array[2] - this.e1Array[3]) * this.tFactor;
            this.e1Array[1]=(this.e1Array[0] + this.e1Array[1] - this.e1Array[2] + this.e1Array[3]) * this.tFactor;
            this.e1Array[2]=(this.e1Array[0] - this.e1Array[1] + this.e1Array[2] + this.e1Array[3]) * this.tFactor;
            this.e1Array[3]=(-this.e1Array[0] + this.e1Array[1] + this.e1Array[2] + this.e1Array[3]) * this.tFactor;
        }
        checksum += this.e1Array[3];

        // Each arrayTransform call does six passes, so the array gets 6 * scaledCount3 passes in
        // all.
        for (int i = 1; i <= this.scaledCount3; i++) {
            arrayTransform(this.e1Array);
        }

        this.indexJ=1;
        for (int i = 1; i <= this.scaledCount4; i++) {
            // indexJ alternates 1, 0, 1 across passes; an even count such as 345*640 leaves it at
            // 1.
            if (this.indexJ == 1) this.indexJ=2; else this.indexJ=3;
            if (this.indexJ > 2) this.indexJ=0; else this.indexJ=1;
            if (this.indexJ < 1) this.indexJ=1; else this.indexJ=0;
        }
        checksum += this.indexJ;
        for (int i = 1; i <= this.scaledCount5; i++) {
          ;
        }
        this.indexJ=1;
        this.indexK=2;
        this.indexL=3;

        for (int i = 1; i <= this.scaledCount6; i++) {
            // Starting at 1, 2, 3, the three updates reproduce 1, 2, 3 every pass, so the writes
            // go to slots 1 and 0.
            this.indexJ=this.indexJ * (this.indexK - this.indexJ) * (this.indexL - this.indexK);
            this.indexK=this.indexL * this.indexK - (this.indexL - this.indexJ) * this.indexK;
            this.indexL=(this.indexL - this.indexK) * (this.indexK + this.indexJ);
            this.e1Array[this.indexL - 2] = this.indexJ + this.indexK + this.indexL;
            this.e1Array[this.indexK-2] = this.indexJ * this.indexK * this.indexL;
        }

        this.y2 = 0.5f;
        this.y1 = this.y2 ;
        this.z = 1.0f;
        for (int i = 1; i <= this.scaledCount7; i++) {
          // Float arguments are widened to double for Math.sin, cos and atan; only the atan result
          // is cast back before the float multiply.
          this.y1=this.tFactor * (float)Math.atan(this.twoConst * Math.sin(this.y1) * Math.cos(this.y1)/(Math.cos(this.y1 + this.y2) + Math.cos(this.y1 - this.y2) - this.z));
          // Reads the y1 just computed on the line above.
          this.y2=this.tFactor * (float)Math.atan(this.twoConst * Math.sin(this.y2) * Math.cos(this.y2)/(Math.cos(this.y1 + this.y2) + Math.cos(this.y1 - this.y2) - this.z));
        }
        checksum = checksum + this.y1 + this.y2;

        this.z=1.0f;
        this.y2=1.0f;
        this.y1=1.0f;
        for (int i = 1; i <= this.scaledCount8; i++) {
          // y1 and y2 stay 1 in this loop, so every pass stores the same z.
          this.z = computeMixed(y1, y2);
        }
        checksum += z;

        this.indexJ=0;
        this.indexK=1;
        this.indexL=2;
        this.e1Array[this.indexJ] = 1.0f;
        this.e1Array[this.indexK] = 2.0f;
        this.e1Array[this.indexL] = 3.0f;
        for (int i = 1; i <= this.scaledCount9; i++) {
            // One call on [1,2,3] with indices 0, 1, 2 gives [2,3,2], because slot J is
            // overwritten before the last line reads it.
            shiftElements();
        }

        this.indexJ=2;
        this.indexK=3;
        for (int i = 1; i <= this.scaledCount10; i++) {
            // After two passes indexJ and indexK are back to 2 and 3.
            this.indexJ=this.indexJ + this.indexK;
            this.indexK=(this.indexJ + this.indexK);
            this.indexJ=(this.indexK - this.indexJ);
            this.indexK=(this.indexK - this.indexJ - this.indexJ);
        }
        checksum += this.indexK;
        this.y1=0.75f;

        for (int i = 1; i <= this.scaledCount11; i++) {
            // Computed in double and cast to float each pass; the net effect raises y1 to about
            // the 0.9995 power.
            this.y1=(float)Math.sqrt(Math.exp(Math.log(this.y1)/this.t2Factor));
        }
        checksum += this.y1;
        // Reports success only when the float checksum is nonzero.
        return checksum != 0;
    }
    public static boolean runTest(Benchmark task) {
        int nThreads = task.getWorkloadCount();
        task.workloads = new FloatArithmeticBenchmark[nThreads];

        for (int idx = 0; idx < nThreads; idx++) {
          // Scale 640 multiplies every ScaledLoopBase count.
          task.workloads[idx] = new FloatArithmeticBenchmark(640);
        }

        boolean success = task.runBenchmark();
        task.scaleScore(640);
        task.setWorkUnits(640L);
        return success;
    }

  protected void arrayTransform(float[] values) {
    int i = 0;
    do {
      values[0]=(values[0] + values[1] + values[2] - values[3]) * this.tFactor;
      values[1]=(values[0] + values[1] - values[2] + values[3]) * this.tFactor;
      values[2]=(values[0] - values[1] + values[2] + values[3]) * this.tFactor;
      // The final element is halved instead of multiplied by tFactor.
      values[3]=(-values[0] + values[1] + values[2] + values[3]) / this.twoConst;
    } while (++i < 6);
  }

  protected float computeMixed(float n1, float n2) {
    float i1 = this.tFactor * (n1 + n2);
    float i2 = this.tFactor * (i1 + n2);
    // Halving uses the twoConst field rather than a literal.
    return (i1 + i2) / this.twoConst;
  }

  protected void shiftElements() {
    this.e1Array[this.indexJ] = this.e1Array[this.indexK];
    this.e1Array[this.indexK] = this.e1Array[this.indexL];
    // Slot J already holds K's old value here, so L gets that value, not J's original one.
    this.e1Array[this.indexL] = this.e1Array[this.indexJ];
  }
}
