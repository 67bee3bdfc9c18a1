package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ExportCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
 * The data export (dataexp) command of the CLI: runs the ExportCommand of the data interchange tool on the
 * command's arguments and prints its statistics.
 */
public class DataExp implements ITLMServerCLIDefs {


    private ExportCommand command    = null;

    public DataExp(String[] args) throws EdiException {
        command = new ExportCommand(args);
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
