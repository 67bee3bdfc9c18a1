package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.IOManager;
import com.ibm.it.rome.slm.util.XmlTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/**
 * This class defines the methods of a XML document serializer.
 *
 * The serialization is made by the XmlTransformer class, which writes the
 * XML representation contained into a DOM node into an output file.
 *
 * If the useXsl value is set to true, the "ReportExport" stylesheet is
 * applied to the original XML representation. It is possible, by setting
 * the fileExtension property, to define the extension of the resulting
 * document.
 *
 * The output file is created in a temporary directory under the web document
 * location given by SlmRoot.
 */
public final class WebDocSerializer extends AbstractExportSerializer
{
    private String          systemId        = null;
    private String          fileExtension   = "xml";
    private String			filePrefix      = null;
    protected final boolean useXsl;


	/**
	 * WebDocSerializer the builder
	 *
	 * @param userSession a <code>com.ibm.it.rome.common.access.UserSession</code>
	 * object associated to the requesting client.
	 * @param useStyleSheet a <code>boolean</code> value indicating if enabling or
	 * disabling the style sheet stream transformation.
	 */
	public WebDocSerializer(UserSession userSession, boolean useStyleSheet)
	{
	    super(userSession);

	    useXsl = useStyleSheet;
	}


	/**
	 * WebDocSerializer the builder
	 *
	 * @param userSession a <code>com.ibm.it.rome.common.access.UserSession</code>
	 * object associated to the requesting client.
	 */
	public WebDocSerializer(UserSession userSession)
	{
	    this(userSession, true);
	}

	/**
	 * getFileExtension allows to know the type of the file which is
     * being generated.
     *
     * @return the <code>String</code> which defines the file extension.
     * 
	 */
	public String getFileExtension()
	{
		return fileExtension;
	}

	/**
	 * getFilePrefix returns the optional prefix of the file that this
	 * serializer creates during its job.
	 * 
	 * @return a <code>String</code> object that is the required prefix.
	 * If null, no prefix will be added to the target file name.
	 */
	public String getFilePrefix() 
	{
		return filePrefix;
	}
	
	/**
	 * getSystemId returns the system id given to the DOM source that is
	 * serialized.
	 * @return a <code>String</code> value with the system id, or null if none
	 * is set.
	 */
	public String getSystemId()
	{
		return systemId;
	}


    /**
     * handleSerialize is responsible to serialize the XML document
     *
     * @param userSession an <code>UserSession</code> object.
     * @param document an <code>org.w3c.dom.Node</code> object.
     * @return a suitable <code>SerializedObject</code>.
     * @exception CmnException if an internal error occurs.
     */
    protected SerializedObject handleSerialize(UserSession userSession, Node document)
        throws CmnException
    {
    	try
    	{
    	
    	    IOManager ioManager = IOManager.getInstance();
    		// A fresh temporary directory is created under the web document location for every
    		// serialization.
    		File dir =  ioManager.createTmpDir(SlmRoot.getInstance().getWebDocFileLocation());
    		OutputStream os = null;
    		File outputFile = null;
    	
    		// A null prefix selects the createFile overload without a prefix; an empty string
    		// still goes through the prefixed overload.
    		if (getFilePrefix() != null)
    			outputFile = ioManager.createFile(userSession, dir, getFilePrefix(), getFileExtension());
    		else
    			outputFile = ioManager.createFile(userSession, dir, getFileExtension());  

    
    		// The stream must stay open until the transform completes, because the transformer
    		// writes straight into it.
    		os = new FileOutputStream(outputFile);
    		XmlTransformer xmlTransformer = new XmlTransformer(os);
    		// The stylesheet is resolved by its logical name "ReportExport" and read as a file
    		// path, so the path must exist on the local file system.
    		if (useXsl)
    		{
    			WebResourcesLocator resourcesLocator =
    					WebResourcesLocator.getInstance();
    			String docXslName = resourcesLocator.getStylesheetPath("ReportExport");
    			xmlTransformer.setXslSource( new StreamSource( new File(docXslName)) );
    		}
    
    		SerializedObject retObject = null;
    		DOMSource domSource = null;
    	
    		// A system id lets the stylesheet resolve relative URIs against the source; without
    		// one, relative references in the DOM source have no base.
    		if (getSystemId() == null)
    		{
    			domSource = new DOMSource(document);
    		}
    		else
    		{
    			domSource = new DOMSource(document, getSystemId());
    		}
    
    
    		tracer.trace("Starting XML serialization process on output file [{0}]",
    					 outputFile.getCanonicalPath());
    
    		xmlTransformer.transform(domSource);
    
    
    		// Flushing and closing happen only on success; when transform throws, this method does
    		// not close the stream.
    		os.flush();
    		os.close();
    
    		// The returned object carries the file and the temporary folder name so the caller can
    		// locate the output.
    		retObject = new SerializedObject(outputFile, IOManager.getTmpFolderName());
    
    		tracer.trace("XML serialization successfully. Returning serialized object.");
    
    		return retObject;
    	}
    	catch (IOException ioex)
    	{
    		tracer.trace("An IO ERROR occurred while exporting document.");
    		// The IOException detail is dropped; callers see only the message code.
    		throw new SlmException("CODIF1501E", null, null);
    	}
    }

	/**
	 * setFileExtension allows to set the file extension of the
     * serialized file.
     * If not set, the default file extension will be attributed to the
     * output file.
     *
     * @param fileExtension the <code>String</code> which defines the file extension.
	 */
	public void setFileExtension(String fileExtension)
	{
		this.fileExtension = fileExtension;
	}

	/**
	 * setFilePrefix allows to set the prefix of the file that this
	 * serializer creates during its job.
	 * 
	 * @param filePrefix the prefix.
	 */
	public void setFilePrefix(String filePrefix)
	{
		this.filePrefix = filePrefix;
	}
	
	/**
	 * setSystemId sets the system id given to the DOM source that is
	 * serialized.
	 * @param value a <code>String</code> value with the system id.
	 */
	public void setSystemId(String value)
	{
		systemId = value;
	}
}
