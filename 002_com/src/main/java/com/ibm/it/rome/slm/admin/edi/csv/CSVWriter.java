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
 * The CSVWriter writes the EDI data retrieved from the database to the CSV files.
 * For each entity creates a csv file, plus one for each group of related entities.
 * <p>
 * 
 */
public final class CSVWriter {

	/**
	 * Copyright statement.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";

	/**
	 * Trace feeder used to feed the trace services facility.
	 */
	private TraceHandler.TraceFeeder trace = null;

	/**
	 * The formatter used to build timestamps included in file names.
	 */
	private SimpleDateFormat fileDateFormat = new SimpleDateFormat ("yy-MM-dd-HH.mm.ss");
	
	/**
	 * The file handler used to write the content of the entities.
	 */
	private BufferedWriter fileHandler;
	
	/**
	 * Support buffered writers for subFiles used to write the content of related entities.
	 */
	private BufferedWriter[] subFileHanlders;

	/**
	 * Format handed to every entity before it is serialized in write; stays null until initialize
	 * runs.
	 */
	private DateFormat dateFormatter;

	/**
	 * Holds the target directory, not the CSV file, so write error messages report the directory
	 * path.
	 */
	private File writingFile;
	/**
	 * Constructor
	 */
	public CSVWriter() {
		// The trace feeder is the only state set here; every other field stays null until
		// initialize, so write and close must not be called first.
		trace = new TraceHandler.TraceFeeder(CSVWriter.class);
		
	}

	/**
	 * Called during the export process.
	 * <p>
	 * After having invoked this method, other CSVWriter methods can be
	 * invoked.
	 * @param entityName The name of the entity to export.
	 * @param entity The entity to export.
	 * @param writeFile The directory where the CSV file must be created.
	 * @throws EdiException
	 */
	public void initialize(String entityName, CSVEntity entity, File writeFile,  DateFormat dateFormat) throws EdiException {
		// A null prefix makes createFile name the main file after the entity.
		initialize(entityName, entity, writeFile, null, dateFormat);
	}
	
	/**
	 * Called during the export process. 
	 * <p>
	 * After having invoked this method, other CSVWriter methods can be
	 * invoked.
	 * @param entityName The name of the entity to export.
	 * @param entity The entity to export.
	 * @param writeFile The directory where the CSV file must be created.
	 * @param fileNamePrefix The prefix to use for the file name instead of the entity name.
	 * @throws EdiException
	 */
	public void initialize(String entityName, CSVEntity entity, File writeFile, String fileNamePrefix,  DateFormat dateFormat) throws EdiException {
		trace.entry("initialize");
		
		// Stored before anything can fail, so a failed initialize still replaces the previous
		// format.
		this.dateFormatter = dateFormat;
		
		File fileToWrite = createFile(entity, writeFile, fileNamePrefix);
		// The directory is kept rather than fileToWrite, so later error messages name the export
		// directory.
		this.writingFile = writeFile;
		
		// The entity decides the sub file names from the main file; their order must match
		// getRelatedCSVHeader and getRelatedEntities, because all three are matched by index.
		File[] subFiles = entity.getRelatedFiles(fileToWrite);
		
		try {
			// Writers must exist before headers are written; if one sub file fails, the writers
			// already opened are not closed here.
			createWriters(fileToWrite, subFiles);
			assignHeader(entity);
		} catch (IOException e) {
			trace.error(e);
			EdiBundle.printMessage("edi.CSVWriterInitialization", null, Level.ERROR, this.getClass().getName(), "initialize");
			throw new EdiException();
		}
		
		trace.exit("initialize");
	}
	
	
	/**
	 * Creates the buffered writers used to write the main and sub entities data.
	 * @param file file related to the main entity
	 * @param subFiles list of the files related to the sub entities
	 * @throws IOException if an error occured creating the files
	 */
	private void createWriters(File file, File[] subFiles) throws IOException{
		trace.debug("createWriters");
		// The return value is ignored; FileOutputStream below creates or truncates the file
		// anyway.
		file.createNewFile();
		// Explicit UTF-8 keeps the output independent of the platform default charset; 5000 is the
		// buffer size in characters.
		fileHandler = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 5000);		
		
