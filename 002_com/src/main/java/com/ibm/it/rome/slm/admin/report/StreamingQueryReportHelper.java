package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.report.export.StreamingCommandDown;
import com.ibm.it.rome.slm.report.export.StreamingCommandFromTrigger;
import com.ibm.it.rome.slm.report.export.StreamingCommandUp;
import com.ibm.it.rome.slm.report.export.StreamingEntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

/**
 * StreamingQueryReportHelper is an helper class to handle the streaming
 * visiting of results
 * 
 */
public class StreamingQueryReportHelper {
    
    private StreamingEntityVisitor visitor      = null;
    private long                   lastId       = -1;
    private String                 lastName     = null;
    private boolean                isFirstRow   = true;
    private boolean                isFirstStreaming = true;
    
    private final StreamingCommandDown
     commandDown;
    
    private final StreamingCommandUp
     commandUp;
    
    private final StreamingCommandFromTrigger
    commandFrom;
    
    
    /**
     * Reset the steaming status of theclass
     *
     */
    public void reset() {
        
        // lastName is not reset; it is overwritten by the first row of the next pass.
        this.lastId      = -1;
        isFirstRow       = true;
        isFirstStreaming = true;
    }

    public StreamingQueryReportHelper(int batchSize) {
        this.commandDown = new StreamingCommandDown(batchSize);
        this.commandUp = new StreamingCommandUp(batchSize);
        this.commandFrom = new StreamingCommandFromTrigger(batchSize);
         
    }
    
    private void cleanUpAfterStreaming(RootResult rootResult) {
        visitor.setCommand(null);
        // a fresh iterator on each pass, since removeChild changes the child list
        while (true) {
            Iterator it = rootResult.getChildIterator();
            if (!it.hasNext()) {
                return;
            }
            rootResult.removeChild((Result) it.next());
        }
        
    }

    /**
     * The command depends on position in the stream: a single batch needs none, the first of many
     * goes down, middle ones come from the trigger, the last goes up.
     */
    private void doStreaming(RootResult rootResult, boolean isLast) throws SlmException {
        try {
            if(isFirstStreaming && isLast) {
                visitor.setCommand(null);
                visitor.doStreamingVisit(rootResult);
            }
            if(isFirstStreaming && !isLast) {
                visitor.setCommand(commandDown);
                visitor.doStreamingVisit(rootResult);
            }
            if(!isFirstStreaming && !isLast) {
                visitor.setCommand(commandFrom);
                visitor.doStreamingVisit(rootResult);
            }
            if(!isFirstStreaming && isLast) {
                visitor.setCommand(commandUp);
                visitor.doStreamingVisit(rootResult);
            }
        } finally {
            // The tree is emptied even when the visit fails, so rows are not carried into the next
            // batch.
            cleanUpAfterStreaming(rootResult);
        }
    }

    /**
     * Use this method to handle the last streaming backward and clean up the rootResult
     * Internally it calls handleStreaming(rootResult, true, -1)
     * @param rootResult
     * @return true if streaming has been handled
     * @throws SlmException
     */
    public boolean handleLastStreaming(RootResult rootResult) throws SlmException {
        // An id of -1 is not compared, because isLast always streams.
        return handleStreaming(rootResult, true, -1);
    }
    
    /**
     * Use this method to handle the streaming and clean up the rootResult
     * Internally it calls handleStreaming(rootResult,false,id)
     * @param rootResult
     * @param id
     * @return true if streaming has been handled
     * @throws SlmException
     */
    public boolean handleStreaming(RootResult rootResult, long id) throws SlmException {
        return handleStreaming(rootResult, false, id);
    }
    
    
    private boolean handleStreaming(RootResult rootResult, boolean isLast, long id) throws SlmException {
        
        if(visitor != null) {
            // The first row only records its key; a batch is flushed when a later row has a
            // different key, before that row is added.
            if(isFirstRow && !isLast) {
                isFirstRow = false;
                lastId = id;
            } else {
                if(lastId != id || isLast) {
                    doStreaming(rootResult, isLast);
                    isFirstStreaming = false;
                    lastId = id;
                    // streaming has been done
                    return true;
                }
            }
        }
        // streaming has not been done
        return false;
    }
    
    /**
     * Use this method to handle the streaming by name and clean up the rootResult;
     * streams when the name changes or when isLast is true
     * @param rootResult
     * @param isLast
     * @param name
     * @return true if streaming has been handled
     * @throws SlmException
     */
    public boolean handleStreaming(RootResult rootResult,boolean isLast, String name) throws SlmException {
        
        if(visitor != null) {
            if(isFirstRow && !isLast) {
                isFirstRow = false;
                lastName = name;
            } else {
                // isLast is tested first, so a first call with isLast true streams without
                // reading a null lastName.
                if(isLast || !lastName.equals(name)) {
                    doStreaming(rootResult, isLast);
                    isFirstStreaming = false;
                    lastName = name;
                    // streaming has been done
                    return true;
                }
            }
        }
        // streaming has not been done
        return false; 
    }
    
    public boolean isStreamingEnabled() {
        return visitor != null;
    }
    
    public void setVisitor(StreamingEntityVisitor visitor) {
        this.visitor = visitor;
    }

}
