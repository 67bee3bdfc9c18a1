/*
 * Turns report entities into an XML document in the IPLA layout: a fixed header built from an
 * export map, then product, daily-products, node and procured-license elements. The superclass
 * drives the traversal and calls the visit methods. Each visit loads its entity, builds one
 * element, attaches it under parentXmlNode and records it as currentXmlNode. notifyDown keeps a
 * product-list container as the first child of its parent. xmlDocument and xmlExportMap must be
 * set before createHeader runs, and every date is written in UTC.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Export data in a IPLA XML format
 */
public class IPLAXmlEntityExporter extends XmlEntityExporter
{
	private static final String IPLA_XML_SCHEMA_URI = "itlm.xsd";
	/**
	 * These are fixed values written into the z-flag and d-flag elements of every header; nothing
	 * in this class changes them.
	 */
	private static final String Z_FLAG_DEFAULT_VALUE = "N"; 
	private static final String D_FLAG_DEFAULT_VALUE = "Y";
	
	static Class iplaXmlEntityExporterClass;
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(iplaXmlEntityExporterClass == null ? (iplaXmlEntityExporterClass = classForName("com.ibm.it.rome.slm.admin.report.IPLAXmlEntityExporter")) : iplaXmlEntityExporterClass);
	
	private static final String iso8601DateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String iso8601DatePattern = "yyyy-MM-dd";
	private static final DateFormat DATE_FORMATTER = new SimpleDateFormat(iso8601DatePattern);
	private static final DateFormat DATE_TIME_FORMATTER = new SimpleDateFormat(iso8601DateTimePattern);
	/**
	 * Both formatters print in UTC, so the output does not depend on the server's default zone.
	 * For example, an instant at 01:00 local time in a zone two hours ahead of UTC is printed with
	 * the previous day's date.
	 */
	static
	{
		DATE_FORMATTER.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		DATE_TIME_FORMATTER.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
	}
	
		

	public IPLAXmlEntityExporter()
	{
		// Passes the name "itlm-report-data" and the schema location to XmlEntityExporter.
		super("itlm-report-data", IPLA_XML_SCHEMA_URI);
	}
	
    protected void createHeader(Node xmlNode)
    {
    	final String methodName = "createHeader";
    	trace.entry(methodName);
    	
    	// Both fields are set outside this class, so the check fails fast with
    	// IllegalStateException instead of a NullPointerException partway through building the
    	// tree.
    	if(xmlDocument == null || xmlExportMap == null)
          throw new IllegalStateException("The visitor may be not initiliazed or the export map may be not set");
     
    	
    	// Begin define header
    	Node header = xmlDocument.createElement("header");
	  xmlNode.appendChild(header);
	
		{		 
		  Node itlmAsData = xmlDocument.createElement("itlm-as-data");
		  header.appendChild(itlmAsData);
		  			  
		  {		  	
		    Node toolVersion = xmlDocument.createElement("tool-version");
		    itlmAsData.appendChild(toolVersion);
		    // Each header value is read by key from the export map and cast to String, so an entry
		    // of another type raises ClassCastException, and a missing entry is passed on as null.
		    toolVersion.appendChild(xmlDocument.createTextNode((String)xmlExportMap.get(XmlExportMap.IBM_EXPORT_TOOL_VERSION_KEY)));
		  }
		  
		  {
		    Node catalogVersion = xmlDocument.createElement("catalog-version");
		    itlmAsData.appendChild(catalogVersion);
		    catalogVersion.appendChild(xmlDocument.createTextNode((String)xmlExportMap.get(XmlExportMap.IBM_EXPORT_CATALOG_VERSION_KEY)));
		  }
		  
		  {
		  	Node reportPeriodStart = xmlDocument.createElement("tool-report-period-start");
		    itlmAsData.appendChild(reportPeriodStart);
	      // DateFormat.format(Object) accepts only a Date or a Number, so the map must hold one of
	      // these under this key or IllegalArgumentException is thrown.
	      reportPeriodStart.appendChild(xmlDocument.createTextNode(DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.IBM_EXPORT_REPORT_START_DATE_KEY))));
		  }
		  
