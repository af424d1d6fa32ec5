/*
 * Draws both bar meter views, 800 wide and 100 high, onto a recording canvas and checks the ticks,
 * labels, white bar and red marker they produce for a range and a value. bar171 and bar181 set up
 * a view the same way, and ut171 and ut181 draw it once. ticks, evenTicks and assertBar turn the
 * recorded lines into positions to compare. Every case builds fresh views, so no state carries
 * from one test to the next.
 */
package com.bralevex.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 4 and 5, then the scale rules of both bar meters. At width 800 and height 100 the scale
 * starts at x 100 and spans 600 px; ticks rise from y 60, labels sit on y 30, and the bar is drawn
 * on y 80 with its red marker from 60 to 80.
 */
@RunWith(RobolectricTestRunner.class)
public class BarMetersTest {

  /**
   * Position and height are set before the value; the arguments after the value stay at 1, V and 0
   * in every case.
   */
  static View bar171(int max, int min, float value) {
    DrawBarOfUT171 bar = new DrawBarOfUT171(RuntimeEnvironment.getApplication());
    bar.setBarPosition(800);
    bar.setBarHeight(100);
    bar.setBarValue(max, min, value, 1, "V", 0);
    return bar;
  }

  static View bar181(int max, int min, float value) {
    DrawBarOfUT181 bar = new DrawBarOfUT181(RuntimeEnvironment.getApplication());
    bar.setBarPosition(800);
    bar.setBarHeight(100);
    bar.setBarValue(max, min, value, 1, "V", 0);
    return bar;
  }

  static RecordingCanvas ut171(int max, int min, float value) {
    return RecordingCanvas.draw(bar171(max, min, value));
  }

  static RecordingCanvas ut181(int max, int min, float value) {
    return RecordingCanvas.draw(bar181(max, min, value));
  }

  /** The x of each tick, which is drawn 3 px wide. */
  static List<Float> ticks(RecordingCanvas r) {
    List<Float> xs = new ArrayList<>();
    // Ticks are told apart from the bar (20 px) and the marker (6 px) by their 3 px stroke; only
    // each tick's x0 is kept.
    for (RecordingCanvas.Line l : r.linesOfWidth(3)) {
      xs.add(l.x0);
    }
    return xs;
  }

  static List<Float> evenTicks(int count, float step) {
    List<Float> xs = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      // Tick i of an evenly divided scale: 61 ticks at step 10 put the last at 100 + 60 × 10 =
      // 700, the right end of the 600 px scale.
      xs.add(100 + i * step);
    }
    return xs;
  }

  /** The white bar from x0 to x1 and the red marker at x1. */
  static void assertBar(RecordingCanvas r, float x0, float x1) {
    // Only the first line of each width is checked: the bar runs along y 80 from x0, the origin or
    // the centre, to x1 at the value.
    RecordingCanvas.Line bar = r.linesOfWidth(20).get(0);
    assertEquals(Color.WHITE, bar.color);
    assertEquals(x0, bar.x0, 0.01);
    assertEquals(x1, bar.x1, 0.01);
    assertEquals(80, bar.y0, 0);
    RecordingCanvas.Line marker = r.linesOfWidth(6).get(0);
    assertEquals(Color.RED, marker.color);
    assertEquals(x1, marker.x0, 0.01);
    assertEquals(60, marker.y0, 0);
    assertEquals(80, marker.y1, 0);
  }

  static void assertSixVoltScaleAtHalf(RecordingCanvas r) {
    // 6 V over 600 px gives 60 divisions of 10 px. Tick 10 rises to y 40 and tick 11 only to y 50,
    // and 3 V ends the bar at 100 + 300 = 400.
    assertEquals(evenTicks(61, 10), ticks(r));
    assertEquals(40, r.linesOfWidth(3).get(10).y1, 0);
    assertEquals(50, r.linesOfWidth(3).get(11).y1, 0);
    assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6"), r.textsOn(30));
    assertEquals("0", r.textAt(94, 30));
    assertEquals("6", r.textAt(696, 30));
    assertBar(r, 100, 400);
  }

  @Test
  public void job4_ut171BarMeter() {
    assertSixVoltScaleAtHalf(ut171(6, 0, 3f));
  }

  @Test
  public void job5_ut181BarMeterAddsTheUnit() {
    RecordingCanvas r = ut181(6, 0, 3f);
    assertSixVoltScaleAtHalf(r);
    // Only the UT181 meter draws the unit, at x 720 on y 60, just past the scale's right end.
    assertEquals("V", r.textAt(720, 60));
  }

  @Test
  public void thousandAndTwentyRangesHaveFiftyDivisions() {
    for (RecordingCanvas r : new RecordingCanvas[] {ut171(1000, 0, 500f), ut181(1000, 0, 500f)}) {
      // 1000 spread over 50 divisions of 12 px fills 600 px, with a label every tenth tick, 200
      // apart; 500 reaches 300 px, so x 400.
      assertEquals(evenTicks(51, 12), ticks(r));
      assertEquals(Arrays.asList("0", "200", "400", "600", "800", "1000"), r.textsOn(30));
      assertBar(r, 100, 400);
    }
    for (RecordingCanvas r : new RecordingCanvas[] {ut171(20, -20, 10f), ut181(20, -20, 10f)}) {
      // The -20..20 range also has 50 divisions, but it puts a label on every fifth tick, 4 apart,
      // 11 labels in all.
      assertEquals(evenTicks(51, 12), ticks(r));
      assertEquals(Arrays.asList("-20", "-16", "-12", "-8", "-4", "0", "4", "8", "12", "16", "20"),
          r.textsOn(30));
      // Zero is the centre tick, 25 of 50; 10 of 20 reaches half way to the right end.
      assertBar(r, 400, 550);
    }
  }

  @Test
  public void valueBeyondFullScaleIsClamped() {
    // 9 V on a 6 V range would reach 100 + 900 = 1000, but the bar stops at the scale end, 700.
    assertBar(ut171(6, 0, 9f), 100, 700);
    assertBar(ut181(6, 0, 9f), 100, 700);
  }

  @Test
  public void negativeValueOnSymmetricRangeGrowsLeftFromTheCentre() {
    // Centre at tick 30 of 60; -3 of 6 is half of the 300 px half scale. A redraw with no new
    // value, such as a layout pass, draws the same bar.
    for (View bar : new View[] {bar171(6, -6, -3f), bar181(6, -6, -3f)}) {
      assertBar(RecordingCanvas.draw(bar), 400, 250);
      assertBar(RecordingCanvas.draw(bar), 400, 250);
    }
  }
}
