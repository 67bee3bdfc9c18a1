/*
 * Converts the XML message files of one directory into .properties files, one output per input.
 * main lists the accepted files with parseDirectory, which also sets the base directory that the
 * later steps read. It then calls init to build a validating SAX parser that reports back to this
 * object, and calls transform once per file. During a parse, startElement, characters and
 * endElement share key, value, parsedElement and codePrefix to build each property key from the
 * message code plus a suffix. writeOnFile prints each entry to the writer that transform opened.
 */
package com.ibm.it.rome.slm.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlToBundleConverter extends DefaultHandler implements ContentHandler, EntityResolver {

    protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";

    protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";

    protected static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";

    protected static final String SCHEMA_FULL_CHECKING_FEATURE_ID = "http://apache.org/xml/features/validation/schema-full-checking";


    // Default parser name
    protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";


    // default settings
    protected static final boolean DEFAULT_NAMESPACES = true;

    /**
     * Validation runs against the DTD that resolveEntity supplies from the input directory.
     */
    protected static final boolean DEFAULT_VALIDATION = true;

    private static final String MESSAGE_TAG = "message";

    private static final String CODE_TAG = "messageCode";

    private static final String ACTION_TAG = "action";

    private static final String TEXT_TAG = "messageText";

    private static final String EXPLANATION_TAG = "explanation";

    private static final String COMMENT_TAG = "comment";

    private static final String CATEGORY_TAG = "category";

    private static final String CODE_STRING = "code";

    private static final String EXPLANATION_STRING = ".exp";

    private static final String ACTION_STRING = ".act";

    private static final String TEXT_STRING = ".txt";

    private static final String CATEGORY_STRING = ".cat";

    private static final String COMMENT_STRING = "#";




    private static final String DIRECTORY_NOT_FOUND_ERROR = "The selected directory does not exist";

    private static final String EMPTY_DIRECTORY_ERROR = "The specified directory does not contain XML message files";

    private static final String EMPTY_DIRECTORY_FOR_THE_SELECTED_LOCALE_ERROR = "The specified directory does not contain XML message files of the selected locale";

    private static final String XML_EXTENSION = ".xml";

    private static final String LOCALE_SEPARATOR_STRING = "_";

    private static final String PROPERTIES_EXTENSION = ".properties";

    private String currentDirectory = null;

    // keeps track on the most recently parsed line
    private boolean isCommentLastLine = false;


    /**
     * Parallel arrays: the tag at index i produces the key suffix at index i. Index 0
     * (messageCode) is special: its text becomes the prefix of the keys that follow, and it never
     * produces an entry of its own.
     */
    private String [] keyTags = {CODE_TAG,TEXT_TAG,ACTION_TAG,EXPLANATION_TAG,CATEGORY_TAG,COMMENT_TAG};
    private String [] propertyKeys = {CODE_STRING,TEXT_STRING,ACTION_STRING,EXPLANATION_STRING,CATEGORY_STRING,COMMENT_STRING};

    // keeps track of the currently parsed element
    private int parsedElement = -1;

    /**
     * Must equal the index of COMMENT_TAG in keyTags, so that comment keys are written without the
     * code prefix.
     */
    private final static int COMMENT_TAG_POSITION = 5;



    /**
     * Base names of the accepted files; parseDirectory appends ".xml" to each one.
     */
    private String FILE_TRACE_LIST[] = {"errorMessages","informationMessages","warningMessages","errorBundle","warningBundle","infoBundle"};



    /**
     * key and value hold the entry being built. value grows across characters calls, and
     * endElement clears both.
     */
    private String key    = null;

    private String value  = null;

    /**
     * Text of the latest messageCode element; it is cleared when the enclosing message element
     * ends.
     */
    private String codePrefix = null;

    private XMLReader parser = null;

    /**
     * Output of the file being transformed; transform replaces it for every input file.
     */
    PrintWriter writer = null;

    private String currentFileName = null;


    private final static String DTD_FILE_NAME = "messages.dtd";

    /**
     * Must run before transform, because transform parses with the reader built here. A feature
     * that the parser refuses only prints a warning, and setup continues.
     */
    public void init() {

        boolean namespaces =  DEFAULT_NAMESPACES;

        boolean validation =  DEFAULT_VALIDATION;

        try {
            parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
        }
        catch (Exception e) {
            System.err.println("error: Unable to instantiate the parser");
            e.printStackTrace();
        }

        try {
            parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
        }
        catch (SAXException e) {
            System.err.println("warning: Parser does not support feature " + NAMESPACES_FEATURE_ID);
        }
        try {
            parser.setFeature(VALIDATION_FEATURE_ID, validation);
        }
        catch (SAXException e) {
            System.err.println("warning: Parser does not support feature " + VALIDATION_FEATURE_ID);
        }
        // do not resolve external general entities
        try {
            // External general entities are not expanded; the DTD itself is still loaded, through
            // resolveEntity.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (SAXException e) {
            System.err.println("warning: Parser does not support feature http://xml.org/sax/features/external-general-entities");
        }



        // This object serves as resolver, error handler and content handler. DefaultHandler
        // ignores recoverable errors such as validation errors, so only fatal errors stop a parse.
        parser.setEntityResolver(this);
        parser.setErrorHandler(this);
        parser.setContentHandler(this);


    }



    /**
     * Needs parseDirectory (for currentDirectory) and init (for parser) to have run first. A parse
     * error is printed rather than thrown, so the caller's loop goes on to the next file.
     */
    public void transform(String filename,String locale) {

        // create the new filename, depending upon the locale
        String fullPath  = currentDirectory.concat(filename);
        // Drops the extension: "/dir/errorMessages.xml" becomes "/dir/errorMessages".
        String baseName = fullPath.substring(0,fullPath.lastIndexOf("."));

        // With locale "it" the output is "/dir/errorMessages_it.properties"; with a null locale it
        // is "/dir/errorMessages.properties".
        currentFileName  = ( locale != null ) ? baseName.concat(LOCALE_SEPARATOR_STRING).concat(locale) : baseName;

        currentFileName = currentFileName + PROPERTIES_EXTENSION;

        try {

            FileOutputStream fos = new FileOutputStream(currentFileName);
            writer  = new PrintWriter(new OutputStreamWriter(fos, "UTF8"));

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            parser.parse(new InputSource(new FileInputStream(new File(fullPath))));
        }
        catch (SAXParseException spe) {
            System.out.println("** Parsing error" + ", line " +
            spe.getLineNumber() + ", uri " + spe.getSystemId());
            System.out.println("   " + spe.getMessage());
        }
        catch (SAXException e) {
            Exception x = e;
            if (e.getException() != null)
                x = e.getException();
            x.printStackTrace();
        }
        catch (Exception e) {
            System.err.println(" runtime error occurred while parsing - " +e.getMessage());
        }
        // Reached only when the output file was opened, so writer belongs to this file.
        writer.close();
    }


    /**
     * Any system id ending in "dtd", in any case, is redirected to messages.dtd in the input
     * directory. A missing file is only reported, and its URL is still returned.
     */
    public InputSource resolveEntity(String publicId, String systemId) {
        InputSource src = null;
        if (systemId != null && systemId.toLowerCase().endsWith("dtd")) {
            String path = currentDirectory.concat(DTD_FILE_NAME);
            File dtdFile = new File(path);

            if (!dtdFile.exists()) {
                System.err.println("Unable to load the  dtd file");

            }

            // any referenced dtd is loaded from the local messages.dtd
            try {
                src = new InputSource(dtdFile.toURL().toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
        // Returning null lets the parser resolve other entities in its usual way.
        return src;
    }

    /**
     * Lists the XML message files of the given directory
     * @param input the directory to scan
     * @return the names of the accepted XML message files
     * @throws ConverterException
     */
    public String[] parseDirectory(String input) throws ConverterException {

        // The trailing separator lets transform and resolveEntity join file names directly onto
        // currentDirectory.
        if (!input.endsWith(File.separator))
         currentDirectory  = input.concat(File.separator);
        else
         currentDirectory  = input;


        Object[] arg = {input};
        File baseDirectory = new File(input);

        // assemble the list of xml files that are accepted by the application
        int numberOfFiles = FILE_TRACE_LIST.length;

        String validFilenames[] = new String[numberOfFiles];

        for ( int numFile = 0 ; numFile < numberOfFiles ; numFile++ ){
           validFilenames[numFile] = FILE_TRACE_LIST[numFile];
           validFilenames[numFile] = validFilenames[numFile] + XML_EXTENSION; // aggiungo estensione
        }

        // retrieve the directory contents
        String[] bulletList = baseDirectory.list(new XMLFileFilter(validFilenames));
        // File.list returns null when the path is not a directory or cannot be read.
        if (bulletList == null){
            throw new ConverterException(DIRECTORY_NOT_FOUND_ERROR);
        }

        // return to the caller, only if non empty
        if (bulletList.length == 0 ) {
            throw new ConverterException(EMPTY_DIRECTORY_ERROR);
        }


        return bulletList;
    }



    //==========================================
    // SAX DocumentHandler methods=======> methods used by the parser
    //==========================================
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException {

       // -1 marks an unknown element, 0 marks messageCode, and 1 to 5 mark the elements that
       // produce entries.
       parsedElement = verifyTagElement(localName);

       // Returns for messageCode as well, but parsedElement stays 0, so characters still collects
       // the code text and turns it into codePrefix.
       if ( parsedElement <= 0 ){
           return;
       }

       // With codePrefix "ABC123" and element messageText, key becomes "ABC123.txt". A comment
       // element always gets the bare key "#".
       key = ( ( codePrefix != null ) && ( parsedElement != COMMENT_TAG_POSITION ) )  ? codePrefix.concat(propertyKeys[parsedElement]) : propertyKeys[parsedElement];


    }


    /**
     * Finds the index of the first keyTags entry that matches, ignoring case; the result is -1
     * when none matches.
     */
    private int verifyTagElement(String tagToVerify){


        int position = -1;

        int size = keyTags.length;

        for (int i = 0 ; i < size ; i++ ) {

            if ( keyTags[i].equalsIgnoreCase(tagToVerify) ) {
                position = i ;
                break;
            }
        }

        return position;

    }

    public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException {



        // Every endElement clears key, so key is null here. writeOnFile therefore emits a blank
        // separator line after each message.
        if (localName.equalsIgnoreCase(MESSAGE_TAG)) {
            codePrefix = null;
            writeOnFile(currentFileName,key,value);
        }
        else if (parsedElement > 0) {
            writeOnFile(currentFileName,key,value);
        }


        // reset the state for the next element
        if ( key != null ) {
            key = null;
        }

        if ( value != null ) {
            value = null;
        }

        // From here until the next matching start tag, characters ignores text, including the
        // whitespace between elements.
        parsedElement = -1;

    }

    /**
     * SAX may split one element's text over several calls, so each piece is appended to value.
     */
    public void characters(char[] chars, int start, int len) throws SAXException {


        if ( parsedElement == -1 ) {
            return;
        }

        String currentString = new String(chars, start, len);

        StringBuffer b = new StringBuffer();
        // Newlines and tabs act as delimiters and are dropped: "File\n\tnot found" becomes
        // "Filenot found". Spaces are kept.
        StringTokenizer st = new StringTokenizer(currentString,"\n"+"\t");

        while (st.hasMoreTokens()) {
            b.append(st.nextToken());
        }

        String xx = b.toString();


        // we still need to append the current string to the
        // the previously parsed ones
        if ( value != null ) {

            String newString  = value + xx;
            value = newString;

        }
        else {
            value = xx;
        }

        // check if we've parsed an new error code, and, in case, reset the key prefix
        if ( parsedElement == 0 ) {
            // Updated on every chunk, so a code split across calls still ends up as the full text.
            codePrefix = value;
        }

    }


    /**
     * The filename argument is not read; output always goes to writer.
     */
    private void writeOnFile(String filename, String key, String value) {

        Object props = null;


        // An element with no text is written with an empty value.
        if ( value == null ) {
            value  = "";
        }

        // A null key produces a single-space line, which separates messages.
        if ( key == null ) {
            writer.println(" ");
            return;
        }

        StringBuffer entryStringBuffer = null;


        // comments lines are treated separately from other properties entries
        if (key.equals(COMMENT_STRING)) {

            // Two comments in a row get a blank line between them, so each comment line stays
            // apart from the next.
            if (isCommentLastLine) {
                writer.println(" ");
            }

            // keep track
            isCommentLastLine = true;

            entryStringBuffer = new StringBuffer(key).append(" ");
            entryStringBuffer.append(value);
        }
        // this is a "real" entry
        else {
            // Writes, for example, "ABC123.txt =  File not found", with two spaces after the "=".
            entryStringBuffer = new StringBuffer(key).append(" =  ");
            entryStringBuffer.append(value);
            // keep track
            isCommentLastLine = false;
        }

        writer.println(entryStringBuffer.toString());

    }


    /**
     * Arguments are the XML directory and an optional locale. The locale is used only when exactly
     * two arguments are given, and the word "default", in any case, means no locale suffix.
     */
    public static void main(String args[]) throws IOException {

        XmlToBundleConverter converter = new XmlToBundleConverter();
        String locale = null;
        String filesToConvert[] = null;

        int numberOfArgs = args.length;

        if(numberOfArgs < 1) {
            System.err.println("wrong number of arguments: " + args.length
                    + "  try XmlToBundleConverter XmlDirectory [locale]");
            System.exit(1);
        }

        try {
            if (numberOfArgs == 2 ){
                //   convert the supplied locale into a valid one
               locale = args[1].equalsIgnoreCase("default") ? null : args[1];
            }

            // Runs before init so that a missing or empty directory ends the program before any
            // parser is built.
            filesToConvert = converter.parseDirectory(args[0]);
        }

        catch (ConverterException e) {
                System.out.println(e.getMessage());
                System.exit(1);
        }
        converter.init();

        // Each file is parsed in turn with the same parser and handler fields.
        for (int i = 0; i < filesToConvert.length; i++) {
           converter.transform(filesToConvert[i],locale);
        }

    }



};
