/*
 * Applies a list of file operations (add, delete, replace, rename), read from a schema-validated
 * XML list, to a target directory in the mode chosen by the public entry point. backup() leaves
 * the target unchanged: it copies what each item would alter into an empty backup directory and
 * writes an inverse list. install() performs the items in order and counts each change in
 * revSteps, so a failure reports how far it got. rollback() replays the last rollbackNumber items
 * of a list. Every entry point runs checkAndInitDirs, parseList and processList in that order, and
 * they share mode, list and the counters as fields.
 */
package com.ibm.it.rome.slm.install.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class manages a refresh file
 *
 */
public class RFEngine
{
    
    /**
     * Set by each public entry point before any other step; the private methods branch on it, so
     * it must be assigned before checkAndInitDirs runs.
     */
    private enum Mode { install, backup, rollback };
    
	private String sourceDir;
    private String targetDir;
    private String backupDir;
    private String schemaFile;
    /**
     * Items of the current list file in file order; parseList assigns a new list on every call.
     */
    private List list;
    /**
     * Inverse items, filled only in backup mode, newest first; each processed list item adds
     * exactly one inverse item.
     */
    private List<Item> revList;
    /**
     * Changes started in install or rollback; it is incremented before each change, so a change
     * that fails is still counted in the step number of the thrown RFException.
     */
    private int revSteps;
    /**
     * How many items rollback must replay; only rollback() sets it.
     */
    private int rollbackNumber;
    private Mode mode;
    /**
     * Optional trace sink; while it is null, TraceIt does nothing.
     */
    private RFTrace traceObj = null; 
    
    /**
     * Constructor
     * @param src the source directory
     * @param dst the target directory
     * @param bak the backup directory
     * @param schema the refresh file schema
     */
    public RFEngine(String src, String dst, String bak, String schema)
    {
    	sourceDir = src;
    	targetDir = dst;
    	backupDir = bak;
    	schemaFile = schema;
    }

    private void TraceIt(String msg) {
    	if (null != traceObj)
    		traceObj.TraceIt(msg);
    }

    /**
     * Inserting at the front keeps revList in reverse processing order: for items A, B, C the
     * inverse list is C', B', A', so replaying it undoes the last change first.
     */
    private void addRevAction(Item.Actions action, String itemSrc, String itemDst)
    {
    	Item itemRev = new Item(action, itemSrc, itemDst);
    	revList.add(0, itemRev);
        TraceIt("Added rollback item: " + itemRev.toString());
    }

    /**
     * This method adjust the path separators in the list items.
     * @param list the list items
     */
    private void adjustSeparators(List list)
    {
    	Iterator iter = list.iterator();
    	while(iter.hasNext())
    	{
    		Item item = (Item) iter.next(); 
    		// Replaces the opposite separator with the platform one in both paths, so the paths
    		// built below by concatenation use the local separator.
    		item.AdjustSeparators(IOUtils.charOppositeSeparator, IOUtils.charSeparator);
    	}
    }

    /**
     * This method converts the reverse list into the related XML
     * @param list the inverse list items
     * @return the XML corresponding to the inverse list items
     */
    private String toXml(List<Item> list)
    {
    	String ret = "";
        
    	// The header declares UTF-8, which matches the encoding writeUTF8File uses.
    	ret += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    	// The schema location is a bare file name, so a validating reader resolves it relative to
    	// the written file.
    	ret += "<List xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"list.xsd\">\n";

        for(Item item : list)
    		ret += item.toXml();
    	
        ret += "</List>\n";
        return ret;
    }

    private void writeUTF8File(String filename, String content)
    	throws IOException
    {
        TraceIt("start writeUTF8File()");

        Writer utf8Out = null;

        utf8Out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF8"));
        utf8Out.write(content);
        utf8Out.close();

        TraceIt("stop writeUTF8File()");
    }

