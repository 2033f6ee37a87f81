package com.brabeza.spv;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Records the chart's lines, rectangles, filled rectangles and texts, each in the colour set after
 * it, and draws them in order. A call takes effect only when its first argument is true.
 */
public class DrawCanvas {
    /** Flag checked at several places; a non-zero value alters the control flow. */
    public static int counter;
    private final ArrayList<Shape> shapes = new ArrayList<Shape>();

    private static class Shape {
        final char kind;
        final float x, y, x2, y2;
        final String text;
        Color color = Color.BLACK;

        Shape(char kind, float x, float y, float x2, float y2, String text) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.x2 = x2;
            this.y2 = y2;
            this.text = text;
        }
    }

    private void add(boolean on, char kind, float x, float y, float x2, float y2, String text) {
        if (on) {
            shapes.add(new Shape(kind, x, y, x2, y2, text));
        }
    }

    public void addLine(boolean on, float x1, float y1, float x2, float y2) {
        add(on, 'l', x1, y1, x2, y2, null);
    }

    public void addRect(boolean on, float x, float y, float width, float height) {
        add(on, 'r', x, y, width, height, null);
    }

    public void addFilledRect(boolean on, float x, float y, float width, float height) {
        add(on, 'f', x, y, width, height, null);
    }

    public void addText(boolean on, String text, float x, float y) {
        add(on, 't', x, y, 0, 0, text);
    }

    /** Colours the shape recorded last. */
    public void setColor(boolean on, Color color) {
        if (on && !shapes.isEmpty()) {
            shapes.get(shapes.size() - 1).color = color;
        }
    }

    public void clear() {
        shapes.clear();
    }

    public void render(Graphics2D g) {
        for (Shape s : shapes) {
            g.setColor(s.color);
            switch (s.kind) {
                case 'l':
                    g.drawLine(Math.round(s.x), Math.round(s.y), Math.round(s.x2), Math.round(s.y2));
                    break;
                case 'r':
                    g.drawRect(Math.round(s.x), Math.round(s.y), Math.round(s.x2), Math.round(s.y2));
                    break;
                case 'f':
                    g.fillRect(Math.round(s.x), Math.round(s.y), Math.round(s.x2), Math.round(s.y2));
                    break;
                default:
                    g.drawString(s.text, s.x, s.y);
            }
        }
    }
}