		  {
		  	Node reportPeriodEnd = xmlDocument.createElement("tool-report-period-end");
		    itlmAsData.appendChild(reportPeriodEnd);
	      reportPeriodEnd.appendChild(xmlDocument.createTextNode(DATE_FORMATTER.format(xmlExportMap.get(XmlExportMap.IBM_EXPORT_REPORT_END_DATE_KEY))));
		  }
		  
		  {
		  	Node generationTime = xmlDocument.createElement("tool-report-generation-time");
		    itlmAsData.appendChild(generationTime);
	      // The generation time keeps the time of day through the date-time pattern, whereas the
	      // period start and end carry only the date.
	      generationTime.appendChild(xmlDocument.createTextNode(DATE_TIME_FORMATTER.format(xmlExportMap.get(XmlExportMap.IBM_EXPORT_REPORT_GENERATION_TIME_KEY))));
		  }
		  
		  {
		  	Node adminServerId = xmlDocument.createElement("itlm-as-id");
		    itlmAsData.appendChild(adminServerId);
	      adminServerId.appendChild(xmlDocument.createTextNode((String)xmlExportMap.get(XmlExportMap.IBM_EXPORT_ADMIN_SERVER_ID_KEY)));
		  }
		  
		  {
		  	Node user = xmlDocument.createElement("itlm-user");
		    itlmAsData.appendChild(user);
	      user.appendChild(xmlDocument.createTextNode((String)xmlExportMap.get(XmlExportMap.IBM_EXPORT_USER_NAME_KEY)));
		  }
		  
		  {
		  	Node customerName = xmlDocument.createElement("itlm-customer-name");
		    itlmAsData.appendChild(customerName);
	      customerName.appendChild(xmlDocument.createTextNode((String)xmlExportMap.get(XmlExportMap.IBM_EXPORT_CUSTOMER_NAME_KEY)));
		  }
		  
