/*
 * Draws a bar chart of a DataSeries by recording lines, rectangles and text into a DrawCanvas,
 * then replaying that canvas on every paint. The canvas is rebuilt only while the static dirty
 * flag is set, and all panels share that flag. During a rebuild, paintComponent clears the canvas,
 * loads the period's entries, draws bars, labels, the value grid, the current-time line and
 * vertical markers, then clears the flag. Positions come from the TimeAxis in ChartConfig, with
 * 40-pixel slots per entry and a 13-pixel label row along the bottom. Colors are assigned only in
 * initialize.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/*******************************************************************************************************************
 *
 * Bar chart panel, subclassed from JPanel.
 *
 *******************************************************************************************************************/
public class ChartPanel extends JPanel
{
	private float offsetX = 0f;
	private float offsetY = 0f;
	private int scrollPos = 0;
	/**
	 * Number of horizontal grid steps; each step is one block of data.getBlockSize units, and bars
	 * use h / tickStep pixels per block.
	 */
	private int tickStep = 5;
	/**
	 * Largest entry value, reset to 100 on each load; drawBar and drawTicks take the block size
	 * from it, so it must be set before either runs.
	 */
	private int maxValue = 100;
	private int minValue = 0;
    /**
     * Static, so setDirty on one panel forces a rebuild in every panel on its next paint.
     */
    private static boolean dirty = true;

	DataSeries data = null;
	ChartConfig settings = null;
	TimeOffset timeHelper = null;
	/**
	 * Holds the recorded drawing commands; render replays them without recomputing anything.
	 */
	DrawCanvas canvas = null;
	/**
	 * Maps Date keys to Integer values, as loadEntries casts them.
	 */
	private HashMap entries = null;

	private Color textColor = null;
	private Color backgroundColor = null;
	private Color barBorderColor = null;
	private Color barFillColor = null;
	private Color gridColor = null;
	private Color nowLineColor = null;
	private Color axisColor = null;
    private Color peakLineColor = null;
    private Color peakFillColor = null;

	TimeAxis axis = null;
	/**
	 * Date from settings captured at the start of each paint; the label row, grid and markers end
	 * at its axis position.
	 */
	Date now = null;

	public ChartPanel(DataSeries data) {
		this.data = data;
		this.settings = data.getConfig();
		canvas = new DrawCanvas();
	}

	/*******************************************************************************************************************
	 *
	 * This fixes the color values and various config values.
	 *
	 *******************************************************************************************************************/
	public void initialize() {
		gridColor = new Color(195, 195, 195);
		textColor = new Color(0, 0, 0);
		backgroundColor = new Color(255, 255, 255);
		barBorderColor = new Color(0, 0, 255);
		barFillColor = new Color(200, 200, 255);
		nowLineColor = new Color(255, 0, 0);
		axisColor = new Color(120, 120, 120);
        peakLineColor = new Color(255,0,0);
        peakFillColor = new Color(255,200,200);

		setDoubleBuffered(false);

		settings = data.getConfig();
		timeHelper = new TimeOffset();
		entries = new HashMap();
	}

	/*******************************************************************************************************************
	 *
	 * The real painting part is done here.  It's synchronized to prevent overlapping updates.
	 *
	 *******************************************************************************************************************/
	synchronized protected void paintComponent(Graphics g) {
		// Read first so every drawing step of this pass ends at the same date.
		now = settings.getCurrentDate();

		Graphics2D g2 = (Graphics2D) g;
		// Set before super.paintComponent so the background fill uses backgroundColor.
		this.setBackground(backgroundColor);
		super.paintComponent(g2);
		axis = settings.getTimeAxis();
		g2.getFont();

        // Without a time axis no position can be computed, so only the background is painted.
        if(axis != null) {

            // When the flag is clear, the commands recorded earlier are replayed unchanged at the
            // render call.
            if(dirty) {

                SPVFrame.beginPaint();

                canvas.clear();

                // With no data, only the empty label row and the default scale of 100 are drawn.
                if(data.getCount() != 0) {
                    loadEntries(data.getPeriod());
                    if(DataSeries.controlFlag != 0) {
                        drawLabel("", 0);
                        drawTicks(100);
                    }
                } else {
                    drawLabel("", 0);
                    drawTicks(100);
                }

                drawNowLine();

                // The first marker spacing drawn is 7 slots for view mode 0, 3 for mode 3 and 12
                // for mode 4; other modes draw no markers.
                switch(settings.viewMode) {
                    case 0: {
                        drawMarkers(7);

                        if(DataSeries.controlFlag == 0)
                            break;
                    }
                    case 3: {
                        drawMarkers(3);

                        if(DataSeries.controlFlag == 0)
                            break;
                    }
                    case 4: {
                        drawMarkers(12);
                        break;
                    }
                }

                // Later repaints reuse this canvas until setDirty(true) is called.
                dirty = false;

                SPVFrame.endPaint();
            }

            canvas.render(g2);
        }
	}

