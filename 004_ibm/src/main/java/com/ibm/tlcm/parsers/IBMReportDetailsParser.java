package com.ibm.tlcm.parsers;

import com.ibm.it.rome.itam.properties.aggr.ExclusionReason;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class parses an XML report.
 * 
 * Get the product details
 */
public class IBMReportDetailsParser extends IBMReportParser {

	/* Objects where the parsed values are stored. */
	private AuditReportDetailsProductBean bean;

	private AuditReportDetailsServerBean serverBean;

	private ArrayList<AuditReportDetailsServerBean> serverList;

	private AuditReportDetailsInstanceBean instanceBean;

	private ArrayList<AuditReportDetailsInstanceBean> instanceList;

	private ProductDetailsBean productDetailsBean;

	/** used when inspecting pid-list section */
	String pid;

	Set<String> pidSet;

	/** used when inspecting PartNumber-list section */
	String partNumber;

	Set<String> partNumberSet;

	Dictionary<String, String> partNumbersWithDescriptions;

	Dictionary<String, Dictionary<String, String>> pidsWithPartNumbers;
	
	/** the id of the product to load information for */
	private long productId;

	private static final String parsingFinishedMessage = "PARSING_FINISHED";

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IBMReportDetailsParser.class);

	private boolean skipProduct = false;

	/** the text of the tracked element read so far; the parser may deliver it in several pieces */
	private StringBuffer text;
	
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	protected IBMReportDetailsParser() throws SlmException {
	}

	/**
	 * returns an AuditReportProductBean object, with the values extracted from
	 * the XML string.
	 * 
	 */
	public static AuditReportDetailsProductBean getAuditReportProductDetails(String reportXML,
			long productId, long reportId) throws SlmException {
		trace.entry("getAuditReportProductDetails(String reportXML, long productId, long reportId)");

		/*
		 * Create an InputSource object for the SAX parser, associated with a
		 * StringReader object containing the XML string.
		 */
		StringReader xmlReader = new StringReader(reportXML);
		InputSource inputSource = new InputSource(xmlReader);

		IBMReportDetailsParser handler = new IBMReportDetailsParser();
		// Only the PVU-Product-entryType whose id equals productId is loaded; all other entries
		// are skipped.
		handler.productId = productId;
		/*
		 * The method that actually starts the parsing
		 */
		try {
			handler.parser.parse(inputSource, handler);
		} catch (SlmSAXException e) {
			trace.jerror("getAuditReportProductDetails", e);
			/* Rethrow the SlmException object contained in the SAXException */
			throw e.getSlmException();
		} catch (IOException e) {
			trace.jerror("getAuditReportProductDetails", e);
			throw new SlmException("CODIF8051E");
		} catch (SAXException e) {
			// A SAXException carrying PARSING_FINISHED is the normal early stop thrown once the
			// requested product ends; every other message is a real parse failure.
			if (e.getMessage().equals(parsingFinishedMessage) == false) {
				trace.jerror("getAuditReportProductDetails", e);
				throw new SlmException("CODIF8051E");
			}
		}

		// Products without a PID-List section still get an empty, non-null details bean, so
		// callers need no null checks. If no entry matched productId, bean is null here and an
		// SlmException is thrown.
		if(handler.bean==null){
			trace.exit("getAuditReportProductDetails(String reportXML, long productId, long reportId)");
			throw new SlmException("CODIF8051E");
		}
		if(handler.bean.getProductDetails()==null){
			ProductDetailsBean pdb = new ProductDetailsBean();
			pdb.setPassportAdvantageNumbers(new String[]{});
			pdb.setPids(new String[]{});
			pdb.setProductDetails(new Hashtable<String, Dictionary<String, String>>());
			handler.bean.setProductDetails(pdb);
		}

		handler.bean.setReportId(reportId);
		trace.exit("getAuditReportProductDetails(String reportXML, long productId, long reportId)");
		return handler.bean;
	}



	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
			throws SlmSAXException {

		qName = qName.intern();
		//if we are in a node that needs to be skipped, return.
		if(skipProduct){
			return;
		}
		/* If we are entering a product tag */
		if (qName == "PVU-Product-entryType") {
			// A missing or non-numeric id attribute throws NumberFormatException, which is not
			// wrapped in SlmSAXException.
			long id = Long.valueOf(atts.getValue("id"));
			
			/* check if we need to load data for this product */
			if(id!=productId){
				// While skipProduct is set, every nested start tag and text is ignored until this
				// entry's end tag clears the flag.
				skipProduct = true;
				return;
			}
			/* Create a new AuditReportProductBean object */
			bean = new AuditReportDetailsProductBean();
			
			bean.setProductId(id);
		}
		/* If we are entering a "full-capacity-values" tag */
		else if (qName == "full-capacity-values") {
			String cpuCores = atts.getValue("cores");
			String pvu = atts.getValue("value-units");

			// A null serverBean means we are at product level, outside any Server-entry, so the
			// totals go to the product bean.
			if (serverBean == null) {
				bean.setCpuCoreFullCapacity(Integer.parseInt(cpuCores));
				bean.setPvuFullCapacity(Integer.parseInt(pvu));
			}
			else {
				serverBean.setCpuCoresFullCapacity(Integer.parseInt(cpuCores));
				serverBean.setPvuFullCapacity(Integer.parseInt(pvu));
			}
		}
		/* If we are entering a "sub-capacity-values" tag */
		else if (qName == "sub-capacity-values") {
			String cpuCores = atts.getValue("cores");
			String pvu = atts.getValue("value-units");

			if (serverBean == null) {
				// Sub-capacity attributes may be absent; only the ones present are set, unlike the
				// full-capacity values, where both are required.
				if (cpuCores != null) {
					bean.setCpuCoreSubCapacity(Integer.parseInt(cpuCores));
				}
					
				if (pvu != null) {
					bean.setPvuSubCapacity(Integer.parseInt(pvu));
				}
			}
			else {
				if (cpuCores != null) {
					serverBean.setCpuCoresSubCapacity(Integer.parseInt(cpuCores));
				}
					
				if (pvu != null) {
					serverBean.setPvuSubCapacity(Integer.parseInt(pvu));
				}
			}
			
		}
		/* If we are entering a "Version" tag */
		else if (qName == "Version") {
			bean.setVersion(atts.getValue("value"));
		}
		/* If we are entering a "Release" tag */
		else if (qName == "Release") {
			String version = atts.getValue("value");
			
			// Release is appended to the Version read earlier, so Version must come first. For
			// example, Version "7" with Release "1" gives "7.1*", and Release "*" gives "7.*".
			if (version.length() == 1 &&
					version.charAt(0) == '*')
				/* Trailing ".*" informs that version has been rolled up */
				bean.setVersion(bean.getVersion() + ".*");
			else
				bean.setVersion(bean.getVersion() + '.' + version + '*');
		}
		
		/* If we are entering a "PID-list" tag */
		else if (qName == "PID-List") {
			productDetailsBean = new ProductDetailsBean();
			
			/*we create this hashtable that maps pid's to dictionaries of
			 * key/value pairs,
			 *where each dictionary maps part numbers to descriptions.
			 */
			pidsWithPartNumbers = new Hashtable<String, Dictionary<String, String>>();
			pidSet = new HashSet<String>();
			partNumberSet = new HashSet<String>();
			//the last two members only hold data until they are transferred
			//to productDetailsBean (in the enclosing tag end).
		}
		/* If we are entering a "PID" tag */
		else if (qName == "PID") {
			pid = atts.getValue("value");
			// pid stays set until the PID end tag, so PartNumber-List and PartNumber entries
			// inside a PID are filed under it.
			pidSet.add(pid);
		}
		/* If we are entering a "PartNumber-list" tag */
		else if (qName == "PartNumber-List") {
			partNumbersWithDescriptions = new Hashtable<String, String>();
			//this member holds part number data that will be stored
			//into pidsWithPartNumbers and will then be discarded
		}
		/* If we are entering a "PartNumber" tag */
		else if (qName == "PartNumber") {
			partNumber = atts.getValue("value");
			this.partNumberSet.add(partNumber);
		}
		/* If we are entering a "Server-list" (during summary) tag */
		else if (qName == "Server-ListType") {
			serverList = new ArrayList<AuditReportDetailsServerBean>();
		}
		/* If we are entering a "Server-entry" tag */
		else if (qName == "Server-entry") {
			/* Create a new AuditReportServerDetailsBean object */
			serverBean = new AuditReportDetailsServerBean();
		}
		/* If we are entering a "LPAR-list" tag */
		else if (qName == "LPAR-list") {
			instanceList = new ArrayList<AuditReportDetailsInstanceBean>();
		}
		/* If we are entering a "LPAR-element" tag */
		else if (qName == "LPAR-element") {
			/* Create a new AuditReportDetailsInstanceBean object */
			instanceBean = new AuditReportDetailsInstanceBean();

			/* Get the 'included' flag from the tag */
			String valueStr = atts.getValue("included");
			// Boolean(String) is true only for "true" in any case; a missing or other value gives
			// false.
			instanceBean.setIncluded(new Boolean(valueStr));
			
			/* Get the exclusion reason from the tag */
			valueStr = atts.getValue("reason");
			
			try {
				if (valueStr != null)
					instanceBean.setExclusionReason(
							ExclusionReason.valueOf(Integer.parseInt(valueStr)));
			}
			catch (NumberFormatException e) {
				trace.jerror("startElement", e);
				throw new SlmSAXException(
						new SlmException("CODIF8050E", new Object[] { qName }));
			}
			
			/* Get the exclusion comment from the tag */
			instanceBean.setExclusionComment(atts.getValue("comment"));
		}
		else if (qName == "last_sw_scan"  ||
				qName == "last_agent_activity" ||
				qName == "IP-address" ||
				qName == "hostname" ||
				qName == "Server-ID" ||
				qName == "processor-brand" ||
				qName == "processor-model" ||
				qName == "processor-type" ||
				qName == "processor-vendor" ||
				qName == "pvu-per-core" ||
				qName == "ProductName" ||
				qName == "description" ||
				qName == "LPAR-ID") {
			// Only these text-bearing elements are tracked; characters() reads their text and
			// ignores all other text.
			currentElement = qName;
			text = new StringBuffer();
		}
		else {
			currentElement = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {

		qName = qName.intern();
		
		// The product end tag must still get through while skipping, so that skipProduct can be
		// reset.
		if(qName!="PVU-Product-entryType" && skipProduct){
			return;
		}
		
		/* If we are leaving a "PVU-Product-entryType" tag */
		if (qName == "PVU-Product-entryType") {
			/* If this is in a "skipped" tag */
			if (skipProduct) {
				/* Turn off and exit */
				skipProduct = false;
				return;
			}
			else{				
				// Reaching here means this is the requested product; stopping the parse at once
				// avoids reading the rest of the report.
				if(bean.getProductId() == productId){
					//we finished reading what we looked for, time to exit.
					throw new SAXException(parsingFinishedMessage);
				}
				else{
					//we need to continue to the next product.
					bean = null;					
				}
			}
		}
		/* If we are leaving a "PartNumber" tag */
		else if (qName == "PartNumber") {
			// A part number with no description element is still recorded, with an empty
			// description.
			if(partNumbersWithDescriptions.get(this.partNumber)==null){
				partNumbersWithDescriptions.put(partNumber, "");
			}
			
			partNumber = null;
		}
		/* If we are leaving a "PartNumber-List" tag */
		else if (qName == "PartNumber-List") {
			// The PartNumber-List end tag comes before the enclosing PID end tag, so pid is still
			// set here.
			this.pidsWithPartNumbers.put(pid, partNumbersWithDescriptions);
			partNumbersWithDescriptions = null;
		}
		/* If we are leaving a "PID" tag */
		else if (qName == "PID") {
			// A PID with no part-number list still gets an empty map, so each PID has an entry.
			if (this.pidsWithPartNumbers.get(pid) == null) {
				this.pidsWithPartNumbers.put(pid, new Hashtable<String, String>());
			}

			pid = null;
		}
		/* If we are leaving a "PID-List" tag */
		else if (qName == "PID-List") {
			productDetailsBean.setProductDetails(pidsWithPartNumbers);
			productDetailsBean.setPassportAdvantageNumbers(
					partNumberSet.toArray(new String[partNumberSet.size()]));
			productDetailsBean.setPids(
					pidSet.toArray(new String[pidSet.size()]));
			
			//now that pidsWithPartNumbers has been transfered, we don't need
			//it anymore:
			bean.setProductDetails(productDetailsBean);
			productDetailsBean = null;
			pidsWithPartNumbers = null;
			partNumberSet = null;
			pidSet = null;
		}
		/* If we are leaving a "Server-list" (during summary) tag */
		else if (qName == "Server-ListType") {
			AuditReportDetailsServerBean[] temp =
				new AuditReportDetailsServerBean[serverList.size()];
			temp = serverList.toArray(temp);
			bean.setServers(temp);

			serverList = null;
		}
		/* If we are leaving a "Server-entry" tag */
		else if (qName == "Server-entry") {
			/* Add the current AuditReportDetailsServerBean object to the list */
			serverList.add(serverBean);

			serverBean = null;
		}
		/* If we are leaving a "LPAR-list" tag */
		else if (qName == "LPAR-list") {
			AuditReportDetailsInstanceBean[] temp =
				new AuditReportDetailsInstanceBean[instanceList.size()];
			temp = instanceList.toArray(temp);
			// LPAR lists belong to a server, so serverBean must be non-null when this end tag is
			// reached.
			serverBean.setInstances(temp);

			instanceList = null;
		}
		/* If we are leaving a "LPAR-element" tag */
		else if (qName == "LPAR-element") {
			/** Add the current AuditReportDetailsInstanceBean object to the instanceList */
			instanceList.add(instanceBean);

			/* Allow the new bean to be created */
			instanceBean = null;
		}
		else if (qName == "last_sw_scan"  ||
				qName == "last_agent_activity" ||
				qName == "IP-address" ||
				qName == "hostname" ||
				qName == "Server-ID" ||
				qName == "processor-brand" ||
				qName == "processor-model" ||
				qName == "processor-type" ||
				qName == "processor-vendor" ||
				qName == "pvu-per-core" ||
				qName == "ProductName" ||
				qName == "description" ||
				qName == "LPAR-ID") {
			currentElement = null;
		}
	}

	/*
	 * (non-Javadoc) This method reads each time a field inside an xml tag
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char ch[], int start, int length) throws SlmSAXException {

		/* If we are in a "skipTag" tag nothing needs to be done */
		if (skipProduct)
			return;

		/* If this field has to be ignored */
		if (currentElement == null) {
			trace.exit("characters (char ch[], int start, int length)");
			return;
		}

		/* Get the string read so far from the parser object */
		String str = text.append(ch, start, length).toString();

		// Numeric fields that fail to parse are reported as CODIF8050E, naming the element that
		// held the bad value.
		try {
			/*
			 * If the string contained in the current element is a
			 * product name
			 */
			if (currentElement == "ProductName") {
				bean.setName(str);
			}
			/* If the string contained in the current element is a processor brand */
			else if (currentElement == "processor-brand") {
				this.serverBean.setProcessorBrand(str);
			}
			/* If the string contained in the current element is a processor model */
			else if (currentElement == "processor-model") {
				this.serverBean.setProcessorModel(str);
			}
			/* If the string contained in the current element is a processor type */
			else if (currentElement == "processor-type") {
				this.serverBean.setProcessorType(str);
			}
			/* If the string contained in the current element is a processor vendor */
			else if (currentElement == "processor-vendor") {
				this.serverBean.setProcessorVendor(str);
			}
			/* If the string contained in the current element is a pvu-per-core */
			else if (currentElement == "pvu-per-core") {
				this.serverBean.setPvuPerCore(Long.parseLong(str));
			}
			/* If the string contained in the current element is a server id */
			else if (currentElement == "Server-ID") {
				this.serverBean.setServerId(str);
			}

			/*
			 * If the string contained in the current element is a LPAR id
			 */
			else if (currentElement == "LPAR-ID") {
				this.instanceBean.setPartitionId(Long.parseLong(str));
			}
			/*
			 * If the string contained in the current element is a system IP
			 * address
			 */
			else if (currentElement == "IP-address") {
				this.instanceBean.setIpAddress(str);
			}
			/*
			 * If the string contained in the current element is a system
			 * network name
			 */
			else if (currentElement == "hostname") {
				this.instanceBean.setNetworkAddress(str);
			}
			/*
			 * If the string contained in the current element is a system last SW scan
			 */
			else if (currentElement == "last_sw_scan") {
				this.instanceBean.setLastSoftwareScan(DB2Utility.parseDate(str));
			}
			/*
			 * If the string contained in the current element is a system
			 * last agent activity
			 */
			else if (currentElement == "last_agent_activity") {
				// An empty last_agent_activity value is allowed and leaves the field unset.
				if (str.length()!=0) {
					this.instanceBean.setLastAgentActivity(DB2Utility.parseDate(str));
				}				
			}
			else if(currentElement=="description"){
				// The description is filed under the PartNumber currently open, replacing the
				// empty placeholder.
				this.partNumbersWithDescriptions.put(this.partNumber, str);
			}
		}
		catch (NumberFormatException e) {
			/*
			 * What is supposed to be a number is not a number. We throw an
			 * exception to inform about the error.
			 */
			trace.jerror("characters", e);
			throw new SlmSAXException(
					new SlmException("CODIF8050E", new Object[] { currentElement }));
		}
	}
}
