package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVReader;
import com.ibm.it.rome.slm.admin.edi.csv.CSVWriter;
import com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLReaderEDI;
import com.ibm.it.rome.slm.admin.edi.xml.XMLWriterEDI;
import com.ibm.log.Level;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class converts entity files from XML to CSV (xml2csv) and from CSV to XML (csv2xml).<BR>
 * The argument sequence must be 
 * <B>commandName input [output]</B><BR>
 * The input can be a file or a directory (whose files will be filtered with the extension fixed by the command).
 * Output is optional, if it is not specified, it is considered as the path containing the input.
 * A switch (an argument starting with `-') given as input is rejected.
 */
public final class ConvertionCommand extends AbstractCommand implements XMLContentHandler, CSVContentHandler {
	private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    /**
     * Counts include the command name, so 2 to 3 arguments are accepted; 4 passes this check but
     * is refused during parsing.
     */
    private static final int MAX_ARGS = 4;
    private static final int MIN_ARGS = 2;
    

    private File[] fileToConvert;
    private File outputPath;
    private String filter;
    private CSVWriter csvWriter;
    private XMLWriterEDI xmlWriter;
    
    /**
     * Constructor for the command parsing and verifying arguments
     * @param arguments Commands argument list.
     * @throws EdiException is thrown whenever a parsing error takes place.
     */
    public ConvertionCommand(String[] arguments) throws EdiException{
        trace = new TraceHandler.TraceFeeder(ConvertionCommand.class);
        trace.entry( "ConvertionCommand(String[])" );
        // Created before the argument check, so printStatistics can run even when this constructor
        // throws.
        this.status = new StatusHandler(arguments[0]);
        if( arguments.length >= MIN_ARGS && arguments.length <= MAX_ARGS ){
            trace.debug( "ConvertionCommand:number of arguments: " + arguments.length );
            parseCommand( arguments );
        } else{
            trace.log( "Wrong number of arguments: " + arguments.length );
            EdiBundle.printMessage( EdiBundle.WRONG_NUMBER_OF_ARGUMENTS_MSG, new Object[] {
                    new Integer(arguments.length) }, Level.ERROR, this.getClass().getName(), "ConvertionCommand");
            // Only the two conversion names reach this class, so anything but xml2csv means
            // csv2xml.
            if (status.getCommandName().equals( XML2CSV_CMD )){
                EdiBundle.printMessage( EdiBundle.CONVERTION_XML_CSV_SYNTAX_MSG );
            }
            else{
                EdiBundle.printMessage( EdiBundle.CONVERTION_CSV_XML_SYNTAX_MSG );
            }
            throw new EdiException();
        }
        
        trace.exit( "default constructor" );
    }
    /** 
     * @see com.ibm.it.rome.slm.admin.edi.commands.AbstractCommand#parseCommand(java.lang.String[])
     */
    protected void parseCommand( String[] args ) throws EdiException {
        for ( int i = 0 ; i < args.length ; i++  ){
            switch( i ){
            case 0: // commandName
                // The chosen type is both the input file extension filter and the flag execute
                // uses to pick the direction.
                filter = (args[i].equals( XML2CSV_CMD )? XML_TYPE: CSV_TYPE);
                break;
            case 1: // input, must not be a switch
                // Any argument starting with '-' is refused as input.
                if(checkAdmittedFlags( args[i], new String[] {FLAG} ) ){
                    // switch passed as input
                    if (status.getCommandName().equals( XML2CSV_CMD )){
                        EdiBundle.printMessage( EdiBundle.CONVERTION_XML_CSV_SYNTAX_MSG );
                    }
                    else{
                        EdiBundle.printMessage( EdiBundle.CONVERTION_CSV_XML_SYNTAX_MSG );
                    }
                    throw new EdiException();
                }
                // Input comes before output in the loop, and assignInputFiles sets a default
                // outputPath that this explicit output then replaces.
                assignInputFiles( args[i] );
                break;
            case 2:
                outputPath = assignOutputDir( args[i] );
                break;
            // A fourth argument always fails, so MAX_ARGS of 4 in effect allows at most 3.
            case 3: // too many arguments
                if (status.getCommandName().equals( XML2CSV_CMD )){
                    EdiBundle.printMessage( EdiBundle.CONVERTION_XML_CSV_SYNTAX_MSG );
                }
                else{
                    EdiBundle.printMessage( EdiBundle.CONVERTION_CSV_XML_SYNTAX_MSG );
                }
                throw new EdiException();
            default: break;
            }
        }
    }
    
    /**
     * Startup method: assign the input path, checking if it exist, and all the files contained in it.
     * If input is an existing file it will be the only one file processed, if it is a directory all
     * the files whit the specified extension contained in this directory will be processed.
     * @param inputPath   relative path to the input file or directory.
     * @return Assigned input file
     * @throws       EdiException is thrown if the file doesn't exists or the filter hasn't matched
     */
    private File[] assignInputFiles( String inputPath ) throws EdiException{
        trace.debug( "assignInputFiles path: " + inputPath );
        File input = new File( inputPath );
        if( !input.exists() ){
            trace.log( "assignInputDir:input does not exist:" + input.getPath() );
            EdiBundle.printMessage( EdiBundle.PATH_NOT_EXIST_MSG, 
                new Object[]{input.getPath()}, 
                Level.ERROR, this.getClass().getName(), "assignInputFiles");
            throw new EdiException();
        }
        // Directory entries are filtered by name suffix only, so a subdirectory ending in the
        // extension is accepted too.
        if( input.isDirectory() ){
            // filters files
            fileToConvert = filterFiles(input.listFiles(), filter); 
        } else{
            fileToConvert = new File[]{ input };
        }
        
        // A directory with no matching file fails here, logged at error level even though the key
        // names a warning.
        if( fileToConvert.length == 0 ){
            EdiBundle.printMessage( EdiBundle.WARNING_NO_INPUT_FILES, null, 
                    Level.ERROR, this.getClass().getName(), "assignInputFiles");
            throw new EdiException();
        }
        
        // if not passed, assign suitable output path
        File out = ( fileToConvert[0].isDirectory()?
                fileToConvert[0] :
                    (fileToConvert[0].getParentFile() == null ? 
                            new File(System.getProperty( "user.dir" )):
                        fileToConvert[0].getParentFile())
            );
        
        // Checked now, so an input in a read-only directory fails even if a writable output
        // argument follows.
        outputPath = assignOutputDir( out.getAbsolutePath() );

        return fileToConvert;
    }
    
    
    /**
     * Filter fileArray extracting those whose name has the correct extension
     * @param files  fileArray containing files to filter
     * @param extension  required ending of the file names
     * @return A new fileArray containing only valid files
     */
    private File[] filterFiles(File[] files, String extension){
        trace.debug("filterFiles: number of files" + files.length );
        ArrayList acceptedFiles = new ArrayList(files.length);
        for ( int i = 0; i < files.length ; i++ ){
            // endsWith without a dot, so "data.xml" and "dataxml" both match "xml"; the match is
            // case-sensitive.
            if (files[i].getName().endsWith( extension )){
                acceptedFiles.add( files[i] );
            }
        }

        return (File[])acceptedFiles.toArray(new File[acceptedFiles.size()]);
    }
    
    /** 
     * @see com.ibm.it.rome.slm.admin.edi.Command#execute()
     */
    public void execute() throws EdiException {
        trace.debug("execute");
        // filter is set only by case 0 of parsing, so execute assumes the constructor completed.
        if (filter.equals( XML_TYPE )){
            startXMLProcessing();
        }
        else{
            startCSVProcessing();
        }

    }
    
    /**
     * Parses each XML input file; entities are passed back to this handler and written as CSV.
     */
    private void startXMLProcessing() throws EdiException{
        trace.entry( "startXMLProcessing") ;
        XMLReaderEDI reader = new XMLReaderEDI();
        reader.setContentHandler( this );
        reader.setDateFormatter( status.getCurrentDateFormat() );
        // A failing file is reported and skipped; the loop goes on, and only successful files are
        // counted.
        for( int i = 0; i < fileToConvert.length ; i++ ){
            try {
                status.setCurrentInput( fileToConvert[i] );
                reader.parse( fileToConvert[i] );
                status.increaseProcessedFiles();
                // Not reached when parse throws, so the reader's state after a failed file is
                // never cleared here.
                reader.clean();
            } 
            catch ( EdiException e ) {
                    // error handled
                EdiBundle.printMessage( EdiBundle.ERROR_READING_ENTITY_FILE_MSG, 
                    new Object[]{fileToConvert[i].getAbsolutePath()}, 
                    Level.ERROR, this.getClass().getName(), "startXMLProcessing");
            } 
            catch ( Exception e ) {
                trace.error( e );
                EdiBundle.printMessage( EdiBundle.ERROR_READING_ENTITY_FILE_MSG, 
                        new Object[]{fileToConvert[i].getAbsolutePath()}, 
                        Level.ERROR, this.getClass().getName(), "startXMLProcessing");
            }
        }
        trace.exit( "startXMLProcessing" );
        
    }
    
    /**
     * Parses each CSV input file; entities are passed back to this handler and written as XML.
     */
    private void startCSVProcessing(){
        trace.entry( "startCSVProcessing") ;
        CSVReader reader = new CSVReader();
        reader.setContentHandler( this );
        reader.setDateFormatter( status.getCurrentDateFormat() );

        for( int i = 0; i < fileToConvert.length ; i++ ){
            try {
                status.setCurrentInput( fileToConvert[i] );
                reader.parse( fileToConvert[i] );
                status.increaseProcessedFiles();
                reader.clean();
            } 
            catch ( EdiException e ) {
                    // error handled
                EdiBundle.printMessage( EdiBundle.ERROR_READING_ENTITY_FILE_MSG, 
                    new Object[]{fileToConvert[i].getAbsolutePath()}, 
                    Level.ERROR, this.getClass().getName(), "startCSVProcessing");
            } 
            catch ( Exception e ) {
                trace.error( e );
                EdiBundle.printMessage( EdiBundle.ERROR_READING_ENTITY_FILE_MSG, 
                        new Object[]{fileToConvert[i].getAbsolutePath()}, 
                        Level.ERROR, this.getClass().getName(), "startCSVProcessing");
            }
        }
        trace.exit( "startCSVProcessing" );
        
    }
    /** 
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler#handleEntities(com.ibm.it.rome.slm.admin.edi.xml.XMLEntity[])
     */
    public void handleEntities( XMLEntity[] entitys ) throws EdiException {
        trace.debug("handleEntities(XMLEntity)");
        // One writer per input file: it is created from the first entity and the current input
        // name, and endData nulls it for the next file.
        if(null == csvWriter){
            csvWriter = new CSVWriter();
            // The cast assumes the reader hands over entities implementing both entity types; an
            // empty array throws here.
            csvWriter.initialize( XML2CSV_CMD, (CSVEntity)entitys[0], outputPath, status.getCurrentInput().getName(), status.getCurrentDateFormat() );
        }

        for(int i=0; i< entitys.length; i++){
            try {
                // A failed entity is skipped and not counted, and the rest of the batch still gets
                // written.
                csvWriter.write( (CSVEntity)entitys[i] );
                status.increaseProcessedEntities();
            } 
            catch ( EdiException e ) {
                trace.log( "entity not written, skip to next one" );
                }
        }
        
        
    }
    
    /** 
     * @see com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler#handleEntities(com.ibm.it.rome.slm.admin.edi.csv.CSVEntity[])
     */
    public void handleEntities( CSVEntity[] entitys ) throws EdiException {
        trace.debug("handleEntities(CSVEntity)");
        // Mirror of the XML path: one XML writer per input file, set up from the first entity.
        if(null == xmlWriter){
            xmlWriter = new XMLWriterEDI();
            xmlWriter.initialize( CSV2XML_CMD, (XMLEntity)entitys[0], outputPath, status.getCurrentInput().getName(), status.getCurrentDateFormat() );
        }

        for(int i=0; i< entitys.length; i++){
            try {
                xmlWriter.write( (XMLEntity)entitys[i] );
                status.increaseProcessedEntities();
            } 
            catch ( EdiException e ) {
                trace.log( "entity not written, skip to next one" );
                }
        }
        
    }
    
    /** 
     * @see com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler#endData()
     */
    public void endData() throws  EdiException {
        // Both writers are closed and cleared so the next file gets a fresh writer; a close
        // failure ends the current file with EdiException.
        trace.entry( "endData" );
        if( csvWriter != null ){
            try {
                csvWriter.close();
                csvWriter = null;
            } catch ( IOException e ) {
                trace.error( e );
                throw new EdiException();
            }
        }
        if( xmlWriter != null ){
            try {
                xmlWriter.close();
                xmlWriter = null;
            } catch ( IOException e ) {
                trace.error( e );
                throw new EdiException();
            }
        }
        trace.exit( "endData" );
    }

}