	/**
	 * Fetches the period's entries, derives maxValue and tickStep, draws a label and bar per
	 * entry, and finally draws the grid, so the grid is scaled by the largest value.
	 */
	public void loadEntries(int period) {
		entries = data.getEntries(period);
		// Reset so an empty period keeps the default scale of 100 and five steps.
		maxValue = 100;
		setStep(maxValue);

		if(entries.size() != 0) {
			maxValue = data.getMaxValue(entries);
			Iterator it = entries.entrySet().iterator();
			setStep(maxValue);
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				Date key = (Date) entry.getKey();

				// The key Date objects taken from the map are changed in place to the TimeOffset
				// time of day before they are positioned.
				key.setHours(TimeOffset.getHours());
				key.setSeconds(TimeOffset.getSeconds());
				key.setMinutes(TimeOffset.getMinutes());

				// Snaps to the nearest 40-pixel slot and adds 2: a position of 95 gives 95 / 40 =
				// 2.375, rounded to 2, so x = 82. The 37-pixel bar then fits inside the slot.
				float x = Math.round(axis.positionOf(key) / 40.0f) * 40.0f + 2;

				drawLabel(((Integer)entry.getValue()).toString(), x);
				drawBar(((Integer)entry.getValue()).intValue(), x);

				if(DataSeries.controlFlag != 0)
					return;

				if(DataSeries.controlFlag != 0)
					break;
			}

			if(DataSeries.controlFlag != 0)
				drawLabel("", 0);
		} else {
			drawLabel("", 0);
		}

