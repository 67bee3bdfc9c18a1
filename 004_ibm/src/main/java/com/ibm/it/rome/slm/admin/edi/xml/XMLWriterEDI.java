package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.edi.EdiException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe generica per scrivere le entita' in file xml.
 */
public final class XMLWriterEDI
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
 
    /**
     * Tracer 
     */
    private TraceHandler.TraceFeeder trace=null;
    
    private DateFormat          dateFormatter;
    
    /**
     * Writer da usare per scrivere nel file.
     */
    private BufferedWriter      fileHandler;
    
    /**
     * Stringa di chiusura del file xml.
     */
    private String              endOfXMLFile;
    
    /**
     * Format per costruire il nome del file di export
     * 
	 */
	private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yy-MM-dd-HH.mm.ss");


    /**
     * Default constructor.
     */
    public XMLWriterEDI()
    {
    	trace=new TraceHandler.TraceFeeder(XMLWriterEDI.class);
    }

    /**
     * Metodo che prendendo l'entita' passata come parametro
     * costruisce un file xml con il nome.
     * 
     * @param entity Entita' da scrivere.
     * @param fileDir Directory del file.
     * 
     * @exception EdiException in caso di errori.
     */
    public void initialize( String filePath,
    						XMLEntity entity,
                            File fileDir,
                            DateFormat dateFormatter ) throws EdiException
    {
    	initialize(filePath, entity, fileDir, null, dateFormatter);
    }
    
    /**
     * Metodo che prendendo l'entita' passata come parametro
     * costruisce un file xml con il nome.
     * 
     * @param entity Entita' da scrivere.
     * @param fileDir Directory del file.
     * @param fileName overridden file name.
     * 
     * @exception EdiException in caso di errori.
     */
    public void initialize( String filePath,
    						XMLEntity entity,
                            File fileDir,
                            String fileName,
                            DateFormat dateFormatter ) throws EdiException
    {
    	trace.entry("initialize");
        this.dateFormatter = dateFormatter;
        
        File file = createFile(entity, fileDir, fileName);
        
        try
        {
            createWriters( file );
            assignHeader( entity );
        }
        catch (IOException e)
        {
        	trace.error(e);
            throw new EdiException("CODCL7057E");            
        }
        
        trace.exit( "initialize" );
    }

    private File createFile(XMLEntity entity, File fileDir, String fileName)
    throws EdiException 
    {
		trace.debug("createFile");
    	File file = null;
    	// The target directory must already exist; it is never created.
    	if(fileDir.isDirectory() == false) throw new EdiException("CODCL7053E"); 
    	String name = fileName!=null ? fileName : entity.getName();
    	// Adds a timestamp to the name, for example "Node-07-03-15-14.30.05.xml". Two exports of
    	// the same name within one second point to the same file.
    	name += "-"+fileDateFormat.format(new Date());
        String longPath = fileDir.getAbsolutePath();
        // Adds a separator only when the path does not already end with one.
        if(longPath.endsWith(File.separator) == false) 
        	longPath = fileDir+File.separator;
        file = new File(longPath+name+".xml");		
		return file;
	}

	/**
     * Metodo per creare le writers per i files.
     * 
     * @param orgFile File da scrivere.
     * 
     * @exception IOException in caso di errori.
     */
    private void createWriters( File orgFile ) throws IOException
    {
		trace.debug("createWriters");
        // If the file already exists, createNewFile returns false, and FileOutputStream then
        // truncates it.
        orgFile.createNewFile();
        // Written as UTF-8 with a 5000-character buffer. Nothing reaches the disk for certain
        // until close.
        fileHandler = new BufferedWriter( new OutputStreamWriter(new FileOutputStream( orgFile ),"UTF-8"), 5000 );
    }
    
    /**
     * Scrive nel file l'header, dato dalla tag root.
     * 
     * @throws IOException in caso di problemi.
     */
    private void assignHeader( XMLEntity entity ) throws IOException
    {
		trace.debug( "assignHeader" );
      
        // A TOPOLOGY entity, matched case-insensitively, gets its own root header.
        if ( entity.getName().equalsIgnoreCase("TOPOLOGY") )
        {         	
        	fileHandler.write( entity.topologyToXMLHeader() );
        	fileHandler.newLine();
        }
        else
        {
        	
        	fileHandler.write( entity.toXMLHeader() );
            fileHandler.newLine();
            
        }
        endOfXMLFile = entity.closeXML();
        
    }

    /**
     * Scrittura di una entita' all'interno del file xml.
     * 
     * @param entity Entita' da scrivere.
     * 
     * @exception EdiException in caso di errori.
     */
    public void write( XMLEntity entity ) throws EdiException
    {   
		trace.debug( "write" );      
        // Applies the formatter given to initialize, so initialize must run before write.
        entity.setDateFormat(dateFormatter);
        
        try
        {
            fileHandler.write( entity.toXML() );            
        }
        catch (IOException e)
        {
        	trace.error(e);
            throw new EdiException("CODCL7042E");            
        }
        
    }
    
    /**
     * Metodo di chiusura del file xml.
     * 
     * @exception IOException in caso di errori.
     */
    public void close() throws IOException
    {
		trace.debug( "close" );
        // The closing string must be written before the writer is closed. Without close, the file
        // is left truncated and unterminated.
        fileHandler.write(endOfXMLFile);
        fileHandler.close();
    }
}
