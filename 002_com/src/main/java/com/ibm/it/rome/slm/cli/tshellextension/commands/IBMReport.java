package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.IBMReportCMD;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;

/* <<ENGLISH>>
 * 
 * This class manages the "ibmreport" command. It simply delegate the execution to the 
 * required edi command (IBMReportCMD).
 *
 * <<ITALIANO>>
 * Questa classe fornisce le funzionalità relative al comando "ibmreport". Delega
 * l'esecuzione al comando edi (IBMReportCMD).
 *
 */
public final class IBMReport implements ITLMServerCLIDefs{
    
    // Costanti pubbliche
	static final String COPYRIGHT = "(C) Copyright Acme Software Ltd. 2006. All rights reserved.";

	// Variabili private (parametri)
	private IBMReportCMD command =null;
	

	/**
	 * IBMReportCMD parses the parameters in its constructor, so bad arguments fail construction
	 * before run can be called.
	 */
	public IBMReport(String[] parameters) throws EdiException {
        super();
        try{
            command = new IBMReportCMD(parameters);
        } catch (EdiException e) {  		
            // The exception is rethrown unchanged to the caller.
            throw e;
        } 
	}
    
    	
	/*
	 * Execute the IBM report
	 *
	 *@param none
	 *@return 0 if successful execution. 1 in error case.
	 */
	public int run(){

	   // Any EdiException from execute becomes exit code 1 with no message printed here.
	   try {
		   command.execute();
           return 0;
       } catch (EdiException e) {
           return 1;
       }
	}
	

}
