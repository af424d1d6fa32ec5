/*
 * Decodes one binary measurement frame, passed as bytes or ints, into display strings and numbers:
 * the main reading, an aux reading, a bar value, units, mode, range, status texts and, for
 * read-back frames, a packed timestamp. The constructor copies the frame, picks the live or
 * read-back layout from rec_length, numbers the instance from a static counter and runs analyze
 * once; callers then read the results through getters. analyze masks every byte to 0..255 and
 * calls the mFor decoders in a fixed order, because later decoders read fields that earlier ones
 * set, such as mToolPosition, mAux1Flag, mBarFlag and mAux1Unit. A read-back frame uses the live
 * layout moved four bytes later, and its bytes 5..8 hold the timestamp.
 */
package com.bralevex.ui;

import com.example.bluetooth.le.DebugUtil;

import java.util.regex.Pattern;

/**
 * Each instance holds the results for exactly one frame; they are computed in the constructor, so
 * a new frame needs a new instance.
 */
public class DisplayOfUT171 {

  /**
   * Main reading text: a formatted number, or DISC, LEAD, 0L, -0L, Lo or Hi.
   */
  private String mMain;
  private String mAux1;
  /**
   * Function text set by mForFunction, such as AC, DC, OHM or Hz; it stays "" for function code 0
   * and for codes above 0x1f.
   */
  private String mMode;
  /**
   * Holds LoZ for function code 0x01 and VFC for 0x1e, and "" for every other code.
   */
  private String mSecondMode;
  /**
   * Range text in the form min:max, matching rangeMin and rangeMax; " " for an unlisted range code
   * in most tables, "" when the tool position has no table.
   */
  private String mRange;

  private String mComUnit;
  private String mMainUnit;
  private String mAux1Unit;
  private String mFirstAux1Unit;
  /**
   * Set to "- - - -" only when the aux status code is not 0, 1 or 2; mAux1 then keeps "-".
   */
  private String mAux1Inva;

  /**
   * Numeric ends of mRange; both stay 0 when no range case matched.
   */
  private int rangeMin;
  private int rangeMax;
  /**
   * Sequence number drawn from ticker; 0 if the constructor's rec_length was neither 1 nor 4.
   */
  private int index;
  /**
   * Static, so numbering runs across all instances until resetIndex sets it back to 1; the first
   * frame after a reset gets index 1, the next 2, and so on.
   */
  private static int ticker = 1;
  public int pnvalue; // 0=+, 1=-
  private String mPeakMax;
  private String mPeakMin;
  private String mRELStr;
  private String mHoldStr;
  private String mAutoStr;
  private String mOtherStr;
  /**
   * Written only by mForMain; it is public, so callers can also read it directly instead of
   * through getFloatValue.
   */
  public float floatValue = 0.0f;
  /**
   * Written only by mForBAR when mBarFlag is 1; otherwise it keeps 0.0f.
   */
  private float floatValueOfBar = 0.0f;

  private DebugUtil myLog;
  /**
   * Copy of the frame; analyze masks it to 0..255, and each float decoder then overwrites its four
   * value bytes in place with their shifted values.
   */
  private int[] rawData;
  private String mBarUnit;
  /**
   * 1 when bit 3 of the first flag byte is set; mForBAR decodes a bar value only in that case.
   */
  private int mBarFlag;

  /**
   * 1 when the frame carries an aux block (bit 0 of the first flag byte); mForBAR uses it to find
   * where the bar value starts.
   */
  private int mAux1Flag;
  private int mAux2Flag;
  private int mAux3Flag;
  /**
   * Function code copied from the function byte for codes 0x01..0x1f; mForRange and mForAux1
   * switch on it, so mForFunction must run before them. It keeps the field default 0 for code 0 or
   * larger codes.
   */
  private int mToolPosition;
  /**
   * 1 selects the read-back layout, where every field sits four bytes later than in a live frame;
   * 0 selects the live layout.
   */
  private int ReadBackDataFlag = 0;
  /**
   * 1 when the MAX MIN bit is set, else 0; returned by get_UT171DataType.
   */
  private int mMAXMINFlag;
  private String mMaxMinStr;
  private String mMAX_MODE;
  private String mPEAKStr;
  /**
   * Number assigned per function code by mForFunction; 0 when the code assigns none.
   */
  private int mToolNumber;
  private String mHVStr;
  /**
   * Time text as hour:minute:second and date text as year.month.day from getTimeForReadBackData;
   * both empty for live frames or a zero year field.
   */
  private String mReadBackTime;
  private String mReadBackDate;

  /**
   * Matches a run of digits followed by a run of non-digit characters, capturing each run in its
   * own group.
   */
  private static final Pattern PATTERN = Pattern.compile("(\\d+)(([^0-9])+)");

  /**
   * Copies the first send_length entries, so send_length must not exceed data.length, and a frame
   * shorter than the offsets analyze reads throws ArrayIndexOutOfBoundsException. rec_length 1
   * decodes a live frame and 4 a read-back frame; any other value skips analyze, leaving the
   * strings null, index 0 and every number 0.
   */
  public DisplayOfUT171(byte[] data, int send_length, int rec_length) {

    ReadBackDataFlag = 0;
    // Widening a byte keeps its sign, so a byte of 0xF0 is stored as -16 here. analyze() masks it
    // back to 240 before any field is read.
    rawData = new int[send_length];
    for (int i = 0; i < send_length; i++) {
      rawData[i] = data[i];
    }

    // Only rec_length 1 draws a number here; the read-back branch below draws its own, so each
    // analyzed frame consumes exactly one ticker value.
    if (rec_length == 1) {
      index = ticker++;
    }

    if (rec_length == 1) {
      mAux1Flag = 0;
      mAux2Flag = 0;
      mAux3Flag = 0;
      mBarFlag = 0;
      analyze();
    } else if (rec_length == 4) {
      // Set before analyze so every decoder reads the read-back offsets.
      ReadBackDataFlag = 1;
      mInitString();
      mAux1Flag = 0;
      mAux2Flag = 0;
      mAux3Flag = 0;
      mBarFlag = 0;
      index = ticker++;
      analyze();
    }
  }

  /**
   * Same steps as the byte constructor, taking ints; analyze keeps only the low 8 bits of each
   * entry, so -16 and 240 decode alike.
   */
  public DisplayOfUT171(int[] data, int send_length, int rec_length) {

    ReadBackDataFlag = 0;
    rawData = new int[send_length];
    for (int i = 0; i < send_length; i++) {
      rawData[i] = data[i];
    }

    if (rec_length == 1) {
      index = ticker++;
    }

    if (rec_length == 1) {
      mAux1Flag = 0;
      mAux2Flag = 0;
      mAux3Flag = 0;
      mBarFlag = 0;
      analyze();
    } else if (rec_length == 4) {
      ReadBackDataFlag = 1;
      mInitString();
      mAux1Flag = 0;
      mAux2Flag = 0;
      mAux3Flag = 0;
      mBarFlag = 0;
      index = ticker++;
      analyze();
    }
  }

