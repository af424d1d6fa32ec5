/*
 * Builds thirty synthetic 25-byte UT171 frames whose float reading follows a sine wave, decodes
 * each with DisplayOfUT171 and prints the decoded text. Each decoded sample goes into one flat
 * string map, keyed by its sample number plus a suffix, and that map feeds DrawChartOfUT171. Only
 * the last frame drives DrawBarOfUT171. Both views are then rendered off-screen with Robolectric's
 * native graphics and saved as PNG files.
 */
package com.bralevex.ui.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import com.bralevex.ui.DisplayOfUT171;
import com.bralevex.ui.DrawBarOfUT171;
import com.bralevex.ui.DrawChartOfUT171;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's short example, doing an app's part: decode live UT171 frames, print them, feed
 * the UT171 bar meter and trend chart, and draw both into target/example/bar171.png and
 * chart171.png. Run it with: mvn -B test -Dtest=MeterExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeterExample {

  @Test
  public void run() throws IOException {
    // 1. Live frames: DC volts on the 60 V range with two decimals and a bar value; one reads OL.
    HashMap<String, String> samples = new HashMap<>();
    DisplayOfUT171 last = null;
    // Resetting first makes getIndex count these frames afresh rather than continuing a count left
    // over from other code in the same process.
    DisplayOfUT171.resetIndex();
    for (int i = 0; i < 30; i++) {
      // The reading swings between 10 and 50 around 30: i = 0 gives 30.0, and i = 6 gives 30 +
      // 20·sin(1.5) ≈ 49.95.
      float volts = (float) (30 + 20 * Math.sin(i / 4.0));
      byte[] frame = new byte[25];
      frame[5] = 0x08;
      frame[7] = 0x02;
      frame[8] = 0x02;
      // The same float is written twice, little-endian, at offsets 9 and 15, taking four bytes
      // each time.
      ByteBuffer.wrap(frame, 9, 4).order(ByteOrder.LITTLE_ENDIAN).putFloat(volts);
      frame[13] = (byte) (i == 20 ? 0x01 : 0x20);
      ByteBuffer.wrap(frame, 15, 4).order(ByteOrder.LITTLE_ENDIAN).putFloat(volts);
      DisplayOfUT171 d = new DisplayOfUT171(frame, frame.length, 1);
      System.out.println(d.getIndex() + ": " + d.get_UT171mMain() + " " + d.get_UT171mMainUnit()
          + "  " + d.get_UT171mMode() + "  range " + d.get_UT171mRange());

      // 2. One sample of record 1, in the keys that DrawChartOfUT171 reads.
      String n = "" + d.getIndex();
      samples.put(n + "D", d.get_UT171ReadBackDate());
      samples.put(n + "T", d.get_UT171ReadBackTime());
      samples.put(n + "MV", d.get_UT171mMain());
      samples.put(n + "MU", d.get_UT171mMainUnit());
      samples.put(n + "M", d.get_UT171mMode());
      samples.put(n + "R", d.get_UT171mRange());
      samples.put(n + "N", n);
      // putIfAbsent keeps the first sample's number in X1SN, while X1FN is overwritten on every
      // pass, so after the loop the two keys bracket record 1's samples.
      samples.putIfAbsent("X1SN", n);
      samples.put("X1FN", n);
      // The loop always runs thirty times, so last is never null when the bar reads it.
      last = d;
    }

    // 3. The views, sized and fed as an app does, drawn on a black screen.
    Context context = RuntimeEnvironment.getApplication();
    DrawBarOfUT171 bar = new DrawBarOfUT171(context);
    bar.setBarPosition(800);
    bar.setBarHeight(100);
    bar.setBarValue(last.get_UT171rangeMax(), last.get_UT171rangeMin(),
        last.get_UT171floatValueOfBar(), last.get_UT171ToolPosition(),
        last.get_UT171mMainUnit(), 0);
    save(bar, 800, 100, "bar171.png");

    DrawChartOfUT171 chart = new DrawChartOfUT171(context);
    // Height comes first here, giving a view 960 tall and 1080 wide, which matches the bitmap
    // passed to save.
    chart.setHeightWidth(960, 1080);
    chart.setLanguage(0);
    chart.setViewHash(samples, 1, 0);
    save(chart, 1080, 960, "chart171.png");
  }

  private static void save(View view, int width, int height, String name) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // A new ARGB_8888 bitmap starts fully transparent, so the black fill supplies the screen
    // background behind the view.
    canvas.drawColor(Color.BLACK);
    view.draw(canvas);
    File file = new File("target/example", name);
    // The result of mkdirs is ignored; if the directory is missing, the FileOutputStream below
    // throws an IOException.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("wrote " + file);
  }
}
