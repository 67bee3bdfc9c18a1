package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.log.Level;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is in charge of writing an entity array in CSV file format. Writing is made by BufferedWriter which calls
 * CSVEntity's methods for composing their a CSV String object. In handleEntity in the ContentHandler the outer application
 * call initialize and write method. The method <code>initialize</code> creates writing files and determines the file paths.
 * This method has to be called before writing with <code>write</code> method. When the ending calls for that specific writer is performed
 * the <code>close</code> method is foreseen.
 */

public final class CSVWriter {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
	
// TraceFeeder
	private TraceHandler.TraceFeeder trace = null;
	
	private BufferedWriter fileHandler;
	private BufferedWriter[] subFileHandlers;
	
	private SimpleDateFormat fileDateFormat= new SimpleDateFormat("yy-MM-dd-HH.mm.ss");
	
	private DateFormat dateFormatter;
	
	//The following is only used in the error message when writing fails
	private File writingFile;
	
	/**
	 * CSVWriter is created 
	 */
	public CSVWriter(){
		trace = new TraceHandler.TraceFeeder(CSVWriter.class);
	}
	
	/**
	 * Initialize the writer: create writing paths and setup sub files and their headers
	 * @param <code>operation</code> String operation provided in ContentHandler (not used)
	 * @param <code>entity</code> CSVEntity entity that has to be exported
	 * @param <code>export_path</code> File the directory where the file has to be created
	 * @param <code>dateFormatter</code> DateFormat the date formatter used to parse dates
	 * @throws EdiException 
	 */
	public void initialize(String operation, CSVEntity entity, File export_path, DateFormat dateFormatter ) throws EdiException {
		
		initialize(operation, entity, export_path,null, dateFormatter);
		
	}
	
	/**
	 * Initialize the writer using the given file name.
	 * @param <code>export_path</code> File the directory where the file has to be created
	 * @param <code>filename</code> String the file name. If null the entity name is used 
	 * @param <code>dateFormatter</code> the date formatter used to parse dates
	 * @throws EdiException 
	 */
	public void initialize(String operation, CSVEntity entity, File export_path, String filename, DateFormat dateFormatter ) throws EdiException {

		trace.entry("initialize");
			
		this.dateFormatter = dateFormatter;
		 File file= createFile(entity, export_path, filename);
		// writingFile holds the export directory, not the created file, and is used only for the
		// write error message.
		writingFile= export_path;
		
		// Related file paths are derived from the main file, so the main file's name must be known
		// before the writers are opened.
		File[] subFiles= entity.getRelatedFiles(file);
		
		try{
			createWriters(file,subFiles);
			assignHeader(entity);
		} catch ( IOException e ) {
			trace.error( e );
			EdiBundle.printMessage("edi.CSVWriterInitialization", null, Level.ERROR, this.getClass().getName(), "initialize");
			throw new EdiException();
		}
		
		trace.exit("initialize");
		
	} 
	
	/**
	 * Creates all the required file streams, one for the main entity and then one for the related attribute files. Private support method
	 * @throws IOException
	 */
	private void createWriters(File file, File[] subFiles) throws IOException {
		
		trace.debug("createWriters");
		
		// The file name has a timestamp down to the second, so two writers started in the same
		// second get the same name.
		file.createNewFile();
		this.fileHandler= new BufferedWriter (new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 5000) ;
		
		subFileHandlers= new BufferedWriter[subFiles.length];
		
		for (int i=0; i< subFiles.length; i++){
			subFiles[i].createNewFile();
			subFileHandlers[i]= new BufferedWriter (new OutputStreamWriter(new FileOutputStream(subFiles[i]), "UTF-8"), 5000) ;
		}
		
	}

	/**
	 * Based on the entity structured, assign header to files. 
	 * @throws IOException
	 */
	private void assignHeader(CSVEntity entity) throws IOException {
		trace.debug("assignHeader");
		
		//write header into file
		this.fileHandler.write(entity.toCSVHeader());
		this.fileHandler.newLine();
		
		String[] headers= entity.getRelatedCSVHeader();

		for (int i=0; i< subFileHandlers.length; i++){
			// Header i goes to related file i; getRelatedCSVHeader must give at least as many
			// headers as there are related files.
			this.subFileHandlers[i].write(headers[i]);
			this.subFileHandlers[i].newLine();
		}
	}

	/**
	 * Create a new csv file with the name in the entity name in the configured outdir
	 * @throws EdiException
	 */
	private File createFile(CSVEntity entity, File path, String controlFileName) throws EdiException{
		trace.debug("createFile");
		
		if (!path.isDirectory()){
			EdiBundle.printMessage("edi.InternalError");
			throw new EdiException();
		}
		
		// Example: a null controlFileName with entity "Node" gives something like
		// "Node-03-05-17-14.22.09".
		String fileName= (controlFileName!=null ? controlFileName : entity.getName())+"-"+fileDateFormat.format(new Date());
		String parPath= path.getAbsolutePath();
		// The parent path gets a trailing separator only when it lacks one, so no doubled
		// separator appears.
		if (!parPath.endsWith(File.separator))
			parPath= path + File.separator;
			
		return new File(parPath+fileName+".csv");
		
	}

	/**
	 * Write the entity in the files. The number of entity attribute is used in order to define number of fields in one line.
	 * BufferedWriter is used to facilitate writing and provides a buffer.
	 * @param <code>entity</code> CSVEntity entity to write
	 * @throws EdiException 
	 */
	public void write(CSVEntity entity) throws EdiException{
		trace.debug("write");
		
		// The date format is set on each entity before toCSV so date fields use the format given
		// in initialize.
		entity.setDateFormat(dateFormatter);
		
		try{
			this.fileHandler.write(entity.toCSV());
			this.fileHandler.newLine();
			
			String[][] relatedEntities= entity.getRelatedEntities();

			for (int i=0; i< relatedEntities.length; i++){
				for (int j=0;  j< relatedEntities[i].length; j++){
					
					// Row i of getRelatedEntities must line up with the writer opened for related
					// file i.
					this.subFileHandlers[i].write(relatedEntities[i][j]);
					this.subFileHandlers[i].newLine();
				}
			} 
			
		}catch (IOException e){
			trace.error( e );
			EdiBundle.printMessage("edi.ErrorWritingEntityFile", new String[]{writingFile.getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "write");
			throw new EdiException();
		}
		
	}
	
	/**
	 * Close streams for this entity
	 */
	public void close() throws IOException{
		trace.debug("close");
		
		// Closing flushes the 5000-char buffers; without it, buffered lines can be lost.
		fileHandler.close();
		for (int i= 0; i< subFileHandlers.length; i++){
			subFileHandlers[i].close();
		}
		
	}	
	
}