  /**
   * Maps one character code to a one-character string: space, %, +, -, ., digits, colon, upper and
   * lower case letters, and 0x7e. The cast to byte keeps only the low 8 bits, so 0x12D also
   * matches '-'. Unlisted codes return "". Matching '-' also sets pnvalue to 1, and nothing here
   * sets it back to 0.
   */
  private String hexToASCII(int hex) {

    String combineString = "";
    byte bhex = (byte) hex;

    switch (bhex) {
      case (byte) 0x20:
        combineString = " ";
        break;
      case (byte) 0x25:
        combineString = "%";
        break;
      case (byte) 0x2b:
        combineString = "+";
        break;
      case (byte) 0x2d:
        combineString = "-";
        pnvalue = 1;
        break;
      case (byte) 0x2e:
        combineString = ".";
        break;
      case (byte) 0x30:
        combineString = "0";
        break;
      case (byte) 0x31:
        combineString = "1";
        break;
      case (byte) 0x32:
        combineString = "2";
        break;
      case (byte) 0x33:
        combineString = "3";
        break;
      case (byte) 0x34:
        combineString = "4";
        break;
      case (byte) 0x35:
        combineString = "5";
        break;
      case (byte) 0x36:
        combineString = "6";
        break;
      case (byte) 0x37:
        combineString = "7";
        break;
      case (byte) 0x38:
        combineString = "8";
        break;
      case (byte) 0x39:
        combineString = "9";
        break;
      case (byte) 0x3a:
        combineString = ":";
        break;
      case (byte) 0x41:
        combineString = "A";
        break;
      case (byte) 0x42:
        combineString = "B";
        break;
      case (byte) 0x43:
        combineString = "C";
        break;
      case (byte) 0x44:
        combineString = "D";
        break;
      case (byte) 0x45:
        combineString = "E";
        break;
      case (byte) 0x46:
        combineString = "F";
        break;
      case (byte) 0x47:
        combineString = "G";
        break;
      case (byte) 0x48:
        combineString = "H";
        break;
      case (byte) 0x49:
        combineString = "I";
        break;
      case (byte) 0x4A:
        combineString = "J";
        break;
      case (byte) 0x4B:
        combineString = "K";
        break;
      case (byte) 0x4C:
        combineString = "L";
        break;
      case (byte) 0x4D:
        combineString = "M";
        break;
      case (byte) 0x4E:
        combineString = "N";
        break;
      case (byte) 0x4F:
        combineString = "O";
        break;
      case (byte) 0x50:
        combineString = "P";
        break;
      case (byte) 0x51:
        combineString = "Q";
        break;
      case (byte) 0x52:
        combineString = "R";
        break;
      case (byte) 0x53:
        combineString = "S";
        break;
      case (byte) 0x54:
        combineString = "T";
        break;
      case (byte) 0x55:
        combineString = "U";
        break;
      case (byte) 0x56:
        combineString = "V";
        break;
      case (byte) 0x57:
        combineString = "W";
        break;
      case (byte) 0x58:
        combineString = "X";
        break;
      case (byte) 0x59:
        combineString = "Y";
        break;
      case (byte) 0x5a:
        combineString = "Z";
        break;
      case (byte) 0x61:
        combineString = "a";
        break;
      case (byte) 0x62:
        combineString = "b";
        break;
      case (byte) 0x63:
        combineString = "c";
        break;
      case (byte) 0x64:
        combineString = "d";
        break;
      case (byte) 0x65:
        combineString = "e";
        break;
      case (byte) 0x66:
        combineString = "f";
        break;
      case (byte) 0x67:
        combineString = "g";
        break;
      case (byte) 0x68:
        combineString = "h";
        break;
      case (byte) 0x69:
        combineString = "i";
        break;
      case (byte) 0x6a:
        combineString = "j";
        break;
      case (byte) 0x6b:
        combineString = "k";
        break;
      case (byte) 0x6c:
        combineString = "l";
        break;
      case (byte) 0x6d:
        combineString = "m";
        break;
      case (byte) 0x6e:
        combineString = "n";
        break;
      case (byte) 0x6f:
        combineString = "o";
        break;
      case (byte) 0x70:
        combineString = "p";
        break;
      case (byte) 0x71:
        combineString = "q";
        break;
      case (byte) 0x72:
        combineString = "r";
        break;
      case (byte) 0x73:
        combineString = "s";
        break;
      case (byte) 0x74:
        combineString = "t";
        break;
      case (byte) 0x75:
        combineString = "u";
        break;
      case (byte) 0x76:
        combineString = "v";
        break;
      case (byte) 0x77:
        combineString = "w";
        break;
      case (byte) 0x78:
        combineString = "x";
        break;
      case (byte) 0x79:
        combineString = "y";
        break;
      case (byte) 0x7a:
        combineString = "z";
        break;
      case (byte) 0x7e:  // Omega
        combineString = "Ω";
        break;
      default:
        break;
    }
    return combineString;
  }

  /**
   * Maps a unit code 0x00..0x1e to its unit text; every other code, including a negative one,
   * returns "". Codes 0x01, 0x04, 0x07, 0x0a and 0x0d are the ones mForAux1 tags with ac.
   */
  private String getUnit(int intData) {

    String munit = "";
    switch (intData) {
      case 0x0: // V
        munit = "V";
        break;
      case 0x1: // V
        munit = "V";
        break;
      case 0x2: // V
        munit = "V";
        break;
      case 0x3: // mV
        munit = "mV";
        break;
      case 0x4: // mV
        munit = "mV";
        break;
      case 0x5: // mV
        munit = "mV";
        break;
      case 0x6: // uA
        munit = "uA";
        break;
      case 0x7: // uA
        munit = "uA";
        break;
      case 0x8: // uA
        munit = "uA";
        break;
      case 0x9: // mA
        munit = "mA";
        break;
      case 0xa: // mA
        munit = "mA";
        break;
      case 0xb: // mA
        munit = "mA";
        break;
      case 0xc: // A
        munit = "A";
        break;
      case 0xd: // A
        munit = "A";
        break;
      case 0xe: // A
        munit = "A";
        break;
      case 0xf: // ohm
        munit = "Ω";
        break;
      case 0x10: // kohm
        munit = "kΩ";
        break;
      case 0x11: // Mohm
        munit = "MΩ";
        break;
      case 0x12: // Hz
        munit = "Hz";
        break;
      case 0x13: // kHz
        munit = "kHz";
        break;
      case 0x14: // MHz
        munit = "MHz";
        break;
      case 0x15: // %
        // The percent text carries four leading spaces, unlike every other unit here.
        munit = "    %";
        break;
      case 0x16: // nF
        munit = "nF";
        break;
      case 0x17: // uF
        munit = "uF";
        break;
      case 0x18: // mF
        munit = "mF";
        break;
      case 0x19: // Oc
        munit = "°C";
        break;
      case 0x1a: // Of
        munit = "°F";
        break;
      case 0x1b: // V
        munit = "V";
        break;
      case 0x1c: // ohm
        munit = "Ω";
        break;
      case 0x1d: // nS
        munit = "nS";
        break;
      case 0x1e: // U_NCV
        munit = "U_NCV";
        break;
      default:
        break;
    }
    return munit;
  }

