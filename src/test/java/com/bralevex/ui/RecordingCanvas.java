/*
 * Records drawing calls instead of drawing: each drawText, drawLine and drawPath call is stored,
 * and the query methods search those lists so a test can assert on positions, colours and stroke
 * widths. draw runs a view's whole draw pass against a new instance.
 */
package com.bralevex.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that keeps the texts, lines and paths a view draws: where, and a line's colour and
 * width.
 */
class RecordingCanvas extends Canvas {

  static final class Text {
    final String text;
    final float x;
    final float y;

    Text(String text, float x, float y) {
      this.text = text;
      this.x = x;
      this.y = y;
    }
  }

  static final class Line {
    final float x0;
    final float y0;
    final float x1;
    final float y1;
    final int color;
    final float width;

    Line(float x0, float y0, float x1, float y1, int color, float width) {
      this.x0 = x0;
      this.y0 = y0;
      this.x1 = x1;
      this.y1 = y1;
      this.color = color;
      this.width = width;
    }
  }

  final List<Text> texts = new ArrayList<>();
  final List<Line> lines = new ArrayList<>();
  /** The bounds of each path drawn, with its paint's colour in the Line. */
  final List<Line> paths = new ArrayList<>();

  static RecordingCanvas draw(View view) {
    RecordingCanvas canvas = new RecordingCanvas();
    // View.draw runs the view's own drawing code on this canvas, so every text, line and path it
    // emits lands in the lists.
    view.draw(canvas);
    return canvas;
  }

  @Override
  public void drawText(String text, float x, float y, Paint paint) {
    // Only the text and its baseline position are kept; the paint is dropped, so text size and
    // colour cannot be checked.
    texts.add(new Text(text, x, y));
  }

  @Override
  public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
    // Colour and stroke width are read from the paint at call time; linesOfWidth and the bar
    // colour checks rely on them.
    lines.add(new Line(x0, y0, x1, y1, paint.getColor(), paint.getStrokeWidth()));
  }

  @Override
  @SuppressWarnings("deprecation") // the one-argument form is not in Robolectric's legacy Path
  public void drawPath(Path path, Paint paint) {
    RectF b = new RectF();
    // Only the bounding box is kept: a vertical dashed cursor shows x0 equal to x1, with its ends
    // in y0 and y1.
    path.computeBounds(b, true);
    paths.add(new Line(b.left, b.top, b.right, b.bottom, paint.getColor(), paint.getStrokeWidth()));
  }

  /** The text drawn last at (x, y), or null. */
  String textAt(float x, float y) {
    String found = null;
    for (Text t : texts) {
      // Matching is exact float equality, and a later match replaces an earlier one, so the last
      // text drawn there wins.
      if (t.x == x && t.y == y) {
        found = t.text;
      }
    }
    return found;
  }

  boolean hasTextStarting(String prefix) {
    for (Text t : texts) {
      if (t.text.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  /** The texts drawn on the baseline y, in order. */
  List<String> textsOn(float y) {
    List<String> found = new ArrayList<>();
    for (Text t : texts) {
      if (t.y == y) {
        found.add(t.text);
      }
    }
    return found;
  }

  boolean hasLine(float x0, float y0, float x1, float y1) {
    for (Line l : lines) {
      if (l.x0 == x0 && l.y0 == y0 && l.x1 == x1 && l.y1 == y1) {
        return true;
      }
    }
    return false;
  }

  /** The lines drawn with this stroke width, in order. */
  List<Line> linesOfWidth(float width) {
    List<Line> found = new ArrayList<>();
    for (Line l : lines) {
      // Stroke width is how tests tell kinds of line apart: 3 for ticks and curve segments, 6 for
      // the marker and 20 for the bar.
      if (l.width == width) {
        found.add(l);
      }
    }
    return found;
  }
}
