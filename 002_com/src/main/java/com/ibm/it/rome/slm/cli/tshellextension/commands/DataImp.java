package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
 * The data import (dataimp) command of the CLI: runs the ImportCommand of the data interchange tool on the
 * command's arguments and prints its statistics.
 */
public class DataImp implements ITLMServerCLIDefs {


    private ImportCommand command    = null;

    public DataImp(String[] args) throws EdiException {
        command = new ImportCommand(args);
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
