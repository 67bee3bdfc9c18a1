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
 * This class is meant to parse CSV files into CSVEntity instances,
 * which are passed in blocks to the CSVContentHandler.
 **/

public final class CSVReader {
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    // The real instance of the callback handler.
    private CSVContentHandler handler;
    // The reader used to read data.
    private BufferedReader reader;
    /**
     * The formatted for parsing dates into the CSV files.
     */
    private DateFormat dateFormatter;
    /**
     * The trace instance
     */
    private TraceHandler.TraceFeeder trace = null;
    /**
     * A field enclosed in quotes, its quotes doubled, as Entity.toCSVString writes a value with a
     * comma; HIDDEN_COMMA stands for its commas until extractCSVValues has split the line.
     */
    private static final Pattern QUOTED_FIELD = Pattern.compile("(?<=^|,)\\s*\"((?:[^\"]|\"\")*)\"\\s*(?=,|$)");
    private static final char HIDDEN_COMMA = '\uFFFF';

    /**
     * Empty constructor.
     */
    public CSVReader() {
        super();
        this.trace = new TraceHandler.TraceFeeder(CSVReader.class);
    }

    /**
     * Sets the CSV callback handler to process the entities read.
     *
     * @param csvctx The CSVContentHandler instance.
     */
    public void setContentHandler(CSVContentHandler csvctx) {
        this.handler = csvctx;
    }

    /**
     * Set the "dataformatter" used to parse the input data strings.
     * @param dataformatter
     */
    public void setDateFormatter(DateFormat dataformatter) {
        this.dateFormatter = dataformatter;
    }

    public void close() {
    }

    public void parse(File csvfile) throws EdiException {
        String sourceclassname = null;
        String inputline = null;
        this.trace.entry("parse");
        CSVEntity tag;
        String[] aLine;
        String[] fieldNames;
        // each command has a related java class used to create the
        // entity in memory.
        boolean useOnlyTheFirstFile = false;
        List list;
        try {
            // this reads the first line into memory.
            this.reader = new BufferedReader(new InputStreamReader(new FileInputStream(csvfile),"UTF-8"));
            inputline = this.reader.readLine();
            // The header line selects the entity class; an unknown header surfaces as
            // MissingResourceException, which becomes an EdiException below.
            sourceclassname = EdiBundle.getCommandResource(inputline);
            // Special case of one file having two related files but only one or the other can be accepted.
            // So special managing was needed to choose only the right one.
            useOnlyTheFirstFile = (sourceclassname.equals("ProcuredLicense")) ? (inputline.indexOf("ElectronicEntitlementID") == -1) : false;
            tag = EntityFactory.createCSVEntity(sourceclassname);
            if (tag == null) {
                this.trace.log("Entity not created");
                EdiBundle.printMessage("edi.EntityIDNotValid", new Object[] {inputline}, Level.ERROR, getClass().getName(), "parse");
                throw new EdiException();
            }
            // this removes quotes from the CSV fields.
            inputline = hideQuotedCommas(inputline).replace('"', ' ');
            // this parses the first row in fields (keys).
            fieldNames = extractCSVValues(inputline);
            list = new ArrayList();
            // this reads ahead until the end of the input file.
            while((inputline = this.reader.readLine()) != null) {
                // empty lines are skipped.
                if (!inputline.equals("")) {
                    // this removes quotes from the CSV fields.
                    inputline = hideQuotedCommas(inputline).replace('"', ' ');
                    // this tokenizes the line into values and sets CSVEntity attributes.
                    aLine = extractCSVValues(inputline);
                    tag = EntityFactory.createCSVEntity(sourceclassname);
                    tag.setDateFormat(this.dateFormatter);
                    // A data row with fewer fields than the header would index past aLine; null
                    // entries are empty fields and leave the attribute unset, but for the Id.
                    for (short ntoken = 0; ntoken < fieldNames.length; ntoken++) {
                        if (aLine[ntoken] != null) {
                            tag.setAttribute(fieldNames[ntoken], aLine[ntoken]);
                        } else if (fieldNames[ntoken].equals("Id")) {
                            // An empty Id is set empty, as the XML reader sets it.
                            tag.setAttribute(fieldNames[ntoken], "");
                        }
                    }
                    assignRelatedValues(tag, csvfile, useOnlyTheFirstFile);
                    list.add(tag);
                     // pass a block of entities to the handler
                    if (list.size() >= 1000) {
                        callHandler(list);
                        // this reused the existing list instead of creating a new one.
                        list.clear();
                    }
                }
            }
        } catch (IOException e) {
            this.trace.error(e);
            throw new EdiException();
        } catch (MissingResourceException e) {
            this.trace.error(e);
            throw new EdiException();
        } catch (EdiException e) {
            throw e;
        } catch (Exception e) {
            this.trace.error(e);
            this.trace.log("Internal Error occured");
            throw new EdiException();
        } finally {
            if (this.reader != null) {
                try {
                    this.reader.close();
                } catch (IOException e) {
                    this.trace.error(e);
                }
            }
        }
        // pass the remaining entities to the handler
        callHandler(list);
        // endData runs only when the whole file was read, since every failure above throws first.
        this.handler.endData();
        this.trace.exit("parse");
    }

