/*
 * Applies one XSL stylesheet to a single XML file or to every XML file of a directory, writing one
 * output per input. main first opens the log through initLogStream, then parse fills the fields
 * from positional arguments or system properties and calls validate, which normalizes the
 * extension and compiles the stylesheet into templates. transform then reads those fields, derives
 * each output name, runs a new Transformer per source and collects transformation failures as
 * warnings. The static logStream is shared by all logging methods. An ErrorMessage ends the
 * process through handleError, while a WarningMessage is only logged.
 */
package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 *
 * XmlTransformerTool applies an XSL transformation to an XML file
 * or to all the XML files of a directory.
 *
 */
public final class XmlTransformerTool
{
	//Key associated to the output file
	public static final String XSLT_OUT_FILE = "XSLT_OUT_FILE";
	
	//Key associated to the input file
	public static final String XSLT_IN_FILE = "XSLT_IN_FILE";
	
	//Key associated to the input file containing the xsl formatted
	public static final String XSLT_XSL_FILE = "XSLT_XSL_FILE";
	
	//Key associated to the output file extension
	public static final String XSLT_OUT_FILE_EXT = "XSLT_OUT_FILE_EXT";
	
	//Key associated to the desired language in output produced file
	public static final String XSLT_LANG = "XSLT_LANG";
	
	//Output file extension suffixes
	private static final String EXTN_XSL = "xsl";
	private static final String EXTN_XML = "xml";
	/**
	 * Accepted output extensions, matched case-insensitively in validate and then replaced by a
	 * dot plus the listed form, so "HTML" becomes ".html".
	 */
	private static final String[] MIME = { EXTN_XSL, "html", EXTN_XML, "txt", "properties" };
	private static final String DOT = ".";
	private static final String LANG_SEP = "_";

    private static final int MIN_ARGS_NUM = 4;

	/**
	 * Separates the labelled lines built by formatWarning.
	 */
	private static final String NEW_LINE = System.getProperty("line.separator", "/n");
    /**
     * Stamp used in the log file name: month-day plus 12-hour hour.minute, so runs in the same
     * minute share one log file.
     */
    private static final String DATE_FORMAT = "MM-dd-hh.mm";
    /**
     * A language equal to this value adds no language suffix to output names.
     */
    private static final String DEFAULT = "default";
	
	//Output file extension
	private String extn = null;

	//Xsl file that specifies transformation rules
	private String xslFileName = null;

	//Contain input XML property file
	private File inDir = null;

	//Directory of output file
	private File outDir = null;
	
	//Contain the xsl file
	private Source xslSource =  null;

	//The language used in output produced files
	private String lang = null;

	//Contain the resulting transformation template
	private Templates templates = null;
	    	
	//Represents the standard or error output buffer
	private static PrintStream logStream = null;
	
	//Transformation warnings
	private ArrayList warnings = new ArrayList();

	/**
	 * Package-private; main is the only code shown that builds an instance.
	 */
	XmlTransformerTool()
	{
		super();
	}

	public static void main(String[] args)
	{
		XmlTransformerTool transformer = null;
		
		// A WarningMessage from here is logged and execution still reaches transform; an
		// ErrorMessage ends the process inside handleError.
		try {
			transformer = new XmlTransformerTool();
			transformer.initLogStream(args);
			transformer.parse(args);
        }
		catch (WarningMessage e)
		{			
			handleWarning(e);
		}
		catch (ErrorMessage e)
		{
			handleError(e);
		}
		catch (Exception e)
		{
			printLog("An internal error occured");
			handleError(new ErrorMessage(e.getMessage()));
		}
        printLog("Transformation process started " + new Date());
		// Depends on templates and the other fields set by the earlier parse and validate calls.
		try {
             transformer.transform();
		} catch (WarningMessage e) {
			handleWarning(e);
		} catch (ErrorMessage e) {
			handleError(e);
		} catch (Exception e) {
			printLog("An internal error occured");
			handleError(new ErrorMessage(e.getMessage()));
        }
        printLog("Transformation process terminated " + new Date());
		// Also closes System.out when initLogStream fell back to it.
		closeLogStream();
	}

	/**
	 * Never returns, because System.exit(1) stops the process after the message is logged.
	 */
	private static final void handleError(ErrorMessage e)
	{
		printLog(e.getMessage());
		printLog("Unable to continue. Leaving XML Transformer tool " + new Date());
		System.exit(1);
	}
	
