package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.slm.admin.edi.commands.CommandsDefs;
import com.ibm.it.rome.slm.admin.edi.commands.ConvertionCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ExportCommand;
import com.ibm.it.rome.slm.admin.edi.commands.ImportCommand;
import com.ibm.log.Level;

/**
 * This class is a factory for command processors.
 */
public final class CommandFactory implements CommandsDefs {
    /**
     * Constructor CommandFactory
     */
    private CommandFactory() {
    }

    /**
     * Tries to create the command processor associated with the key passed as first param.
     * 
     * @param args Array of command arguments: the first should be a valid command name, the other strings
     *            should represent flags<BR>
     *            and paths. See the help message.
     * @return a command processor
     * @throws EdiException if the key is not associated with a command or the command arguments are not
     *             allowed.
     */
    public static Command createCommand( String[] args ) throws EdiException {
        Command command;
        // args[0] is read without a length check, so an empty array throws
        // ArrayIndexOutOfBoundsException instead of EdiException; main then reports it as an
        // internal error.
        if (args[0].equals( IMPORT_CMD )) {
            command = new ImportCommand( args );
        }
        else if (args[0].equals( EXPORT_CMD )) {
            command = new ExportCommand( args );
        }
        else if ((args[0].equals( XML2CSV_CMD )) || (args[0].equals( CSV2XML_CMD ))) {
            // Both conversion directions share one class; ConvertionCommand picks the direction
            // from args[0] itself.
            command = new ConvertionCommand( args );
        }
        else {
            // The message is printed here, so callers catching EdiException print nothing more.
            EdiBundle.printMessage( EdiBundle.ERROR_UNKNOWN_COMMAND, null, Level.ERROR,
                    "Command", "createCommand" );
            throw new EdiException();
        }

        return command;
    }
}
