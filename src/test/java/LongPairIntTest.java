/*
 * Compares LongPairInt results with BigInteger, via value: carries and borrows between words,
 * products past 64 bits, shifts into high and comparison.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import org.junit.jupiter.api.Test;

class LongPairIntTest {
    private static final BigInteger TWO_63 = BigInteger.ONE.shiftLeft(63);

    private static BigInteger value(LongPairInt v) {
      // high is signed and low unsigned, so high 0 with low -1 reads as 2^64 − 1.
      return BigInteger.valueOf(v.high).shiftLeft(64).add(new BigInteger(Long.toUnsignedString(v.low)));
    }

    @Test
    void addCarriesOutOfLow() {
      assertEquals(BigInteger.ZERO, value(new LongPairInt(-1).add(new LongPairInt(1))));
      // 2^63 leaves low with only its top bit set and high 0; read unsigned, that is positive.
      assertEquals(TWO_63, value(new LongPairInt(Long.MAX_VALUE).add(new LongPairInt(1))));
    }

    @Test
    void subtractBorrowsIntoNegative() {
      assertEquals(BigInteger.valueOf(-7), value(new LongPairInt(3).subtract(new LongPairInt(10))));
    }

    @Test
    void multiplyPast64BitsAndWithNegativeFactor() {
      assertEquals(BigInteger.valueOf(6000000000L), value(new LongPairInt(3000000000L).multiply(new LongPairInt(2))));
      // (2^32)^2 = 2^64: low becomes 0 and high 1.
      assertEquals(BigInteger.ONE.shiftLeft(64), value(new LongPairInt(1L << 32).square()));
      assertEquals(BigInteger.valueOf(-35), value(new LongPairInt(-5).multiply(new LongPairInt(7))));
      BigInteger max = BigInteger.valueOf(Long.MAX_VALUE);
      assertEquals(max.multiply(max), value(new LongPairInt(Long.MAX_VALUE).square()));
    }

    @Test
    void shiftLeftMovesBitsIntoHigh() {
      assertEquals(BigInteger.valueOf(0xF000_0000_0000_0001L).shiftLeft(4),
          value(new LongPairInt(0xF000_0000_0000_0001L).shiftLeft(4)));
      // Shifting by 70 moves everything past low: 5 · 2^70 is high 5 << 6 = 320 with low 0.
      assertEquals(BigInteger.valueOf(5).shiftLeft(70), value(new LongPairInt(5).shiftLeft(70)));
    }

    @Test
    void isGreaterThanReadsLowUnsigned() {
      // The pair must rank above 1, so low's top bit has to count as 2^63, not as a sign.
      assertTrue(new LongPairInt(Long.MIN_VALUE, 0).isGreaterThan(new LongPairInt(1)));
      assertFalse(new LongPairInt(1).isGreaterThan(new LongPairInt(Long.MIN_VALUE, 0)));
    }
}