		// A zero-length array is valid and leaves only the main file.
		subFileHanlders = new BufferedWriter[subFiles.length];
		
		for (int i = 0 ; i<subFiles.length ; i++){
			subFiles[i].createNewFile();
			subFileHanlders[i] = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(subFiles[i]), "UTF-8"), 5000);		
		}
		
	}
	
	
	/**
	 * Write the entity header to all csv files.
	 * @param entity
	 * @throws IOException
	 */
	private void assignHeader(CSVEntity entity) throws IOException{
		trace.debug("assignHeader");
		fileHandler.write(entity.toCSVHeader());
		fileHandler.newLine();
		
		String[] headers = entity.getRelatedCSVHeader();
		
		for (int i =0 ; i<subFileHanlders.length ; i++){
			// headers must have at least as many entries as there are sub files, otherwise this
			// throws ArrayIndexOutOfBoundsException.
			subFileHanlders[i].write(headers[i]);
			subFileHanlders[i].newLine();
		}
		
	}
	

	/**
	 * Creates the file where the entities data will be written
	 * 
	 * @param entity the entity to write to the file
	 * @param pathDir the directory where the file will be created
	 * @param file_prefix the prefix of the file name, or <code>null</code> to use the entity name
	 * @return File
	 * @throws EdiException if the path specified is not a directory
	 */
	private File createFile(CSVEntity entity, File pathDir, String file_prefix) throws EdiException{
		trace.debug("createFile");
		
		// Also fails when the path does not exist, since isDirectory returns false then.
		if (!pathDir.isDirectory()){
			EdiBundle.printMessage("edi.InternalError");
			throw new EdiException();
		}

    	String name = (file_prefix!=null)? file_prefix : entity.getName();
		// The second-resolution timestamp keeps repeated exports apart, e.g.
		// "Node-05-03-14-10.22.07"; two exports of one entity within the same second get the same
		// name and the later one overwrites the earlier.
		name = name + "-" + fileDateFormat.format(new Date());
		
		String path = pathDir.getAbsolutePath();
		// Avoids a doubled separator when the path already ends with one, such as a filesystem
		// root.
		if (!path.endsWith(File.separator)){
			path = pathDir + File.separator;
		}
		
		File csvFile = new File(path + name + ".csv");
		
		return csvFile;
	}

	/**
	 * Write the entity and the related entities (application, versions...)
	 * to the csv files.
	 * 
	 * </b>
	 * If the parameter is <code>null</code> a {@link NullPointerException}
	 * will be thrown.
	 * </b>
	 *
	 *@param entity entity to write the data of
	 * @throws EdiException if an error occurred during the writing
	 */	
	public void write(CSVEntity entity) throws EdiException {
		trace.debug("write");
		// Set on each entity before serializing, because toCSV formats dates with it.
		entity.setDateFormat(dateFormatter);
		//write the main entity to file
		try {
			fileHandler.write(entity.toCSV());
			fileHandler.newLine();
		
			String[][] subEntities = entity.getRelatedEntities();
			
			// Row i of the related entities goes to sub writer i; the entity must not return more
			// groups than there are sub files.
			for (int i = 0 ; i<subEntities.length  ; i++){
				for (int j = 0 ; j<subEntities[i].length ; j++){
					subFileHanlders[i].write(subEntities[i][j]);
					subFileHanlders[i].newLine();
				}
			}
		
		} catch (IOException e) {
			trace.error(e);
			EdiBundle.printMessage("edi.ErrorWritingEntityFile", 
									new String[] {writingFile.getAbsolutePath()},
									Level.ERROR, this.getClass().getName(), "write");
			throw new EdiException();
		}
	}
	
	/**
	 * Called during the export process.
	 *  <b>
	 * If this method is not called before the program ends, the result can be unpredictable.
	 * </b>
	 * @throws IOException If an error occurs closing the output buffer.
	 */
	public void close() throws IOException { 
		// Closing flushes the 5000-character buffers; without it the last rows are lost. If one
		// close throws, the writers after it stay open.
		trace.debug("close");
		//close all the buffers
		fileHandler.close();
		for (int i = 0 ; i<subFileHanlders.length  ; i++){
			subFileHanlders[i].close();
		}
		
	}

}
