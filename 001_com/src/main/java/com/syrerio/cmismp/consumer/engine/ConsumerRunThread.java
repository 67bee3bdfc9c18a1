package com.syrerio.cmismp.consumer.engine;

/**
 * Thread specialization used to run the main engine loop.
 */
public class ConsumerRunThread extends Thread
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor Ltd.\n5724-C06\n(C)Copyright Example Vendor Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";

    /**
     * This is kept private so that every instance is created through a constructor that sets
     * exactly one runner. The public constructors chain here first.
     */
    private ConsumerRunThread()
    {
        super();
    }
    /**
     * Create a ConsumerRunTheard capable of running the main engine loop.
     * @param prRunner A reference to the consumer graphical interface to run
     * @param prRunAll Passed on to the graphical interface when the engine is started.
     */
    public ConsumerRunThread(ConsumerSwingImpl prRunner, boolean prRunAll)
    {
        this();
        runAll = prRunAll;
        runnerGui = prRunner;
    }

    /**
     * This is for the non-graphical consumer. In run, the runner is always started with true, so
     * prRunAll is stored but never used on this path.
     */
    public ConsumerRunThread(Consumer prRunner, boolean prRunAll)
    {
        this();
        runAll = prRunAll;
        runnerSilent = prRunner;
    }

    /**
     * Run the engine. This message is sent to the thread object once a start
     * message is received.
     */
    public void run()
    {
        // The graphical runner takes priority. If both were somehow set, only runnerGui runs. If
        // neither is set, run returns without doing anything. Like any Thread body, this runs on
        // the new thread after start, not on the thread that called start, so engineStart must be
        // able to run off the Swing event thread.
        if (runnerGui != null) runnerGui.engineStart(runAll);
        else if (runnerSilent != null) runnerSilent.engineStart(true);
    }

    // Run-all flag handed to the graphical consumer.
    private boolean runAll = false;

    // reference to the graphical consumer to run
    private ConsumerSwingImpl runnerGui = null;

    // reference to the silent consumer to run
    private Consumer runnerSilent = null;
}