		  {
		  	Node productsInFile = xmlDocument.createElement("products-in-file");
		    itlmAsData.appendChild(productsInFile);
		    
		    {
		    	Node zFlag = xmlDocument.createElement("z-flag");
		      productsInFile.appendChild(zFlag);
		      // products-in-file always holds the constant flags, whatever entities are exported.
		      zFlag.appendChild(xmlDocument.createTextNode(Z_FLAG_DEFAULT_VALUE));
		    }
		    
		    {
		    	Node dFlag = xmlDocument.createElement("d-flag");
		      productsInFile.appendChild(dFlag);
		      dFlag.appendChild(xmlDocument.createTextNode(D_FLAG_DEFAULT_VALUE));
		    }		    
		  }
		  
		}
		trace.exit(methodName);
	}	
    
    protected void notifyDown(Result currentNode) 
    {
    	// The superclass handles the node first; the check below then looks at the parentXmlNode
    	// that the superclass leaves behind.
    	super.notifyDown(currentNode);
	    // Move current container node in proper position
	    if(parentXmlNode.getNodeName().equals("product-list"))
	    {
	    	Node refNode = parentXmlNode.getParentNode().getFirstChild();
	    	// insertBefore detaches the node from its current place before inserting it, so this
	    	// moves product-list to the front rather than copying it.
	    	parentXmlNode.getParentNode().insertBefore(parentXmlNode, refNode); // be sure that <product-list> node is first node   	
	    }    	 	
	}
    
	public void visit(ComponentData component) throws SlmException
	{
		// Each visit loads its entity first, so the getters below return filled values.
		component.load();
		
		Element currentComponent = xmlDocument.createElement("product");
	  currentComponent.setAttribute("id", String.valueOf(component.getExtIdWithoutPrefix()));
	  currentComponent.setAttribute("name", component.getName()); 
	  parentXmlNode.appendChild(currentComponent);
	  currentXmlNode = currentComponent;
	}
	    
	public void visit(DayData day) throws SlmException
	{
		day.load();
		
		Element currentDay = xmlDocument.createElement("daily-products");
		currentDay.setAttribute("date", DATE_FORMATTER.format(day.getDate()));
    parentXmlNode.appendChild(currentDay);		
    currentXmlNode = currentDay;
	}           
	   
	public void visit(NodeData node) throws SlmException
	{
		node.load();
		
		Element currentNode = xmlDocument.createElement("node");
		currentNode.setAttribute("hw-serial", node.getName());
		// Both processor attributes come from NodeData getters that round the scaled capacity to
		// an int.
		currentNode.setAttribute("base-processors", String.valueOf(node.getMinCapacityToShow()));
		currentNode.setAttribute("report-start-date-processors", String.valueOf(node.getInitialCapacityToShow()));
		currentNode.setAttribute("itlm-tag", node.getTag());
		currentNode.setAttribute("hw-platform", node.getHwPlatform());
		
		// Adds one processors-change child per list entry, in list order; the children are added
		// before the node itself is attached to the document.
		for(Iterator iter = node.getProcessorChange().iterator(); iter.hasNext();)
		{
			ProcessorChange pc = (ProcessorChange) iter.next();
			Element processorsChange = xmlDocument.createElement("processors-change");
			processorsChange.setAttribute("date", DATE_FORMATTER.format(pc.getDate()));
			processorsChange.setAttribute("processors", String.valueOf(pc.getNumProcessorsToShow()));
			currentNode.appendChild(processorsChange);
		}
		
		parentXmlNode.appendChild(currentNode);
		currentXmlNode = currentNode;
	}        
	    
	public void visit(OOCODData oocod) throws SlmException
	{
		oocod.load();
		
		Element currentOocod = xmlDocument.createElement("product");
		currentOocod.setAttribute("id", String.valueOf(oocod.getCmpExtIdWithoutPrefix()));
		currentOocod.setAttribute("name", oocod.getComponentName());
		// Unlike visit(ComponentData), this product element also carries a license-id taken from
		// the entity's reference code.
		currentOocod.setAttribute("license-id", oocod.getRefCode());
		parentXmlNode.appendChild(currentOocod);
		currentXmlNode = currentOocod;
	}
	    
	public void visit(ProcuredLicenseData procLic) throws SlmException
	{
		procLic.load();
		
		// The license's capacity type is read once and used both for the capacity-type attribute
		// and to scale every peak below.
		int capacityType = procLic.getCapacityType();
		
		Element currentCL = xmlDocument.createElement("procured-license");
		currentCL.setAttribute("capacity-type", CapacityType.asString(capacityType));
		currentCL.setAttribute("license-id", procLic.getRefCode());
		currentCL.setAttribute("name", procLic.getSoftwareName());
		currentCL.setAttribute("quantity", String.valueOf(procLic.getQuantityToShow()));
	  currentCL.setAttribute("type", LicenseType.asString(procLic.getLicenseType()));
	  
	  // The peaks element is always added, even when the license has no peaks, in which case it is
	  // empty.
	  Node peaks = xmlDocument.createElement("peaks");
	  
	  for(Iterator iter = procLic.getPeaks().iterator(); iter.hasNext();)
	  {
	    Peak peak = (Peak)iter.next();
	    
	    Element currentPeak = xmlDocument.createElement("peak");
	    currentPeak.setAttribute("date", DATE_FORMATTER.format(peak.getDate()));
	    // The raw peak is scaled for the capacity type and rounded with Math.round, so a scaled
	    // value of 2.5 is written as 3.
	    currentPeak.appendChild(xmlDocument.createTextNode(String.valueOf(Math.round(CapacityType.getQuantityToShow(capacityType, peak.getPeak())))));
	    peaks.appendChild(currentPeak);
	  }
	  
	  currentCL.appendChild(peaks);
	  parentXmlNode.appendChild(currentCL);
	  currentXmlNode = currentCL;
	}       
	
	static Class classForName(String className) 
	{
		try 
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
