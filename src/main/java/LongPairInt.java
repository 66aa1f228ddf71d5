/**
 * Holds a 128-bit two's-complement integer as a signed high word and an unsigned low word; every
 * arithmetic method mutates the receiver and returns it for chaining. add and subtract detect
 * carry and borrow by comparing the new low word, read unsigned, with its old value. multiply
 * builds a product modulo 2^128 from 32-bit partial products through add and shiftLeft.
 * isGreaterThan orders values signed on high and unsigned on low.
 */
public class LongPairInt {
  protected long high;
  protected long low;

  public LongPairInt(long a) {
    // Sign-extends, so -5 becomes high -1 (all ones) with low -5.
    this.high = (a < 0) ? -1:0L;
    this.low = a;
  }

  public LongPairInt(long low, long high) {
    this.high = high;
    this.low = low;
  }

  public LongPairInt add(final LongPairInt a) {
    final long l1 = this.low;
    this.high += a.high;
    this.low += a.low;
    // Unsigned wraparound signals a carry; e.g. low 0xFFFF_FFFF_FFFF_FFFF plus 1 becomes 0, which
    // is below the old value, so high gains 1.
    if (Long.compareUnsigned(this.low, l1) < 0) this.high += 1L;
    return this;
  }

  public LongPairInt subtract(final LongPairInt a) {
    // In-place subtraction with borrow.
    final long l1 = this.low;
    this.high -= a.high;
    this.low -= a.low;
    // Borrow: 0 minus 1 wraps to all ones, which is above the old 0, so high loses 1.
    if (Long.compareUnsigned(this.low, l1) > 0) this.high -= 1L;
    return this;
  }

  public LongPairInt multiply(final LongPairInt b) {
    // In-place grade-school multiplication over unsigned 32-bit parts.
    long a3 = this.high >>> 32, a2 = this.high & 0xffff_ffffL;
    long a1 = this.low >>> 32, a0 = this.low & 0xffff_ffffL;
    long b3 = b.high >>> 32, b2 = b.high & 0xffff_ffffL;
    long b1 = b.low >>> 32, b0 = b.low & 0xffff_ffffL;
    this.high = 0;
    this.low = b0 * a0;
    this.add(new LongPairInt (b0 * a1, 0).shiftLeft (32));
    this.add (new LongPairInt(0, b0 * a2));
    // Only terms whose 32-bit weights sum to 3 or less are added, and shifting into high drops
    // overflow bits, so the product wraps modulo 2^128.
    this.add (new LongPairInt(0, (b0 * a3) << 32));
    this.add(new LongPairInt (b1 * a0, 0).shiftLeft (32));
    this.add (new LongPairInt (0, b1 * a1));
    this.add (new LongPairInt (0, (b1 * a2) << 32));
    this.add (new LongPairInt (0, b2 * a0));
    this.add (new LongPairInt (0, (b2 * a1) << 32));
    this.add (new LongPairInt (0, (b3 * a0) << 32));
    return this;
  }

  public LongPairInt square() {
    // Works in place because multiply reads every part of b into locals before clearing the
    // receiver.
    return multiply(this);
  }

  /**
   * high decides first; low, read unsigned, only breaks ties.
   */
  public boolean isGreaterThan(final LongPairInt a) {
    return ((this.high > a.high) || ((this.high == a.high) && (Long.compareUnsigned(this.low, a.low) > 0)));
  }

  /**
   * Shifts the whole 128-bit value left in place; b of 64 or more moves low wholly into high.
   */
  public LongPairInt shiftLeft(final int b) {
    // Zero or negative b leaves the value unchanged.
    if (b >= 64) {
      this.high = this.low << (b - 64);
      this.low = 0;
    } else if (b > 0) {
      // Here 64 - b stays in 1..63, so the bits carried up come from the top of low.
      this.high = (this.high << b) | (this.low >>> (64 - b));
      this.low <<= b;
    }
    return this;
  }
}