	private static final void handleWarning(WarningMessage w)
	{
		printLog(w.getMessage());
	}
	
	/**
	 * Arguments are positional: input, output, XSL file, extension, language; any beyond the fifth
	 * are ignored. With no arguments at all the same five values come from system properties.
	 */
	private void parse(String[] args) throws ErrorMessage, WarningMessage
	{
		int cnt = 0;
		try
		{
            for (; cnt < args.length; cnt++){
                // A blank argument becomes null; for positions 0 and 1 the File constructor then
                // throws, which the catch below turns into an ErrorMessage, while blank later
                // positions stay null until validate.
                if(args[cnt].trim().length() == 0)
                    args[cnt] = null;

                switch (cnt)
                {
                case 0 :
                    inDir = new File(args[cnt]);
                    break;
                case 1 :
                    outDir = new File(args[cnt]);
                    break;
                case 2 :
                    xslFileName = args[cnt];
                    break;
                case 3 :
                    extn = args[cnt];
                    break;
                case 4 :
                    lang = args[cnt];
                    break;
                default :
                }
            }
            if( 0 == cnt)
            {
               // A missing property makes new File(null) throw, reported as invalid parameters.
               inDir = new File(System.getProperty(XSLT_IN_FILE));
               outDir = new File(System.getProperty(XSLT_OUT_FILE));
               xslFileName = System.getProperty(XSLT_XSL_FILE);
               extn = System.getProperty(XSLT_OUT_FILE_EXT);
               lang = System.getProperty(XSLT_LANG);
            }
		}
		catch (Exception e)
		{
			throw new ErrorMessage("Invalid parameters in the input list");
		}
		
		validate();
	}

