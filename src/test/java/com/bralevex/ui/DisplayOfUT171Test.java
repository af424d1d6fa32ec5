/*
 * Builds 29-byte frames by hand and checks what DisplayOfUT171 decodes from them: main value and
 * unit, function and range, aux block, bar value, flag texts, the read-back timestamp and the
 * frame counter. frame puts each field at its live offset or four bytes later. putFloat and
 * putTime write little-endian values into it, and live wraps a frame as kind 1, while read-back
 * frames are built as kind 4. The counter is shared, so the numbering test resets it before it
 * checks.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 3 of the decoder, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DisplayOfUT171Test {

  /**
   * This shift only moves the bytes; the decoder learns the frame kind from its third constructor
   * argument.
   */
  static final int LIVE = 0;
  static final int READ_BACK = 4;

  /**
   * A frame whose fields sit at the live offsets, or four bytes later for a read-back frame:
   * flags at 5 and 6, function 7, range 8, main value 9..12, status 13, unit 14.
   */
  static byte[] frame(int shift, int flag1, int flag2, int function, int range, float value,
      int status, int unit) {
    // Every byte left unset stays zero, so unset flags, statuses and aux fields read as off or
    // zero.
    byte[] f = new byte[29];
    f[5 + shift] = (byte) flag1;
    f[6 + shift] = (byte) flag2;
    f[7 + shift] = (byte) function;
    f[8 + shift] = (byte) range;
    putFloat(f, 9 + shift, value);
    f[13 + shift] = (byte) status;
    f[14 + shift] = (byte) unit;
    return f;
  }

  static void putFloat(byte[] f, int at, float value) {
    // Writes the four IEEE 754 bytes low byte first: 50f at 15 fills bytes 15 to 18.
    ByteBuffer.wrap(f, at, 4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value);
  }

  /** The read-back timestamp at 5..8: year offset, month, day, hour, minute, second. */
  static void putTime(byte[] f, int year, int month, int day, int hour, int min, int sec) {
    // Packs the fields into one 32-bit word: year in bits 0-5, month 6-9, day 10-14, hour 15-19,
    // minute 20-25 and second 26-31. A second of 32 or more sets bit 31 and makes the int
    // negative.
    int word = year | month << 6 | day << 10 | hour << 15 | min << 20 | sec << 26;
    ByteBuffer.wrap(f, 5, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(word);
  }

  static DisplayOfUT171 live(byte[] f) {
    return new DisplayOfUT171(f, f.length, 1);
  }

  @Test
  public void job1_liveFrameGivesEveryField() {
    // HOLD, aux and bar in flag 1; AUTO in flag 2; DC volts on the 60 V range.
    byte[] f = frame(LIVE, 0x80 | 0x08 | 0x01, 0x01, 0x02, 0x02, 12.34f, 0x20, 0x00);
    // With the aux flag set, the aux block is a value at 15, a status at 19 and a unit at 20, and
    // the bar float moves after it to 21. Aux status 0x10 asks for one decimal, so 50f reads 50.0.
    putFloat(f, 15, 50f);
    f[19] = 0x10;
    f[20] = 0x12;
    putFloat(f, 21, 12.5f);
    DisplayOfUT171 d = live(f);

    // Status 0x20 puts 2 in the upper nibble, the decimal count, so 12.34f prints as 12.34.
    assertEquals("12.34", d.get_UT171mMain());
    assertEquals(12.34f, d.getFloatValue(), 1e-6);
    assertEquals("V", d.get_UT171mMainUnit());
    assertEquals("DC", d.get_UT171mMode());
    assertEquals("", d.get_UT171mSecondMode());
    assertEquals(2, d.get_UT171ToolPosition());
    assertEquals(3, d.get_UT171ToolNumber());
    assertEquals("0:60", d.get_UT171mRange());
    assertEquals(0, d.get_UT171rangeMin());
    assertEquals(60, d.get_UT171rangeMax());
    assertEquals("50.0", d.get_UT171mAux1());
    assertEquals("Hz", d.get_UT171mAux1Unit());
    assertEquals(1, d.get_UT171BarFlag());
    assertEquals(12.5f, d.get_UT171floatValueOfBar(), 0);
    assertEquals("HOLD", d.get_UT171HoldStr());
    assertEquals("AUTO", d.get_UT171AutoStr());
    assertEquals("", d.get_UT171RELStr());
    assertEquals("", d.get_UT171MaxMinStr());
    assertEquals("", d.get_UT171mPEAKStr());
    assertEquals("", d.get_UT171HVStr());
    assertEquals("", d.get_UT171ReadBackDate());
  }

  @Test
  public void job2_readBackFrameGivesFieldsFourBytesLaterAndTheRecordTime() {
    // The live layout moves four bytes on and leaves 5..8 for the timestamp, so the aux block sits
    // at 19, 23 and 24.
    byte[] f = frame(READ_BACK, 0x01, 0x02, 0x0a, 0x02, 1.5f, 0x30, 0x10);
    putTime(f, 26, 12, 16, 10, 20, 15);
    putFloat(f, 19, 230f);
    f[23] = 0x00;
    f[24] = 0x01;
    DisplayOfUT171 d = new DisplayOfUT171(f, f.length, 4);

    assertEquals(1, d.get_UT171ReadBackDataFlag());
    assertEquals("1.500", d.get_UT171mMain());
    assertEquals("kΩ", d.get_UT171mMainUnit());
    assertEquals("OHM", d.get_UT171mMode());
    assertEquals(5, d.get_UT171ToolNumber());
    assertEquals("0:6", d.get_UT171mRange());
    assertEquals("230", d.get_UT171mAux1());
    assertEquals("V   ac", d.get_UT171mAux1Unit());
    assertEquals("HV", d.get_UT171HVStr());
    assertEquals("2026.12.16", d.get_UT171ReadBackDate());
    assertEquals("10:20:15", d.get_UT171ReadBackTime());
  }

  @Test
  public void job3_framesAreNumberedFromTheSharedCounter() {
    // Every frame built in the test run draws from this counter, so it is reset first to make the
    // expected numbers known.
    DisplayOfUT171.resetIndex();
    assertEquals(1, live(frame(LIVE, 0, 0, 2, 1, 0f, 0, 0)).getIndex());
    byte[] back = frame(READ_BACK, 0, 0, 2, 1, 0f, 0, 0);
    // A read-back frame takes the next number after a live one, because both kinds share the
    // counter.
    assertEquals(2, new DisplayOfUT171(back, back.length, 4).getIndex());

    // Kind 2 is neither live nor read-back: the object keeps index 0 and its text fields stay
    // null. This case goes through the int[] constructor.
    DisplayOfUT171 skipped = new DisplayOfUT171(new int[29], 29, 2);
    assertEquals(0, skipped.getIndex());
    assertNull(skipped.get_UT171mMain());
    assertNull(skipped.get_UT171mRange());

    DisplayOfUT171.resetIndex();
    assertEquals(1, live(frame(LIVE, 0, 0, 2, 1, 0f, 0, 0)).getIndex());
  }

  @Test
  public void statusNibbleGivesDecimalsOverloadsAndLimits() {
    String[] byDecimals = {"2", "1.5", "1.50", "1.500", "1.5000"};
    // Decimals 0 to 4 sit in the upper nibble: 1.5 with none rounds to 2, and with four it becomes
    // 1.5000.
    for (int decimals = 0; decimals <= 4; decimals++) {
      assertEquals(byDecimals[decimals],
          live(frame(LIVE, 0, 0, 2, 1, 1.5f, decimals << 4, 0)).get_UT171mMain());
    }
    assertEquals("-3.25", live(frame(LIVE, 0, 0, 2, 1, -3.25f, 0x20, 0)).get_UT171mMain());

    // The lower nibble gives a text in place of the number: 1 gives 0L with Float.MAX_VALUE, 2
    // gives -0L with -Float.MAX_VALUE, 6 Lo, 7 Hi and 3 an empty text.
    DisplayOfUT171 ol = live(frame(LIVE, 0, 0, 2, 1, 0f, 1, 0));
    assertEquals("0L", ol.get_UT171mMain());
    assertEquals(Float.MAX_VALUE, ol.getFloatValue(), 0);
    DisplayOfUT171 negOl = live(frame(LIVE, 0, 0, 2, 1, 0f, 2, 0));
    assertEquals("-0L", negOl.get_UT171mMain());
    assertEquals(-Float.MAX_VALUE, negOl.getFloatValue(), 0);
    assertEquals("Lo", live(frame(LIVE, 0, 0, 2, 1, 0f, 6, 0)).get_UT171mMain());
    assertEquals("Hi", live(frame(LIVE, 0, 0, 2, 1, 0f, 7, 0)).get_UT171mMain());
    assertEquals("", live(frame(LIVE, 0, 0, 2, 1, 0f, 3, 0)).get_UT171mMain());
  }

  @Test
  public void discAndLeadTakePriorityOverTheValueButNotBoth() {
    // Flag 2 bit 0x08 replaces the value with DISC and zeroes the float, but the unit is still
    // decoded: 0x03 gives mV.
    DisplayOfUT171 disc = live(frame(LIVE, 0, 0x08, 2, 1, 5f, 0x10, 0x03));
    assertEquals("DISC", disc.get_UT171mMain());
    assertEquals("mV", disc.get_UT171mMainUnit());
    assertEquals(0f, disc.getFloatValue(), 0);
    assertEquals("LEAD", live(frame(LIVE, 0, 0x04, 2, 1, 5f, 0x10, 0)).get_UT171mMain());
    // With both 0x08 and 0x04 set, neither text wins and the plain value shows.
    assertEquals("5.0", live(frame(LIVE, 0, 0x0c, 2, 1, 5f, 0x10, 0)).get_UT171mMain());
  }

  @Test
  public void functionAndRangeTables() {
    // Function 0x01 adds a second mode text to AC, and range 4 on it is 0..1000.
    DisplayOfUT171 loz = live(frame(LIVE, 0, 0, 0x01, 0x04, 0f, 0, 0));
    assertEquals("AC", loz.get_UT171mMode());
    assertEquals("LoZ", loz.get_UT171mSecondMode());
    assertEquals("0:1000", loz.get_UT171mRange());
    assertEquals("VFC", live(frame(LIVE, 0, 0, 0x1e, 1, 0f, 0, 0)).get_UT171mSecondMode());

    DisplayOfUT171 microAmps = live(frame(LIVE, 0, 0, 0x11, 0x01, 0f, 0, 0));
    assertEquals("-600:600", microAmps.get_UT171mRange());
    assertEquals(-600, microAmps.get_UT171rangeMin());
    assertEquals(9, microAmps.get_UT171ToolNumber());

    // A range code with no entry gives a single space and a maximum of 0.
    DisplayOfUT171 unknownRange = live(frame(LIVE, 0, 0, 0x02, 0x09, 0f, 0, 0));
    assertEquals(" ", unknownRange.get_UT171mRange());
    assertEquals(0, unknownRange.get_UT171rangeMax());
  }

  @Test
  public void auxReadingRules() {
    // Without the aux flag in flag 1, both aux texts are a dash whatever the aux bytes hold.
    DisplayOfUT171 noAux = live(frame(LIVE, 0, 0, 2, 1, 0f, 0, 0));
    assertEquals("-", noAux.get_UT171mAux1());
    assertEquals("-", noAux.get_UT171mAux1Unit());

    byte[] invalid = frame(LIVE, 0x01, 0, 2, 1, 0f, 0, 0);
    // Aux status low nibble 5 gives a dash as the value and four spaced dashes as the separate
    // invalid text.
    invalid[19] = 0x05;
    invalid[20] = 0x0d;
    DisplayOfUT171 d = live(invalid);
    assertEquals("-", d.get_UT171mAux1());
    assertEquals("- - - -", d.get_UT171mAux1Inva());
    assertEquals("A   ac", d.get_UT171mAux1Unit());

    byte[] overload = frame(LIVE, 0x01, 0, 2, 1, 0f, 0, 0);
    overload[19] = 0x02;
    overload[20] = 0x0c;
    d = live(overload);
    assertEquals("-0L", d.get_UT171mAux1());
    assertEquals("A", d.get_UT171mAux1Unit());

    // On the Hz position an aux unit code with no text reads as milliseconds.
    byte[] period = frame(LIVE, 0x01, 0, 0x0f, 1, 0f, 0, 0);
    period[20] = 0x1f;
    assertEquals(" ms", live(period).get_UT171mAux1Unit());
  }

  @Test
  public void barValueFollowsTheMainValueOrTheAuxBlock() {
    byte[] withoutAux = frame(LIVE, 0x08, 0, 2, 1, 1f, 0, 0);
    // With the bar flag alone and no aux block, the bar float is read at 15, where the aux value
    // would sit.
    putFloat(withoutAux, 15, -2.5f);
    assertEquals(-2.5f, live(withoutAux).get_UT171floatValueOfBar(), 0);

    byte[] readBack = frame(READ_BACK, 0x09, 0, 2, 1, 1f, 0, 0);
    putFloat(readBack, 19, 7f);
    // With aux and bar flags in a read-back frame, the aux value is at 19 with status 0 at 23, and
    // the bar float is at 25.
    putFloat(readBack, 25, 3.5f);
    DisplayOfUT171 d = new DisplayOfUT171(readBack, readBack.length, 4);
    assertEquals("7", d.get_UT171mAux1());
    assertEquals(3.5f, d.get_UT171floatValueOfBar(), 0);

    assertEquals(0, live(frame(LIVE, 0, 0, 2, 1, 1f, 0, 0)).get_UT171BarFlag());
  }

  @Test
  public void flagTexts() {
    // Reference on the first position adds the ac suffix to the aux unit.
    byte[] rel = frame(LIVE, 0x10, 0, 0x01, 1, 0f, 0, 0);
    DisplayOfUT171 d = live(rel);
    assertEquals("Reference", d.get_UT171RELStr());
    // The aux flag is clear, so the unit is the dash, and the ac suffix follows it.
    assertEquals("-  ac", d.get_UT171mAux1Unit());

    String[] modes = {"", "MAX", "AVG", "MIN"};
    for (int mode = 0; mode < 4; mode++) {
      // Flag 1 bit 0x20 turns on MAX MIN and data type 1, and bits 5-6 of flag 2 pick the
      // sub-mode: 0x60 >> 5 = 3 gives MIN.
      DisplayOfUT171 maxMin = live(frame(LIVE, 0x20, mode << 5, 2, 1, 0f, 0, 0));
      assertEquals("MAX MIN", maxMin.get_UT171MaxMinStr());
      assertEquals(1, maxMin.get_UT171DataType());
      assertEquals(modes[mode], maxMin.get_UT171mMAX_MODE());
    }
    DisplayOfUT171 peak = live(frame(LIVE, 0x40, 0x60, 2, 1, 0f, 0, 0));
    assertEquals("Peak", peak.get_UT171mPEAKStr());
    assertEquals("MIN", peak.get_UT171mMAX_MODE());
    assertEquals("", peak.get_UT171MaxMinStr());

    DisplayOfUT171 hv = live(frame(LIVE, 0, 0x02, 2, 1, 0f, 0, 0));
    // Flag 2 bit 0x02 gives HV, and AUTO stays blank because bit 0x01 is clear.
    assertEquals("HV", hv.get_UT171HVStr());
    assertEquals("", hv.get_UT171AutoStr());
  }

  @Test
  public void readBackSubModeComesFromTheSecondFlagByteAtTen() {
    // Day 16 sets bit 6 of byte 6, which belongs to the timestamp in a read-back frame.
    byte[] maxMin = frame(READ_BACK, 0x20, 0x20, 2, 1, 0f, 0, 0);
    // The timestamp fills 5..8, including byte 6 where a live frame keeps flag 2; MAX shows that
    // the sub-mode is read from byte 10 instead.
    putTime(maxMin, 26, 12, 16, 10, 20, 15);
    assertEquals("MAX", new DisplayOfUT171(maxMin, maxMin.length, 4).get_UT171mMAX_MODE());

    byte[] peak = frame(READ_BACK, 0x40, 0x60, 2, 1, 0f, 0, 0);
    putTime(peak, 26, 12, 16, 10, 20, 15);
    assertEquals("MIN", new DisplayOfUT171(peak, peak.length, 4).get_UT171mMAX_MODE());
  }

  @Test
  public void readBackSecondsAboveThirtyOne() {
    byte[] f = frame(READ_BACK, 0, 0, 2, 1, 0f, 0, 0);
    // 45 << 26 sets bit 31, so the word is negative as an int; the expected 45 shows that the
    // seconds field is taken without a sign.
    putTime(f, 26, 12, 16, 10, 20, 45);
    assertEquals("10:20:45", new DisplayOfUT171(f, f.length, 4).get_UT171ReadBackTime());
  }

  @Test
  public void readBackWithoutYearHasNoRecordTime() {
    byte[] f = frame(READ_BACK, 0, 0, 2, 1, 0f, 0, 0);
    // A year of 0 means no record time: date and time both come back empty even though the other
    // fields are set.
    putTime(f, 0, 12, 16, 10, 20, 15);
    DisplayOfUT171 d = new DisplayOfUT171(f, f.length, 4);
    assertEquals("", d.get_UT171ReadBackDate());
    assertEquals("", d.get_UT171ReadBackTime());
  }
}
