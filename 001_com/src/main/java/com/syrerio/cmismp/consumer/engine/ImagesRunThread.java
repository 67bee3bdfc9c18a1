package com.syrerio.cmismp.consumer.engine;

/**
 * Thread that runs the images locator service.
 */
public class ImagesRunThread extends Thread {
    /**
     * ImagesRunThread runs processingStart on a separate thread, so the Swing implementation's
     * work happens off the calling thread.
     */
    public final static String COPYRIGHT =
        "Licensed Materials - Property of Acme\n"
            + "5724-C06\n"
            + "(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n"
            + '\n';
    //reference to run object
    private ImagesLocatorSwingImpl runner = null;

    /**
     * Constructor
     * @param prRunner reference to Swing Implementation of the Images Runner.
     */
    public ImagesRunThread(ImagesLocatorSwingImpl prRunner) {
        runner = prRunner;
    }

    /**
     * Executes the images locator service.
     */
    public void run() {
        // runner must not be null, or run throws NullPointerException as soon as the thread
        // starts.
        runner.processingStart();
    }
}
