/*
 * Runs the xml2csv conversion through ConvertionCommand, passing "xml2csv" as the first argument.
 * run() returns 0 when execute completes and 1 on any exception. It prints conversion statistics
 * on both paths.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ConvertionCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
* 
* This class runs the xml2csv
* conversion command. 
* 
*/
public class Xml2csv implements ITLMServerCLIDefs {
    
    static final String COPYRIGHT   = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
    private ConvertionCommand command    = null;
    
    /**
    * Constructor.
    */
    public Xml2csv(String[] args) throws EdiException {
        // The array is one longer than args so the command name fits in front, e.g. {"in.xml"}
        // becomes {"xml2csv","in.xml"}.
        String [] argsWithCommandName = new String [args.length + 1];
        argsWithCommandName[0] = new String("xml2csv");
        for (int i = 0; i < args.length; i++)
            argsWithCommandName[i+1] = args[i];
        try {
            command = new ConvertionCommand(argsWithCommandName);
        }
        catch(EdiException e){
            throw e;
        }
    }
    
    /**
    * Executes the xml2csv conversion and prints its statistics.
    * @return 0 on success, 1 on failure
    */
    public int run(){
        try{
            command.execute();
            return 0;
        }
        catch (EdiException edie){
        }
        catch (Exception edie ){
            EdiBundle.printMessage("edi.InternalError",
                    null,
                    Level.ERROR,
                   "ExpBundle",
                    "run");
        }
        finally{
            // The finally block also runs before the return 0, so statistics are printed after
            // success as well as after failure.
            if (command != null)
                command.printStatistics();
        }
        return 1;
    }
}
