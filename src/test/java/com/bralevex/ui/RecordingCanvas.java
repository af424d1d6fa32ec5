package com.bralevex.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** A canvas that keeps the texts and lines a view draws, with their places and paints. */
class RecordingCanvas extends Canvas {

  static final class Text {
    final String text;
    final float x;
    final float y;
    final int color;

    Text(String text, float x, float y, int color) {
      this.text = text;
      this.x = x;
      this.y = y;
      this.color = color;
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

  static RecordingCanvas draw(View view) {
    RecordingCanvas canvas = new RecordingCanvas();
    view.draw(canvas);
    return canvas;
  }

  @Override
  public void drawText(String text, float x, float y, Paint paint) {
    texts.add(new Text(text, x, y, paint.getColor()));
  }

  @Override
  public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
    lines.add(new Line(x0, y0, x1, y1, paint.getColor(), paint.getStrokeWidth()));
  }

  /** The text drawn last at (x, y), or null. */
  String textAt(float x, float y) {
    String found = null;
    for (Text t : texts) {
      if (t.x == x && t.y == y) {
        found = t.text;
      }
    }
    return found;
  }

  boolean hasText(String text) {
    for (Text t : texts) {
      if (t.text.equals(text)) {
        return true;
      }
    }
    return false;
  }

  /** The lines drawn with this stroke width, in order. */
  List<Line> linesOfWidth(float width) {
    List<Line> found = new ArrayList<>();
    for (Line l : lines) {
      if (l.width == width) {
        found.add(l);
      }
    }
    return found;
  }
}
