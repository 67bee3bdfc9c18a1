package com.syrerio.cmismp.util;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;

/**
 * This class implements a thread to update the percentage of the components
 * of the product that are executed for a CM.
 */
public class ProgressThread extends Thread {


    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

    /**
     * Constants definng the time interval (in millis), used in the sleep
     * method.
     */
    private static final int SLEEPTIME = 1000;


    /**
     * Private constructor which initializes the thread properties.
     *
     */
    private ProgressThread(ProductAction agAction,
                           ProductActionSupport agSupport,
                           int agTotalTime){

        super();

        agAction.logEvent(agAction,"dbg","ProgressThread() enter.");

        // Set properties: //
        setProperties(agAction, agSupport, agTotalTime);
        // The field is used here because setProperties has just copied agAction into it.
        action.logEvent(action,"dbg","ProgressThread() exit.");

    } // end of constructor.


    /**
     * This method creates a singleton instance.
     *
     */
    public static ProgressThread getProgressThread(ProductAction agAction,
                                                   ProductActionSupport agSupport,
                                                   int agTotalTime) {

        // Compulsory logging. //
        agAction.logEvent(agAction,"dbg","getProgressThread() enter.");

        // Check for a previous instance //
        if (singletonThread != null) {
            // first stop the thread.
            singletonThread.stopProgressThread();
            // join waits until the old thread has sent its final catch-up update, so the old and
            // new threads never report progress at the same time.
            try{
                singletonThread.join();
            }catch (Exception e){
                agAction.logEvent(agAction, "dbg",
                ExceptionHelper.convertStackTraceToString(e));
            }
        }
        // Any previous thread has been asked to stop and joined first, so at most one progress
        // thread updates the operation state at a time.
        singletonThread = new ProgressThread(agAction, agSupport, agTotalTime);

        // Compulsory logging: //
        agAction.logEvent(agAction, "dbg", "getProgressThread() exit.");

        return singletonThread;

    } // end of getProgresThread.


    /**
     * This method can be called to stop the thread
     */
    public void stopProgressThread() {

        // set the flag to stop the thread.
        stopThread = true;

    } // end of stopProgressThread.


    /**
     * This method sets the properties of the thread.
     */
    private void setProperties(ProductAction agAction,
                               ProductActionSupport agSupport,
                               int agTotalTime){

            action = agAction;
            support = agSupport;
            totalTime = agTotalTime;

    } // end of setProperties.


    /**
     * This method implements the Thread object.
     */
     public void run() {

        // Number of progress updates to report: //
        int updatingTimeCount = totalTime / 100;
        // loop untill instructed to stop or all the time is updated.
        int jj = 0;
        // Each pass sleeps UPDATINGTIMEINSEC seconds and reports one step of totalTime / 100; for
        // example, totalTime 1000 gives 10 steps, one about every 10 seconds.
        while(!stopThread &&
             (jj < updatingTimeCount) &&
             (!support.getOperationState().isCanceled() &&
             !support.getOperationState().isEnded())){
            try{
                // The sleep is split into one-second slices so a stop request takes effect within
                // about a second instead of a whole interval.
                for (int ii = 0; ii < UPDATINGTIMEINSEC; ii++){
                    sleep(SLEEPTIME);
                    if (stopThread){
                        break;
                    }
                }
                // Now update
                support.getOperationState().updatePercentComplete(totalTime, 1, updatingTimeCount);
                jj++;
                action.logEvent(action,"dbg", "updatePercentComplete(" + totalTime + ","
                                                                         + 1 + ","
                                                                         + updatingTimeCount + ")" );
            }catch (Exception e){
                // An exception during a sleep or update is logged, and the loop goes on with its
                // next pass.
                action.logEvent(this, "err",
                ExceptionHelper.convertStackTraceToString(e));
            }
        }
        // When the loop ends early because of a stop, a cancel or the end of the operation, the
        // remaining steps are reported at once; for example, 3 of 10 done reports 7 in one call.
        if (jj < updatingTimeCount){
            // Report the remaining updates at once so the
            // percentage reaches 100%.
            int ii = updatingTimeCount - jj;
            support.getOperationState().updatePercentComplete(totalTime, ii, updatingTimeCount);
            action.logEvent(action,"dbg", "last updatePercentComplete(" + totalTime + ","
                                                                         + ii + ","
                                                                         + updatingTimeCount + ")" );
        }
    } // end of run.


    // the cm ProductAction object.
    private ProductAction action = null;
    // the ProductActionSupport object.
    private ProductActionSupport support = null;
    // the total amount of time the thread will update.
    private int totalTime = 0;
    // the flag can be set to stop the thread.
    private boolean stopThread = false;
    // Instance variable for the singleton property: //
    private static ProgressThread singletonThread = null;
    // Fixed value for the update rate of the progress in seconds.
    private static final int UPDATINGTIMEINSEC = 10;


} // end of ProgressThread.
