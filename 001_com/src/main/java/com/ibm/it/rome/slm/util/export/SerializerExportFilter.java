/*
 * Ends an export filter by writing the filtered node out through an optional ExportSerializer and
 * replacing it with a node that describes the written file. Without a serializer the filtered node
 * passes through unchanged. With one, the serialized result is wrapped in a FileEntry and a View
 * is created from that entry's view class. The view then builds the replacement node in the
 * filtered node's owner document.
 */
package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.runtime.model.FileEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.view.View;
import com.ibm.it.rome.slm.system.SlmException;

import java.net.MalformedURLException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SerializerExportFilter extends AbstractExportFilter
{
	/**
	 * Protected, so subclasses can read it directly. Null means no file is written.
	 */
	protected ExportSerializer serializer = null;
	private UserSession userSession = null;

	/***
	 * @param userSession
	 */
	public SerializerExportFilter(UserSession userSession)
	{		
		this.userSession = userSession;
	}

	/***
	 * @param userSession
	 * @param serializer
	 */
	public SerializerExportFilter(UserSession userSession, ExportSerializer serializer)
	{
		this.userSession = userSession;
		this.serializer = serializer;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractExportFilter#filteringComplete(org.w3c.dom.Node)
	 */
	protected final Node filteringComplete(Node filteredDocument) throws CmnException
	{
		tracer.trace("Entering the <filteringComplete> method.");

		if( this.serializer == null )
		{
			tracer.trace("NULL serializer. Leaving the <filteringComplete> method.");
			return filteredDocument;
		}
		// Taken before serializing so the returned description node is created in the same
		// document as the filtered content.
		Document ownerDocument = filteredDocument.getOwnerDocument();
		ResultPageEntry entry = null;
		SerializedObject serializedObject = null;
		
		try
		{
			//Export document
			serializedObject = serializer.serialize(filteredDocument);
			//Create entity for generic file entry
			entry = new FileEntry(serializedObject);
		}
		catch(MalformedURLException mue)
		{
			// A malformed URL from the serializer is reported with the CODIF1501E message key
			// rather than a numeric code.
			throw new SlmException("CODIF1501E", null, null);			
		}
			
		View exportedDocView = View.createView(entry.getViewClass());		
		Node exportedDocNode = exportedDocView.createNode(ownerDocument, entry);	
		
		tracer.trace("Leaving the <filteringComplete> method.");
		return exportedDocNode;
	}
	
	/***
	 * @return Returns the serializer.
	 */
	public ExportSerializer getSerializer()
	{
		return this.serializer;
	}
	
	/***
	 * @param serializer The serializer to set.
	 */
	public void setSerializer(ExportSerializer serializer)
	{
		this.serializer = serializer;
	}

}
