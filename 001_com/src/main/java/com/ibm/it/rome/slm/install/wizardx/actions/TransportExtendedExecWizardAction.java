package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * This is an extension of the ExtendedExecWizardAction class that takes out
 * the transport port from the output stream.
 */

public class TransportExtendedExecWizardAction extends ExtendedExecWizardAction implements MessagesInterface, DisplayInstallSteps
	{			
	// the current step label
	private String stepLabel = "";
	
        // the transport port
	private String transport = "";
	// the line identifier
	private final String matchedLine = "TRANSPORT PORT: ";
        
    /**
     * Perform step action.
     * @param wbe the WizardBeanEvent event.
     */
    public void execute(WizardBeanEvent wbe)
    	{
    	this.logEvent(this, "msg2","Start execute()");
    	
    	// execute the command
    	super.execute(wbe);
    	
    	// executionOutputResult is filled by super.execute(), so it must be read only after that
    	// call.
    	StringReader stringReader = new StringReader(this.executionOutputResult);
    	this.parseOutput(stringReader);
    	this.logEvent(this, "msg2","Stop execute()");
    	
    	return;
       }
    
    /**
     * Parse command output to get the Transport Port identifier.
     * @param output the command output String.
     */
    private void parseOutput(Reader output)
    	{
    	BufferedReader bufferedReader = new BufferedReader(output);
    	String line=null;
    	try 
    		{
    		// Only the first matching line counts, and any later occurrences are ignored.
    		while ( (line = bufferedReader.readLine())!= null )
	    		{
	    		// look for the line carrying the transport port
			int ind = -1;
	    		if ((ind = line.indexOf(this.matchedLine)) != -1)
	    			{
				// Keeps everything after the marker up to the end of the line, without trimming or
				// numeric checks; for example "x TRANSPORT PORT: 9080" gives "9080".
				this.transport = line.substring(ind+this.matchedLine.length(),line.length());
				break;
				}
	    		}
    		}
    	catch (IOException e)
    		{
    		// When reading fails or no line matches, transport keeps its previous value, which is
    		// empty by default.
    		this.logEvent(this,"err","IOException, Invalid port number value.");
    		}
    	
    	this.logEvent(this,"msg1","Choosen Transport : "+this.transport);

    	return;
    	}
 
    /**
     * @return the transport port.
     */
    public String getTransport()
    	{
    	return this.transport;
    	}
    
    /**
     * Set the value for the transport port.
     * @param transport The transport value to set.
     */
    public void setTransport(String transport)
    	{
	this.transport = transport;
	}
          
    /**
     * Return the step label.
     * @return String the step label.
     */
    public String getStepLabel()
    	{
    	return this.stepLabel;
    	} 
    
    /**
     * Set a value for the step label.
     * @param label the label to set.
     */
    public void setStepLabel(String label)
    	{
    	this.stepLabel = label;
       	return;
    	}
	}
