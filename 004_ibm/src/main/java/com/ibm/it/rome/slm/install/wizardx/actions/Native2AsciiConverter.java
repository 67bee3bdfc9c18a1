/*
 * Copies a text file into a new file written as UTF-8, logging any failure instead of passing it
 * on. The wizard calls execute, which hands the configured input and output paths to
 * convertFromLocal. That method resolves both paths and reads the whole input into memory one
 * character at a time. It then writes the text out in a single call.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Native2AsciiConverter extends WizardAction implements MessagesInterface {
        
	private String inputFile;
	private String outputFile;

	/**
	 * Called when the installer runs this action.
	 */
	public void execute(WizardBeanEvent event) {
	    logEvent(this, "msg2", "Start execute()");
	    super.execute(event);
	    // The values passed here are still unresolved; convertFromLocal runs resolveString on both
	    // itself.
	    convertFromLocal(getInputFile(), getOutputFile());
	    logEvent(this, "msg2", "Stop execute()");
	}
		
	/*
	 * convertFromLocal traduce il file "where" nel file "to"
	 * Quindi ogni tipo di carattere in input viene convertito in UTF-8 in output
	 */
	public void convertFromLocal(String where, String to){
	  try{  
	    where = resolveString(where);
	    to = resolveString(to);	
	    logEvent(this, "msg1", "convertFromLocal(), Input file= " + where + "; Output file= " + to);
	    FileInputStream originalProps = new FileInputStream(where);
	    EncodedInputStream istr = new EncodedInputStream(originalProps);
	    // No charset is given, so bytes from the EncodedInputStream are decoded with the platform
	    // default charset.
	    InputStreamReader in = new InputStreamReader(istr);	    
	    
	    // The whole file is held in memory before anything is written, so the output is opened
	    // only after reading succeeds.
	    StringBuffer buffer = new StringBuffer();
	    int dataRead = -1;
	    // read() returns -1 at end of stream, so an empty input yields an empty UTF-8 output file.
	    while((dataRead=in.read())!=-1){	      
	      buffer.append((char) dataRead);
	    }
	    in.close();
	    
	    FileOutputStream outFile = new FileOutputStream(to);
	    // The output encoding is always UTF-8, whatever charset was used to decode the input.
	    OutputStreamWriter out = new OutputStreamWriter(outFile,"UTF-8");
	    out.write(buffer.toString());
	    out.close();	    	   

	  }catch (FileNotFoundException fnf) {
	    logEvent(this, "err", "The file " + where + " was not found. " + fnf);
	  }catch (IOException e) {		  
	    logEvent(this, "err", "IOException: " + e);
	  }catch (SecurityException t){
	    logEvent(this, "err", "SecurityException: " + t);
	  }catch (Exception t){
	    logEvent(this, "err", "Exception: " + t);
	  }
	}
	
	public String getInputFile() {
		return inputFile;
	}
	
	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}
	
	public String getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}	
}
