package com.ibm.it.rome.slm.admin.edi.csv;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFactory;
import com.ibm.log.Level;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is in charge of parsing CSV input file. 
 * During parse CSVEntity objects are created and <code>handleEntities</code> is performed. 
 * The method is implemented through a CSVContentHandler. 
 * Value are extracted from each entity line in the file. 
 * Related entity files are searched and for each of them values are read and inserted into the main entity.
 * Reading and assignement is performed through BufferedReader class.
 */

public final class CSVReader {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
	
	// Number of entities collected before the handler is called
	private static final int MAX_ENTITY_COUNT = 1000;

	/**
	 * A field enclosed in quotes, its quotes doubled, as Entity.toCSVString writes a value with a
	 * comma; HIDDEN_COMMA stands for its commas until extractCSVValues has split the line.
	 */
	private static final Pattern QUOTED_FIELD = Pattern.compile("(?<=^|,)\\s*\"((?:[^\"]|\"\")*)\"\\s*(?=,|$)");
	private static final char HIDDEN_COMMA = '\uFFFF';
	
// TraceFeeder
	private TraceHandler.TraceFeeder trace = null;
	
	// BufferedReader used to read input file
	private BufferedReader reader;

	private CSVContentHandler handler;
	private DateFormat dateFormatter;
	
	/**
	 * CSVReader creation
	 */
	public CSVReader() {
		trace = new TraceHandler.TraceFeeder(CSVReader.class);
	}
	
	/**
	 * Set the content handler for the reader. The handler is in charge of actually managing the entities.
	 * @param <code>handler</code> CSVContentHandler the content handler
	 */
	public void setContentHandler( CSVContentHandler handler ){
		this.handler = handler;
	}
	
	/**
	 * Set the date formatter to use
	 * @param <code>dateFormatter</code> DateFormat
	 */
	public void setDateFormatter(DateFormat dateFormatter) {
		this.dateFormatter = dateFormatter;
	}
	
	/**
	 * Do nothing
	 */
	public void close(){
	}
	
	/**
	 * Parse the csv main file searching for related files and entity lines.
	 * For each line in its of file an entity is created and value are set into proper fields.
	 * @param <code>input</code> File CSV file with entity to parse
	 * @throws EdiException
	 */
	public void parse( File input ) throws EdiException {
		trace.entry("parse");
		
		List entities= null;
		
		//The list is filled during the read. 
		
		String entityName= null;
		String readLine= null;
		
		try{
			
			//The stream encoding is UTF8
			reader= new BufferedReader( new InputStreamReader( new FileInputStream(input),"UTF-8" ));
			// The first line is the header: it both names the entity and lists the field names in
			// column order for every following line.
			String firstLine= reader.readLine();  //First line
			entityName= EdiBundle.getCommandResource(firstLine);
			
			//Check if entityName is valid
			
			CSVEntity entity= EntityFactory.createCSVEntity(entityName);
			
			if (entity == null){
				trace.log("Entity not created");
				EdiBundle.printMessage("edi.EntityIDNotValid", new Object[]{firstLine}, Level.ERROR, this.getClass().getName(), "parse");
				throw new EdiException();
			}
			
			// Quotes are replaced by spaces and trimmed away later; the commas of a quoted field are
			// hidden first, so they do not split it.
			String[] csvFields= extractCSVValues(hideQuotedCommas(firstLine).replace('"',' '));
			
			entities= new ArrayList();
			
			//Read lines from file
			while((readLine = reader.readLine()) != null) {
				String[] csvValues = extractCSVValues(hideQuotedCommas(readLine).replace('"',' '));							
				entity= EntityFactory.createCSVEntity(entityName);
				entity.setDateFormat(dateFormatter);
				
				//For each field in the entity associate value
				for ( short i= 0; i < csvFields.length; i++ ){
					// Assumes each data line has at least as many commas as the header; a shorter
					// line throws ArrayIndexOutOfBoundsException, which ends up as an
					// EdiException.
					if (csvValues[i] != null){
						entity.setAttribute(csvFields[i], csvValues[i]);			
					}
				}
				
				// Every related file is reopened and read in full for each main line, so the cost
				// grows with main lines times related lines.
				assignRelatedValues(entity, input);														
				
				entities.add(entity);
				
				//When list is full call the handler
				if ( entities.size() >= MAX_ENTITY_COUNT ){
					// Entities go to the handler in batches of MAX_ENTITY_COUNT, and the list is
					// cleared for reuse after each batch.
					callHandler(entities);
					entities.clear();
				}
			}
			
		} catch ( IOException e ){
			trace.error( e );
			throw new EdiException();
		}catch ( MissingResourceException e ){
			trace.error( e );
			throw new EdiException();
		}catch (EdiException e){
			throw e;
		}catch ( Exception e ){
			trace.error( e );
			trace.log("Internal Error occured");
			throw new EdiException();
		}finally{
			if (reader != null){
				try{
					reader.close();
				}catch ( IOException e ){
					trace.error( e );
				}
			}
		}
		
		// Sends the final partial batch; callHandler returns at once when it is empty.
		callHandler(entities);
		
		//Terminate
		handler.endData();
		
		trace.exit("parse");		
	}
	
