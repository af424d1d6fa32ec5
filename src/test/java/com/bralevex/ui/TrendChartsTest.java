/*
 * Drives the plain, UT171 and UT181 trend charts through Charts and checks what each draws on a
 * RecordingCanvas: axes, labels, curve, cursor, zoom, paging and the history panel in English and
 * Chinese. Most tests loop over Charts.all(), show a record and compare the recorded texts and
 * lines with numbers worked out from the layout above. The charts keep cursor, zoom and page state
 * between calls, so the order of calls and draws in each test matters.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 6 to 11 of the three trend charts, each run through every chart that offers it, then the
 * rules they rest on. At 1920 x 1080 the plot starts at (120, 192), is 1280 high with its zero
 * line at 832, and is 900 wide at 3 px a sample, 30 samples a tick and 300 a page; x labels sit on
 * the baseline 882. The history panel is 648 x 1152 at (216, 384).
 */
@RunWith(RobolectricTestRunner.class)
public class TrendChartsTest {

  /** The y of each point of the curve, which is drawn 3 px wide. */
  static List<Float> curve(RecordingCanvas r) {
    // Segments join end to end, so the points are the first segment's start followed by every
    // segment's end: n segments give n + 1 points.
    List<Float> ys = new ArrayList<>();
    for (RecordingCanvas.Line l : r.linesOfWidth(3)) {
      if (ys.isEmpty()) {
        ys.add(l.y0);
      }
      ys.add(l.y1);
    }
    return ys;
  }

