package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.common.io.CyclingFileOutputStream;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * This consumer thread drains the trace queue into three cycling file sets (info, error and time)
 * until it reads a Marker.
 */
public class TraceWriter extends Thread implements TraceErrors, TraceConstants {
    /**
     * This is the internal error code; 0 means no error. Later failures overwrite earlier codes.
     */
    private int error;

    private CyclingPrintWriter errorOut;

    private CyclingPrintWriter timeOut;

    private CyclingPrintWriter infoOut;

    private Queue traceQueue = null;

    private CyclingPrintWriter writer = null;

    /**
     * Create a trace writer to write on log files and error files.
     * @param queueGroupID id of the queue group holding the trace queue
     * @param queueID id of the trace queue inside the group
     * @param infoFileDir directory of the log files
     * @param errorFileDir directory of the error files
     * @param timeFileDir directory of the performance files
     * @param infoMaxKB maximum size for a single log file
     * @param infoMaxFiles maximum number of log file to be used
     * @param errorMaxKB maximum size for a single error file
     * @param errorMaxFiles maximum number of error file to be used
     * @param timeMaxKB maximum size for a single performace file
     * @param timeMaxFiles maximum number of performance file to be used
     * @param enumerateHeader whether file names get a timestamp
     */
    public TraceWriter(String queueGroupID, String queueID, String infoFileDir,
            String errorFileDir, String timeFileDir, int infoMaxKB, int infoMaxFiles,
            int errorMaxKB, int errorMaxFiles, int timeMaxKB,int timeMaxFiles, boolean enumerateHeader) {
        // This throws if either the group or the queue id is unknown to QueueManager.
        this(QueueManager.getInstance().getQueueGroup(queueGroupID).getQueue(queueID),
                infoFileDir, errorFileDir, timeFileDir, infoMaxKB, infoMaxFiles,
                errorMaxKB, errorMaxFiles, timeMaxKB, timeMaxFiles, enumerateHeader);
    }
    

    
    /**
     * Create a trace writer to write on log files and error files.
     * @param traceQueue the queue the trace messages are read from
     * @param infoFileDir directory of the log files
     * @param errorFileDir directory of the error files
     * @param timeFileDir directory of the performance files
     * @param infoMaxKB maximum size for a single log file
     * @param infoMaxFiles maximum number of log file to be used
     * @param errorMaxKB maximum size for a single error file
     * @param errorMaxFiles maximum number of error file to be used
     * @param timeMaxKB maximum size for a single performace file
     * @param timeMaxFiles maximum number of performance file to be used
     * @param enumerateHeader whether file names get a timestamp
     */
    public TraceWriter(
            Queue traceQueue,
            String infoFileDir,
            String errorFileDir,
            String timeFileDir,
            int infoMaxKB,
            int infoMaxFiles,
            int errorMaxKB,
            int errorMaxFiles,
            int timeMaxKB,
            int timeMaxFiles,
            boolean enumerateHeader) 
    {
        this.traceQueue = traceQueue;
        
        // if enumerateHeader is set, the time file name gets a timestamp after the "traceTime" word
        String timeStamp = "";
        // The "MM-dd-HH.mm" stamp makes the time file name unique per minute, e.g.
        // "traceTime-03-15-10.42".
        if (enumerateHeader) {
            Date date = new Date();
            SimpleDateFormat formatterTime = new SimpleDateFormat("MM-dd-HH.mm");
            timeStamp = "-" + formatterTime.format(date); 
        }
        
        try {
            // If opening fails, the constructor returns early. The error, time or both writers
            // then stay null, and checkError reports the first failure: 3 for info, 5 for error, 4
            // for time.
            infoOut = new CyclingPrintWriter(new CyclingFileOutputStream(infoFileDir, "trace", ".log", 
                    infoMaxKB, infoMaxFiles, enumerateHeader, "-"));
        } catch (FileNotFoundException e) {
            error = 3;
            return;
        } catch (IOException e) {
            error = 3;
            return;
        }

        try {
            errorOut = new CyclingPrintWriter(new CyclingFileOutputStream(
                    errorFileDir, "traceError", ".log", errorMaxKB, errorMaxFiles, enumerateHeader, "-"));
        } catch (FileNotFoundException e) {
            error = 5;
            return;
        } catch (IOException e) {
            error = 5;
            return;
        }

        try {
            timeOut = new CyclingPrintWriter( new CyclingFileOutputStream(
                    timeFileDir, 
                    "traceTime" + timeStamp,
                    ".log", timeMaxKB, timeMaxFiles, enumerateHeader, "-"));
        } catch (FileNotFoundException e) {
            error = 4;
            return;
        } catch (IOException e) {
            error = 4;
            return;
        }
    }

