package com.ibm.license.mgmt.scheduler.works;

import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.discovery.DiscoveryXMLParser;

import java.io.StringReader;

/**
 * Import a discovery scan into SLMS
 * 
 */
public class ImportDiscoveryScanWork extends AbstractWork {

	/**
	 * Copyright String
	 */
	static final String COPYRIGHT = "(C) Copyright Example Corp 2001,2008. All rights reserved.";

	/**
	 * SLMS Trace Service
	 */
	protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			this.getClass());

	/**
	 * Customer ID to associate with the discovery scan
	 */
	private long customerId;

	/**
	 * Content of XML discovery scan
	 */
	private byte[] xmlZip;

	/**
	 * Constructor
	 */
	public ImportDiscoveryScanWork() {
		// Registers under the discovery scan name, so getName()
		// reports that name.
		super(AsyncWorkNames.IMPORT_DISCOVERY_SCAN_WORK);
	}

	/**
	 * Run the work
	 */
	public void doWork() throws SlmException {
		trace.entry("doWork");

		// Decompress the XML and convert it to a string
		byte[] rawXML = ZipUtility.decompress(xmlZip);
		// Bytes are decoded with the platform default charset.
		String xmlContent = new String(rawXML);
		StringReader xmlReader = new StringReader(xmlContent);

		// Parse the XML
		DiscoveryXMLParser parser = new DiscoveryXMLParser(SlmRoot
				.getInstance().getBasePath(), xmlReader, customerId);

		// The parser is built even when canceled; only parsing is skipped, and its status is still
		// checked below.
		if (!isWorkCanceled()) {
			parser.parseDiscoveryXML();
		}

		// Check the parser's result status
		int parseStatus = parser.getParseStatus();
		// Status 6 is success and 7 success with warning; every other value fails the work through
		// an SlmException.
		switch (parseStatus) {
		case 2:
			throw new SlmException("CODIF8111E");
		case 3:
			throw new SlmException("CODIF8114E");
		case 4:
			throw new SlmException("CODIF8114E");
		case 5:
			// Report the line number of the first error when known.
			if (parser.getErrorLineNumber() > 0) {
				// The line number becomes the single message parameter.
				throw new SlmException("CODIF8113E",
						new Object[] { new Integer(parser.getErrorLineNumber()) });
			} else {
				throw new SlmException("CODIF8112E");
			}
		case 6:
			break;
		case 7:
			// Imported, but finished with a warning status.
			statusCode = "CODCL7261W";
			break;
		default:
			// Unexpected return code from discovery scan XML parser.
			trace
					.jlog("doWork",
							"Unexpected discovery scan XML parse result found: "
									+ parseStatus);
			throw new SlmException("CODIF8114E");
		}

		trace.exit("doWork");
	}

	/**
	 * Set the customer ID
	 * 
	 * @param id
	 *            Customer ID
	 */
	public void setCustomerId(long id) {
		customerId = id;
	}

	/**
	 * Set the compressed XML file contents
	 * 
	 * @param xml
	 *            XML file contents
	 */
	public void setCompressedXML(byte[] xml) {
		xmlZip = xml;
	}
}
