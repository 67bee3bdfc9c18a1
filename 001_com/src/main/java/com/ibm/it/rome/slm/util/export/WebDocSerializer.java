/*
 * Writes a DOM node to a new file in a temporary folder created beneath the web document location,
 * and returns a SerializedObject pointing at that file. The node goes through XmlTransformer with
 * no stylesheet, so the identity transform writes it as XML. A file prefix and a system ID are
 * optional, and the extension defaults to xml. IO failures become SlmException code 1501.
 * Transformer failures surface as the SlmException that XmlTransformer throws.
 */
package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.IOManager;
import com.ibm.it.rome.slm.util.XmlTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Node;

public final class WebDocSerializer extends AbstractExportSerializer
{
	private String systemId = null;
	private String fileExtension = "xml";
	private String filePrefix = null;

	/***
	 * Creates a serializer just taking a userSession.
	 */
	public WebDocSerializer(UserSession userSession)
	{
		super(userSession);
	}

	/***
	 * @return Returns the fileExtension.
	 */
	public String getFileExtension()
	{
		return fileExtension;
	}

	/***
	 * @return Returns the filePrefix.
	 */
	public String getFilePrefix()
	{
		return filePrefix;
	}

	/***
	 * @return Returns the systemId.
	 */
	public String getSystemId()
	{
		return systemId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractExportSerializer#handleSerialize(com.ibm.it.rome.common.access.UserSession, org.w3c.dom.Node)
	 */
	protected SerializedObject handleSerialize(UserSession userSession, Node node) throws CmnException
	{
		try
		{
			IOManager ioManager = IOManager.getInstance();
			File tmpWebFolder = ioManager.createTmpDir(SlmRoot.getInstance().getWebDocFileLocation());
			File tmpFile = null;
			// With no prefix set, the createFile overload that takes only the extension is used.
			if( getFilePrefix() != null )
				tmpFile = ioManager.createFile(userSession, tmpWebFolder, getFilePrefix(), getFileExtension());
			else
				tmpFile = ioManager.createFile(userSession, tmpWebFolder, getFileExtension());
				
			OutputStream outStream = new FileOutputStream(tmpFile);

			XmlTransformer transformer = new XmlTransformer(outStream);
			DOMSource source = null;
			
			// A system ID, when set, gives the source a base URI for resolving relative
			// references.
			if( this.getSystemId() == null )
				source = new DOMSource(node);
			else
				source = new DOMSource(node, this.getSystemId());
			
			tracer.trace("Starting XML serialization process on output file [{0}]", tmpFile.getCanonicalPath());
			transformer.transform(source);
			outStream.flush();
			outStream.close();
			// The temporary folder name is passed as the common root, so the stored relative path
			// starts at its first occurrence in the file URL. For example, for file:/a/T/b.xml and
			// name T the path is T/b.xml. If the name is absent, the whole URL is kept.
			SerializedObject serializedObject = new SerializedObject(tmpFile, IOManager.getTmpFolderName());
			tracer.trace("XML serialization successfully. Returning serialized object.");
			return serializedObject;
		}
		catch(IOException ioe)
		{
			tracer.trace("An IO ERROR occurred while exporting document.");
			throw new SlmException(1501, null, null);
		}
	}

	/***
	 * @param fileExtension The fileExtension to set.
	 */
	public void setFileExtension(String fileExtension)
	{
		this.fileExtension = fileExtension;
	}

	/***
	 * @param filePrefix The filePrefix to set.
	 */
	public void setFilePrefix(String filePrefix)
	{
		this.filePrefix = filePrefix;
	}

	/***
	 * @param systemId The systemId to set.
	 */
	public void setSystemId(String systemId)
	{
		this.systemId = systemId;
	}
}
