/*
 * Merges two properties files: the current file gives the line order, keys and comments, while the
 * previous file, loaded into a Properties table, supplies the values to keep. The constructor
 * loads the previous file and opens the current one. writeMergedStringBuffer then reads the
 * current file line by line, rebuilds each property line as key, "= ", value, and passes the whole
 * text to FileHelper to write. The current reader is closed after that pass, so one instance
 * performs one merge.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertiesMerger extends WizardLog implements MessagesInterface {
    private static final String COMMENT = "#";
    /**
     * StringTokenizer treats this as a set of characters, so either '=' or a space separates key
     * from value; it is also the text written between them, giving "key= value".
     */
    private static final String DELIMITER = "= ";
    private static final String BLANK = " ";
    
    /**
     * Holds the values from the previous installation, looked up by key; currPathname is also
     * passed to NotToBeMergedProperties to decide for each key.
     */
    Properties prevProp;
    String currPathname = "";
    FileReader currFr = null;
    BufferedReader currPropBuffer;
    
    /**
     * Create all the necessary objects for merging.
     * <p>
     *
     */
    public PropertiesMerger(String prevPathname, String currPathname) throws FileNotFoundException{
        super();
        this.currPathname = currPathname;
        init(prevPathname, currPathname);
    }
    
    /**
     * Init prevProp and currPropReader
     * <p>
     *
     */
    private void init(String prevPathname, String currPathname) throws FileNotFoundException {      
        // The previous file is loaded first; if it is missing, the FileNotFoundException leaves
        // the constructor before the current file is opened.
        loadPrevPropIntoPropertiesClass(prevPathname);
        readCurrPropIntoBufferReader(currPathname);
    }
    
    
    /**
     * Load Properties class with Properties prevProp = new Properties();
     * using previous installation property file.
     * <p>
     *
     */
    private void loadPrevPropIntoPropertiesClass(String prevPathname) throws FileNotFoundException {
        FileInputStream prevFin = null;
        try{
            prevFin = new FileInputStream(prevPathname);
            prevProp = new Properties();
            EncodedInputStream eis = new EncodedInputStream(prevFin);
            // If load fails with an IOException the error is only logged and prevProp keeps
            // whatever was read, possibly nothing, so the merge still runs and falls back to
            // current values.
            prevProp.load(eis);            
        }
        catch(FileNotFoundException e){
            logEvent(this, "wrn", new StringBuffer("File ").append(prevPathname).append(" not found.\n Exception: ").append(e).toString());
            throw e;
        }
        catch(IOException e){
            logEvent(this, "err", new StringBuffer("An I/O error occurred while reading from file ").append(prevPathname).append(".\n Exception: ").append(e).toString());
        }
        finally {
            try {
                if (prevFin != null) prevFin.close();
            }
            catch (IOException e){
                logEvent(this, "wrn", new StringBuffer("An I/O error occurred while closing file ").append(prevPathname).append(".\n Exception: ").append(e).toString());
            }
        }
    }
    
    
    /**
     * Read current installation property file to create buffered reader
     * <p>
     *
     */
    private void readCurrPropIntoBufferReader(String currPathname) throws FileNotFoundException {
        try {  
            File curr_file = new File(currPathname);
            currFr = new FileReader(curr_file);
            currPropBuffer = new BufferedReader(currFr);
        }
        catch(FileNotFoundException e){    
            logEvent(this, "err", new StringBuffer("File ").append(currPathname).append("not found.\n Exception: ").append(e).toString());
            throw e;
        }
    }
    
    
    /**
     * Merge files
     * <p>
     *
     */
    public void writeMergedStringBuffer(String mergedPathname) {
        logEvent(this, "dbg", "Start writeMergedStringBuffer()");
        
        String currLine;
        StringBuffer mergedStringBuffer = new StringBuffer();
        
        try {
            // On a read error the lines already parsed stay in the buffer and are still written
            // below.
            while(( currLine = currPropBuffer.readLine()) != null){
                parsePropertyLine(mergedStringBuffer, currLine);
            }
        }
        catch(IOException e){   
            logEvent(this, "err", new StringBuffer("An I/O error occurred while reading from buffered file ").append(currPathname).append(".\n Exception: ").append(e).toString());
        }
        finally {
            try {
                if (currFr != null) currFr.close();
            }
            catch (IOException e){
                logEvent(this, "err", new StringBuffer("An I/O error occurred while closing file ").append(currPathname).append(".\n Exception: ").append(e).toString());
            }
        }
        
        FileHelper fh = new FileHelper();
        fh.writeStringBufferIntoFile(mergedStringBuffer, mergedPathname);
        logEvent(this, "dbg", "Stop writeMergedStringBuffer()");
    }
    
    
    /**
     * Parse a line of the current property file and append it, with the
     * chosen property value, to the mergedStringBuffer
     * <p>
     *
     */
    private void parsePropertyLine(StringBuffer mergedStringBuffer, String currLine) {
        String LINE_SEP = System.getProperty("line.separator");
        
        // Only lines whose first character is '#' are copied verbatim; an indented comment goes
        // through the tokenizing below.
        if(currLine.startsWith(COMMENT)){
            mergedStringBuffer.append(currLine);
            mergedStringBuffer.append(LINE_SEP);
        }
        else{ // Current line is a property line
            StringTokenizer st = new StringTokenizer(currLine, DELIMITER);
            // For "a=b" the tokens are a and b, and "a" alone gives one token and an empty value.
            // A blank line, or one holding only '=' and spaces, has no tokens and is copied
            // unchanged by the last branch.
            if(st.countTokens() == 1 || st.countTokens() == 2){ // One or two tokens
                while(st.hasMoreTokens()){ // Property key found
                    Property merged_property = null;
                    if(st.countTokens() == 1){ // Current property value is empty
                        merged_property = new Property(st.nextToken(), "");
                    }
                    else{ // Property value found
                        // nextToken("") returns the rest of the line from just after the key,
                        // separator included, so the regex strips leading '=' and spaces: "a = b"
                        // yields value "b".
                        merged_property = new Property(st.nextToken(), st.nextToken("").replaceFirst("^[" + DELIMITER + "]+", ""));
                    }
                    merged_property.setValue(choosePropertyValue(merged_property));
                    mergedStringBuffer.append(merged_property.getKey());
                    mergedStringBuffer.append(DELIMITER);
                    mergedStringBuffer.append(merged_property.getValue());
                    mergedStringBuffer.append(LINE_SEP);
                }
            }
            else if(st.countTokens() > 2){ // More than 2 tokens: key and value with blank spaces in value
                // This loop, like the one above, runs once, since taking the rest of the line
                // leaves no tokens.
                while(st.hasMoreTokens()){ // Property key found
                    String propKey = st.nextToken();
                    StringBuffer propValue = new StringBuffer(st.nextToken(""));
                    while(propValue.length() > 0 && DELIMITER.indexOf(propValue.charAt(0)) >= 0){ // Skip separator before value
                        propValue.deleteCharAt(0);
                    }
                    Property merged_property = new Property(propKey, propValue.toString());
                    merged_property.setValue(choosePropertyValue(merged_property));
                    mergedStringBuffer.append(merged_property.getKey());
                    mergedStringBuffer.append(DELIMITER);
                    mergedStringBuffer.append(merged_property.getValue());
                    mergedStringBuffer.append(LINE_SEP);
                }
            }
            else{ // Not a property line
                mergedStringBuffer.append(currLine);
                mergedStringBuffer.append(LINE_SEP);
            }
        }
    }
    
    
    /**
     * Choose which property value has to be appended in the mergedStingBuffer
     * <p>
     *
     */
    private String choosePropertyValue(Property prop) {
        String prevValue = prevProp.getProperty(prop.getKey());
        // The previous value wins only when the key exists there and isToBeMerged returns true for
        // this file and key. Otherwise the current value is kept, and keys found only in the
        // previous file are never written.
        if(prevValue != null && NotToBeMergedProperties.isToBeMerged(currPathname, prop.getKey())) return prevValue; // Property key present in previous property file
        return prop.getValue();
    }
}
