package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.EeImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
 * The entitlement import (eeimport) command of the CLI: runs the EeImportCommand of the data interchange tool on the
 * command's arguments and prints its statistics.
 */
public class EeImp implements ITLMServerCLIDefs {


    private EeImportCommand command    = null;

    public EeImp(String[] args) throws EdiException {
        command = new EeImportCommand(args);
    }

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
                    getClass().getName(),
                    "run");
        }
        finally{
            command.printStatistics();
        }
        return 1;
    }
}
