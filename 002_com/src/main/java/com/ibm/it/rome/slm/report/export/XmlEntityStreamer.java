package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Abstract base visitor to export XML files in a OutputStream. It uses an XmlStreamSerializer
 * to handle serialization into a temporary file.
 * 
 * @see com.ibm.it.rome.slm.report.export.AbstractXmlEntityVisitor
 * 
 * @see com.ibm.it.rome.slm.report.export.XmlEntityExporter
 */
public abstract class XmlEntityStreamer extends AbstractXmlEntityVisitor 
	implements StreamingEntityVisitor {

    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2005. All rights reserved.";

    /** A prefix string prepended to the file name automatically generated. */
    private static final String FILE_BASE_NAME = "Export_";
    
	/** The target file writer. */
    protected OutputStreamWriter writer = null;
    /** The serializer. */
    protected XmlStreamSerializer serializer = null;
    /** A temporary file holding the currently streamed output. */
    private File xmlFile = null;
    
	/** The profile command deciding which part of the tree is to be output at the current export. */
	private StreamingEntityVisitorCommand command = null;
    
	/** {@inheritDoc} */
	public void setCommand(StreamingEntityVisitorCommand command) {
		this.command = command;
	}

	/** {@inheritDoc} */
	public void doStreamingVisit(Result result) throws SlmException {
		// With no command set, the whole tree is walked through doVisit.
		if (command == null) {
			//visit the whole tree the normal way
			doVisit(result);
		}
		else {
			//command is responsible for visiting the tree
	        if(writer == null || serializer == null) {
	        	throw new IllegalStateException("The XML streamer was not initialized.");    
	        }
	        // The command starts at depth 0, so trigger depths are measured from this result.
	        command.traverse(this, result, 0);
		}
	}

	/**
     * Initialization.
     * @param xmlRootTag
     * @param xmlSchemaURI
     * @param xslStylesheetURI
     */
    protected XmlEntityStreamer(String xmlRootTag, String xmlSchemaURI, String xslStylesheetURI) {
    	tracer = new TraceHandler.TraceFeeder(this.getClass());
    	this.xmlRootTag = xmlRootTag;
    	this.xmlSchemaURI = xmlSchemaURI;
    	this.xslStylesheetURI = xslStylesheetURI;
    }

	/** {@inheritDoc} */
    public void notifyUp(Result result) throws SlmException {
        // This is the same pattern as XmlEntityExporter.notifyUp: two endElement calls for a
        // tagged node and one otherwise. The serializer state must therefore allow that extra
        // close.
        if (getTag(result) != null) {
        	serializer.endElement();
        } 
    	serializer.endElement();
    }

    /** {@inheritDoc} */
    public void notifyDown(Result result) throws SlmException {
        String tag = getTag(result);
        if (tag != null) {
            // Null tags open nothing, which keeps the element count in step with notifyUp's
            // conditional close.
            serializer.startElement(tag, null);
        }
    }
    
    /** {@inheritDoc} */
    public void doVisit(Result rootNode) throws SlmException {
        if(writer == null || serializer == null) {
        	throw new IllegalStateException("The XML streamer was not initialized.");    
        }

        traverse(rootNode);
    }
    
    /** Opens the file for I/O. */
    public void initialize() throws SlmException {
    	tracer.entry("initialize");
    	try {
    		IOManager tmpIOManager= IOManager.getInstance();
    		String tmpDir = System.getProperty("java.io.tmpdir");
    		tracer.debug("Java temp dir is: " + tmpDir + ".");
    		// An unset or empty temp dir is reported with the same code as I/O failures.
    		if ((tmpDir == null) || tmpDir.equals("")) {
				throw new SlmException("CODIF1501E");
			}
			File slmTmpDir = tmpIOManager.createTmpDir(tmpDir);
            // The file is created atomically under a unique name, so concurrent exports never
            // share the same file.
            xmlFile = File.createTempFile(FILE_BASE_NAME, ".xml", slmTmpDir);
            FileOutputStream fos = new FileOutputStream(xmlFile);
            // UTF-8 is set explicitly, so the output does not depend on the platform default
            // encoding.
            writer = new OutputStreamWriter(fos, "UTF-8");
        } catch (IOException e) {
        	throw new SlmException("CODIF1501E");
		}
        serializer = new XmlStreamSerializer(writer);
        // These four mutually exclusive cases choose the startDocument overload that matches
        // whichever of schema and stylesheet is present.
        if(hasXmlSchema() && hasXslTemplate()) {
        	serializer.startDocument(xmlRootTag, XSI_URI, xmlSchemaURI, xslStylesheetURI);
        }
        if(hasXmlSchema() && !hasXslTemplate()) {
        	serializer.startDocument(xmlRootTag, XSI_URI, xmlSchemaURI);
        }
        if(!hasXmlSchema() && hasXslTemplate()) {
        	serializer.startDocument(xmlRootTag, null,null,xslStylesheetURI);
        }
        if(!hasXmlSchema() && !hasXslTemplate()) {
        	serializer.startDocument(xmlRootTag);
        }
      tracer.exit("initialize");
    }
    
    /** Closes the file. */
    public void shutDown() throws SlmException {
    	try {
			// The document must be ended before flushing, so the closing tags reach the file. The
			// file is closed only on this path; if endDocument throws, the writer stays open.
			serializer.endDocument();
            writer.flush();
            writer.close();
		} catch (IOException e) {
			throw new SlmException("CODIF1501E");
		}
    }
    
    /**
     * Gets the output file to be used by the exploiter.
     * 
     * @return the exported XML file
     * @throws IllegalStateException
     */
    public final File getXmlFile() throws IllegalStateException {
        // This is set only once initialize() has succeeded. After shutDown the file still exists
        // and stays readable.
        if(xmlFile == null) {
            throw new IllegalStateException("The XML streamer was not initialized.");
        }
        return this.xmlFile;
    }

}