    private void checkAndInitDirs()
    	throws IOException
    {
    	TraceIt("start checkAndInitDirs()");

    	// The source directory need not exist in backup mode; only install and rollback require
    	// it.
    	if (Mode.backup != mode)
    	{
	    	File fileSourceDir = new File(sourceDir);
	    	if (!fileSourceDir.exists() || !fileSourceDir.isDirectory())
	    		throw new FileNotFoundException("Directory:" + fileSourceDir.getAbsolutePath() + " does not exist");
    	}

    	File fileTargetDir = new File(targetDir);
    	
    	if (!fileTargetDir.exists() || !fileTargetDir.isDirectory())
    		throw new FileNotFoundException("Directory:" + fileTargetDir.getAbsolutePath() + " does not exist");
    	
    	// Backup needs an empty backup directory: an existing one with any entry is rejected, a
    	// missing one is created, and a path that is not a directory fails with
    	// FileNotFoundException.
    	if (Mode.backup == mode)
    	{
        	File fileBackupDir = new File(backupDir);

        	if (fileBackupDir.exists())
        	{
        		if (!fileBackupDir.isDirectory())
            		throw new FileNotFoundException("Directory:" + fileBackupDir.getAbsolutePath() + " does not exist");		
        		
    			String[] filesList = fileBackupDir.list();
    			if (filesList.length > 0)
    				throw new IOException("Directory:" + fileBackupDir.getAbsolutePath() + " is not empty");
    		}
    		else
    			IOUtils.createDir(backupDir);
    	}

    	TraceIt("stop checkAndInitDirs()");
    }

    /**
     * This method installs the update starting from the list file
     * @param listPath the absolute pathname of the list file	
     * @throws RFException 
     */
	public void install(String listPath)
		throws RFException
	{
    	TraceIt("start install()");

		mode = Mode.install;
    	// Reset so the step number reported on failure counts only this run's changes.
    	revSteps = 0;
    	
		try
		{
    		checkAndInitDirs();
        }
        catch(IOException ex)
        {
        	throw new RFException(mode.toString() + " - Error while initializing directories .", ex);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Unrecognized exception while initializing directories.", ex);
    	}

		try
		{
			parseList(listPath);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Error while parsing list files.", ex);
    	}

		try
		{
			processList();
        }
        catch(IOException ex)
        {
        	// Only processing failures carry revSteps; the earlier failures leave the step number
        	// at 0, because nothing in the target has changed by then.
        	throw new RFException(mode.toString() + " - Error while processing list.", ex, revSteps);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Unrecognized exception while processing list.", ex, revSteps);
    	}

    	TraceIt("stop install()");
	}

    /**
     * This method rollbacks the update procedure starting from the refresh file
     * @param listPath the absolute pathname of the inverse list file	
     * @param rollbackNumber the number of file operations to rollback
     * @throws RFException 
     */
	public void rollback(String listPath, int rollbackNumber)
		throws RFException
	{
    	TraceIt("start rollback()");

		mode = Mode.rollback;
		revSteps = 0;
		// Stored for processList, which uses it to pick the first item to replay.
		this.rollbackNumber = rollbackNumber;
		
    	try
    	{
    		checkAndInitDirs();
        }
        catch(IOException ex)
        {
        	throw new RFException(mode.toString() + " - Error while initializing directories.", ex);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Unrecognized exception while initializing directories.", ex);
    	}

		try
		{
			parseList(listPath);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Error while parsing list files.", ex);
    	}

		try
		{
			processList();
        }
        catch(IOException ex)
        {
        	throw new RFException(mode.toString() + " - Error while processing list.", ex, revSteps);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Unrecognized exception while processing list.", ex, revSteps);
    	}

    	TraceIt("stop rollback()");
	}

    /**
     * This method creates the inverse list and copy the schema to the backup path 
     * @param listPath the absolute pathname of the list file	
     * @param reversePath the absolute pathname where the inverse list file must be saved
     * @throws RFException 
     */
	public void backup(String listPath, String reversePath)
		throws RFException
	{
    	TraceIt("start backup()");

		mode = Mode.backup;

    	try
    	{
    		checkAndInitDirs();
        }
    	catch(IOException ex)
    	{
        	throw new RFException(mode.toString() + " - Error while initializing directories.", ex);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Unrecognized exception while initializing directories.", ex);
    	}

		try
		{
			parseList(listPath);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Error while parsing list files.", ex);
    	}

        try
        {
        	processList();
        }
    	catch(IOException ex)
    	{
        	// No step number is passed: backup mode never increments revSteps and only copies into
        	// backupDir, so the target is unchanged whatever fails.
        	throw new RFException(mode.toString() + " - Error while processing list.", ex);
        }
    	catch(Exception ex)
    	{
        	throw new RFException(mode.toString() + " - Unrecognized exception while processing list.", ex);
    	}

		try
		{
			// Reached only after every item was processed, so an inverse list is never saved from
			// a partial pass; the schema file is then copied into backupDir under its own name.
			writeUTF8File(reversePath, toXml(revList));
	    	
			File srcFile = new File(schemaFile); 
			IOUtils.copyFile(srcFile, new File(IOUtils.addSeparator(backupDir) + srcFile.getName()));
		}
        catch(IOException ex)
        {
        	throw new RFException(mode.toString() + " - Error while creating reverse file for backup.", ex);
        }
		catch(Exception ex)
        {
        	throw new RFException(mode.toString() + " - Unrecognized exception while creating reverse file for backup.", ex);
        }

    	TraceIt("stop backup()");
	}

