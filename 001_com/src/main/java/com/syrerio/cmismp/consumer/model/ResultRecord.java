package com.syrerio.cmismp.consumer.model;

import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.XmlObj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

// This Class holds the result of a single command.
// It stores 6 parameters:
// returncode = <int>
// command = quoted string
// stdout = quoted string
// stderr = quoted string
// diagrecord = diagnostic record code
// timestamp = date
public class ResultRecord {
	
		public static final String COPYRIGHT =
			"Licensed Materials - Property of Example Company" + "\n" + "5724-C06" + "\n" + 
			"(C)Copyright Example Company 2001, 2002. All Rights Reserved." + "\n" +
			"US Government Users Restricted Rights - Use, duplication or" + "\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Company." + "\n\n";
	
	private static final String RRK_RC = "returncode";
	private static final String RRK_COMMAND = "command";
	private static final String RRK_STD_OUT = "stdout";
	private static final String RRK_STD_ERR = "stderr";
	private static final String RRK_TIME_STAMP = "timestamp";
	private static final String RRK_DIAG_RECORD = "diagrecord";
	
	private Properties options = null;
	// exMsg for debugging
	private String exMsg = null;

	// Date Style
	private static final SimpleDateFormat DF = new SimpleDateFormat
                                           ("yyyy.MM.dd HH:mm:ss");
	 
	public ResultRecord() {
      super();
      options = new Properties();
	}

	// Constructor
	//
	public ResultRecord(int rc,
	                    String cmd,
	                    String out,
	                    String err) {
	   this();
	   setResult(rc, cmd, out, err);
	}

	//
	// Set properties
	public void setResult(int rc,
	                      String cmd,
	                      String out,
	                      String err) {
	   // Fill out Result Record.
	   options.setProperty(RRK_RC, String.valueOf(rc));
	   
	   // Translate < and > into [ and ].
	   // Translate form feed (0x0C) into \n.
	   // Translate escape (0x1B) into space (' ').
	   
	   char anned = (char) 0x1B;
	   // Each text field runs the same chain: angle brackets become square brackets, form feed
	   // becomes newline, then escape becomes space; XmlObj escapes the rest when it is saved. A
	   // field that is null is skipped and keeps any earlier value.
	   if (cmd != null) {
		   String pc1 = cmd.replace((char)0x3C, (char)0x5B);
		   String pc2 = pc1.replace((char)0x3E, (char)0x5D);
		   String pc3 = pc2.replace((char)0x0C, (char)0x0A);
		   String pc5 = pc3.replace(anned, (char)0x20);
		   options.setProperty(RRK_COMMAND, pc5);
	   }
	   if (out != null) {
		   String pr1 = out.replace((char)0x3C, (char)0x5B);
		   String pr2 = pr1.replace((char)0x3E, (char)0x5D);
		   String pr3 = pr2.replace((char)0x0C, (char)0x0A);
		   String pr5 = pr3.replace(anned, (char)0x20);
		   options.setProperty(RRK_STD_OUT, pr5);
	   }
	   if (err != null) {
		   String pe1 = err.replace((char)0x3C, (char)0x5B);
		   String pe2 = pe1.replace((char)0x3E, (char)0x5D);
		   String pe3 = pe2.replace((char)0x0C, (char)0x0A);
		   String pe5 = pe3.replace(anned, (char)0x20);
		   options.setProperty(RRK_STD_ERR, pe5);
	   }
	   // The timestamp is refreshed on every call, including the retry in saveResults, so it marks
	   // the last set and not when the command ran.
	   options.setProperty(RRK_TIME_STAMP, DF.format(new Date()));
	}
	
	//
	// Get Diagnostic Record 
	public String getDiagnosticRecord() {
		// Records with no diagnostic record set report this fixed placeholder instead of null.
		return options.getProperty(RRK_DIAG_RECORD, "0-0000-0000-0");
    }
	
	//
	// Set Diagnostic Record 
	public void setDiagnosticRecord(String dr) {
		options.setProperty(RRK_DIAG_RECORD, dr);
    }

	//
	// Get properties
	public String getCommand() {return options.getProperty(RRK_COMMAND, "??");}
	/**
	 * Returns -1 when the code is missing or does not parse as an integer; the parse failure is
	 * kept only in exMsg.
	 */
	public int getReturnCode() {
		int rc = -1;
		try {
			 rc =  Integer.valueOf(options.getProperty(RRK_RC, "-1").trim());
		} catch (Throwable t) {
			exMsg =  t.getMessage();      
    	}
        return rc;
    }
	
    public String getStdErr() {return options.getProperty(RRK_STD_ERR, "??");}    
    public String getStdOut() {return options.getProperty(RRK_STD_OUT, "??");}
    public String getTimeStamp() {return options.getProperty(RRK_TIME_STAMP, "??");}

    // Get from Storage
    //
	public void loadResults(String fn) {
		try {
			// On failure the previous options stay in place and the error is only logged; callers
			// get no signal.
			options = ConsumerStore.loadProperties("resultitem", (fn+".xml"));
		}
		catch (Exception e) {
			ConsumerStore.logError(this, ConsumerStore.getString("Error_Generic_IO") +fn+".xml");
			ConsumerStore.logError(this, ExceptionHelper.convertStackTraceToString(e));
		}
	}
	
    // Save to Storage
    //
	public void saveResults(String fn) {
		try {
			XmlObj itemObj = new XmlObj("resultitem", options);
	 		itemObj.writeToFile((fn+".xml"), 4);
		}
		catch (Exception e) {
			ConsumerStore.logError(this, ConsumerStore.getString("Error_Generic_IO") +fn+".xml");
			ConsumerStore.logError(this, ExceptionHelper.convertStackTraceToString(e));
			ConsumerStore.logError(this, "Diagnostic Record:"+getDiagnosticRecord());
			ConsumerStore.logError(this, "Command:"+getCommand());
			ConsumerStore.logError(this, "TimeStamp:"+getTimeStamp());
			ConsumerStore.logError(this, "STDERR:[" + getStdErr() + "]");
			ConsumerStore.logError(this, "STDOUT:[" + getStdOut() + "]");
			try {
				// Retry path: stdout and stderr are blanked, on the guess that their content made
				// the write fail, and the save is tried once more. The command goes through
				// setResult's translation again, which leaves text it already translated unchanged.
				setResult(getReturnCode(), getCommand(), "", "");
				XmlObj itemObj = new XmlObj("resultitem", options);
		 		itemObj.writeToFile((fn+".xml"), 4);
			}
			catch (Exception ex) {
				ConsumerStore.logDetails(this, "Result Override Failed.");
			}
		}
	}
}
