package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.kb.KnowledgeBase;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 
 * <p>The Command class is the abstract class that contains all the
 * common behaviour shared by all the concrete subclasses that has to implement this, 
 * in particular provides the methods used to respond to the remote client.</p>
 * 
 * <p>The idea of this class is to encapsulate every request that arrives from an
 * external client; once the request was encapsulated it can be put into a queue so
 * we are able to give the user the chance to issue the commands without blocking its
 * interaction with the CLI waiting for completion.</p>
 * 
 * <p>This pattern is called promise pattern, promise because it assure that the
 * command is accepted and prepared for execution; this pattern is similar to the Future
 * pattern except for the fact that here the execution has not started yet.</p>
 * 
 *
 */
abstract class Command {
    /**
     * The output aimed for the response returned to the remote client.
     */
    private OutputStreamWriter outputStream;
    /**
     * An id for this command.
     */
    protected String id;
    /**
     * The WASAgent Knowledge Base.
     */
    protected KnowledgeBase kb;
    /**
     * Local logger instance
     */
    private PDLogger logger = WASAgentLogger.getTraceLogger();
    
    /**
     * Fetch the Knowledge Base reference.
     *
     */
    protected Command() {
        // The Knowledge Base reference is taken once, when the command is built. Every subclass
        // constructor reaches here implicitly before it sets its id.
        this.kb = WASAgent.getKnowledgeBase();
    }
    
    /**
     * An hook method to allow each concrete command to execute the
     * needed commands.
     */
    protected abstract void execute();
    
    /**
     * Write a response to the remote client.
     * 
     * @param response the response given to the client.
     */
    protected void writeResponse(String response) {
        // setOutputStream must have been called first, or outputStream is null here. Each response
        // gets LINE_SEP and is flushed at once, so the client sees it without waiting for later
        // output.
        try {
            outputStream.write(response);
            outputStream.write(WASAgent.LINE_SEP);
            outputStream.flush();
        } catch (IOException ex) {
            // Write failures are only logged, so execute carries on even after the client has
            // gone. CommandProducer.writeResponse rethrows instead.
            logger.exception(
                    Level.DEBUG_MIN, 
                    this, 
                    "writeResponse()", 
                    ex, 
                    "error writing response"
            );
        }
    }
    
    /**
     * Sets the stream where the responses for the client are written.
     * 
     * @param outputStream the response output stream
     */
    void setOutputStream(OutputStreamWriter outputStream) {
        // CommandProducer.getCommand passes its own writer here, so a command and its producer
        // write to the same UTF-8 stream.
        this.outputStream = outputStream;
    }
    
    /**
     * Return the id for this command.
     * 
     * @return the id of the command
     */
    String getId() {
        return id;
    }
}
