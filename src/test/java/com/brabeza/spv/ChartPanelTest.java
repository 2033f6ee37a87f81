/*
 * Checks how the chart paints a day's usage. Two flat entries for one category are painted into an
 * image, and the bar helper reads back each day's column from the pixels. The test then compares
 * bar heights between days, not absolute pixel counts, so it does not depend on how tall the chart
 * is.
 */
package com.brabeza.spv;

import static com.brabeza.spv.Fixture.ann;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.Group;
import com.brabeza.Schedule;

public class ChartPanelTest {
    private static final int FILL = new Color(200, 200, 255).getRGB();
    private static final int PEAK_FILL = new Color(255, 200, 200).getRGB();

    /** The bar of a column, bottom up: its height in the base colour, then in the peak colour. */
    private static int[] bar(BufferedImage image, int column, int bottom) {
        // Samples a single x inside the day's column; the column is 40 pixels wide per day, as
        // TimeAxis lays out.
        int x = column * 40 + 2 + 18;
        int base = 0;
        int peak = 0;
        // Scans upward from the bottom, keeping the heights of the highest base-colour and
        // peak-colour pixels. For example, base at 10 rows and peak up to row 15 gives {10, 5}.
        for (int y = bottom; y >= 0; y--) {
            int rgb = image.getRGB(x, y);
            base = rgb == FILL ? bottom - y + 1 : base;
            peak = rgb == PEAK_FILL ? bottom - y + 1 - base : peak;
        }
        return new int[] {base, peak};
    }

    @Test
    public void drawsTheUsageOfEachDayAsABarWithItsPeakInThePeakColours() throws Exception {
        // Ann is loaded 50% on the 1st and 2nd, and 50% + 100% on the 3rd
        Schedule schedule = new Schedule("Load", false);
        schedule.getCategories().add(ann);
        Group group = new Group("Group", null);
        schedule.tariffs().add(Fixture.flat(group, ann, 50, 1, 3, 12));
        schedule.tariffs().add(Fixture.flat(group, ann, 100, 3, 3, 8));
        final ChartPanel chart = Fixture.open(schedule).chart;
        final BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Paints on the event thread and waits, so the image is complete before it is read.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chart.setDirty(true);
                chart.paint(image.getGraphics());
            }
        });
        int bottom = chart.getHeight() - 13 - 1;

        int[] first = bar(image, 0, bottom);
        int[] second = bar(image, 1, bottom);
        int[] third = bar(image, 2, bottom);
        assertEquals(0, first[1]);
        assertEquals(first[0], second[0]);
        // The third day's whole bar is three times the first; two of those parts are in the base
        // colour and the rest in the peak colour.
        assertEquals(3.0, (double) (third[0] + third[1]) / first[0], 0.1);
        assertEquals(2.0, (double) third[0] / first[0], 0.1);
        assertEquals(0, bar(image, 3, bottom)[0] + bar(image, 3, bottom)[1]);
    }
}