  /**
   * Fills mMain, floatValue and mMainUnit from the main block: four little-endian value bytes,
   * then a status byte, then a unit byte. The DISC and LEAD bits of the second flag byte take
   * precedence over the status byte. It relies on analyze having masked the bytes, since the value
   * bytes are shifted as non-negative ints.
   */
  private void mForMain() {

    byte bFlag1, bFlag2;
    int bits = 0;
    int e_8, significand;
    float use_float;
    byte result = 0;
    int i = 0;
    int decimals = 0;

    // Live and read-back frames differ only by the four-byte offset chosen here and in each branch
    // below.
    if (ReadBackDataFlag == 1) {
      bFlag1 = (byte) rawData[9];
      bFlag2 = (byte) rawData[10];
    } else {
      bFlag1 = (byte) rawData[5];
      bFlag2 = (byte) rawData[6];
    }

    // Keeps bits 2..3 only: 0x8 gives DISC and 0x4 LEAD, while 0xC or 0 fall through to the status
    // byte.
    bFlag2 &= 0xc;

    if (bFlag2 == 0x8) { // DISC
      mMain = "DISC";
    } else if (bFlag2 == 0x04) { // LEAD
      mMain = "LEAD";
    } else {
      if (ReadBackDataFlag == 1) {
        result = (byte) rawData[17] ;
        decimals = rawData[17];
      } else {
        result = (byte) rawData[13] ;
        decimals = rawData[13];
      }

      // The low nibble is the value status: 0 number, 1 OL, 2 -OL, 6 Lo, 7 Hi. Any other status
      // leaves mMain as the empty string from mInitString. Bits 4..6, kept in decimals, give the
      // number of decimals in steps of 0x10.
      result &= 0xf;
      decimals &= 0x70;
      switch (result) {
        case 0: // Normal
          // The four value bytes are a little-endian IEEE 754 single-precision float. For example,
          // bytes 00 00 80 3F give bits 0x3F800000: sign +, exponent 127, mantissa 0x800000. That
          // is 8388608 × 2^(127-150) = 1.0. With decimals == 32 it displays as "1.00".
          bits = 0;
          // Each byte is shifted to its place and added; the byte ranges do not overlap, so the
          // sum equals a bitwise OR. The shifted values are written back into rawData, so this
          // decode must run only once per frame.
          if (ReadBackDataFlag == 1) {
            for (i = 0; i <= 3; i++) {
              rawData[i + 13] = rawData[i + 13] << (i * 8);
              bits += rawData[i + 13];
            }
          } else {
            // Live value bytes are 9..12, the four bytes right before the status byte at 13.
            for (i = 0; i <= 3; i++) {
              rawData[i + 9] = rawData[i + 9] << (i * 8);
              bits += rawData[i + 9];
            }
          }

          // bits >> 31 is 0 for a clear sign bit and -1, not 1, for a set one, because >> is an
          // arithmetic shift; only the zero test matters here.
          if ((bits >> 31) == 0)
            significand = 1;
          else
            significand = -1;

          // Exponent 0 is the denormal case: the mantissa doubled times 2^(0-150) equals mantissa
          // × 2^-149, with no hidden bit. Any other exponent adds the hidden bit 0x800000, so the
          // significand is at most 0xFFFFFF and fits an int.
          e_8 = (bits >> 23) & 0xff;
          if (e_8 == 0) {
            significand = significand * (((0x7fffff & bits) << 1));
          } else {
            significand = significand * (0x7fffff & bits | 0x800000);
          }
          // Math.pow works in double and the product is then cast to float, so a value rebuilt
          // from float bits comes back exactly.
          use_float = (float) (significand * Math.pow(2, e_8 - 150));
          floatValue = use_float;
          // The digit count is decimals / 16: 64 gives 4, 48 gives 3, 32 gives 2, 16 gives 1, and
          // 0, 80, 96 and 112 all take the last branch with none. String.format here uses the
          // default locale, so the decimal separator may be a comma.
          if (decimals == 64)
            mMain = String.format("%.4f", use_float);
          else if (decimals == 48)
            mMain = String.format("%.3f", use_float);
          else if (decimals == 32)
            mMain = String.format("%.2f", use_float);
          else if (decimals == 16)
            mMain = String.format("%.1f", use_float);
          else
            mMain = String.format("%.0f", use_float);
          break;
        case 1: // OL
          // The overload text uses the digit zero, not the letter O, here and in mForAux1.
          mMain = "0L";
          floatValue = Float.MAX_VALUE;
          break;
        case 2: // -OL
          mMain = "-0L";
          floatValue = -Float.MAX_VALUE;
          break;
        case 3:
          break;
        case 4:
          break;
        case 5:
          break;
        case 6: // Lo
          mMain = "Lo";
          break;
        case 7: // Hi
          mMain = "Hi";
          break;
        case 8:
          break;
        default:
          break;
      }
    }

    // The unit byte is read even for DISC and LEAD, so mMainUnit may be non-empty next to those
    // texts.
    mMainUnit = "";
    if (ReadBackDataFlag == 1) {
      mMainUnit += getUnit(rawData[18]);
    } else {
      mMainUnit += getUnit(rawData[14]);
    }
  }