    private void parseList(String schemaListXml)
    	throws SAXException, IOException, ParserConfigurationException
    {
    	TraceIt("start parseList()");

    	// A fresh list per call keeps items from an earlier parse out of this one.
    	list = new ArrayList();
        
    	// Only backup mode adds inverse items. Because mode keeps its last value, a getParsedList
    	// call after backup() also clears revList.
    	if (Mode.backup == mode)
    		revList = new ArrayList<Item>();
    		
    	// The list file is validated against schemaFile while the SAX parser reads it.
    	SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
    	Schema schema = schemaFactory.newSchema(new StreamSource(schemaFile));

    	SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
    	// no external entities are resolved while reading the list file
    	saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	// Both entity features are set before the parser is created, because the factory applies
    	// them only to parsers it creates afterwards.
    	saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	saxParserFactory.setSchema(schema);
    	SAXParser saxParser = saxParserFactory.newSAXParser();
        
    	// ListHandler appends the parsed items to list; separators are normalized only after
    	// parsing ends.
    	saxParser.parse(new InputSource(new FileReader(schemaListXml)), new ListHandler(list));
    	adjustSeparators(list);
        
    	TraceIt("stop parseList()");
    }
    
    /**
     * Parses without processing, under whatever mode the last public call left; a later parse
     * assigns a new list and leaves the returned one as it is.
     */
    public List getParsedList(String schemaListXml)
		throws SAXException, IOException, ParserConfigurationException
	{
    	parseList(schemaListXml);
        
       	return list;
    }
    
    private void processList()
    	throws IOException
    {
        TraceIt("start processList()");

        int nListLen = list.size();

        int nFirstLoop = 0;
        
        if (Mode.rollback == mode)
        {
    		TraceIt("Number of loaded items:" + nListLen);
        	TraceIt("Number of steps to rollback:" + rollbackNumber);
        	
        	// Rollback replays only the tail: with 10 items and rollbackNumber 3, items 7, 8 and 9
        	// run. On an inverse list from backup these undo install steps 3, 2 and 1 in that
        	// order. rollbackNumber must lie between 0 and the list size.
        	nFirstLoop = nListLen - rollbackNumber;
    		TraceIt("First index to rollback:" + nFirstLoop);
        }
        
        for(int n = nFirstLoop ; n < nListLen ; n++)
        {
            Item item = (Item) list.get(n);
            
            TraceIt(item.toString());
            
            try
            {
            	switch (item.getAction())
            	{
            		case add :
            			add(item);
            			break;
            			
            		case del :
            			delete(item);
            			break;
            		
        			case rep :
        				replace(item);
        				break;
        				
        			case ren :
        				rename(item);
        				break;
            	}
            }
            catch(IOException ex)
            {
            	// The wrapper names the failing item and keeps the original as its cause, so
            	// RFException.getCompoundReason shows both messages.
            	IOException ex2 = new IOException("Error while processing item:" + item.toString());
            	ex2.initCause(ex);
            	throw ex2;
            }
            
            // Stops once rollbackNumber changes have been made; with the start index above, that
            // is at the last item.
            if (Mode.rollback == mode)
            	if (rollbackNumber == revSteps)
            		break;
        }
        
        TraceIt("stop processList()");
    }
    