    public void run() {
        // The thread renames itself here, so the name applies only once the thread is running.
        setName("TraceWriter");
        
        // A writer built without a queue ends at once with error 9; flush then finds a nonzero
        // error and does not wait.
        if (traceQueue == null) {
            error = 9;
            return;
        }

        for (;;) {
            try {
                // This blocks until an item arrives. Items of any other type are silently dropped.
                Object item = traceQueue.readAndWait();

                if (item instanceof TraceMessage) {
                    processMessage((TraceMessage) item);
                } //end if for trace message 
                //
                // If the extracted item is a Marker object the writer
                // has to close down.
                //
                else if (item instanceof Marker) {
                    Marker marker = (Marker) item;

                    synchronized (marker) {
                        //
                        // Close the pipe and notify the caller that
                        // we are done. CAUTION HERE!!!
                        // When notified, the caller awakes and continues
                        // while the writer (which is still in a synchronized
                        // block) is going to terminate as well. No problem
                        // here but keep in mind.
                        //
                        marker.close();
                        marker.notify();
                        // After the marker is handled, nothing is read from the queue any more;
                        // messages queued behind it are never written.
                        break;
                    } //end synchronized on marker

                } //end else if for marker object             

            } catch (QueueException e) {
                System.err.println("TRACE WRITER - QUEUE EXCEPTION: " + e.getMessage());
                e.printStackTrace();
                // A queue failure stops the thread permanently with error 13.
                error = 13;
                break;
            } catch (Exception e) {
                System.err.println("TRACE WRITER - UNKNOWN EXCEPTION: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * This shuts the writer down: it hands a Marker to the thread, waits until the thread has
     * closed it, then flushes and closes the files.
     */
    void flush() {
        try {
            if (checkError() == 0) {
                //
                // Create the marker object and write it into
                // the pipe.
                //
                Marker marker = new Marker();
                if ( traceQueue != null )
                    traceQueue.writeAndWait(marker);

                //
                // Wait for being notify from the writer object.
                // This will happen when the writer encounters and
                // extracts the marker object.
                //
                synchronized (marker) {
                    while (!marker.isClosed()) {
                        marker.wait();
                    }
                } //end sync on marker
            } //end if checkError
            else {
                if ( traceQueue != null )
                    traceQueue.writeAndWait( new Marker() );
            }
        } //end try
        catch (QueueException ex) {
            //ignore exceptions here. checkError should have returned error
        } catch (InterruptedException ex) {
            //when we are here the writer thread is probably in blocked
        }

        // now ensure that streams are flushed and close.
        if (infoOut != null) {
            // Streams are closed even if the handshake failed; writes still running on the thread
            // can then hit closed streams.
            infoOut.flush();
            infoOut.close();
        }

        if (errorOut != null) {
            errorOut.flush();
            errorOut.close();
        }

        if (timeOut != null) {
            timeOut.flush();
            timeOut.close();
        }
    }

    private void processMessage(TraceMessage item) {
        // The cases are: 0 writes the full text to the error file and a short form to the info
        // file; 3 goes to the time file; 1, 2 and 4–8 go to the info file; any other type is
        // ignored.
        switch (item.messageType()) {
            case ERROR :
                errorOut.println(item.toString());
                // This cast fails if a type-0 message is not an ErrorTraceMessage.
                infoOut.println(((ErrorTraceMessage) item).toMessageString());

                // checkError on a PrintWriter also flushes, and it reports every past failure, not
                // just this println.
                if (errorOut.checkError()) {
                    System.err.println("Error write error, disk space might be over");
                    error = 8;
                } //end if

                //
                // On the other end we definitely want to know if something
                // goes wrong when writing the info record.
                //
                if (infoOut.checkError()) {
                    System.err.println("Info write error");
                    error = 6;
                } //end if
                break;

            case ENTRY :
            case EXIT :
            case LOG :
            case TRACE :
            case ASSERT :
            case DEBUG :
            case DATA :
                infoOut.println(item.toString());

                if (infoOut.checkError()) {
                    System.err.println("Info write error, disk space might be over");
                    error = 6;
                } //end if
                break;

            case TIME :
                timeOut.println(item.toString());

                if (timeOut.checkError()) {
                    System.err.println("Time write error, disk space might be over");
                    error = 7;
                } //end if
                break;
        } //end switch
    }

    /**
     * Set the size of the log files.
     * @param maxSize size of the log files
     */
    public void setTraceFileSize(int maxSize) {
        // This throws NullPointerException if the matching file could not be opened in the
        // constructor.
        infoOut.setMaxSize(maxSize);
    }

    /**
     * Set the size of the error files.
     * @param maxSize size of the error files
     */
    public void setErrorFileSize(int maxSize) {
        errorOut.setMaxSize(maxSize);
    }

    /**
     * Set the size of the performance files.
     * @param maxSize size of the performance files
     */
    public void setTimeFileSize(int maxSize) {
        timeOut.setMaxSize(maxSize);
    }

    /**
     * This reapplies file sizes from the properties. Missing keys leave sizes unchanged, and
     * values are trimmed first.
     */
    public boolean reload(Properties p) {
        boolean invalid = false;

        String infoKBStr = p.getProperty("traceFileSize");
        if (infoKBStr != null) infoKBStr = infoKBStr.trim();

        if (infoKBStr != null) {
            try {
                setTraceFileSize(Integer.valueOf(infoKBStr).intValue());
            } catch (NumberFormatException e) {
                // One bad number does not stop the other keys from being applied.
                invalid = true;
            }
        }

        String errorKBStr = p.getProperty("errorFileSize");
        if (errorKBStr != null) errorKBStr = errorKBStr.trim();

        if (errorKBStr != null) {
            try {
                setErrorFileSize(Integer.valueOf(errorKBStr).intValue());
            } catch (NumberFormatException e) {
                invalid = true;
            }
        }

        String timeKBStr = p.getProperty("timeFileSize");
        if (timeKBStr != null) timeKBStr = timeKBStr.trim();

        if (timeKBStr != null) {
            try {
                setTimeFileSize(Integer.valueOf(timeKBStr).intValue());
            } catch (NumberFormatException e) {
                invalid = true;
            }
        }

        // The result is true when at least one present value was not an integer.
        return invalid;
    }

    /**
     * @return error code for trace writer's internal error
     */
    public int checkError() {
        return error;
    }

    /**
     * Throws a TraceException carrying the current error code.
     * @exception TraceException always raised
     */
    public void checkException() throws TraceException {
        // This always throws, even when the code is 0.
        throw new TraceException(checkError());
    }
}