		drawTicks(maxValue);
	}

	/**
	 * Draws the bottom label row: two horizontal lines from 0 to the current date, a fixed text at
	 * x = -60, and vertical separators every 40 pixels. When value is not empty, it also draws the
	 * value text at x.
	 */
	public void drawLabel(String value, float x) {
		float shiftValue = 0, y = getHeight() - 13;
		float endX = axis.positionOf(now);
		canvas.addLine(true, shiftValue, y, endX, y);
		canvas.addLine(true, shiftValue, y + 13 - 1, endX, y + 13 - 1);
		canvas.addText(true, strings[1], -60, getHeight() - 2);

		for(float i = 0; i <= endX; i += 40) {
			// Throughout this class setColor is called after the add call it pairs with; keep that
			// order when adding shapes.
			canvas.setColor(true, textColor);
			canvas.addLine(true, i, y, i, getHeight());

			if(DataSeries.controlFlag != 0)
				return;

			if(DataSeries.controlFlag != 0)
				break;
		}

		if(!value.equals("")) {
			// Values longer than four characters are shown as a fixed text instead; shorter ones
			// are offset by half their length in integer division, so "250" lands at x + 1.
			if(value.length() > 4)
				canvas.addText(true, strings[0], x, getHeight() - 2);

			if(value.length() <= 4 || DataSeries.controlFlag != 0)
				canvas.addText(true, value + "", x + (value + "").length()/2, getHeight() - 2);

			canvas.setColor(true, textColor);
		}
	}

	/**
	 * For maxima above 100, the step count is max divided by the block size, rounded up: 250 with
	 * blocks of 50 gives 5, and with blocks of 30 gives 9. Otherwise it is five steps of the
	 * default scale.
	 */
	public void setStep(int max) {
		if(max > 100) {
			tickStep = (int)Math.ceil((float)max / data.getBlockSize(max));
			if(DataSeries.controlFlag == 0)
				return;
		}
		tickStep = 5;
	}

	/**
	 * Draws one bar whose bottom sits on the label row, using h / tickStep pixels per block.
	 * Values above 100 are split into a lower part in bar colors and an upper part in peak colors.
	 */
	public void drawBar(int value, float x) {
		float w = 37;
		int y = 0;
		int h = getHeight() - 13;
		int bottom = y + h;

        h -= 2;

		int perBlock = data.getBlockSize(maxValue);

		if(value > 100) {
			// Height of the first 100 units: with h = 198, 5 steps and blocks of 50, this is 39 *
			// 2.0 = 78 pixels.
			int basicBarSize = (int)(h / tickStep * (100.0/(float)perBlock));
			canvas.addRect(true, x, bottom-basicBarSize, w, basicBarSize);
			canvas.setColor(true, barBorderColor);
			canvas.addFilledRect(true, x, bottom-basicBarSize, w, basicBarSize);
			canvas.setColor(true, barFillColor);

            int mul = value / perBlock;
            int rem = value % perBlock;
			// Whole blocks plus a fraction for the remainder: value 180 gives 39 * 3 + 39 / 50 *
			// 30 = 140.4, truncated to 140, so the peak part is 62 pixels tall.
			int barSize = (int)((h / tickStep) * mul + (float)(h / tickStep) / perBlock * rem);

            canvas.addRect(true, x, bottom - barSize, w, barSize - basicBarSize);
            canvas.setColor(true, peakLineColor);
            canvas.addFilledRect(true, x, bottom - barSize, w, barSize - basicBarSize);
            canvas.setColor(true, peakFillColor);

            if(DataSeries.controlFlag == 0)
                return;
		}

        int barSize;

       // Values below 10 are drawn as 10, giving every bar a minimum height.
       if(value < 10)
		    value = 10;

        int mul = value / perBlock;
        int rem = value % perBlock;
        barSize = (int)((h / tickStep) * mul + (float)(h / tickStep) / perBlock * rem);

        canvas.addRect(true, x, bottom - barSize, w, barSize);
        canvas.setColor(true, barBorderColor);
        canvas.addFilledRect(true, x, bottom - barSize, w, barSize);

        canvas.setColor(true, barFillColor);
	}

	/**
	 * Draws the horizontal grid at each step up to the current date, then draws the 100 line
	 * twice, one pixel apart, in place of the grid line at that height.
	 */
	public void drawTicks(int max) {
		int h;

		if(max > 100) {
			tickStep = (int)Math.ceil((float)max / data.getBlockSize(max));
			if(DataSeries.controlFlag != 0)
				tickStep = 5;
		} else {
			tickStep = 5;
		}

		h = getHeight()-13;
		int y = 0;
		int bottom = y + h;

        h -= 2;
		// Uses the field maxValue, not the max argument, for the block size, so the 100 line
		// matches the bars loaded last.
		double off = 100.0 / data.getBlockSize(maxValue);
		int basicBarOffset = (int)(h / tickStep * off);
		int i = 1;

		while(i <= tickStep) {
			int bar = h / tickStep * i;

			if(DataSeries.controlFlag != 0)
				return;

			// Skips the step line that coincides with the 100 line: with 39 pixels per step and an
			// offset of 78, step 2 is skipped.
			if(bottom-basicBarOffset != bottom-bar)
				canvas.addLine(true, -5, bottom-bar, axis.positionOf(now), bottom-bar);

			canvas.setColor(true, gridColor);

			i++;

			if(DataSeries.controlFlag != 0)
				break;
		}

		canvas.addLine(true, -5, bottom-basicBarOffset+1, axis.positionOf(now), bottom-basicBarOffset+1);
		canvas.addLine(true, -5, bottom-basicBarOffset, axis.positionOf(now), bottom-basicBarOffset);
		canvas.setColor(true, Color.BLACK);
	}

	/**
	 * Revalidates so the preferred width, which follows the configured date, is read again, then
	 * repaints.
	 */
	public void refresh() {
		this.revalidate();
		this.repaint();
	}

    public void setDirty(boolean dirty) {
        ChartPanel.dirty = dirty;
    }

	/**
	 * Draws vertical lines from x = 0 every 40 * delta pixels up to the current date; delta 7
	 * gives one line every 280 pixels.
	 */
	void drawMarkers(int delta) {
		int pos = (int) axis.positionOf(now);
		int h = getHeight() - 13;
		int i = 0;

		while(i <= pos) {
			canvas.addLine(true, i, 0, i, h);
			canvas.setColor(true, gridColor);

			i = (int) (i + 40f * delta);

			if(DataSeries.controlFlag != 0)
				break;
		}

	}

	/**
	 * Uses the system clock, not the configured date, so this line can sit apart from where the
	 * other lines end.
	 */
	void drawNowLine() {
		canvas.setColor(true, backgroundColor);

		float x = axis.positionOf(new Date());
		int h = getHeight() - 13;

		canvas.addLine(true, x, 0, x, h);
		canvas.setColor(true, nowLineColor);
	}

	/*******************************************************************************************************************
	 *
	 * The preferred width is the time axis position of the configured current date.
	 *
	 *******************************************************************************************************************/
	public Dimension getPreferredSize() {
		TimeAxis timeAxis = settings.getTimeAxis();

		if(timeAxis != null) {
			int width = (int) timeAxis.positionOf(settings.getCurrentDate());
			// Keeps the current height, so only the width changes with the date.
			int height = getHeight();
			return new Dimension(width, height);
		} else
			return super.getPreferredSize();
	}

	/**
	 * Built once at class load; index 0 replaces long values, and index 1 is the fixed text in the
	 * label row.
	 */
	private final static String[] strings = {decodeString("".toCharArray()), decodeString("".toCharArray())};

	/**
	 * XORs each char in place with a mask chosen by its index modulo 5, then interns the result.
	 */
	private static String decodeString(char[] chars) {
		int i = 0;
		while(i < chars.length) {
			int mask = i %5==0?116:(i%5==1?104:(i%5==2?116:(i%5==3?110:52)));
			chars[i] = (char)(chars[i] ^ mask);
			i++;
		}
		return new String(chars).intern();
	}
}