    private void replace(Item item)
    	throws IOException
	{
    	TraceIt("start replace()");
    
	    // Install reads the replacement from sourceDir at the item's dst path; rollback reads it
	    // at src, which equals dst for the rep items that backup records.
	    String sourcePathString = Mode.install == mode ? IOUtils.addSeparator(sourceDir) + item.getDst() : IOUtils.addSeparator(sourceDir) + item.getSrc();
	    File sourcePath = new File(sourcePathString);
	    
	    String targetPathString = IOUtils.addSeparator(targetDir) + item.getDst();
	    File targetPath = new File(targetPathString);
	    
	    if (!targetPath.exists())
    		throw new FileNotFoundException(targetPath.getAbsolutePath() + " does not exist");
	    
	    // Backup decides by the target's type because it copies from the target; install and
	    // rollback decide by the source's type because the source is what gets copied.
	    if (Mode.backup == mode ? targetPath.isDirectory() : sourcePath.isDirectory())
	    {
	    	// Rollback skips the type check, so a target whose type changed can still be restored.
	    	if (!targetPath.isDirectory() && Mode.rollback != mode)
	        	throw new IOException(targetPath.getAbsolutePath() + " is not a directory");
	    	
	    	if (Mode.backup == mode)
	    	{
	    		// The current target directory is saved under the same relative path in backupDir,
	    		// and the recorded rep item copies it back from there.
	    		backupDir(item.getDst(), item.getDst());
	    		addRevAction(Item.Actions.rep, item.getDst(), item.getDst());
	    	}
	    	else
	    	{
	    		revSteps += 1;
	    		
	    		TraceIt("deleteDir: " + targetPathString);
	    		// The old directory is removed first, so none of its files remain next to the
	    		// copied ones.
	    		IOUtils.deleteDir(targetPath);
	    		TraceIt("copyDir from: " + sourcePathString + ", to: " + targetPathString);
	    		IOUtils.copyDir(sourcePath, targetPath);
	    	}			
	    }
	    else
	    {
	    	if (!targetPath.isFile() && Mode.rollback != mode)
	        	throw new IOException(targetPath.getAbsolutePath() + " is not a file");

	    	if (Mode.backup == mode)
	    	{
	    		backupFile(item.getDst(), item.getDst());
	    		addRevAction(Item.Actions.rep, item.getDst(), item.getDst());
	    	}
	    	else
	    	{
	    		revSteps += 1;
	    		
		    	TraceIt("copyFile from: " + sourcePathString + ", to: " + targetPathString);
		    	IOUtils.copyFile(sourcePath, targetPath);
	    	}	    	
	    }
	    
    	TraceIt("stop replace()");
	}
    
    private void rename(Item item)
		throws IOException
	{
    	TraceIt("start rename()");
    	
   	    String targetPathStringDst = IOUtils.addSeparator(targetDir) + item.getDst();
	    File targetPathDst = new File(targetPathStringDst);
	    // Only dst must exist; whether src already exists is left to renameTo.
	    if (!targetPathDst.exists())
    		throw new FileNotFoundException(targetPathDst.getAbsolutePath() + " does not exist");
	    
	    String targetPathStringSrc = IOUtils.addSeparator(targetDir) + item.getSrc();
	    File targetPathSrc = new File(targetPathStringSrc);

	    // Backup records the rename with src and dst swapped and copies nothing, since a rename
	    // keeps the data in place.
	    if (Mode.backup == mode)
    		addRevAction(Item.Actions.ren, item.getDst(), item.getSrc());
    	else
    	{
    		revSteps += 1;

    		TraceIt("rename from: " + targetPathStringDst + ", to: " + targetPathStringSrc);
    		// The rename goes from dst to src, so a reverse item built with (dst, src) in backup
    		// undoes an install rename.
    		if (!targetPathDst.renameTo(targetPathSrc))
    			throw new IOException(targetPathDst.getAbsolutePath() + " could not be renamed");
    	}
    	
    	TraceIt("stop rename()");
	}
    
    private void delete(Item item)
		throws IOException
	{
    	TraceIt("start delete()");

   	    String targetPathString = IOUtils.addSeparator(targetDir) + item.getDst();
	    File targetPath = new File(targetPathString);
	    
	    if (!targetPath.exists())
    		throw new FileNotFoundException(targetPath.getAbsolutePath() + " does not exist");

	    if (targetPath.isDirectory())
	    {
	    	// Backup saves the path about to be deleted and records an add of the same path, which
	    	// rollback copies back from sourceDir.
	    	if (Mode.backup == mode)
	    	{
	    		backupDir(item.getDst(), item.getDst());
	    		addRevAction(Item.Actions.add, item.getDst(), item.getDst());
	    	}
	    	else
	    	{
	    		revSteps += 1;

	    		TraceIt("deleteDir: " + targetPathString);
	    		IOUtils.deleteDir(targetPath);	    			    		
	    	}			
	    }
	    else
	    {
	    	if (Mode.backup == mode)
	    	{
	    		backupFile(item.getDst(), item.getDst());
	    		addRevAction(Item.Actions.add, item.getDst(), item.getDst());
	    	}
	    	else
	    	{
	    		revSteps += 1;
	    		
	    		TraceIt("deleteFile: " + targetPathString);
	    		// File.delete signals failure only by returning false, so the result becomes an
	    		// IOException that stops processing.
	    		if (!targetPath.delete())
	    			throw new IOException("File:" + targetPath.getAbsolutePath() + " could not be deleted");
	    	}
		}
	    
    	TraceIt("stop delete()");
	}
    