    /**
     * Returns one source for an input file, or one per XML name in an input directory, each with
     * its File as system id so transform can later rebuild the file name from that URL.
     */
    private StreamSource[] loadInputSources()
    {
        StreamSource[] sources = null;

        try {
            if (inDir.isFile()) {
                sources = new StreamSource[1];
                sources[0] =
                        new StreamSource(new EncodedInputStream(new FileInputStream(inDir), "UTF8"));
                sources[0].setSystemId(inDir);
            } else {
                // The suffix test is on "xml" without a dot, and the order of listFiles results is
                // not defined.
                File[] files = inDir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(EXTN_XML);
                    }
                });
                sources = new StreamSource[files.length];
                for (int c = 0; c < sources.length; c++) {
                    sources[c] = new StreamSource(
                                    new EncodedInputStream(new FileInputStream(files[c]), "UTF8"));
                    sources[c].setSystemId(files[c]);
                }
            }
        } catch (FileNotFoundException e) {
            // the sources loaded so far are returned
            printLog(e.getMessage());
            // Keeps only the sources opened before the failing file; for example, if the third of
            // five files cannot be opened, entries 0 and 1 are set and loadedCount is 2.
            int loadedCount = 0;
            while (loadedCount < sources.length && sources[loadedCount] != null)
                loadedCount++;
            StreamSource[] loaded = new StreamSource[loadedCount];
            System.arraycopy(sources, 0, loaded, 0, loadedCount);
            sources = loaded;
        }
        
        return sources;
    }

	/**
	 * When outDir is an existing directory the output is systemId inside it; otherwise outDir
	 * itself is the target file.
	 */
	private StreamResult createOutputResult(String systemId) throws WarningMessage
	{
		//Create file if it does not exist
        File file = null;
		if (outDir.exists() && !outDir.isFile())
			file = new File(outDir, systemId);
		else  
			file = outDir;

		//Build the output result
		StreamResult result = null;
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
        }
		catch (IOException ioe)
		{
			// This WarningMessage is not caught inside the loop of transform, so it stops the
			// remaining inputs as well.
			throw new WarningMessage("Xml transformer warning. An IO exception " + 
			"occurred {" + ioe.getMessage() + "}");
        }
		
		result = new StreamResult(out);
		result.setSystemId(file);
		
		return result;
	}
	
	final void transform() throws WarningMessage, ErrorMessage 
	{
		//Initialize input, transformer and output
		StreamSource[] sources = loadInputSources();
		
		printLog("INPUT XML FILES");
		printLog("Number of input files is " + sources.length);
		for (int count = 0; count < sources.length; count++)
			printLog(sources[count].getSystemId());
		
		Result result = null;
		
		//Initialize warnings array
		warnings.clear();
		
        int done = 0;
        
		printLog("OUTPUT XML FILES");
		for (int count = 0; count < sources.length; count++)
		{
			String systemId = sources[count].getSystemId();
			try
			{         
                // Output name derivation, e.g. input ".../msgs.en.xml" with lang "it" and extn
                // ".properties" gives "msgs_it.properties".
                if (outDir.exists() && !outDir.isFile())
				{
					// "+" is escaped to %2B before decoding because URLDecoder turns a bare plus
					// into a space.
					systemId = new File(URLDecoder.decode(new URL(systemId).getFile().replace("+", "%2B"), "UTF-8")).getName();
					int pos = systemId.indexOf(DOT);
					// pos > 0 keeps a name that starts with a dot whole instead of cutting it to
					// nothing.
					if (pos > 0)
					{
						systemId = systemId.substring(0, pos);
                    }
					if (lang != null && !lang.equals(DEFAULT))
					{
						systemId = systemId.concat(LANG_SEP + lang);
                    }
					systemId = systemId.concat(extn);
				}
				else
				{
					// With a file as output, every source targets this same path, so each
					// transformation overwrites the previous one.
					systemId = outDir.getCanonicalPath();
				}
            }
			catch (MalformedURLException mue)
			{
				throw new ErrorMessage("XML transformer error. URL malformed {"+systemId+"}");				
			}
			catch (IOException ioe)
			{
				throw new ErrorMessage("XML transformer error. File name not found {"+outDir.getAbsolutePath()+"}");
			}
			
			//Create the output result
			result = createOutputResult(systemId);
			
			//Set the output, indent and amount of indent
			try
			{
				Properties props = new Properties();
				props.setProperty("indent","yes");
                                props.setProperty("{http://xml.apache.org/xslt}indent-amount", "2");

				// A new Transformer is made for each source from the compiled templates, which are
				// created once in validate.
				Transformer transformer = templates.newTransformer();
				transformer.setOutputProperties(props);
				
				transformer.transform(sources[count], result);
				
				printLog(result.getSystemId());
                ++done;
			}
			catch (TransformerException tce)
			{
				// The failure is recorded and the loop moves on; done counts only successful
				// files.
				warnings.add(tce);
			}
		}

        printLog("Number of output files with extension " + extn + " is " + done);         
		
		// After all inputs, the recorded failures are logged and reported to main as one
		// WarningMessage.
		if (!warnings.isEmpty())
		{
			printLog("WARNINGS");
			String[] msgs = getWarnings();
			
			for (int count = 0; count < msgs.length; count++)
			{
                printLog("Warning" + count);
				printLog(msgs[count]);
            }
			
			throw new WarningMessage("XML transformer warning. At least an error occurred during " + 
                                     "transformation process. Check log file.");	   			
		}
	}


	private String[] getWarnings()
	{
		int size = warnings.size();
		String [] msgs = new String[size];
		
		for (int cnt = 0; cnt < size; cnt++)
			msgs[cnt] = formatWarning((TransformerException)warnings.get(cnt));

        return msgs;
	}
	
	/**
	 * Builds three labelled lines; a null message, cause or location leaves its label empty.
	 */
	private String formatWarning(TransformerException e)
	{
		StringBuffer warning = new StringBuffer();
		warning.append("Message: ");
		warning.append((e.getMessage()==null)?"":e.getMessage());
		warning.append(NEW_LINE);
		warning.append("Cause: ");
		warning.append((e.getCause()==null)?"":e.getCause().getMessage());
		warning.append(NEW_LINE);
		warning.append("Location: ");
		warning.append((e.getLocationAsString()==null)?"":e.getLocationAsString());
		warning.append(NEW_LINE);

		return warning.toString();
	}

	/**
	 * Runs at the end of parse, so every check here sees the final field values; it also sets extn
	 * and templates for transform.
	 */
	private void validate() throws ErrorMessage, WarningMessage
	{	
		//Check extension
		short cnt;
		
		for (cnt = 0; cnt < MIME.length; cnt++)
		{
			if (extn.equalsIgnoreCase(MIME[cnt]))
			{
				extn = DOT + MIME[cnt];
				break;
			}
		}
		
		// cnt equals MIME.length only when the loop ran to the end without a match.
		if (cnt == MIME.length)
		{           
			throw new ErrorMessage("XML transformer error. Invalid output file extension {"+extn+"}");
		}
		
		try
		{
			//Check that input file exists and it is an xml file
			if (!inDir.exists() || !inDir.canRead())
			{
				throw new ErrorMessage("XML transformer error. Input file does not exist " +
                                       "or you don't have the right permission {"+inDir.getCanonicalPath()+"}");
			}
			else if (inDir.isFile() && !inDir.getName().endsWith(EXTN_XML))
			{
				throw new ErrorMessage("XML transformer error. The input file must be an XML file {"+inDir.getCanonicalPath()+"}");
			}
			
			//Check the output file extension
			if (!outDir.exists() && !outDir.getName().endsWith(extn))
			{
				throw new ErrorMessage("XML transformer error. Output file does not exist {"+outDir.getCanonicalPath()+"}");
			}
			else if (inDir.getCanonicalPath().equals(outDir.getCanonicalPath()))
			{
				// Same input and output is only logged, not rejected.
				printLog("XML transformer warning. Input and output dir are the same.");
            }
        } catch (IOException ioe)
        {
			throw new ErrorMessage("XML transformer error. An IO error occurred. Message {"+ioe.getMessage()+"}");
        }
		
		//Check xsl file name
		File xslFile = new File(xslFileName);
		// The name must end with "xsl" and the file must exist.
		if (!xslFileName.endsWith(EXTN_XSL) || !xslFile.exists())
		{
			throw new ErrorMessage("XML transformer error. XSL file is invalid or does" +
                                   " not exists. {"+xslFileName+"}");		   		
		}
		
		//Create templates
		xslSource = new StreamSource(xslFile);

        try
		{			
            // The stylesheet is compiled once here and reused for every input.
            TransformerFactory tf = TransformerFactory.newInstance();
			templates = tf.newTemplates(xslSource);
        }
		catch (TransformerFactoryConfigurationError tfe)
		{
			throw new ErrorMessage("XML transformer error. A transformer factory error " +
                                   "occurred {"+tfe.getMessage()+"}");
        }
		catch (TransformerConfigurationException tce)
		{
			throw new ErrorMessage("XML transformer error. A transformer config error " +
                                   "occurred {"+tce.getMessage()+"}");
		}
	}

    /**
     * Places the log beside the input: inside it when it is a directory, otherwise in its parent.
     * Any failure sends logging to System.out.
     */
    private void initLogStream(String[] args)
    {
        String path = null;
        String fileName = "XSLTransformTool-" + getDateTime() + ".log";
        File shouldless = null;
        WarningMessage warning = null;
        
        try
        {
            // args[0] is used only when exactly four arguments are given; five arguments with a
            // language fall back to the XSLT_IN_FILE property.
            if (args == null || args.length != MIN_ARGS_NUM)
                path = System.getProperty(XSLT_IN_FILE, "");
            else
                path = args[0];

            
            // A blank path becomes null, which makes the File constructor below throw and selects
            // the System.out fallback.
            if (path.trim().length() == 0)
                path = null;

            shouldless = new File(path);
            File file = new File(((shouldless.isDirectory()) ? shouldless
                                    : shouldless.getParentFile()), fileName);
            
            if (file.exists())
                warning = new WarningMessage( "XML transform warning. Current log file will be overwritten." );
            
            // Opened in append mode with an autoflushing PrintStream.
            FileOutputStream out = new FileOutputStream(file.getCanonicalPath(), true);
            logStream = new PrintStream(out, true);              
        }
        catch (Exception e)
        {
            warning = new WarningMessage( "XML transform warning. Unable to create log file. Using STDOUT." );
            logStream = System.out;
        }

        // Logged only after logStream is set, so the warning reaches the chosen log.
        if (warning != null)
            handleWarning(warning);
    }

	private static void closeLogStream()
	{
		logStream.flush();
        logStream.close();
    }
	
	private static void printLog(String s)
	{
        // Messages printed before initLogStream sets the stream are dropped.
        if (logStream != null)
            logStream.println(s);
	}
    
    private String getDateTime()
    {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());

    }
    
	/**
	 * Thrown for conditions that stop the run; main passes it to handleError.
	 */
	private static final class ErrorMessage extends Exception
	{
		ErrorMessage(String msg)
		{
			super(msg);
		}
	}

	/**
	 * Thrown for conditions that are only logged; main does not exit on it.
	 */
	private static final class WarningMessage extends Exception
	{
		WarningMessage(String msg)
		{
			super(msg);
		}
	}
}
