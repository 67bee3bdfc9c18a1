package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.util.ProcessOutputHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This product action is used to extend the base ExecAction class with the possibility
 * of checking for the process result and for updating the percentual advancement of the execution within the
 * user interface.
 **/
public class ExtendedExecAction extends com.installshield.product.actions.ExecAction implements MessagesInterface{
    
    ProcessExec processExec = null;
    
    private int secondToInstall;
    
    private boolean endProcess = false;
    
    private int returnCode;
    
    /**    
     *  default constructor
     **/
    public ExtendedExecAction(){
    }

    /**
     * install
     * @param ctx com.installshield.product.ProductActionSupport
     */
    public void install(ProductActionSupport ctx) throws ProductException {
        
        ProcessThread p = new ProcessThread(this);
        p.start();
        
        int second = 0;
        
        // Progress is worked out from elapsed seconds, not real output; secondToInstall of zero
        // skips the loop and goes straight to 99.
        while( second < secondToInstall && !endProcess ){
            try {
                Thread.sleep(1 * 1000);
            }
            catch(Exception e) {  }
            // For example, with secondToInstall 20, 5 seconds in shows 25%; the value stops short
            // of 100 when the time runs out.
            ctx.getOperationState().setPercentComplete((second++ * 100)/this.secondToInstall);
        }
        
        // Set to 99 once the process ends or the time runs out, whichever comes first.
        ctx.getOperationState().setPercentComplete(99);
        
        // If the process runs longer than secondToInstall, wait for it to end so that
        // returnCode reflects its result.
        try {
            p.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!this.endProcess || this.returnCode != 0) {
            throw new ProductException(601);
        }
    }
    /**
     * build
     * @param bs com.installshield.product.ProductBuilderSupport
     */
    public void build(ProductBuilderSupport bs) {
        try {
            // add class and super to the product archive
            bs.putClass("com.installshield.product.actions.ExecAction");
            super.build(bs);
        } catch(Exception e) {
            bs.logEvent(this, Log.ERR, "Unable to build " + this.getClass().getName());
        }
    }
    
     /**
     * @return Returns the secondToInstall.
     */
    public int getSecondToInstall() {
        return secondToInstall;
    }
    /**
     * @param secondToInstall The secondToInstall to set.
     */
    public void setSecondToInstall(int secondToInstall) {
        this.secondToInstall = secondToInstall;
    }   
    
    public void setEndProcess(boolean value, int _returnCode) {
        this.endProcess = value;
        this.returnCode = _returnCode;
    }
    
    class ProcessThread extends Thread {
        
        ExtendedExecAction action = null;
        
        public ProcessThread(ExtendedExecAction action) {
            this.action = action;
        }
        
        public void run() {
            try{
                this.action.run();
                // The end flag and code are set after a normal run; on an exception
                // the end flag is set with a non-zero code so install reports failure.
                this.action.setEndProcess(true, ExtendedExecAction.this.getReturnValue());
            } catch (Exception e2) {
                ExtendedExecAction.this.logEvent(this,Log.ERR,"Exception: " + e2);
                this.action.setEndProcess(true, -1);
            }
        }
    }
        
    class OutputHandler implements ProcessOutputHandler {
        public void processOutputData(InputStream in) {
            writeData(in,Log.MSG1);
        }
        public void processErrorData(InputStream in) {
            writeData(in,Log.ERR);
        }
        /**
         * @param in
         * @param type
         */
        private void writeData(InputStream in, String type) {
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line=null;
            StringBuffer stringBuffer = new StringBuffer();
            
            try {
                String separator = System.getProperty("line.separator");
                while( (line=reader.readLine()) != null ) {
                    stringBuffer.append(line);
                    stringBuffer.append(separator);
                }
            } catch(IOException ioe) {
                ExtendedExecAction.this.logEvent(this,Log.ERR,"Error writing log file. " + ioe);
            }
            
            if (stringBuffer.length() > 0) {
                ExtendedExecAction.this.logEvent(this,type,stringBuffer);
            }
        }
    }
        
}