  /** Ten x labels: first, then a tick's worth of samples more each. */
  static List<String> labels(int first, int step) {
    // labels(30, 30) gives 30, 60 up to 300, the ten tick labels of an unzoomed first page.
    List<String> expected = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      expected.add("" + (first + i * step));
    }
    return expected;
  }

  @Test
  public void job6_trendPlot() {
    for (Charts c : Charts.all()) {
      c.showing(c.record("100", "-200", "OL", "-OL"));
      RecordingCanvas r = RecordingCanvas.draw(c.view);

      assertTrue(c.name, r.hasLine(120, 192, 120, 1472));
      assertTrue(c.name, r.hasLine(120, 832, 1020, 832));
      assertEquals(c.name, labels(30, 30), r.textsOn(882));
      // Y labels sit 5 px below the lines they mark: 197, 837 and 1477. With a half height of 640,
      // 100 of 400 lands at 832 - 160 = 672 and -200 at 832 + 320 = 1152.
      assertEquals(c.name, "   400", r.textAt(60, 197));
      assertEquals(c.name, "     0", r.textAt(100, 837));
      assertEquals(c.name, "   -400", r.textAt(60, 1477));
      assertEquals(c.name, "DC", r.textAt(60, 60));
      assertEquals(c.name, "V", r.textAt(60, 252));
      // 100 of 400 is a quarter of the half height above zero, -200 half of it below; the
      // overloads are pinned to the top and bottom edges. The first sample stands twice.
      assertEquals(c.name, Arrays.asList(672f, 672f, 1152f, 192f, 1472f), curve(r));
    }
  }

  @Test
  public void job7_minMaxModeScalesBetweenMinAndMax() {
    Charts[] charts = Charts.all();
    // Both UT charts read the same MV, MU and M keys, so one map built through the UT171 adapter
    // serves both.
    HashMap<String, String> map = charts[1].record("4", "16");
    DrawChartOfUT171 ut171 = (DrawChartOfUT171) charts[1].view;
    ut171.setHeightWidth(1920, 1080);
    // Normal flag 1 with setViewHashOfTrend scales the plot between the given max 10 and min -2
    // instead of around a zero line.
    ut171.setNormalFlag(1);
    ut171.setViewHashOfTrend(map, 10f, -2f, 0);
    DrawChartOfUT181 ut181 = (DrawChartOfUT181) charts[2].view;
    ut181.setHeightWidth(1920, 1080);
    ut181.setNormalFlag(1);
    ut181.setViewHashOfTrend(map, 10f, -2f, 0);

    for (Charts c : new Charts[] {charts[1], charts[2]}) {
      RecordingCanvas r = RecordingCanvas.draw(c.view);
      assertEquals(c.name, " 10.0", r.textAt(60, 197));
      assertEquals(c.name, " -2.0", r.textAt(60, 1477));
      // The zero label is blank here; 4 is 6 of the 12 span above -2, so 1472 - 640 = 832.
      assertEquals(c.name, "      ", r.textAt(100, 837));
      // 4 is half way from -2 to 10; 16 lies above the maximum and is pinned to the top.
      assertEquals(c.name, Arrays.asList(832f, 832f, 192f), curve(r));
    }
  }

  @Test
  public void job8_cursorShowsTheSample() {
    for (Charts c : Charts.all()) {
      c.showing(c.record("100", "200", "300", "400"));
      RecordingCanvas.draw(c.view);

      // Cursor on sample 2: the dashed path is at 120 + 2 × 3 = 126, in opaque red, and its texts
      // start 10 px to the right at 136.
      c.mViewAdd(2);
      RecordingCanvas r = RecordingCanvas.draw(c.view);
      RecordingCanvas.Line dashed = r.paths.get(0);
      assertEquals(c.name, 126f, dashed.x0, 0);
      assertEquals(c.name, 126f, dashed.x1, 0);
      assertEquals(c.name, 1472f, dashed.y1, 0);
      assertEquals(c.name, 0xFFFF0000, dashed.color);
      assertEquals(c.name, "2026.12.16 10:0:2", r.textAt(136, 202));
      assertEquals(c.name, "200 V", r.textAt(136, 252));
      assertEquals(c.name, "No. 2 Point", r.textAt(136, 302));

      // Stepping back to sample 1 moves the texts to 123 + 10 = 133. One more step, to 0, hides
      // them and leaves the dashed line on the axis at 120.
      c.mViewSub(1);
      assertEquals(c.name, "No. 1 Point", RecordingCanvas.draw(c.view).textAt(133, 302));
      c.mViewSub(1);
      r = RecordingCanvas.draw(c.view);
      assertFalse(c.name, r.hasTextStarting("No."));
      assertEquals(c.name, 120f, r.paths.get(0).x0, 0);
    }
  }

  @Test
  public void job9_zoomChangesThePageSize() {
    for (Charts c : Charts.all()) {
      c.showing(c.record("100", "200", "300", "400"));
      RecordingCanvas.draw(c.view);

      // 35 samples a tick: 92 / 35 = 2 px a sample, so the page of 350 is 700 px wide. A cursor
      // moved before a zoom does not shift the labels.
      c.mViewAdd(2);
      // Flag 0 adds k to the samples per tick, 30 + 5 = 35. Ten ticks make a page of 350 at 2 px,
      // so the axis ends at 120 + 700 = 820.
      c.setZoomInAndOut(5, 0);
      RecordingCanvas r = RecordingCanvas.draw(c.view);
      assertEquals(c.name, labels(35, 35), r.textsOn(882));
      assertTrue(c.name, r.hasLine(120, 832, 820, 832));

      c.mViewAdd(1);
      // setZoomRecovery brings back 30 a tick and the full 900 px axis.
      c.setZoomRecovery();
      r = RecordingCanvas.draw(c.view);
      assertEquals(c.name, labels(30, 30), r.textsOn(882));
      assertTrue(c.name, r.hasLine(120, 832, 1020, 832));

      // 20 samples a tick: 4 px a sample, 800 px a page.
      c.setZoomInAndOut(10, 1);
      // Flag 1 subtracts instead: 30 - 10 = 20 a tick, a page of 200 samples at 4 px.
      r = RecordingCanvas.draw(c.view);
      assertEquals(c.name, labels(20, 20), r.textsOn(882));
      c.mViewAdd(1);
      // setZoomOriginal keeps 20 a tick, so the axis ends at 120 + 800 = 920, but it clears the
      // cursor and no point text is drawn.
      c.setZoomOriginal();
      r = RecordingCanvas.draw(c.view);
      assertEquals(c.name, labels(20, 20), r.textsOn(882));
      assertTrue(c.name, r.hasLine(120, 832, 920, 832));
      assertFalse(c.name, r.hasTextStarting("No."));
    }
  }

  @Test
  public void job10_historyPanel() {
    for (Charts c : Charts.all()) {
      HashMap<String, String> map = c.record("100", "200", "300", "400");
      c.record(map, 2, 5, "1", "2", "3");
      c.setHeightWidth(1920, 1080);
      c.setLanguage(0);
      // Type 1 shows the history panel for a map of two records, and mSetHistoryViewHash then
      // picks record 1, whose four samples and first and last times fill the texts.
      c.setViewHash(map, 2, 1);
      c.mSetHistoryViewHash(1, 1);
      RecordingCanvas r = RecordingCanvas.draw(c.view);

      assertEquals(c.name, "Trend Capture Collections", r.textAt(120, 50));
      assertEquals(c.name, "2 - 1", r.textAt(484, 334));
      assertEquals(c.name, "Unit:V", r.textAt(226, 456));
      assertEquals(c.name, "Function:DC", r.textAt(432, 456));
      assertEquals(c.name, "Number:4", r.textAt(648, 456));
      assertEquals(c.name, "Record Time:2026.12.16 10:0:1 - 2026.12.16 10:0:4",
          r.textAt(226, 528));
      // The panel view draws no 3 px curve segments at all.
      assertTrue(c.name, curve(r).isEmpty());
    }
  }

  @Test
  public void job11_resetChartDrawsNoCurve() {
    for (Charts c : Charts.all()) {
      c.showing(c.record("100", "200"));
      // Two samples draw three points; after reSetChart the same view draws none.
      assertEquals(c.name, 3, curve(RecordingCanvas.draw(c.view)).size());
      c.reSetChart();
      assertTrue(c.name, curve(RecordingCanvas.draw(c.view)).isEmpty());
    }
  }

  @Test
  public void pagingShowsTheNewestPageAndTheCursorStaysOnItsSamples() {
    for (Charts c : Charts.all()) {
      String[] values = new String[650];
      Arrays.fill(values, "100");
      c.showing(c.record(values));
      RecordingCanvas.draw(c.view);
      // The first label is 600 + 30 = 630, and the page's 50 samples give 51 points.
      RecordingCanvas r = RecordingCanvas.draw(c.view);
      // Page 2 holds samples 601 to 650; its labels start two pages of 300 later.
      assertEquals(c.name, labels(630, 30), r.textsOn(882));
      assertEquals(c.name, 51, curve(r).size());

      // Sixty steps pass the page's 50 samples, but the cursor stops at the last one, 650, whose
      // text sits at 120 + 50 × 3 + 10 = 280.
      for (int i = 0; i < 60; i++) {
        c.mViewAdd(1);
      }
      assertEquals(c.name, "No. 650 Point", RecordingCanvas.draw(c.view).textAt(280, 302));
    }
    for (Charts c : Charts.all()) {
      // 300 samples just fill one page: a zoom keeps its labels at the start.
      String[] values = new String[600];
      Arrays.fill(values, "100");
      c.showing(c.record(Arrays.copyOf(values, 300)));
      // Exactly 300 samples fill the first page without starting a second, so the labels still
      // begin at 30.
      c.setZoomRecovery();
      assertEquals(c.name, labels(30, 30), RecordingCanvas.draw(c.view).textsOn(882));

      // 600 samples fill two pages: the second, samples 301 to 600, is the newest.
      c.showing(c.record(values));
      RecordingCanvas.draw(c.view);
      RecordingCanvas r = RecordingCanvas.draw(c.view);
      // The first label is 300 + 30 = 330, and the page's 300 samples give 301 points.
      assertEquals(c.name, labels(330, 30), r.textsOn(882));
      assertEquals(c.name, 301, curve(r).size());
      for (int i = 0; i < 300; i++) {
        c.mViewAdd(1);
      }
      // Three hundred steps reach sample 600, whose text sits at 120 + 900 + 10 = 1030.
      assertEquals(c.name, "No. 600 Point", RecordingCanvas.draw(c.view).textAt(1030, 302));
    }
  }

  @Test
  public void zoomStaysWithinFiveAndFiftyFiveSamplesATick() {
    for (Charts c : Charts.all()) {
      c.showing(c.record("100"));
      RecordingCanvas.draw(c.view);
      // A step of 100 either way is held to the limits: 55 a tick with flag 0 and 5 with flag 1.
      c.setZoomInAndOut(100, 0);
      assertEquals(c.name, labels(55, 55), RecordingCanvas.draw(c.view).textsOn(882));
      c.setZoomInAndOut(100, 1);
      assertEquals(c.name, labels(5, 5), RecordingCanvas.draw(c.view).textsOn(882));
    }
  }

  @Test
  public void historyPanelAndCursorSpeakChinese() {
    for (Charts c : Charts.all()) {
      HashMap<String, String> map = c.record("100", "200", "300", "400");
      c.setHeightWidth(1920, 1080);
      // Language 1 turns the panel's title, its field names and the cursor's point text into
      // Chinese; values and times stay as they are.
      c.setLanguage(1);
      c.setViewHash(map, 1, 1);
      RecordingCanvas panel = RecordingCanvas.draw(c.view);
      assertEquals(c.name, "历史曲线图", panel.textAt(120, 50));
      assertEquals(c.name, "单位:V", panel.textAt(226, 456));
      assertEquals(c.name, "功能:DC", panel.textAt(432, 456));
      assertEquals(c.name, "点数:4", panel.textAt(648, 456));
      assertEquals(c.name, "记录时间:2026.12.16 10:0:1 - 2026.12.16 10:0:4", panel.textAt(226, 528));

      // Returns to the trend view of the same map, so the cursor text can be checked in the same
      // language.
      c.setViewHash(map, 1, 0);
      RecordingCanvas.draw(c.view);
      c.mViewAdd(2);
      assertEquals(c.name, "第2个点", RecordingCanvas.draw(c.view).textAt(136, 302));
    }
  }
}