  /**
   * Decodes the aux block when bit 0 of the first flag byte is set and sets mAux1Flag for mForBAR;
   * otherwise it sets both mAux1 and mAux1Unit to "-". It reads mToolPosition, so mForFunction
   * must run first. The value decode is the same float rebuild as in mForMain, on bytes 15..18
   * live or 19..22 read-back.
   */
  private void mForAux1() {

    int bits = 0;
    int e_8, significand;
    float use_float;
    byte result = 0, decimals = 0;

    // "-" stays the result for every path that does not decode a number or overload, including
    // status codes 3..15.
    mAux1 = "-";
    if (ReadBackDataFlag == 1) {
      if ((rawData[9] & 0x1) == 0x1) {
        // The aux block is the 4 value bytes, then a status byte laid out like the main status,
        // then a unit byte. The status byte is therefore at 23 here and at 19 in a live frame.

        mAux1Flag = 1;
        result = (byte) rawData[23];
        decimals = (byte) rawData[23];
        result &= 0xf;
        decimals &= 0x70;
        switch (result) {
          case 0: // Number
            // For example, bytes 00 00 20 41 give bits 0x41200000: exponent 130 and significand
            // 0x200000 | 0x800000 = 10485760, times 2^(130-150) is 10.0, shown as "10.0" when
            // decimals is 16.
            bits = 0;
            for (int i = 0; i <= 3; i++) {
              // rawData is int here; as byte it would overflow while calculating bits
              rawData[i + 19] = rawData[i + 19] << (i * 8);
              bits += rawData[i + 19];
            }

            if ((bits >> 31) == 0)
              significand = 1;
            else
              significand = -1;

            e_8 = (bits >> 23) & 0xff;
            if (e_8 == 0) {
              significand = significand * ((0x7fffff & bits) << 1);
            } else {
              significand = significand * (0x7fffff & bits | 0x800000);
            }
            use_float = (float) (significand * Math.pow(2, e_8 - 150));
            if (decimals == 64)
              mAux1 = String.format("%.4f", use_float);
            else if (decimals == 48)
              mAux1 = String.format("%.3f", use_float);
            else if (decimals == 32)
              mAux1 = String.format("%.2f", use_float);
            else if (decimals == 16)
              mAux1 = String.format("%.1f", use_float);
            else mAux1 = String.format("%.0f", use_float);
            break;
          case 1:
            mAux1 = "0L";
            break;
          case 2:
            mAux1 = "-0L";
            break;
          default:
            // mAux1 keeps "-" here; only the separate invalid text changes.
            mAux1Inva = "- - - -";
            break;
        }

        // Reset to "" before the unit is added, so mForREL, which appends to this text, must run
        // afterwards.
        mAux1Unit = "";
        mAux1Unit += getUnit(rawData[24]);

        // These five codes get "   ac" with three spaces; for example, unit code 0x01 gives "V
        // ac".
        if (rawData[24] == 0x01 ||
            rawData[24] == 0x04 ||
            rawData[24] == 0x07 ||
            rawData[24] == 0x0a ||
            rawData[24] == 0x0d) {
          mAux1Unit += "   ac";
        } else if (mToolPosition == 15 && mAux1Unit.isEmpty()) {
          mAux1Unit = " ms";
        }
      } else {
        // mAux1Flag stays 0 on this path, which makes mForBAR read the bar value from the aux
        // value position.
        mAux1 = "-";
        mAux1Unit = "-";
      }
    } else {
      if ((rawData[5] & 0x1) == 0x1) {
        mAux1Flag = 1;
        result = (byte) rawData[19];
        decimals = (byte) rawData[19];
        result &= 0xf;
        decimals &= 0x70;
        switch (result) {
          case 0: // Number
            bits = 0;
            for (int i = 0; i <= 3; i++) {
              rawData[i + 15] = rawData[i + 15] << (i * 8);
              bits += rawData[i + 15];
            }

            // A set sign bit makes bits a negative int: bytes 00 00 80 BF give bits 0xBF800000, so
            // significand is -1 × 8388608 and the result is -1.0.
            if ((bits >> 31) == 0)
              significand = 1;
            else
              significand = -1;

            e_8 = (bits >> 23) & 0xff;
            if (e_8 == 0) {
              significand = significand * ((0x7fffff & bits) << 1);
            } else {
              significand = significand * (0x7fffff & bits | 0x800000);
            }
            use_float = (float) (significand * Math.pow(2, e_8 - 150));
            if (decimals == 64)
              mAux1 = String.format("%.4f", use_float);
            else if (decimals == 48)
              mAux1 = String.format("%.3f", use_float);
            else if (decimals == 32)
              mAux1 = String.format("%.2f", use_float);
            else if (decimals == 16)
              mAux1 = String.format("%.1f", use_float);
            else mAux1 = String.format("%.0f", use_float);
            break;
          case 1:
            mAux1 = "0L";
            break;
          case 2:
            mAux1 = "-0L";
            break;
          default:
            mAux1Inva = "- - - -";
            break;
        }

        mAux1Unit = "";
        mAux1Unit += getUnit(rawData[20]);

        DebugUtil.e("TAG", "mToolPosition:" + mToolPosition);

        // Same ac and ms rules as the read-back branch, applied to the live unit byte at 20.
        if (rawData[20] == 0x01 ||
            rawData[20] == 0x04 ||
            rawData[20] == 0x07 ||
            rawData[20] == 0x0a ||
            rawData[20] == 0x0d) {
          mAux1Unit += "   ac";
        } else if (mToolPosition == 15 && mAux1Unit.isEmpty()) {
          mAux1Unit = " ms";
        }
      } else {
        mAux1 = "-";
        mAux1Unit = "-";
      }
    }
  }

