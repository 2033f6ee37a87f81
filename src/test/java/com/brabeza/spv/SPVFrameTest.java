/*
 * Opens the main window on the fixture schedule and checks that the window, toolbar, chart and
 * edit panel are showing, along with the size of the first menu and of the chart data.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import org.junit.Test;

public class SPVFrameTest {
    @Test
    public void opensTheWindowOnTheScheduleWithToolbarChartAndEditPanel() throws Exception {
        SPVFrame frame = Fixture.open(Fixture.schedule());
        assertTrue(frame.isShowing());
        assertTrue(frame.toolBar.isShowing());
        assertTrue(frame.chart.isShowing() && frame.chart.getHeight() > 0);
        boolean panelShowing = false;
        // Assumes the edit panel sits among the children of the content pane's third component.
        for (Component c : ((java.awt.Container) frame.getContentPane().getComponent(2)).getComponents()) {
            panelShowing |= c instanceof ScheduleEditPanel && c.isShowing();
        }
        assertTrue(panelShowing);
        // The first menu holds four items; ScaleUtilTest clicks the one at index 3 to export.
        assertEquals(4, frame.getJMenuBar().getMenu(0).getItemCount());
        // the chart shows the first category, Ann, with her two tariffs
        assertEquals(2, frame.chart.data.getCount());
    }
}