    private void add(Item item)
		throws IOException
	{
    	TraceIt("start add()");
    	
   	    String targetPathString = IOUtils.addSeparator(targetDir) + item.getDst();
	    File targetPath = new File(targetPathString);
	    
    	// An empty src selects directory creation, and the target must not exist, as a directory
    	// or as anything else.
    	if (0 == item.getSrc().length())
    	{
    		// directory creation
    		
    	    if (targetPath.exists())
    	    {
    	    	if (targetPath.isDirectory())
    	    		throw new IOException("Directory:" + targetPath.getAbsolutePath() + " already exists");
    	    	
    		throw new IOException(targetPath.getAbsolutePath() + " is not a directory");	    		
    	    }
    		
        	// The inverse of creating a directory is deleting it, so backup records a del item
        	// with an empty src.
        	if (Mode.backup == mode)
        		addRevAction(Item.Actions.del, "", item.getDst());
        	else
        	{
        		revSteps += 1;
        		
        		TraceIt("createDir: " + targetPathString);
        		IOUtils.createDir(targetPathString);
        	}
    	}
    	else
    	{
		    // The source path is chosen as in replace(): dst under sourceDir for install, src
		    // otherwise.
		    String sourcePathString = Mode.install == mode ? IOUtils.addSeparator(sourceDir) + item.getDst() : IOUtils.addSeparator(sourceDir) + item.getSrc();
		    File sourcePath = new File(sourcePathString);
		    
		    // Any source that is not a file, including one that does not exist, takes the
		    // directory branch below.
		    if (sourcePath.isFile())
		    {
    		    if (targetPath.exists())
    	    		throw new IOException("File:" + targetPath.getAbsolutePath() + " already exists");

    		    if (Mode.backup == mode)
    	    		addRevAction(Item.Actions.del, "", item.getDst());
    	    	else
    	    	{
    	    		revSteps += 1;
    	    		
    		    	TraceIt("copyFile from: " + sourcePathString + ", to: " + targetPathString);
    		    	IOUtils.copyFile(sourcePath, targetPath);
    	    	}	    	
		    }
		    else
		    {
			    // For a directory add, backup allows an existing target: it saves it and records
			    // rep so that rollback restores the old content; otherwise it records del to
			    // remove the copy.
			    if (Mode.backup == mode)
			    {
			    	if (targetPath.exists())
		    		{
			    		backupDir(item.getDst(), item.getDst());
			    		addRevAction(Item.Actions.rep, item.getDst(), item.getDst());
		    		}
			    	else
			    		addRevAction(Item.Actions.del, "", item.getDst());
			    }
			    else
			    {
			    	revSteps += 1;
		    
			    	TraceIt("copyDir from: " + sourcePathString + ", to: " + targetPathString);
			    	IOUtils.copyDir(sourcePath, targetPath);
			    }
		    }
    	}
   	    
    	TraceIt("stop add()");
	}
    
    private void backupDir(String targetSubPath, String backupSubPath)
    	throws IOException
    {
    	TraceIt("start backupDir()");

   	    String targetPathString = IOUtils.addSeparator(targetDir) + targetSubPath;
	    File targetPath = new File(targetPathString);
	    
   	    String backupPathString = IOUtils.addSeparator(backupDir) + backupSubPath;
	    File backupPath = new File(backupPathString);
	    
    	TraceIt("copyDir from: " + targetPathString + ", to: " + backupPathString);
   		// Copies the whole tree to the same relative path under backupDir.
   		IOUtils.copyDir(targetPath, backupPath);
   		
    	TraceIt("stop backupDir()");
    }

    private void backupFile(String targetSubPath, String backupSubPath)
	throws IOException
	{
    	TraceIt("start backupFile()");

   	    String targetPathString = IOUtils.addSeparator(targetDir) + targetSubPath;
	    File targetPath = new File(targetPathString);
	    
   	    String backupPathString = IOUtils.addSeparator(backupDir) + backupSubPath;
	    File backupPath = new File(backupPathString);
	 
	    // The parent of the backup copy is created first, so for a dst such as a/b/c.txt the
	    // directory backupDir/a/b exists before copyFile writes.
	    String backupPathParentDir = backupPath.getParent();
	    
	    TraceIt("createDir: " + backupPathParentDir);
   		IOUtils.createDir(backupPathParentDir);
	    
   		TraceIt("copyFile from: " + targetPathString + ", to: " + backupPathString);
   		IOUtils.copyFile(targetPath, backupPath);
   		
    	TraceIt("stop backupFile()");
	}
    
    /**
     * May be called at any time; passing null turns tracing off.
     */
    public void setTraceObj(RFTrace msgObj){
    	traceObj = msgObj;
    }

}