    /**
     * Callback handler.
     *
     * @param list The entities filled with attributes read on the CSV file.
     * @exception EdiException
     */
    private void callHandler(List list) throws EdiException {
        // Start to process the read CSV element
        this.trace.debug("callHandler " + list.size());
        if (list.size() == 0) {
            return;
        }
        CSVEntity[] refs = new CSVEntity[list.size()];
        try {
            handler.handleEntities((CSVEntity[]) list.toArray(refs));
        } catch (EdiException e) {
            throw e;
        }
    }

    /**
     * Count commas inside the line
     */
    private short countTokens(String aString) {
        short ntoken = 0;
        for (int i = aString.length()-1; i >= 0; i--) {
            if (',' == aString.charAt(i)) {
                ntoken += 1;
            }
        }
        this.trace.debug("countTokens = " + ntoken);
        return ntoken;
    }

    /**
     * Hides the commas of each quoted field that holds one, e.g. "Sales, EMEA", and makes its
     * doubled quotes single; other fields are left as they are.
     */
    private static String hideQuotedCommas(String aline) {
        Matcher m = QUOTED_FIELD.matcher(aline);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String field = (m.group(1).indexOf(',') == -1) ? m.group()
                    : '"' + m.group(1).replace(',', HIDDEN_COMMA).replace("\"\"", "\"") + '"';
            m.appendReplacement(sb, Matcher.quoteReplacement(field));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Tokenizer managing empty values
     */
    private String[] extractCSVValues(String aline) {
        this.trace.entry("extractCSVValues");
        StringTokenizer stok = new StringTokenizer(aline, String.valueOf(','), true);
        // The array has one slot per comma plus one, e.g. "a,,c" gives three slots with values[1]
        // left null.
        short count = countTokens(aline);
        String delimiter = String.valueOf(',');
        String atoken = null;
        String[] values = new String[count+1];
        // This counter is necessary to point to the element of the String[] when
        // it is necessary to not increase for double commas e.g.: ,,
        short cursorNhandledTokens = 0;
        while(stok.hasMoreTokens()) {
            atoken = stok.nextToken().trim();
            // Here we are checking if a delimiter exists
            if (!delimiter.equals(atoken)) {
            // Here the atoken is a real value
                values[cursorNhandledTokens] = atoken.replace(HIDDEN_COMMA, ',');
                if (stok.hasMoreTokens()) {
                    // We are jumping the delimiter because we are sure about its position
                    stok.nextToken();
                }
            }
            // Here double commas are managed
            cursorNhandledTokens++;
        }
        this.trace.exit("extractCSVValues");
        return values;
    }

    /** This method is used to read all the related CSVfiles which are matched to the CSVEntity
     * (using related instance) analyzed.
     * CSVEntity is well positioned to retrieve the list of all related files in order to have
     * this handler tied on it so this method is used to fill the attributes to the CSVEntity
     * populated in behalf of the provided CSV file.
     */
    private void assignRelatedValues(CSVEntity tag, File csvfile, boolean useOnlyTheFirstFile) throws EdiException {
        this.trace.entry("assignRelatedValues");
        File[] nestedCSVFiles;
        String[] values;
        String line = null;
        BufferedReader reader2 = null;
        if (useOnlyTheFirstFile) {
            nestedCSVFiles = new File[1];
            // Here we are choosing the first of the related file
            nestedCSVFiles[0] = tag.getRelatedFiles(csvfile)[0];
        } else {
            nestedCSVFiles = tag.getRelatedFiles(csvfile);
        }
        short cursorRelationID = 0;
        try {
            // The loop index is also the relation ID given to setRelatedAttribute, so the
            // related-file order defines which relation each row fills.
            for (; cursorRelationID < nestedCSVFiles.length; cursorRelationID++) {
                reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(nestedCSVFiles[cursorRelationID]),"UTF-8"));
                try {
                    // Here we are skipping the header.
                    line = reader2.readLine();
                    // Every row of every related file is passed to each entity; selecting matching
                    // rows is left to setRelatedAttribute.
                    while((line = reader2.readLine()) != null) {
                        if (!line.equals("")) {
                            line = hideQuotedCommas(line).replace('"', ' ');
                            values = extractCSVValues(line);
                            tag.setRelatedAttribute(cursorRelationID, values);
                        }
                    }
                } finally {
                    reader2.close();
                }
            }
        } catch (FileNotFoundException e) {
            this.trace.error(e);
            EdiBundle.printMessage("edi.PathNotExist", new Object[] {nestedCSVFiles[cursorRelationID].getAbsolutePath()}, Level.ERROR, getClass().getName(), "assignRelatedValues");
            throw new EdiException();
        } catch (IOException e) {
            this.trace.error(e);
            EdiBundle.printMessage("edi.ErrorWritingEntityFile", new Object[] {nestedCSVFiles[cursorRelationID].getAbsolutePath()}, Level.ERROR, getClass().getName(), "assignRelatedValues");
            throw new EdiException();
        }
        this.trace.exit("assignRelatedValues");
    }

    public void clean() {
        this.reader = null;
    }
}