	/**
	 * Convert the list of entities to an CSVEntity[] structure and calls handleEntities in CSVHandler
	 * @param <code>entities</code> list of entities to write
	 * @throws EdiException
	 */
	private void callHandler(List entities) throws EdiException{
		trace.debug("callHandler "+entities.size());
		
		//Check
		if (entities.size() == 0)
			return;
		
		CSVEntity[] ents= new CSVEntity[entities.size()];
				
		try{
			handler.handleEntities((CSVEntity[])entities.toArray(ents));
		}catch (EdiException e){
			throw e;
		}
	}
	
	/**
	 * Count the number of commas in a CSV line
	 * @param <code>line</code> line got from file
	 * @return short number of commas found
	 */
	private short countTokens(String line){
		
		short count=0;
		
		for ( int i= line.length()-1; i >= 0; i-- ){
			if ( ',' == line.charAt(i) )
				count++;
		}
		
		trace.debug("countTokens = "+count);
		
		return count;
		
	}

	/**
	 * Hides the commas of each quoted field that holds one, e.g. "Sales, EMEA", and makes its
	 * doubled quotes single; other fields are left as they are.
	 */
	private static String hideQuotedCommas(String line){
		Matcher m = QUOTED_FIELD.matcher(line);
		StringBuffer sb = new StringBuffer();
		while (m.find()){
			String field = (m.group(1).indexOf(',') == -1) ? m.group()
					: '"' + m.group(1).replace(',', HIDDEN_COMMA).replace("\"\"", "\"") + '"';
			m.appendReplacement(sb, Matcher.quoteReplacement(field));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Extract values and returns them as an array
	 * @param <code>line</code> one line (main line) to read from file
	 * @return String[] values found
	 */
	private String[] extractCSVValues(String line){
		trace.entry("extractCSVValues");
		StringTokenizer cst = new StringTokenizer(line, String.valueOf(','), true);
		short tokenCount= countTokens(line); //Number of commas present

		String comma = String.valueOf(',');
		// One more slot than commas: "a,b" has 1 comma and gives 2 values. A line without commas
		// gives one slot.
		String[] csvValues= new String[tokenCount+1]; //+1 because the last one has not the comma
		short pos= 0;

		//Loop to get values
		while (cst.hasMoreTokens()){
			String element = cst.nextToken().trim();
			// Tokens come back with the commas included. A lone comma means the field is empty, so
			// its slot stays null and pos moves on.
			if (!comma.equals(element)){
				// Once a value is stored, the comma after it is consumed here, so each loop step
				// fills exactly one slot. For "a,,c" this gives {"a", null, "c"}.
				csvValues[pos] = element.replace(HIDDEN_COMMA, ',');

				//Go through the next comma
				if (cst.hasMoreTokens())
					cst.nextToken();
			}

			pos++;
		}

		trace.exit("extractCSVValues");
		return csvValues;

	}

	/**
	 * Assign values got from the related files to the main entity.
	 * @param <code>entity</code> the main entity
	 * @param input File CSV main file with entity to parse
	 * @throws EdiException
	 */
	private void assignRelatedValues(CSVEntity entity, File input) throws EdiException {
		trace.entry("assignRelatedValues");

		BufferedReader reader= null;

		File[] subFiles= entity.getRelatedFiles(input);

		//For each sub file open a reader and search for it
		short i=0;
		try{
			for (; i < subFiles.length; i++){
				reader= new BufferedReader(new InputStreamReader(new FileInputStream(subFiles[i]), "UTF-8"));

				//Read first line and delete it (it is the header)
				reader.readLine();

				//Read lines and write into entity structure
				String track = null;
				while((track = reader.readLine()) != null) {
					String[] csvValues= extractCSVValues(hideQuotedCommas(track).replace('"',' '));
					
					// The related file's index i is passed so the entity knows which related
					// attribute set the row belongs to.
					entity.setRelatedAttribute(i, csvValues);				
				}
				reader.close();
			}

		}catch (FileNotFoundException e){
			trace.error( e );
			// i still holds the index of the file that failed, because the loop counter is
			// declared outside the try.
			EdiBundle.printMessage("edi.PathNotExist", new Object[]{subFiles[i].getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "assignRelatedValues");
			throw new EdiException();
		}
		catch (IOException e){
			trace.error( e );
			EdiBundle.printMessage("edi.ErrorWritingEntityFile", new Object[]{subFiles[i].getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "assignRelatedValues");
			throw new EdiException();
		}

		trace.exit("assignRelatedValues");
	}
	
	/**
	 * Release resources
	 *
	 */
	public void clean(){
		reader= null;
	}
	
	
}
