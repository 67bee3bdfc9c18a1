/*
 * Draws a 50-column console progress bar from a timer thread. Each tick reads the importer's
 * current count, backspaces over the previous bar and prints a new one with a rotating cursor
 * after the stars. The constructor starts ticking at once; cancel stops the timer, and completeBar
 * prints a full bar and ends the line.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.slm.catalogmanager.importer.DBCatalogImporter;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Timer;
import java.util.TimerTask;

public class StatusThread {
    static final String COPYRIGHT =  Copyright.COPYRIGHT_2005; 

    char[] cursorSymbols = { '|', '/', '-', '\\' };
    int counter = 0;
    final int MAX_POINTS = 50;

    DBCatalogImporter object;
    int count = 1;

    Timer timer = new Timer();
    StatusTask task = new StatusTask();

    public StatusThread(int in_time, DBCatalogImporter obj, int totalCount) {
        // Floors the total at 1 so the percentage division in run never divides by zero.
        count = Math.max(totalCount, 1);
        object = obj;
        // The first tick runs with no delay, then one runs every in_time * 300 ms, e.g. 600 ms for
        // 2.
        timer.schedule(task, 0, in_time * 300);

    }

    public void cancel() {
        task.cancel();
        timer.cancel();
    }

    class StatusTask extends TimerTask {

        public void run() {
            int count = 0;

            // E.g. 30 of 120 done gives 3000/120 = 25 percent, then 25*50/100 = 12 stars, with
            // integer truncation at each step.
            count = object.getCurrent();

            // percentage of completion scaled to the bar width
            int val = ((((((100 * count) / StatusThread.this.count) * 50)) / 100));
            clear();
            writeBar(val, counter++);

        }
    }

    private final char getCursor(int count) {

        if (count == 4) {
            counter = 0;
            count = 0;
        }
        return cursorSymbols[count];
    }

    private final void clear() {
        for (int i = 0; i < (50 + 2); i++) {
            System.out.print("\b");
        }
    }

    private final void writeBar(int number, int count) {
        System.out.print("[");
        int i;
        for (i = 0; (i < number) && (i < MAX_POINTS); i++) {
            System.out.print("*");
        }

        if (i < MAX_POINTS)
            System.out.print(getCursor(count));

        for (int j = 0; j < (50 - number - 1); j++) {
            System.out.print(" ");
        }
        System.out.print("]");

    }

    public final void completeBar() {
        clear();
        writeBar(50, 0);
        System.out.println("");
    }

}