  /**
   * Sets mRange, rangeMin and rangeMax from the range byte (8 live, 12 read-back) using the table
   * for the current mToolPosition, so mForFunction must run first. The same range code means
   * different spans per function: code 0x02 is 0:60 for tool position 0x01 but 0:20 for 0x17. Tool
   * positions without a table (0, 0x10, 0x1a..0x1d, 0x1f) leave mRange "" and both ends 0.
   */
  private void mForRange() {

    // The read-back tables below repeat the live tables in the else branch, keyed on byte 12
    // instead of byte 8.
    if (ReadBackDataFlag == 1) {
      DebugUtil.e("TAG", "rawData[12]:" + rawData[12]);

      switch (mToolPosition) {
        case 0x01: //for Voltage
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x02: //for Voltage
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x03: //for Voltage
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x04: //for Voltage
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x05: //for mV
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;

              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x06: //for mV
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x07: //for mV
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x08: //for TEMP
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x09: //for TEMP
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        // Unlike most tables, the OHM and CAP defaults do not write " ", so an unknown code leaves
        // mRange as "" from mInitString.
        case 0x0a: //for OHM
          switch (rawData[12]) {
            // Codes 0x01 and 0x04 both give 0:600 here; from code 0x02 on, the spans repeat in the
            // cycle 6, 60, 600.
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;

              break;
            case 0x02:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x03:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x04:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x05:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x06:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              break;
          }
          break;
        // The CAP spans cycle through 6, 60, 600 from code 0x01, so codes 0x01, 0x04 and 0x07 all
        // give 0:6.
        case 0x0b: //for CAP
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x05:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x06:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x07:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x08:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              break;
          }
          break;
        case 0x0c: //for BEEP
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x0d: //for DIODE
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:3";
              rangeMin = 0;
              rangeMax = 3;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x0e: //for nS
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        // The Hz spans cycle through 60, 600, 6 from code 0x01, so codes 0x01, 0x04 and 0x07 all
        // give 0:60.
        case 0x0f: // for Hz
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x03:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x04:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x05:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x06:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x07:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        // Tool positions 0x11, 0x13, 0x14, 0x16 and 0x19 have signed spans with rangeMin equal to
        // -rangeMax; every other table starts at 0.
        case 0x11: //for uA DC
          switch (rawData[12]) {
            case 0x01:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "-6000:6000";
              rangeMin = -6000;
              rangeMax = 6000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x12: //for uA AC
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "0:6000";
              rangeMin = 0;
              rangeMax = 6000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x13: //for uA AC+DC
          switch (rawData[12]) {
            case 0x01:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "-6000:6000";
              rangeMin = -6000;
              rangeMax = 6000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x14: //for mA DC
          switch (rawData[12]) {
            case 0x01:
              mRange = "-60:60";
              rangeMin = -60;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x15: //for mA AC
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x16: //for mA AC+DC
          switch (rawData[12]) {
            case 0x01:
              mRange = "-60:60";
              rangeMin = -60;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x17: //for A DC
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:20";
              rangeMin = 0;
              rangeMax = 20;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x18: //for A AC
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:20";
              rangeMin = 0;
              rangeMax = 20;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x19: // for A AC+DC
          switch (rawData[12]) {
            case 0x01:
              mRange = "-6:6";
              rangeMin = -6;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "-20:20";
              rangeMin = -20;
              rangeMax = 20;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x1e: // VFC
          switch (rawData[12]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        default:
          break;
      }
    } else {
      // Live branch: the same tables as above, keyed on range byte 8.
      switch (mToolPosition) {
        case 0x01: //for Voltage
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x02: //for Voltage
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x03: //for Voltage
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x04: //for Voltage
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x05: //for mV
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;

              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x06: //for mV
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x07: //for mV
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x08: //for TEMP
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x09: //for TEMP
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x0a: //for OHM
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;

              break;
            case 0x02:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x03:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x04:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x05:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x06:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              break;
          }
          break;
        case 0x0b: //for CAP
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x03:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x04:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x05:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x06:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x07:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x08:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              break;
          }
          break;
        case 0x0c: //for BEEP
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x0d: //for DIODE
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:3";
              rangeMin = 0;
              rangeMax = 3;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x0e: //for nS
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x0f: // for Hz
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x03:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x04:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x05:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x06:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x07:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x11: //for uA DC
          switch (rawData[8]) {
            case 0x01:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "-6000:6000";
              rangeMin = -6000;
              rangeMax = 6000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x12: //for uA AC
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "0:6000";
              rangeMin = 0;
              rangeMax = 6000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x13: //for uA AC+DC
          switch (rawData[8]) {
            case 0x01:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "-6000:6000";
              rangeMin = -6000;
              rangeMax = 6000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x14: //for mA DC
          switch (rawData[8]) {
            case 0x01:
              mRange = "-60:60";
              rangeMin = -60;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x15: //for mA AC
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:60";
              rangeMin = 0;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x16: //for mA AC+DC
          switch (rawData[8]) {
            case 0x01:
              mRange = "-60:60";
              rangeMin = -60;
              rangeMax = 60;
              break;
            case 0x02:
              mRange = "-600:600";
              rangeMin = -600;
              rangeMax = 600;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x17: //for A DC
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:20";
              rangeMin = 0;
              rangeMax = 20;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x18: //for A AC
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:6";
              rangeMin = 0;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "0:20";
              rangeMin = 0;
              rangeMax = 20;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x19: // for A AC+DC
          switch (rawData[8]) {
            case 0x01:
              mRange = "-6:6";
              rangeMin = -6;
              rangeMax = 6;
              break;
            case 0x02:
              mRange = "-20:20";
              rangeMin = -20;
              rangeMax = 20;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        case 0x1e: // VFC
          switch (rawData[8]) {
            case 0x01:
              mRange = "0:600";
              rangeMin = 0;
              rangeMax = 600;
              break;
            case 0x02:
              mRange = "0:1000";
              rangeMin = 0;
              rangeMax = 1000;
              break;
            default:
              mRange = " ";
              break;
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Turns the function byte (7 live, 11 read-back) into mMode, mSecondMode, mToolPosition and
   * mToolNumber; each known code 0x01..0x1f sets mToolPosition to the code itself. Only
   * mSecondMode and mToolNumber are reset here, so code 0x00 or any code above 0x1f leaves mMode
   * "" from mInitString and mToolPosition at its field default 0.
   */
  private void mForFunction() {

    mSecondMode = "";
    mToolNumber = 0;

    if (ReadBackDataFlag == 1) {
      switch (rawData[11]) {
        case 0x00:
          break;
        case 0x01: //CMD_MKU64_VOLT_AC1
          // Only codes 0x01 and 0x1e set mSecondMode, and both report mMode AC.
          mSecondMode = "LoZ";
          mMode = "AC";
          mToolPosition = 0x01;
          mToolNumber = 1;
          break;
        case 0x02: //CMD_MKU64_VOLT_AC2
          mMode = "DC";
          mToolPosition = 0x02;
          mToolNumber = 3;
          break;
        case 0x03: //CMD_MKU64_VOLT_AC3
          mMode = "AC";
          mToolPosition = 0x03;
          mToolNumber = 2;
          break;
        case 0x04: //CMD_MKU64_VOLT_AC4
          mMode = "AC+DC";
          mToolPosition = 0x04;
          mToolNumber = 3;
          break;
        case 0x05: //CMD_MKU64_VOLT_AC_mV5
          mMode = "DC";
          mToolPosition = 0x05;
          mToolNumber = 4;
          break;
        case 0x06: //CMD_MKU64_VOLT_AC_mV6
          mMode = "AC";
          mToolPosition = 0x06;
          mToolNumber = 4;
          break;
        case 0x07: //CMD_MKU64_VOLT_AC_mV7
          mMode = "AC+DC";
          mToolPosition = 0x07;
          mToolNumber = 4;
          break;
        case 0x08: //CMD_MKU64_TEMP_C
          mMode = "°C";
          mToolPosition = 0x08;
          mToolNumber = 4;
          break;
        case 0x09: //CMD_MKU64_TEMP_F
          mMode = "°F";
          mToolPosition = 0x09;
          mToolNumber = 4;
          break;
        case 0x0a: //CMD_MKU64_OHM
          mMode = "OHM";
          mToolPosition = 0x0a;
          mToolNumber = 5;
          break;
        case 0x0b: //CMD_MKU64_CAP
          mMode = "CAP";
          mToolPosition = 0x0b;
          mToolNumber = 5;
          break;
        case 0x0c: //CMD_MKU64_BEEL
          mMode = "BEEP";
          mToolPosition = 0x0c;
          mToolNumber = 5;
          break;
        case 0x0d: //CMD_MUK64_DIODE
          mMode = "DIODE";
          mToolPosition = 0x0d;
          mToolNumber = 5;
          break;
        case 0x0e: //CMD_MKU64_CONDUCT
          mMode = "nS";
          mToolPosition = 0x0e;
          mToolNumber = 5;
          break;
        case 0x0f: //CMD_MKU64_HZ
          mMode = "Hz";
          mToolPosition = 0x0f;
          mToolNumber = 6;
          break;
        // Codes 0x10, 0x1b, 0x1c and 0x1d set no tool number, so mToolNumber stays 0; they also
        // have no range table in mForRange.
        case 0x10: //CMD_MKU64_DUTY
          mMode = "DUTY";
          mToolPosition = 0x10;
          break;
        case 0x11: //CMD_MKU64_uA_DC
          mMode = "DC";
          mToolPosition = 0x11;
          mToolNumber = 9;
          break;
        case 0x12: //CMD_MKU64_uA_AC
          mMode = "AC";
          mToolPosition = 0x12;
          mToolNumber = 9;
          break;
        case 0x13: //CMD_MKU64_uA_AC_DC
          mMode = "AC+DC";
          mToolPosition = 0x13;
          mToolNumber = 9;
          break;
        case 0x14: //CMD_MKU64_mA_DC
          mMode = "DC";
          mToolPosition = 0x14;
          mToolNumber = 8;
          break;
        case 0x15: //CMD_MKU64_mA_AC
          mMode = "AC";
          mToolPosition = 0x15;
          mToolNumber = 8;
          break;
        case 0x16: //CMD_MKU64_mA_AC_DC
          mMode = "AC+DC";
          mToolPosition = 0x16;
          mToolNumber = 8;
          break;
        case 0x17: //CMD_MKU64_A_DC
          mMode = "DC";
          mToolPosition = 0x17;
          mToolNumber = 7;
          break;
        case 0x18: //CMD_MKU64_A_AC
          mMode = "AC";
          mToolPosition = 0x18;
          mToolNumber = 7;
          break;
        case 0x19: //CMD_MKU64_A_AC_DC
          mMode = "AC+DC";
          mToolPosition = 0x19;
          mToolNumber = 7;
          break;
        case 0x1a: //CMD_MKU64_NCV
          mMode = "NCV";
          mToolPosition = 0x1a;
          mToolNumber = 10;
          break;
        case 0x1b: //CMD_MUK64_600A_DC
          mMode = "600ADC";
          mToolPosition = 0x1b;
          break;
        case 0x1c: //CMD_MUK64_600A_AC
          mMode = "600AAC";
          mToolPosition = 0x1c;
          break;
        case 0x1d: //CMD_MKU64_PULSE_O
          mMode = "PULSE_O";
          mToolPosition = 0x1d;
          break;
        case 0x1e: //CMD_MKU64_VFC
          mSecondMode = "VFC";
          mMode = "AC";
          mToolPosition = 0x1e;
          mToolNumber = 2;
          break;
        // Code 0x1f sets a tool number but has no range table, so its mRange stays "".
        case 0x1f: //CMD_MKU64_mALOZ_DC
          mMode = "DC";
          mToolPosition = 0x1f;
          mToolNumber = 8;
          break;
        default:
          break;
      }

    } else {
      // Live branch: the same table as above, keyed on function byte 7.
      switch (rawData[7]) {
        case 0x00:
          break;
        case 0x01: //CMD_MKU64_VOLT_AC1
          mSecondMode = "LoZ";
          mMode = "AC";
          mToolPosition = 0x01;
          mToolNumber = 1;
          break;
        case 0x02: //CMD_MKU64_VOLT_AC2
          mMode = "DC";
          mToolPosition = 0x02;
          mToolNumber = 3;
          break;
        case 0x03: //CMD_MKU64_VOLT_AC3
          mMode = "AC";
          mToolPosition = 0x03;
          mToolNumber = 2;
          break;
        case 0x04: //CMD_MKU64_VOLT_AC4
          mMode = "AC+DC";
          mToolPosition = 0x04;
          mToolNumber = 3;
          break;
        case 0x05: //CMD_MKU64_VOLT_AC_mV5
          mMode = "DC";
          mToolPosition = 0x05;
          mToolNumber = 4;
          break;
        case 0x06: //CMD_MKU64_VOLT_AC_mV6
          mMode = "AC";
          mToolPosition = 0x06;
          mToolNumber = 4;
          break;
        case 0x07: //CMD_MKU64_VOLT_AC_mV7
          mMode = "AC+DC";
          mToolPosition = 0x07;
          mToolNumber = 4;
          break;
        case 0x08: //CMD_MKU64_TEMP_C
          mMode = "°C";
          mToolPosition = 0x08;
          mToolNumber = 4;
          break;
        case 0x09: //CMD_MKU64_TEMP_F
          mMode = "°F";
          mToolPosition = 0x09;
          mToolNumber = 4;
          break;
        case 0x0a: //CMD_MKU64_OHM
          mMode = "OHM";
          mToolPosition = 0x0a;
          mToolNumber = 5;
          break;
        case 0x0b: //CMD_MKU64_CAP
          mMode = "CAP";
          mToolPosition = 0x0b;
          mToolNumber = 5;
          break;
        case 0x0c: //CMD_MKU64_BEEL
          mMode = "BEEP";
          mToolPosition = 0x0c;
          mToolNumber = 5;
          break;
        case 0x0d: //CMD_MUK64_DIODE
          mMode = "DIODE";
          mToolPosition = 0x0d;
          mToolNumber = 5;
          break;
        case 0x0e: //CMD_MKU64_CONDUCT
          mMode = "nS";
          mToolPosition = 0x0e;
          mToolNumber = 5;
          break;
        case 0x0f: //CMD_MKU64_HZ
          mMode = "Hz";
          mToolPosition = 0x0f;
          mToolNumber = 6;
          break;
        case 0x10: //CMD_MKU64_DUTY
          mMode = "DUTY";
          mToolPosition = 0x10;
          break;
        case 0x11: //CMD_MKU64_uA_DC
          mMode = "DC";
          mToolPosition = 0x11;
          mToolNumber = 9;
          break;
        case 0x12: //CMD_MKU64_uA_AC
          mMode = "AC";
          mToolPosition = 0x12;
          mToolNumber = 9;
          break;
        case 0x13: //CMD_MKU64_uA_AC_DC
          mMode = "AC+DC";
          mToolPosition = 0x13;
          mToolNumber = 9;
          break;
        case 0x14: //CMD_MKU64_mA_DC
          mMode = "DC";
          mToolPosition = 0x14;
          mToolNumber = 8;
          break;
        case 0x15: //CMD_MKU64_mA_AC
          mMode = "AC";
          mToolPosition = 0x15;
          mToolNumber = 8;
          break;
        case 0x16: //CMD_MKU64_mA_AC_DC
          mMode = "AC+DC";
          mToolPosition = 0x16;
          mToolNumber = 8;
          break;
        case 0x17: //CMD_MKU64_A_DC
          mMode = "DC";
          mToolPosition = 0x17;
          mToolNumber = 7;
          break;
        case 0x18: //CMD_MKU64_A_AC
          mMode = "AC";
          mToolPosition = 0x18;
          mToolNumber = 7;
          break;
        case 0x19: //CMD_MKU64_A_AC_DC
          mMode = "AC+DC";
          mToolPosition = 0x19;
          mToolNumber = 7;
          break;
        case 0x1a: //CMD_MKU64_NCV
          mMode = "NCV";
          mToolPosition = 0x1a;
          mToolNumber = 10;
          break;
        case 0x1b: //CMD_MUK64_600A_DC
          mMode = "600ADC";
          mToolPosition = 0x1b;
          break;
        case 0x1c: //CMD_MUK64_600A_AC
          mMode = "600AAC";
          mToolPosition = 0x1c;
          break;
        case 0x1d: //CMD_MKU64_PULSE_O
          mMode = "PULSE_O";
          mToolPosition = 0x1d;
          break;
        case 0x1e: //CMD_MKU64_VFC
          mSecondMode = "VFC";
          mMode = "AC";
          mToolPosition = 0x1e;
          mToolNumber = 2;
          break;
        case 0x1f: //CMD_MKU64_mALOZ_DC
          mMode = "DC";
          mToolPosition = 0x1f;
          mToolNumber = 8;
          break;
        default:
          break;
      }
    }
  }

  /**
   * Decodes a fourth float into floatValueOfBar when mBarFlag is 1, so mForBARFlag must run first.
   * Its bytes follow the aux block when mAux1Flag is 1 (21..24 live, 25..28 read-back) and
   * otherwise take the aux value position (15..18 live, 19..22 read-back). In both cases mForAux1
   * has not shifted those bytes, since it shifts the aux value position only when the aux flag is
   * set.
   */
  private void mForBAR() {

    int bits = 0;
    int e_8, significand;
    float use_float;
    int i = 0;

    if (ReadBackDataFlag == 1) {
      if (mBarFlag == 1) {
        if (mAux1Flag == 1) {
          for (i = 0; i <= 3; i++) {
            rawData[25 + i] = rawData[25 + i] << (i * 8);
            bits += rawData[25 + i];
          }
        } else {
          for (i = 0; i <= 3; i++) {
            rawData[19 + i] = rawData[19 + i] << (i * 8);
            bits += rawData[19 + i];
          }
        }

        mBarFlag = 1;
        if ((bits >> 31) == 0)
          significand = 1;
        else
          significand = -1;

        e_8 = (bits >> 23) & 0xff;
        if (e_8 == 0)
          significand = significand * ((0x7fffff & bits) << 1);
        else
          significand = significand * (0x7fffff & bits | 0x800000);
        // No decimals byte is read for the bar, so the value is kept as a float without any
        // display formatting.
        use_float = (float) (significand * Math.pow(2, e_8 - 150));
        floatValueOfBar = use_float;
      }
    } else {
      if (mBarFlag == 1) {
        if (mAux1Flag == 1) {
          for (i = 0; i <= 3; i++) {
            rawData[21 + i] = rawData[21 + i] << (i * 8);
            bits += rawData[21 + i];
          }
        } else {
          for (i = 0; i <= 3; i++) {
            rawData[15 + i] = rawData[15 + i] << (i * 8);
            bits += rawData[15 + i];
          }
        }

        mBarFlag = 1;
        if ((bits >> 31) == 0)
          significand = 1;
        else
          significand = -1;

        e_8 = (bits >> 23) & 0xff;
        if (e_8 == 0) {
          significand = significand * ((0x7fffff & bits) << 1);
        } else {
          significand = significand * (0x7fffff & bits | 0x800000);
        }
        use_float = (float) (significand * Math.pow(2, e_8 - 150));
        floatValueOfBar = use_float;
      }
    }
  }

  /**
   * Bit 3 of the first flag byte (5 live, 9 read-back) sets mBarFlag; the flag is cleared first,
   * so an unset bit yields 0.
   */
  private void mForBARFlag() {
    mBarFlag = 0;
    if (ReadBackDataFlag == 1) {
      if ((rawData[9] & 0x8) == 0x8) {
        mBarFlag = 1;
      }
    } else {
      if ((rawData[5] & 0x8) == 0x8) {
        mBarFlag = 1;
      }
    }
  }

  /**
   * Bit 4 of the first flag byte sets the Reference text. For tool position 0x01 it also appends
   * two spaces and ac to mAux1Unit, so it must run after mForAux1, which resets that text; with no
   * aux block the result is "-  ac", and with aux unit code 0x01 it is "V   ac  ac".
   */
  private void mForREL() {

    mRELStr = "";
    if (ReadBackDataFlag == 1) {
      if ((rawData[9] & 0x10) == 0x10) {
        mRELStr = "Reference";
        if (mToolPosition == 0x01) {
          mAux1Unit += "  ";
          mAux1Unit += "ac";
        }
      }
    } else {
      if ((rawData[5] & 0x10) == 0x10) {
        mRELStr = "Reference";
        if (mToolPosition == 0x01) {
          mAux1Unit += "  ";
          mAux1Unit += "ac";
        }
      }
    }
  }

  /**
   * Bit 5 of the first flag byte enables MAX MIN. The sub-mode comes from bits 5..6 of the second
   * flag byte (6 live, 10 read-back): 0x20 MAX, 0x40 AVG, 0x60 MIN. 0 leaves the mode empty.
   */
  private void mForDataType() {
    mMAXMINFlag = 0;
    mMaxMinStr = "";
    mMAX_MODE = "";

    if (ReadBackDataFlag == 1) {
      if ((rawData[9] & 0x20) == 0x20) {
        mMAXMINFlag = 1;
        mMaxMinStr = "MAX MIN";
        // Only bits 5..6 count, so a second flag byte of 0x61 masks to 0x60 and picks MIN.
        int tmp = rawData[10] & 0x60;
        switch (tmp) {
          case 0x20:
            mMAX_MODE = "MAX";
            break;
          case 0x40:
            mMAX_MODE = "AVG";
            break;
          case 0x60:
            mMAX_MODE = "MIN";
            break;
          default:
            break;
        }
      }
    } else {
      if ((rawData[5] & 0x20) == 0x20) {
        mMAXMINFlag = 1;
        mMaxMinStr = "MAX MIN";
        int tmp = rawData[6] & 0x60;
        switch (tmp) {
          case 0x20:
            mMAX_MODE = "MAX";
            break;
          case 0x40:
            mMAX_MODE = "AVG";
            break;
          case 0x60:
            mMAX_MODE = "MIN";
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Bit 6 of the first flag byte sets the Peak text. It decodes the same second-flag-byte bits as
   * mForDataType into mMAX_MODE, so either method alone fills it. mPeakMax and mPeakMin are only
   * cleared here.
   */
  private void mForPeak() {

    mPeakMax = "";
    mPeakMin = "";
    mPEAKStr = "";

    if (ReadBackDataFlag == 1) {
      if ((rawData[9] & 0x40) == 0x40) {
        mPEAKStr = "Peak";
        int tmp = rawData[10] & 0x60;
        switch (tmp) {
          case 0x20:
            mMAX_MODE = "MAX";
            break;
          case 0x40:
            mMAX_MODE = "AVG";
            break;
          case 0x60:
            mMAX_MODE = "MIN";
            break;
          default:
            break;
        }
      }
    } else {
      if ((rawData[5] & 0x40) == 0x40) {
        mPEAKStr = "Peak";
        int tmp = rawData[6] & 0x60;
        switch (tmp) {
          case 0x20:
            mMAX_MODE = "MAX";
            break;
          case 0x40:
            mMAX_MODE = "AVG";
            break;
          case 0x60:
            mMAX_MODE = "MIN";
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Bit 7 of the first flag byte gives HOLD; the text is cleared first, so an unset bit yields "".
   */
  private void mForHOLD() {
    mHoldStr = "";
    if (ReadBackDataFlag == 1) {
      if ((rawData[9] & 0x80) == 0x80) {
        mHoldStr = "HOLD";
      }
    } else {
      if ((rawData[5] & 0x80) == 0x80) {
        mHoldStr = "HOLD";
      }
    }
  }

  /**
   * Bit 0 of the second flag byte (6 live, 10 read-back) gives AUTO.
   */
  private void mForAUTO() {
    mAutoStr = "";
    if (ReadBackDataFlag == 1) {
      if ((rawData[10] & 0x1) == 0x1) {
        mAutoStr = "AUTO";
      }
    } else {
      if ((rawData[6] & 0x1) == 0x1) {
        mAutoStr = "AUTO";
      }
    }
  }

  /**
   * Bit 1 of the second flag byte gives HV.
   */
  private void mForHV() {
    mHVStr = "";
    if (ReadBackDataFlag == 1) {
      if ((rawData[10] & 0x2) == 0x2) {
        mHVStr = "HV";
      }
    } else {
      if ((rawData[6] & 0x2) == 0x2) {
        mHVStr = "HV";
      }
    }
  }

  private void mForCAP_DC() {

  }

  private void mForLEAD_X() {

  }


  /**
   * Clears the text fields and range ends before decoding. It does not touch mToolPosition, the
   * flags, floatValue or the status texts set by the mFor methods; those rely on their own resets
   * or on the field defaults of a fresh instance.
   */
  private void mInitString() {
    mAux1Inva = "";
    mMain = "";
    mMainUnit = "";
    mAux1 = "";
    mFirstAux1Unit = "";
    mAux1Unit = "";
    mMode = "";
    mRange = "";
    mComUnit = "";
    mPeakMax = "";
    mPeakMin = "";
    mOtherStr = "";

    rangeMin = 0;
    rangeMax = 0;

    mReadBackTime = "";
    mReadBackDate = "";
  }

  /**
   * Sequence number among analyzed frames since the last resetIndex, starting at 1; 0 for an
   * instance that skipped decoding.
   */
  public int getIndex() {
    return index;
  }

  /**
   * Rebuilds a 32-bit little-endian word from bytes 5..8 and splits it into fields: bits 0..5 year
   * offset from 2000, 6..9 month, 10..14 day, 15..19 hour, 20..25 minute and 26..31 second. A year
   * field of 0 means no timestamp and leaves both strings empty, and live frames also get empty
   * strings. Numbers are not zero-padded, so 5 minutes prints as 5.
   */
  public void getTimeForReadBackData() {
    int intTmp, tmp;
    mReadBackTime = "";
    mReadBackDate = "";

    if (ReadBackDataFlag == 1) {
      intTmp = 0;
      for (int i = 5; i < 9; i++) {
        // Bytes 5..8 are never shifted in place by a decoder, so calling this method again gives
        // the same strings.
        intTmp += rawData[i] << ((i - 5) * 8);
      }

      tmp = intTmp & 0x3f;
      if (tmp == 0) {
        mReadBackTime = "";
        mReadBackDate = "";
        return;
      }

      // year
      tmp += 2000;
      mReadBackDate = "" + tmp;
      mReadBackDate = mReadBackDate + ".";

      // month
      tmp = (intTmp & 0x3c0) >> 6;
      mReadBackDate = mReadBackDate + tmp;
      mReadBackDate = mReadBackDate + ".";

      // day
      tmp = (intTmp & 0x7c00) >> 10;
      mReadBackDate = mReadBackDate + tmp;

      // hour
      tmp = (intTmp & 0xf8000) >> 15;
      mReadBackTime = "" + tmp;
      mReadBackTime = mReadBackTime + ":";

      // min
      tmp = (intTmp & 0x3f00000) >> 20;
      mReadBackTime = mReadBackTime + tmp;
      mReadBackTime = mReadBackTime + ":";

      // sec
      tmp = (intTmp & 0xfc000000) >>> 26;
      mReadBackTime = mReadBackTime + tmp;
    } else {
      return;
    }

  }

  /**
   * Runs the decoders in an order that respects their dependencies: mForFunction before mForRange
   * and mForAux1 (mToolPosition), mForBARFlag and mForAux1 before mForBAR (mBarFlag, mAux1Flag),
   * and mForAux1 before mForREL (mAux1Unit). mForPeak after mForDataType can only write the same
   * mMAX_MODE value again. It runs once per instance, because the float decoders overwrite their
   * value bytes in rawData.
   */
  private void analyze() {

    // Masking must come first: the flag tests and float rebuilds assume values 0..255, and a
    // negative entry would spread sign bits across the rebuilt word.
    for (int i = 0; i < rawData.length; i++) {
      rawData[i] = rawData[i] & 0xff;
    }

    mInitString();
    mForDataType();
    mForFunction();
    mForPeak();
    mForHOLD();
    mForAUTO();
    mForRange();
    mForBARFlag();
    mForMain();
    mForAux1();
    mForREL();
    mForBAR();
    mForHV();

    // Runs for live frames too, where it only clears the two time strings.
    getTimeForReadBackData();
  }


  /**
   * Returns the internal array itself, so a caller's changes alter this object's data. After
   * analyze, value bytes read by the decoders hold shifted values; for example, a fourth main
   * value byte 0x3F is stored as 0x3F000000.
   */
  public int[] getRawData() {
    return rawData;
  }

  /**
   * This is Float.MAX_VALUE for OL and -Float.MAX_VALUE for -OL. It is 0.0f when no number was
   * decoded.
   */
  public float getFloatValue() {
    return floatValue;
  }

  public String get_UT171mMain() {
    return mMain;
  }

  public String get_UT171mMainUnit() {
    return mMainUnit;
  }

  public String get_UT171mAux1() {
    return mAux1;
  }

  public String get_UT171mAux1Unit() {
    return mAux1Unit;
  }

  public String get_UT171mMode() {
    return mMode;
  }

  public String get_UT171mSecondMode() {
    return mSecondMode;
  }

  public String get_UT171mRange() {
    return mRange;
  }

  /**
   * Affects only instances created afterwards; indexes already assigned keep their values.
   */
  public static void resetIndex() {
    ticker = 1;
  }

  public int get_UT171ToolPosition() {
    return mToolPosition;
  }

  /**
   * Returns mMAXMINFlag: 1 when the MAX MIN bit was set, else 0.
   */
  public int get_UT171DataType() {
    return mMAXMINFlag;
  }

  public String get_UT171RELStr() {
    return mRELStr;
  }

  /**
   * Empty for any analyzed frame and null when rec_length was neither 1 nor 4; no method here
   * assigns other text.
   */
  public String get_UT171PeakMax() {
    return mPeakMax;
  }

  public String get_UT171PeakMin() {
    return mPeakMin;
  }

  public String get_UT171AutoStr() {
    return mAutoStr;
  }

  public String get_UT171HoldStr() {
    return mHoldStr;
  }

  public String get_UT171OtherStr() {
    return mOtherStr;
  }

  public int get_UT171rangeMax() {
    return rangeMax;
  }

  public int get_UT171rangeMin() {
    return rangeMin;
  }

  /**
   * 0.0f unless the bar flag was set in the frame.
   */
  public float get_UT171floatValueOfBar() {
    return floatValueOfBar;
  }

  public String get_UT171BarUnit() {
    return mBarUnit;
  }

  /**
   * 1 when a bar value was decoded, else 0.
   */
  public int get_UT171BarFlag() {
    return mBarFlag;
  }

  public String get_UT171MaxMinStr() {
    return mMaxMinStr;
  }

  public String get_UT171ReadBackTime() {
    return mReadBackTime;
  }

  public String get_UT171ReadBackDate() {
    return mReadBackDate;
  }

  public String get_UT171mAux1Inva() {
    return mAux1Inva;
  }

  /**
   * MAX, AVG or MIN when the MAX MIN or Peak bit was set with a matching sub-mode, else "".
   */
  public String get_UT171mMAX_MODE() {
    return mMAX_MODE;
  }

  public String get_UT171mPEAKStr() {
    return mPEAKStr;
  }

  public int get_UT171ToolNumber() {
    return mToolNumber;
  }

  /**
   * 1 for read-back frames; 0 for live frames and for rec_length values that skip decoding.
   */
  public int get_UT171ReadBackDataFlag() {
    return ReadBackDataFlag;
  }

  public String get_UT171HVStr() {
    return mHVStr;
  }
}
