/*
 * Presents parallel x and y arrays as a step line for a 2D chart: n x values give 2n-1 points that
 * alternate between moving along x and along y, and listener calls are ignored.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelListener;

public final class AdminStepDataModel implements ChartDataModel2D {

    private final Object x[];

    private final Object y[];

    private int length;

    public AdminStepDataModel(Object x[], Object y[]) {
        this.x = x;
        this.y = y;
        length = x.length * 2 - 1;
    }

    public void addListener(ChartDataModelListener changelistener) {
    }

    public int getValueCount() {
        return length;
    }

    public Object getXValueAt(int i) {
        // Index 3 reads x[2] here and y[1] below, so each y value spans two consecutive points and
        // y needs at least n-1 entries.
        return x[i / 2 + i % 2];
    }

    public Object getYValueAt(int i) {
        return y[i / 2];
    }

    public void removeListener(ChartDataModelListener changelistener) {
    }
}
