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

/**  * 
 * 
 * @class  XmlToBundleConverter
 * @brief  Converts xml message files into property files. 
 * 
 * Parses XML files and creates property files.  
 *
 * The program receives as input parameters the complete path in which XML files are located, and
 * the output locale.
 * 
 * Property Files are created with locale name.
 * 
 */

public class XmlToBundleConverter extends  DefaultHandler
										implements ContentHandler, EntityResolver {
	
	//
	// Constants
	//

	/** Namespaces feature id (http://xml.org/sax/features/namespaces). */
	protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";

	/** Validation feature id (http://xml.org/sax/features/validation). */
	protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";

	/** Schema validation feature id (http://apache.org/xml/features/validation/schema). */
	protected static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";

	/** Schema full checking feature id (http://apache.org/xml/features/validation/schema-full-checking). */
	protected static final String SCHEMA_FULL_CHECKING_FEATURE_ID = "http://apache.org/xml/features/validation/schema-full-checking";

	/** Default parser name. */
	protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

	/** Default namespaces support (true). */
	protected static final boolean DEFAULT_NAMESPACES = true;

	/** Default validation support (true). */
	protected static final boolean DEFAULT_VALIDATION = true;                 

    
    // 
	// Data
	//

	private static final String  MESSAGE_TAG             = "message";
	
	private static final String  CODE_TAG		      = "messageCode";
	private static final String  ACTION_TAG          = "action";
	private static final String  TEXT_TAG		      = "messageText";
	private static final String  EXPLANATION_TAG      = "explanation";
	private static final String  COMMENT_TAG          = "comment";
	private static final String  CATEGORY_TAG         = "category";

	private static final String  CODE_STRING			= "code";  
	private static final String  EXPLANATION_STRING   = ".exp";
	private static final String  ACTION_STRING        = ".act";
	private static final String  TEXT_STRING		    = ".txt";
	private static final String  CATEGORY_STRING      = ".cat";
	private static final String  COMMENT_STRING       = "#";
	
	private static final String DIRECTORY_NOT_FOUND_ERROR  = "The selected directory does not exist";
	private static final String EMPTY_DIRECTORY_ERROR  = "The specified directory does not contain XML message files";
	private static final String EMPTY_DIRECTORY_FOR_THE_SELECTED_LOCALE_ERROR = "The specified directory does not contain XML message files of the selected locale";

	private static final String XML_EXTENSION  = ".xml";
	private static final String LOCALE_SEPARATOR_STRING  = "_";

	
	private static final String PROPERTIES_EXTENSION  = ".properties";

	
  /* Tags that are cosidered in parsing */
  private String[] keyTags = {
                               CODE_TAG,
                               TEXT_TAG,
                               ACTION_TAG,
                               EXPLANATION_TAG,
                               CATEGORY_TAG,
                               COMMENT_TAG
                             };
    
  /* Property keys that identify the attributes of  each message
   * The explanation, action, text and category fields are prefixed
   * with the code of the message they belong to.
   */
      private String[] propertyKeys = {
                                  CODE_STRING,    /* code */
                                  TEXT_STRING,   /* text */
                                  ACTION_STRING,   /* action */
                                  EXPLANATION_STRING,     /* explanation */
                                  CATEGORY_STRING,
                                  COMMENT_STRING
                                };

   /* Index in keyTags of the tag element being parsed, -1 if none */
   private int parsedElement = -1;
   
   /**
    * Must equal the index of COMMENT_TAG in keyTags (5), so that comment entries are written under
    * the bare "#" key with no code prefix.
    */
   private static final int COMMENT_TAG_POSITION = 5;

   /* Directory containing the XML message files */
   private String currentDirectory = null;
       
   private String[] FILE_TRACE_LIST = new String[]
      { "errorMessages", "informationMessages" ,"warningMessages", "errorBundle", "warningBundle", "infoBundle"};

   //
   // Data
   //

   /* Key that contains the parsed property */
   private String key = null;
   
   private String value = null;
   
   /* Keeps the message code to associate to explanation, action and text keys */
   private String codePrefix = null;
   private boolean isCommentLastLine = false;
	
	/** Parser. */
	private XMLReader parser = null;
   PrintWriter writer = null;

	/* Output file name */
    private String currentFileName = null;
   
	/// dtd file name
	private static final String DTD_FILE_NAME = "messages.dtd";
	
	/**
	 * Constructor.
	 */
	public XmlToBundleConverter() {

	}

	/**
	 * Creates the parser and sets its features and handlers.
	 * Namespace support and validation are enabled.
	 */
	public void init() {

		// get arguments
		String parserName = DEFAULT_PARSER_NAME;
		// Validation is on, so every message file needs its DTD; resolveEntity supplies it from
		// the input directory.
		boolean namespaces = DEFAULT_NAMESPACES;
		boolean validation = DEFAULT_VALIDATION;

		// create parser
		try {
			// If creation fails, parser stays null and the setFeature calls below throw a
			// NullPointerException.
			parser = XMLReaderFactory.createXMLReader(parserName);
		}
		catch (Exception e) {
			System.err.println("error: Unable to instantiate the parser");
			e.printStackTrace();
		}

		// set parser features                                      
		try {
			parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
		}
		catch (SAXException e) {
			System.err.println("warning: Parser does not support feature " + NAMESPACES_FEATURE_ID);
		}
		try {
			// An unsupported feature only prints a warning and parsing continues without it.
			parser.setFeature(VALIDATION_FEATURE_ID, validation);
		}
		catch (SAXException e) {
			System.err.println("warning: Parser does not support feature " + VALIDATION_FEATURE_ID);
		}

		// set handlers
		parser.setEntityResolver(this);
		// With DefaultHandler as error handler, recoverable validation errors are ignored, and
		// only fatal errors stop the parse.
		parser.setErrorHandler(this);
		parser.setContentHandler(this);

	} // init

   public void transform(String file, String language) {
   	
   	// currentDirectory is set by parseDirectory and always ends with a separator, so
   	// parseDirectory must run before any transform call.
   	String fileName = currentDirectory.concat(file);
	
	// The extension is cut at the last dot. For example, "dir/errorMessages.xml" with language
	// "it" becomes "dir/errorMessages_it.properties", and with a null language it becomes
	// "dir/errorMessages.properties".
	int pointPos = fileName.lastIndexOf(".");
	
 	// get file name
   	String docName = fileName.substring(0, pointPos);
 	currentFileName = ((language!=null)?docName.concat(LOCALE_SEPARATOR_STRING).concat(language) : docName );
 	currentFileName =  currentFileName+PROPERTIES_EXTENSION;
 	//create destination file
 	try
 	{	
 		FileOutputStream fstream =  new FileOutputStream(currentFileName);
 		// Properties output is written as UTF-8. One writer is opened per input file and closed
 		// after its parse.
 		writer = new PrintWriter(new OutputStreamWriter(fstream, "UTF8"));

 	}
 	catch (FileNotFoundException e)
  	{	e.printStackTrace();
 		return;
 	}
  	catch (UnsupportedEncodingException e)
 	{	e.printStackTrace();
 		return;
 	}
 	//parse the source file
   try {
      // A parse failure is reported and the loop goes on, so the properties file keeps whatever
      // was written before the error.
      parser.parse(new InputSource(new FileInputStream(new File(fileName))));
    }
    catch (SAXParseException e) {
      System.out.println("** Parsing error"
         + ", line " + e.getLineNumber()
         + ", uri " + e.getSystemId());
      System.out.println("   " + e.getMessage());
    }
    catch (SAXException e) {
      Exception  nestedException = e;
      if (e.getException() != null) {
        nestedException = e.getException();

      }
      nestedException.printStackTrace();
    }
    catch (Exception e) {
      System.err.println( " runtime error occurred while parsing - " + e.getMessage());
    }   
    writer.close();


  } 

	/**
	 * Resolve the DTD specified in the xml files. Required for
	 * validation.
	 *
	 * @see org.xml.sax.EntityResolver#resolveEntity
	 */
	public InputSource resolveEntity (String publicId, String systemId) {
		InputSource res = null;
	
		
		// Any system id ending in "dtd" is redirected to messages.dtd in the input directory,
		// whatever name the document declares. Returning null lets the parser use its default
		// resolution.
		if ((systemId != null) && (systemId.toLowerCase().endsWith("dtd"))){
				String fileDtd = currentDirectory.concat(DTD_FILE_NAME);
				File f = new File(fileDtd);
				if (!f.exists())
				{
					System.err.println("Unable to load the  dtd file");
				}
				
				try {
					res = new InputSource (f.toURL().toString());
				}
				catch (MalformedURLException e) {
						
						e.printStackTrace();
				}
		}
		return res;	
	} 
	
	/**
	 * Checks whether the directory specified contains XML files.
	 * Returns the lit of all files in the directory.
	 * @param directory The directory to be used.
	 * @return  String[] The list of XML file names contained in the directory.
	 * @throws ConverterException If directory does not exist or if it does not contain any 
	 * message file.
	 * 
	 */
	
	public String[] parseDirectory(String directory) throws ConverterException
	{
		// The trailing separator lets later code build paths by plain concatenation.
		currentDirectory = (directory.endsWith(File.separator))?directory:directory+File.separator; 
		Object[] objects ={directory};
		File dir = new File(directory);		
					
		// Only these fixed base names plus ".xml" are accepted. Other XML files in the directory
		// are not converted.
		String[] input = new String[FILE_TRACE_LIST.length];
		int length =  FILE_TRACE_LIST.length;
		for (int i = 0; i < length; i++)
		{	
			input[i] = FILE_TRACE_LIST[i];	
			input[i] = input[i].concat(XML_EXTENSION);					 
		}
						
   		String s[] = dir.list(new XMLFileFilter(input));
		// File.list returns null when the path does not exist or is not a directory.
		if (s == null)
		{
			throw new ConverterException(DIRECTORY_NOT_FOUND_ERROR);
		}
    	else if (s.length == 0)
    	{
	    	throw new ConverterException(EMPTY_DIRECTORY_ERROR);
    	}
    
        return s;	
    }
    
    /**
     * Processes the start of a tag element.
     * Each start tag of an element in keyList is memorized
     * in the parsedElement. It uses a table keyTags to 
     * identify the elemnt that has been parsed. 
     *
     * @see org.xml.sax.ContentHandler#startElement
     */
    public void startElement (String uri, String local, String raw, Attributes attrs) throws SAXException 
    {    
	  	parsedElement = verifyTagElement(local);
		 // Index 0 (messageCode) gets no key here. Its text is kept instead as codePrefix by
		 // characters, and -1 means the tag is not tracked.
		 if (parsedElement > 0)
		 {		  
		 	if(codePrefix!=null && parsedElement!=COMMENT_TAG_POSITION)
			   {
			   	// Within a message, keys become code plus suffix. For example, code "ABC001" and
			   	// messageText give the key "ABC001.txt".
			   	key = codePrefix.concat(propertyKeys[parsedElement]);
			   }
			else 
			   {									
				// Before any messageCode is seen, and always for comments, the bare suffix or "#"
				// is used as the key.
				key = propertyKeys[parsedElement];
			   }
  		}// if		
       
    } // startElement
    
    /** 
     * Each element named tag is verified.
     * If it specifies an element to be translated 
     * its position in keyTags is returned
     *
     * @param tag The parsed element
     * @return int The position of the tag element in keyTags, -1 if not found
     */    
    private int verifyTagElement(String tag)
    {
    	 int position  = -1;
	   	 int l = keyTags.length;
		   for (int k=0;  k<l; k++)
		   {			
		   		if (keyTags[k].equalsIgnoreCase(tag))
		   		{	position = k;
		   			break;
		   		}
		   }
		   return position;    	
    }
    
    /**
     * Processes the end of element. When the end of message tag is found, the parsed 
     * quantity is stored in the entry file property.
     *
     * @see org.xml.sax.ContentHandler#endElement
     */
    public void endElement(String uri, String local, String raw) throws SAXException 
    {
       // By the time </message> arrives, the closing tag of the last child has already cleared
       // key, so this normally writes the blank line that separates messages.
       if (local.equalsIgnoreCase(MESSAGE_TAG)) 
	    {
		   // The prefix is cleared so that fields of the next message never inherit this code.
		   codePrefix = null;
	      writeOnFile(currentFileName, key, value);	   	
	    }    	   
	    else if (parsedElement > 0)
	    {
		   writeOnFile(currentFileName, key, value); 	    
	    }
	    // Key, value and parsedElement are reset after every end tag, so text between elements is
	    // neither collected nor appended to the next value.
	    if (key != null)
	   	{
		   key = null;	
	    }
	    if (value != null)
	   	{
		   value = null;	
	    }      
	   	parsedElement = -1;
    } 

    /**
     * Collects the text of the parsed element; the text of a messageCode
     * element is kept as prefix of the following keys.
     * 
     * @see org.xml.sax.ContentHandler#characters
     */

    public void characters(char ch[], int start, int length) throws SAXException 
    {
	   	// Text outside the tracked elements is ignored.
	   	if (parsedElement == -1)
	   	{		
    			return;
	   	}
	   
	    String s = new String(ch, start, length); 
	    StringBuffer outputBuffer = new StringBuffer();
	    //discards new lines and tabs
	    StringTokenizer st = new StringTokenizer(s, "\n\t");
	    while(st.hasMoreTokens())
	    {
		    outputBuffer.append(st.nextToken());
		    
	    }
	    
		s = outputBuffer.toString();
	    //appends the parsed characters
		if (value != null)
			value = value.concat(s);
		else 
			value = s;
			    
	   	// The code is refreshed on each chunk, so codePrefix always holds the full code text
	   	// gathered so far.
	   	if (parsedElement == 0)
	   	{
	   		codePrefix =	value;
	   	}	    
    } // characters
    

     private void writeOnFile(String fileName, String key, String value)
     {   	 
    
		  PrintWriter out = null;
		  // A missing value is written as an empty property value.
		  if (value == null) value = "";
		  // A null key produces a blank line rather than an entry.
		  if (key == null)
		  {
		  	writer.println(" ");
		  	return;
		  }
		  String s;
		  
		  if (key.equals(COMMENT_STRING))
		  {
		  	// Two comment lines in a row are separated by a blank line.
		  	if (isCommentLastLine)
		  	{
		  		writer.println(" ");

		  	}
	  		isCommentLastLine = true;
		  	s = key + " " + value;
		  }
		  else
		  {
		  	// Entries are written as "key =  value". The second space becomes part of no key,
		  	// since the properties format trims whitespace around the separator.
		  	s = key+" =  "+value;	 
		  	isCommentLastLine = false;
		  }
		  writer.println(s);
     }
     
     
     
     /** Main program entry point
      * Converts each xml file found in xmlDirectory into a property file with the given 
      * locale. 
      */

     public static void main(String[] argv) throws IOException 
     {
       
       
       XmlToBundleConverter converter  = new XmlToBundleConverter ();    

       String locale = null;
    		String inputDir[] = null;
    		int len = argv.length;
    		//check argument list
    		if (len < 1)
    		{
       		System.err.println("wrong number of arguments: "+argv.length+"  try XmlToBundleConverter XmlDirectory [locale]");
    			System.exit(1);
    		}	
    		
    		try 
    		{
    			// A locale is read only when exactly two arguments are given. "default", in any
    			// case, means no locale suffix.
    			if (len == 2)
    			{
    				locale = (argv[1].equalsIgnoreCase("default"))?null:argv[1];
	    		}
				// On a ConverterException the program exits, so inputDir is never null past this
				// point.
				inputDir = converter.parseDirectory(argv[0]);
			}
			catch (ConverterException e) 
			{
				System.out.println(e.getMessage());
				System.exit(1);
			}
			// init must run after parseDirectory's checks and before the first transform, which
			// uses the parser.
			converter.init();	   		

       	for (int i=0; i<inputDir.length; i++)
       	{
       		converter.transform(inputDir[i], locale);
       	}
       	
       		            
     }
     
}
