/*
 * Wraps the VUT import command for the CLI. The constructor builds a VUTImportCommand from the raw
 * arguments and passes on any EdiException from it unchanged. run() turns an EdiException from
 * execute into exit code 1 and returns 0 otherwise; any other exception propagates.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.VUTImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;

/**
* 
* This class contains the VUT
* import method. 
* 
*/
public class VUTImp implements ITLMServerCLIDefs {
    
    static final String COPYRIGHT      = "(C) Copyright IBM Corporation 2006. All rights reserved.";
    
    private VUTImportCommand command    = null;
    
    /**
    * Constructor.
    */
    public VUTImp(String[] args) throws EdiException {
        try {
            command = new VUTImportCommand(args);
        }
        catch(EdiException e){
            throw e;
        }
    }
    
    /**
    * Executes entire VUT import.
    * @return 0 on success, 1 on failure
    */
    public int run(){
        int result = 0;
        try {
            command.execute();
        }
        catch (EdiException edie){
            result = 1;
        }
        return result;
    }
}
