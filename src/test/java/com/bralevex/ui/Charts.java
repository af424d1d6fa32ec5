/*
 * Puts each of the three trend chart views behind one abstract face so a test can drive all of
 * them with the same calls, and builds the sample maps they read. all makes a fresh plain, UT171
 * and UT181 chart in that order, and each anonymous subclass forwards every call to the view it
 * captured. showing applies the size, language and record a test usually needs. record writes one
 * record's samples into a map under the key scheme that chart reads.
 */
package com.bralevex.ui;

import android.view.View;
import java.util.HashMap;
import org.robolectric.RuntimeEnvironment;

/**
 * The three trend charts behind one face, so that a test can run a job through each of them with
 * the calls an app makes; and the sample maps that each of them reads.
 */
abstract class Charts {

  /**
   * The view handed to RecordingCanvas.draw; name is its simple class name, passed as the message
   * of failed assertions.
   */
  final View view;
  final String name;
  /** DrawChart reads V U F and a plain R; the UT171 and UT181 charts read MV MU M and R as min:max. */
  final boolean plainKeys;

  Charts(View view, boolean plainKeys) {
    this.view = view;
    this.name = view.getClass().getSimpleName();
    this.plainKeys = plainKeys;
  }

  abstract void setHeightWidth(int height, int width);

  abstract void setLanguage(int flag);

  abstract void setViewHash(HashMap<String, String> map, int no, int type);

  abstract void mSetHistoryViewHash(int no, int type);

  abstract void mViewAdd(int k);

  abstract void mViewSub(int k);

  abstract void setZoomInAndOut(int k, int flag);

  abstract void setZoomRecovery();

  abstract void setZoomOriginal();

  abstract void reSetChart();

  /**
   * Builds new views on every call, so zoom, cursor or page state left by one test never reaches
   * the next. Tests rely on the order plain, UT171, UT181 when they index the result as charts[1]
   * and charts[2].
   */
  static Charts[] all() {
    DrawChart plain = new DrawChart(RuntimeEnvironment.getApplication());
    DrawChartOfUT171 ut171 = new DrawChartOfUT171(RuntimeEnvironment.getApplication());
    DrawChartOfUT181 ut181 = new DrawChartOfUT181(RuntimeEnvironment.getApplication());
    return new Charts[] {
      new Charts(plain, true) {
        void setHeightWidth(int h, int w) { plain.setHeightWidth(h, w); }
        void setLanguage(int flag) { plain.setLanguage(flag); }
        void setViewHash(HashMap<String, String> m, int no, int type) { plain.setViewHash(m, no, type); }
        void mSetHistoryViewHash(int no, int type) { plain.mSetHistoryViewHash(no, type); }
        void mViewAdd(int k) { plain.mViewAdd(k); }
        void mViewSub(int k) { plain.mViewSub(k); }
        void setZoomInAndOut(int k, int flag) { plain.setZoomInAndOut(k, flag); }
        void setZoomRecovery() { plain.setZoomRecovery(); }
        void setZoomOriginal() { plain.setZoomOriginal(); }
        void reSetChart() { plain.reSetChart(); }
      },
      new Charts(ut171, false) {
        void setHeightWidth(int h, int w) { ut171.setHeightWidth(h, w); }
        void setLanguage(int flag) { ut171.setLanguage(flag); }
        void setViewHash(HashMap<String, String> m, int no, int type) { ut171.setViewHash(m, no, type); }
        void mSetHistoryViewHash(int no, int type) { ut171.mSetHistoryViewHash(no, type); }
        void mViewAdd(int k) { ut171.mViewAdd(k); }
        void mViewSub(int k) { ut171.mViewSub(k); }
        void setZoomInAndOut(int k, int flag) { ut171.setZoomInAndOut(k, flag); }
        void setZoomRecovery() { ut171.setZoomRecovery(); }
        void setZoomOriginal() { ut171.setZoomOriginal(); }
        void reSetChart() { ut171.reSetChart(); }
      },
      new Charts(ut181, false) {
        void setHeightWidth(int h, int w) { ut181.setHeightWidth(h, w); }
        void setLanguage(int flag) { ut181.setLanguage(flag); }
        void setViewHash(HashMap<String, String> m, int no, int type) { ut181.setViewHash(m, no, type); }
        void mSetHistoryViewHash(int no, int type) { ut181.mSetHistoryViewHash(no, type); }
        void mViewAdd(int k) { ut181.mViewAdd(k); }
        void mViewSub(int k) { ut181.mViewSub(k); }
        void setZoomInAndOut(int k, int flag) { ut181.setZoomInAndOut(k, flag); }
        void setZoomRecovery() { ut181.setZoomRecovery(); }
        void setZoomOriginal() { ut181.setZoomOriginal(); }
        void reSetChart() { ut181.reSetChart(); }
      },
    };
  }

  /** A chart of 1920 x 1080 in English, showing record 1 of map in the trend view. */
  Charts showing(HashMap<String, String> map) {
    // Height is passed first, so the chart is 1920 high and 1080 wide.
    setHeightWidth(1920, 1080);
    setLanguage(0);
    setViewHash(map, 1, 0);
    return this;
  }

  /**
   * Adds record no to map: one sample per value, numbered from first, in volts DC on the 400
   * range, each at its own second of 2026.12.16.
   */
  HashMap<String, String> record(HashMap<String, String> map, int no, int first, String... values) {
    // SN and FN hold the first and last sample number of record no: first 5 with three values
    // gives X2SN 5 and X2FN 7. Samples of all records share one numbering in the map, so two
    // records in one map need ranges that do not overlap.
    map.put("X" + no + "SN", "" + first);
    map.put("X" + no + "FN", "" + (first + values.length - 1));
    for (int i = 0; i < values.length; i++) {
      String n = "" + (first + i);
      map.put(n + "D", "2026.12.16");
      // The hour is fixed at 10, and minutes and seconds come from the sample number without
      // padding: sample 2 gives 10:0:2 and sample 650 gives 10:10:50.
      map.put(n + "T", "10:" + (first + i) / 60 + ":" + (first + i) % 60);
      map.put(n + "N", n);
      // Values are stored as given, so a test can pass OL or -OL as well as numbers.
      map.put(n + (plainKeys ? "V" : "MV"), values[i]);
      map.put(n + (plainKeys ? "U" : "MU"), "V");
      map.put(n + (plainKeys ? "F" : "M"), "DC");
      map.put(n + "R", plainKeys ? "400" : "0:400");
    }
    return map;
  }

  HashMap<String, String> record(String... values) {
    // Shorthand for a single record, number 1, with samples numbered from 1.
    return record(new HashMap<>(), 1, 1, values);
  }
}
