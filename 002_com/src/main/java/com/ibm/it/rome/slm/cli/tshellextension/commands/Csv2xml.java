package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.ConvertionCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
 * csv2xml command interface.
 * 
 * <br>This command is handled by EDI system.
 * 
 */
public class Csv2xml  implements ITLMServerCLIDefs {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

    private ConvertionCommand command;
    
    /**
     * Constructor.
     * 
     * @param	names	String array containing command flags.
     * @exception EdiException if the <code>ConvertionCommand</code> creation fails 

     */    
	public Csv2xml(String[] names) throws EdiException {
    	
		int i;
	    //just add csv2xml to the arguments
        String [] real_names = new String[names.length+1];
        real_names[0] = new String ("csv2xml");
        for(i=0; i<names.length; i++){
             real_names[i+1] = names[i];
        }
    	
		try {
			command = new ConvertionCommand(real_names);
		} catch (EdiException e1) {
			throw e1;
		}
	}
	
    /**
     * Method that calls the ConvertionCommand execute method.
     * 
     * @return the command return code.
     */
	public int run() {
        try 
        {
            command.execute();
            return 0;        	
        }
        catch (EdiException e){
        	// EdiException is taken as already reported by the EDI layer, so only the return code
        	// is set here.
        	return 1;
        }
        catch (Exception e){
            EdiBundle.printMessage("edi.InternalError", null , Level.ERROR, "ExpBundle", "run");
            return 1;
        }
        finally
        {
        	// Statistics are printed on every outcome, including failures, as long as the command
        	// was built.
        	if(command!=null)
        		command.printStatistics();
        }
	}

}
