/*
 * Imports a VUT table from an XML file named on the command line. The constructor requires exactly
 * the two arguments -f and a path, then resolves the path through assignFile and records status
 * under the name vutableimp. execute() builds a DBWriter, reads the file into a string,
 * initializes encryption from the fipsEnabled system property, then parses the string into a
 * MasterVUTableEntity and saves it. Each failure prints a message and ends with EdiException; the
 * success message appears only after the save.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBWriter;
import com.ibm.it.rome.slm.admin.edi.entities.MasterVUTableEntity;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;

public final class VUTImportCommand extends AbstractCommand {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
      
    /**
     * The flag plus the file path; any other count is rejected.
     */
    private static final int NUM_ARGS = 2;
    public static final String FILENAME_FLAG = "-f";
    
    private File vutFileName = null;
    private String vutFileString = "";
    private DBWriter dbWriter = null;
    
    public static final String WRONG_TYPE_ARGS ="wrongTypeOfArgs";
    

    public VUTImportCommand(String[] args) throws EdiException {
        
        trace = new TraceHandler.TraceFeeder(this.getClass());
        trace.entry("VUTImportCommand");
        
        status = new StatusHandler("vutableimp");
        
        basicSyntaxCheck(args);
        parseCommand(args);
        
        trace.exit("VUTImportCommand");
    }
    
    
    private void basicSyntaxCheck(String[] args) throws EdiException {
        
        trace.entry("basicSyntaxCheck");
        
        // The count is checked first, so args[0] and args[1] can be read safely afterwards.
        if (args.length != NUM_ARGS) {
            trace.jlog("basicSyntaxCheck", "Wrong number of arguments: " +
                args.length);
            EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] {
                new Integer(
                    args.length)
            }, Level.ERROR, getClass().getName(), "basicSyntaxCheck");
            EdiBundle.printMessage("vutableimp.syntax", null, Level.ERROR,
                getClass().getName(), "basicSyntaxCheck");
            throw new EdiException();
        }
        
        // Exact, case-sensitive match, so -F is rejected.
        if (!args[0].equals(FILENAME_FLAG)) {
            trace.jlog("basicSyntaxCheck",
                "Wrong argument in position 1: " + args[0]);
            EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] {
                args[0]
            }, Level.ERROR, getClass().getName(), "basicSyntaxCheck");
            EdiBundle.printMessage("vutableimp.syntax", null, Level.ERROR,
                getClass().getName(), "basicSyntaxCheck");
            throw new EdiException();
        }
        
        trace.exit("basicSyntaxCheck");
    }


    protected void parseCommand(String[] args) throws EdiException {
        
        trace.entry("parseCommand");
        
        // Relies on basicSyntaxCheck having run first in the constructor, which guarantees two
        // arguments.
        vutFileName = assignFile(args[1]);
        
        trace.exit("parseCommand");
    }
    
    
    public void execute() throws EdiException {
        
        trace.entry("execute");
        
        //low level component for database writing
        try {
            // Database setup comes before reading the file, so a database failure is reported even
            // when the file is valid.
            dbWriter = new DBWriter();
        } catch (EdiException e) {
            EdiBundle.printMessage("dataexp.errorDbInitialization", null,
                Level.ERROR, getClass().getName(), "execute");
            throw e;
        }
        
        //open the xml file and store its content in a String object
        vutFileString = fillStringFromXmlFile(vutFileName);

        
        //create the entity to be processed
        trace.jtrace("execute", "Creating a new VUTEntity object.");       
        MasterVUTableEntity vutEntity = new MasterVUTableEntity(
            vutFileString);
        
        try {
            //install the JCE FIPS Compliant 
            trace.jdebug("execute","installing the JCE FIPS Compliant");            
            try {
                // Boolean.valueOf yields true only for the text true in any letter case; any other
                // text, or null, gives false.
                EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
            }catch ( Exception e) {
                trace.jerror("execute", e);
                EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,getClass().getName(), "execute");
                throw new EdiException();
            }
            //initialize the vutentity
            trace.jtrace("execute", "Initializing the vutentity.");        
            // Parsing runs inside the same try as the encryption setup, so an SlmException from
            // either is mapped to a message below.
            vutEntity.buildVUTFromVUTString();
        }catch (SlmException e) {
            trace.jerror("execute", e);
            // Two ids get dedicated messages: CODDB2131E maps to vutableimp.VersionNotSupported
            // and CODDB2132E to vutableimp.OldVersion. Any other id gets
            // vutableimp.VutFailureForBL, and the id is passed to the message in every case.
            String errorID = e.getTMSID();
            String errorMessageID = null;
            if (errorID.equals("CODDB2131E"))
            {
                errorMessageID = "vutableimp.VersionNotSupported";
            }
            else
            {
                if ( errorID.equals("CODDB2132E"))
                {
                    errorMessageID = "vutableimp.OldVersion";
                }
                else
                {
                    errorMessageID = "vutableimp.VutFailureForBL";
                }
            }
            
            EdiBundle.printMessage(errorMessageID, 
                    new Object[] {e.getTMSID()}, Level.ERROR, getClass().getName(), "execute");
            throw new EdiException();
        }catch (Exception e) {
            trace.jerror("execute", e);            
            EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,getClass().getName(), "execute");
            throw new EdiException();
        }
        
        trace.jtrace("execute","VUT Table parsing completed");        
        
        try {
            // Reached only after a successful parse. An SlmException during the save gets
            // vutableimp.VutFailureForBL; any other exception gets edi.InternalError.
            vutEntity.save();   
        } catch (SlmException e){
            trace.jerror("save", e);
            EdiBundle.printMessage("vutableimp.VutFailureForBL", 
                    null, Level.ERROR, getClass().getName(), "execute");
            throw new EdiException();
        }catch(Exception e) {
            trace.jerror("execute", e);
            EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,getClass().getName(), "execute");
            throw new EdiException();
        }
            
        // Printed at INFO level only when parsing and saving have both completed.
        EdiBundle.printMessage("vutableimp.Success", null,Level.INFO,
            getClass().getName(), "execute");
        
        trace.exit("execute");
    }
    
    
}
