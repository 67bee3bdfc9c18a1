/*
 * Stores and exports hardware-scan schedules kept in the configuration manager as key/value
 * entries attached to topology nodes. updateHWScanConf writes the start date, rate type and rate
 * value keys, and separately a virtual-scan key. These go either on one division node or, as a
 * default, on a customer-derived node through the delegate's lower-node call. publishHWScanConf
 * walks the division rows the DAO returns and reads each node's effective keys back through
 * getValue. It decodes them into the row, and HWScanConfExport turns the row into XML that is
 * written to a UTF-8 file. The shared sdf formatter both writes and parses the start date, so the
 * two methods agree on its text form.
 */
package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.hwinfo.business.IHardwareInventoryManager;
import com.ibm.it.rome.itam.hwinfo.business.impl.HardwareInventoryManagerServiceLocator;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.integration.dao.HWScanConfDAOFactory;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class HWScanConfService
{
    /**
     * Numeric rate types stored under hw_inv_rate_type; HWScanConfExport maps 1 to day and 2 to
     * week, and treats 0 as a one-time scan.
     */
    public final static short   RATE_TYPE_DAYLY     = 1;
    public final static short   RATE_TYPE_WEEKLY    = 2;
    public final static short   RATE_TYPE_MONTHLY   = 3;

    private String              XML_TYPE            = "xml";
    private String              CSV_TYPE            = "csv";
    
    /**
     * Key names in the configuration manager; getValue matches them ignoring case.
     */
    private String				HW_INV_START_DATE	= "hw_inv_start_date";
    private String				HW_INV_RATE_TYPE	= "hw_inv_rate_type";
    private String				HW_INV_RATE_VALUE	= "hw_inv_rate_value";
    
    /**
     * This key holds the inverse of the caller's virtual flag: updateHWScanConf stores 1 for an
     * input of 0, and publishHWScanConf flips the value back when reading.
     */
    private String				VIRTUAL_SCAN		= "virtual_hw_scan_disabled";

    private SimpleDateFormat    sdf                 = null;
    Locale                      locale              = new Locale("GMT");

    /** Trace handler */
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HWScanConfService.class);


    public HWScanConfService()
    {
        // SimpleDateFormat reads S as milliseconds, so the six S characters zero-pad them to six
        // digits: 5 ms is written as 000005, not as microseconds.
        sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS", locale);
    }

    /**
     * rateType and rateValue are written only together with a non-null scheduleStart, and a
     * virtualValue of -1 skips the virtual key, so either section can run alone. When divisionId
     * is null, customerId must be non-null or longValue throws NullPointerException.
     */
    public void updateHWScanConf(Long customerId, Long divisionId, Date scheduleStart, int rateType, int rateValue, int virtualValue) throws HWScanException
    {
        trace.debug("entry updateHWScanConf");

        try
        {
            // DAO section
            ConfigurationManagerDelegate cmDelegate = new ConfigurationManagerDelegate();
            
            /***
             * 
             * 
             * START DATE SECTION
             * 
             * 
             ***/
        
            if (scheduleStart != null) {
	            // One node descriptor is shared by all three entries so that they land on the same
	            // node.
	            TopologyNodeProperties tnpkParam = new TopologyNodeProperties();
	            ConfKeyValueProperties confKeyValueStartDate = new ConfKeyValueProperties();
	            confKeyValueStartDate.setKeyName(HW_INV_START_DATE);
	            confKeyValueStartDate.setKeyValueState((short) 0);
	            confKeyValueStartDate.setKeyValue(sdf.format(scheduleStart));

	            ConfKeyValueProperties confKeyValueRateType = new ConfKeyValueProperties();
	            confKeyValueRateType.setKeyName(HW_INV_RATE_TYPE);        
	            confKeyValueRateType.setKeyValueState((short) 0);
	            // Integers are stored as decimal strings, which publishHWScanConf reads back with
	            // Integer.parseInt; for example, rate type 2 is stored as "2".
	            confKeyValueRateType.setKeyValue(""+rateType);

	            ConfKeyValueProperties confKeyValueRateValue = new ConfKeyValueProperties();
	            confKeyValueRateValue.setKeyName(HW_INV_RATE_VALUE);        
	            confKeyValueRateValue.setKeyValueState((short) 0);
	            confKeyValueRateValue.setKeyValue(""+rateValue);

	            trace.debug("updateSchedule");
	            // A division gets its own values through setConfKeyValue; without a division, the
	            // values go to the customer-level node through
	            // defaultConfKeyValueHoldingAtLowerNodes.
	            if (divisionId != null)
	            {
	                trace.debug("updateScheduleByDivision " + divisionId);
	                tnpkParam.setTopologyNodeId(divisionId);
	                tnpkParam.setTopologyNodeType((short) 1);
	                tnpkParam.setVersion(Version.getVersionMapping(null));
	                confKeyValueStartDate.setTopologyNodeIdentifier(tnpkParam);
	                confKeyValueRateType.setTopologyNodeIdentifier(tnpkParam);
	                confKeyValueRateValue.setTopologyNodeIdentifier(tnpkParam);
	                cmDelegate.setConfKeyValue(new ConfKeyValueProperties[] { confKeyValueStartDate, confKeyValueRateType, confKeyValueRateValue });
	            }
	            else
	            {
	                trace.debug("updateScheduleByCustomer " + customerId);
	                // The node id is the customer id plus 10^18, so customer 42 becomes node
	                // 1000000000000000042; the virtual section below uses the same offset.
	                tnpkParam.setTopologyNodeId((customerId.longValue() + 1000000000000000000L));
	                tnpkParam.setTopologyNodeType((short) 1);
	                tnpkParam.setVersion(Version.getVersionMapping(null));
	                confKeyValueStartDate.setTopologyNodeIdentifier(tnpkParam);
	                confKeyValueRateType.setTopologyNodeIdentifier(tnpkParam);
	                confKeyValueRateValue.setTopologyNodeIdentifier(tnpkParam);
	                cmDelegate.defaultConfKeyValueHoldingAtLowerNodes(new ConfKeyValueProperties[] { confKeyValueStartDate, confKeyValueRateType, confKeyValueRateValue });
	            }
            }
            /***
             * 
             * 
             * VIRTUAL SCAN SECTION
             * 
             * 
             ***/
            if (virtualValue != -1) {
	            trace.debug("updateVirtual");
	            TopologyNodeProperties tnpk2Param = new TopologyNodeProperties();
	            ConfKeyValueProperties confKeyValueVirtual = new ConfKeyValueProperties();
	            confKeyValueVirtual.setKeyName(VIRTUAL_SCAN);
	            confKeyValueVirtual.setKeyValueState((short) 0);
	            
	            
	            // Inverts the flag for storage: an input of 0 is stored as 1, and any other input,
	            // for example 1 or 5, is stored as 0.
	            int virtualValNotEncoded = 0; 
	            if (virtualValue == 0)
	            {
	            	virtualValNotEncoded = 1;
	            } else {
	            	virtualValNotEncoded = 0;	            	
	            }
	            confKeyValueVirtual.setKeyValue(""+virtualValNotEncoded);
	            
	            if (divisionId != null)
	            {
	                trace.debug("updateVirtualByDivision " + divisionId);
	                tnpk2Param.setTopologyNodeId(divisionId);
	                tnpk2Param.setTopologyNodeType((short) 1);
	                tnpk2Param.setVersion(Version.getVersionMapping(null));
	                confKeyValueVirtual.setTopologyNodeIdentifier(tnpk2Param);
	
	                // Single-entry form of the same delegate call that is used for the schedule
	                // keys.
	                cmDelegate.setConfKeyValue(confKeyValueVirtual);
	            }
	            else
	            {
	                trace.debug("updateVirtualByCustomer " + customerId);
	                tnpk2Param.setTopologyNodeId((customerId.longValue() + 1000000000000000000L));
	                tnpk2Param.setTopologyNodeType((short) 1);
	                tnpk2Param.setVersion(Version.getVersionMapping(null));
	                confKeyValueVirtual.setTopologyNodeIdentifier(tnpk2Param);
	                
	                cmDelegate.defaultConfKeyValueHoldingAtLowerNodes(confKeyValueVirtual);
	            }
	
	        }
        }
        catch (ITAMException ie)
        {
            // Only ITAMException is wrapped; runtime exceptions propagate unchanged.
            throw new HWScanException(ie);
        }

        trace.debug("exit updateHWScanConf");
    }

    /**
     * Writes one XML element per division row to fileName, replacing any existing content. The
     * division scope wins over the customer scope when both ids are given. Both the root tags and
     * the per-row XML are produced only when fileType equals xml.
     */
    public void publishHWScanConf(Long customerId, Long divisionId, String fileName, String fileType) throws HWScanException, IOException
    {
        trace.debug("entry publishHWScanConf");
        IResultIterator rsi = null;
        // DAO section
        ConfigurationManagerDelegate cmDelegate = new ConfigurationManagerDelegate();
        
        // One node descriptor is reused for every row; each iteration changes only its id, setting
        // it to the row's division id.
        TopologyNodeProperties tnpkParam = new TopologyNodeProperties();
        tnpkParam.setTopologyNodeType((short) 1);
        
        String xmlLine = null;
        BufferedWriter strXML = null;

        String startDate = null;
        String rateType = null;
        String rateValue = null;
        String virtualType = null;
        
        

        try
        {
            IHWScanConfDAO hwsDAO = HWScanConfDAOFactory.getHWScanConfDAO();

            // The file is opened before the query, so it is created even if the DAO lookup then
            // fails.
            strXML = createWriters(fileName);

            if (divisionId != null)
            {
                trace.debug("inizializing the iterator with division name " + divisionId);
                rsi = hwsDAO.findByDivision(divisionId);
            }
            else if (customerId != null)
            {
                trace.debug("inizializing the iterator with customer name " + customerId);
                rsi = hwsDAO.findByCustomer(customerId);
            }

            if (fileType.equals(XML_TYPE))
            {
                strXML.write(Entity.openTag("HardwareScanConfigurations") + EntityDefs.NEW_LINE);

            }

            while (rsi.hasNext())
            {
                HWScanConfProperties dhwsv = (HWScanConfProperties) rsi.next();
                
                tnpkParam.setTopologyNodeId(dhwsv.getDivisionId());
                
                Date scheduleStart = null;
                Collection cOut = null;
                // Defaults used when a value is missing or cannot be parsed: rate type 0 (once),
                // rate value 1 and virtual 0.
                int scheduleRateType = 0 ;
                int scheduleRateValue = 1;
                int scheduleVirtual = 0;
                try
                {
                    cOut = cmDelegate.getEffectiveConfigurationForUnderlyingNodes(tnpkParam);
                    // A missing key comes back as an empty string, which makes the matching parse
                    // below throw and end the block early.
                    startDate = getValue(cOut, HW_INV_START_DATE);
                    rateType = getValue(cOut, HW_INV_RATE_TYPE);
                    rateValue = getValue(cOut, HW_INV_RATE_VALUE);
                    virtualType = getValue(cOut, VIRTUAL_SCAN);
                    // Parsing stops at the first failure, so fields before it keep their parsed
                    // values and later ones keep the defaults. For example, an empty rate value
                    // leaves the start date and rate type set, with rate value 1 and virtual 0.
                    scheduleStart = sdf.parse(startDate);
                    scheduleRateType = Integer.parseInt(rateType);
                    scheduleRateValue = Integer.parseInt(rateValue);
                    // Undoes the inversion applied on update: a stored 0 came from a non-zero
                    // input and becomes 1, and a stored 1 becomes 0.
                    scheduleVirtual = Integer.parseInt(virtualType);
                    //decode scheduleVirtual 
                    if (scheduleVirtual == 0)
                    {
                    	scheduleVirtual = 1;	
                    } else {
                    	scheduleVirtual = 0;
                    }
                }               
                catch (ConfigurationManagerException e)
                {
                    // A configuration-manager failure aborts the whole export; any other exception
                    // is ignored, and the row is still written with whatever was parsed.
                    throw new HWScanException(e);
                }
                catch (Exception e)
                {
                    // skip all the exceptions
                }

                dhwsv.setScanStartDate(scheduleStart);
                dhwsv.setScanRateType(scheduleRateType);
                dhwsv.setScanRateValue(scheduleRateValue);
                dhwsv.setScanVirtualValue(scheduleVirtual);

                // The export object formats the start date, rate and virtual fields that were just
                // set on the row.
                HWScanConfExport hwsx = new HWScanConfExport(dhwsv);

                if (fileType.equals(XML_TYPE))
                {
                    trace.debug("outputFormat is xml");
                    xmlLine = hwsx.toXML();
                }

                strXML.write(xmlLine);
                // Each element is followed by the platform line separator.
                strXML.newLine();
            }

            if (fileType.equals(XML_TYPE))
            {
                strXML.write(Entity.closeTag("HardwareScanConfigurations"));
            }

        }
        catch (ITAMException ie)
        {
            throw new HWScanException(ie);
        }
        finally
        {
            // Runs on success and on error; closing the writer flushes its 5000-character buffer,
            // and without the close the end of the file would not be written.
            if (rsi != null)
            {
                rsi.close();
            }
            if (strXML != null)
            {
                strXML.close();
            }
        }
        trace.debug("exit publishHWScanConf");
    }


	public boolean validateGuidRule(String guidRule)
	{
		// Looks up the hardware inventory service on every call and returns its verdict unchanged.
		IHardwareInventoryManager proxy = (IHardwareInventoryManager)new HardwareInventoryManagerServiceLocator().getService();
		return proxy.validateGuidRule(guidRule);
	}


	public void updateGuidRule(String guidRule) throws HWScanException
	{
		trace.debug("entry updateGuidRule");
		try
		{
			IHWScanConfDAO hwsDAO = HWScanConfDAOFactory.getHWScanConfDAO();	
			// The rule is stored as given; this method does not call validateGuidRule.
			hwsDAO.updateGuidRule(guidRule);
		}
		catch (ITAMException ie)
		{
			throw new HWScanException(ie);
		}
		trace.debug("exit updateGuidRule");
	}
	
    private BufferedWriter createWriters(String fileName) throws IOException
    {
        trace.entry("createWriters");

        File xmlFile = new File(fileName);
        // createNewFile returns false for an existing file and that result is ignored;
        // FileOutputStream then truncates the file to empty.
        xmlFile.createNewFile();

        
        Charset utf8 = Charset.forName("UTF-8");
        // The explicit UTF-8 charset keeps the output independent of the platform default; 5000 is
        // the buffer size in characters.
        BufferedWriter olw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), utf8), 5000);

        trace.exit("createWriters");
        return olw;
    }

    
    private String getValue(Collection cOut, String key)
    {
        // Linear scan that returns the first entry whose name matches ignoring case; an empty
        // string signals that no entry matched.
        Iterator it = cOut.iterator();
        ConfKeyValueProperties kvp = null;
        while (it.hasNext())
        {
            kvp = (ConfKeyValueProperties) it.next();
            if (kvp.getKeyName().equalsIgnoreCase(key))
            {
            	return kvp.getKeyValue();
            }
        }
        return "";
    } 
}
