package com.bralevex.ui;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 6 to 11 of the three trend charts, each run through every chart that offers it, then the
 * rules they rest on. At 1920 x 1080 the plot starts at (120, 192), is 1280 high and 900 wide, at
 * 3 px a sample and 300 samples a page; the history panel is 648 x 1152 at (216, 384).
 */
@RunWith(RobolectricTestRunner.class)
public class TrendChartsTest {

  @Test
  public void historyPanelAndCursorSpeakChinese() {
    for (Charts c : Charts.all()) {
      HashMap<String, String> map = c.record("100", "200", "300", "400");
      c.setHeightWidth(1920, 1080);
      c.setLanguage(1);
      c.setViewHash(map, 1, 1);
      RecordingCanvas panel = RecordingCanvas.draw(c.view);
      assertEquals(c.name, "历史曲线图", panel.textAt(120, 50));
      assertEquals(c.name, "单位:V", panel.textAt(226, 456));
      assertEquals(c.name, "功能:DC", panel.textAt(432, 456));
      assertEquals(c.name, "点数:4", panel.textAt(648, 456));
      assertEquals(c.name, "记录时间:2026.12.16 10:0:1 - 2026.12.16 10:0:4", panel.textAt(226, 528));

      c.setViewHash(map, 1, 0);
      RecordingCanvas.draw(c.view);
      c.mViewAdd(2);
      assertEquals(c.name, "第2个点", RecordingCanvas.draw(c.view).textAt(136, 302));
    }
  }
}
