/*
 * Stores and exports hardware scan schedule settings kept in a configuration manager, and forwards
 * GUID rule checks and updates. updateHWScanConf writes the start date, rate type and rate value
 * keys, and separately the virtual scan key. It writes them either on the division node or on a
 * customer node whose id is the customer id plus 10^18. publishHWScanConf runs a DAO query inside
 * a transaction and, for each returned division, suspends that transaction to read the division's
 * effective keys. It fills the record from them and writes it through HWScanConfExport to a UTF-8
 * file as XML or CSV. The one sdf instance both writes and parses the start date, so stored values
 * only read back if they use its pattern.
 */
package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.hwinfo.business.IHardwareInventoryManager;
import com.ibm.it.rome.itam.hwinfo.business.impl.HardwareInventoryManagerServiceLocator;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.ITransaction;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.dto.HWScanConfProperties;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.integration.dao.HWScanConfDAOFactory;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;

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

public class HWScanConfService {
    
    /**
     * These values match the export's mapping (1 day, 2 week, 3 month); 0, meaning once, has no
     * constant here.
     */
    public static final short RATE_TYPE_DAYLY = 1;
    public static final short RATE_TYPE_WEEKLY = 2;
    public static final short RATE_TYPE_MONTHLY = 3;

    private String XML_TYPE = "xml";
    private String CSV_TYPE = "csv";
    /**
     * Key names in the configuration manager; getValue matches them case-insensitively when
     * reading back.
     */
    private String HW_INV_START_DATE = "hw_inv_start_date";
    private String HW_INV_RATE_TYPE = "hw_inv_rate_type";
    private String HW_INV_RATE_VALUE = "hw_inv_rate_value";
    /**
     * This key holds a "disabled" flag, the inverse of the virtual value used by callers and by
     * the export.
     */
    private String VIRTUAL_SCAN = "virtual_hw_scan_disabled";
    
    
    /**
     * This Locale only sets the formatting language; sdf keeps the JVM default time zone.
     */
    Locale locale = new Locale( "GMT");
    /**
     * In SimpleDateFormat, S is milliseconds, so six S letters zero-pad the millisecond count to
     * six digits; 123 ms is written as "000123". Parsing reads that field back as milliseconds, so
     * a value round-trips.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS", locale );

    /**
     * Trace feeder
     */
    private TraceHandler.TraceFeeder trace =  new TraceHandler.TraceFeeder(
			HWScanConfService.class);

    /**
     * updateHWScanConf
     * 
     * @param customerId
     * @param divisionId
     * @param startDate
     * @param rateCount
     * @param rateValue
     * @param virtual
     * @throws HWScanException
     *  the exception
     */
	@SuppressWarnings("unchecked")
	public void updateHWScanConf (Long customerId, Long divisionId, Date startDate, int rateCount, int rateValue, int virtual) throws HWScanException {
        this.trace.debug("entry updateHWScanConf");       //$NON-NLS-1$
        ConfigurationManagerDelegate factory = null;
        ConfKeyValueProperties[] confs = null;        
        ConfKeyValueProperties conf1 = null;
        ConfKeyValueProperties conf2 = null;
        ConfKeyValueProperties conf3 = null;        
        ConfKeyValueProperties conf = null;
        TopologyNodeProperties topologyNodePropertiesRef = null;
        HWScanConfProperties hwScanConf = new HWScanConfProperties();
        try {
            // A new delegate is created on each call; this method opens no transaction of its own.
            factory = new ConfigurationManagerDelegate();
            // With a null startDate, rateCount and rateValue are ignored and no schedule key is
            // written; only the virtual setting may change.
            if (startDate != null) {
                topologyNodePropertiesRef = new TopologyNodeProperties();
                conf1 = new ConfKeyValueProperties();
                conf1.setKeyName(HW_INV_START_DATE);
                conf1.setKeyValueState((short) 0);
                // The date is stored as text in the sdf pattern, and publishHWScanConf parses it
                // with the same sdf.
                conf1.setKeyValue(sdf.format(startDate));
                conf2 = new ConfKeyValueProperties();
                conf2.setKeyName(HW_INV_RATE_TYPE);
                conf2.setKeyValueState((short) 0);
                // Concatenation with "" turns the int into decimal text, e.g. 2 becomes "2".
                conf2.setKeyValue("" + rateCount);
                conf3 = new ConfKeyValueProperties();
                conf3.setKeyName(HW_INV_RATE_VALUE);
                conf3.setKeyValueState((short) 0);
                conf3.setKeyValue("" + rateValue);
                this.trace.debug("updateSchedule");
                // When both ids are given, the division id wins and customerId is not used.
                if (divisionId != null) {
                    StringBuffer sb = new StringBuffer();
                    this.trace.debug(sb.append("updateScheduleByDivision ").append(divisionId).toString());
                    
                    topologyNodePropertiesRef.setTopologyNodeId(divisionId);
                    topologyNodePropertiesRef.setTopologyNodeType((short) 1);
                    topologyNodePropertiesRef.setVersion(ValidateCommand.getVersionMapping(null));
                    conf1.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    conf2.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    conf3.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    // All three keys share the same node reference and are sent in one call.
                    confs = new ConfKeyValueProperties[] {conf1, conf2, conf3};
                    factory.setConfKeyValue(confs);
                    
                }
                else {
                    StringBuffer sb = new StringBuffer();
                    this.trace.debug(sb.append("updateScheduleByCustomer ").append(customerId).toString());
                    
                    // The customer node id is offset by 10^18, so customer 42 maps to node
                    // 1000000000000000042. If customerId is also null, unboxing throws
                    // NullPointerException, which the RuntimeException handler rethrows.
                    topologyNodePropertiesRef.setTopologyNodeId(customerId + 1000000000000000000L);
                    topologyNodePropertiesRef.setTopologyNodeType((short) 1);
                    topologyNodePropertiesRef.setVersion(ValidateCommand.getVersionMapping(null));
                    conf1.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    conf2.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    conf3.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    
                    confs = new ConfKeyValueProperties[] {conf1, conf2, conf3};
                    // Customer-level writes go through defaultConfKeyValueHoldingAtLowerNodes
                    // rather than setConfKeyValue, which the division branch uses.
                    factory.defaultConfKeyValueHoldingAtLowerNodes(confs);
                    
                }
            }
            // -1 means leave the virtual setting unchanged; any other value is written.
            if (virtual != -1) {
                this.trace.debug("updateVirtual");
                // A fresh node object is built here instead of reusing the one from the schedule
                // branch.
                topologyNodePropertiesRef = new TopologyNodeProperties();
                conf = new ConfKeyValueProperties();
                conf.setKeyName(VIRTUAL_SCAN);
                conf.setKeyValueState((short) 0);
                
                // The stored key is a "disabled" flag, so the value is inverted
                int val = (virtual == 0) ? 1 : 0;
                conf.setKeyValue("" + val);
                if (divisionId != null) {
                    StringBuffer sb = new StringBuffer();
                    this.trace.debug(sb.append("updateVirtualByDivision ").append(divisionId).toString());
                    topologyNodePropertiesRef.setTopologyNodeId(divisionId);
                    topologyNodePropertiesRef.setTopologyNodeType((short) 1);
                    topologyNodePropertiesRef.setVersion(ValidateCommand.getVersionMapping(null));
                    conf.setTopologyNodeIdentifier(topologyNodePropertiesRef);
                    factory.setConfKeyValue(conf);
                }
                else {
                    StringBuffer sb = new StringBuffer();
                    this.trace.debug(sb.append("updateVirtualByCustomer ").append(customerId).toString());
                    // The same 10^18 offset as the schedule branch, so both kinds of key land on
                    // the same customer node.
                    topologyNodePropertiesRef.setTopologyNodeId(customerId + 1000000000000000000L);
                    topologyNodePropertiesRef.setTopologyNodeType((short) 1);
                    topologyNodePropertiesRef.setVersion(ValidateCommand.getVersionMapping(null));
                    conf.setTopologyNodeIdentifier(topologyNodePropertiesRef);                    
                    factory.defaultConfKeyValueHoldingAtLowerNodes(conf);
                }
            }
        }
        catch (ITAMException e) {
            // Checked ITAMException is wrapped in HWScanException; RuntimeException passes through
            // unchanged below.
            throw new HWScanException(e);
        }
        catch(RuntimeException re) {
            throw re;
        }
        this.trace.debug("exit updateHWScanConf");
    }
    
    /**
     * publishHWScanConf.
     * Create a CSV or an XML file
     * 
     * @param customerId
     * @param divisionId
     * @param filename
     * @param type
     * @throws HWScanException
     *  the exception
     * @throws IOException
     *  the exception
     */
    public void publishHWScanConf(Long customerId, Long divisionId, String filename, 
    		String type) throws HWScanException, IOException {
        this.trace.debug("entry publishHWScanConf");       //$NON-NLS-1$
        IResultIterator iterator = null;
        
        ITransactionManager manager = TransactionManagerFactory.getTransactionManager();
        IHWScanConfDAO dao = null;
        
        ConfigurationManagerDelegate factory = null;
        TopologyNodeProperties topologyNodePropertiesRef = null;
        factory = new ConfigurationManagerDelegate();
        
        // One node object is reused for every row; only its id changes inside the loop.
        topologyNodePropertiesRef = new TopologyNodeProperties();
        topologyNodePropertiesRef.setTopologyNodeType((short) 1);
        
        HWScanConfProperties hwScanConfProperties = null;
        Collection<ConfKeyValueProperties> conf = null;

        BufferedWriter confFileWriter = null;
        
        String hwScanStartDate = null;
        String hwScanRateType = null;
        String hwScanRateValue = null;
        String virtualScan = null;
		try {
            // If createWriters throws, the IOException handler rethrows without rollback, and
            // finally still ends the manager.
            manager.begin();
            dao = HWScanConfDAOFactory.getHWScanConfDAO();
            // The output file is opened, and an existing one truncated, before any query runs, so
            // a later failure leaves a partial or empty file.
            confFileWriter = this.createWriters(filename);
            
            // Load the configurations from the DAO
            if (divisionId != null) { 
                this.trace.debug(new StringBuffer().append("inizializing the iterator with division name ").append(divisionId).toString()); //$NON-NLS-1$1
                // The division query takes precedence. If both ids are null, iterator stays null
                // and hasNext throws NullPointerException, which is handled as a RuntimeException
                // with rollback.
                iterator = dao.findByDivision(divisionId);
            }
            else if (customerId != null) { 
                this.trace.debug(new StringBuffer().append("inizializing the iterator with customer name ").append(customerId).toString()); //$NON-NLS-1$1
                iterator = dao.findByCustomer(customerId);
            }
            
            // The comparison is case-sensitive: only "xml" selects XML, and any other value, such
            // as "csv" or "XML", gives CSV. A null type throws NullPointerException.
            if( type.equals(XML_TYPE )) {
                confFileWriter.write(new StringBuffer().append(Entity.openTag("HardwareScanConfigurations")).append(EntityDefs.NEW_LINE).toString());
            }           
            
            while (iterator.hasNext()) {
                // Get HWScanConf information element
                hwScanConfProperties = (HWScanConfProperties) iterator.next();
                // The DAO transaction is suspended while the configuration manager is queried. It
                // is resumed on both the normal and the ConfigurationManagerException paths before
                // the next row is read.
                ITransaction itransaction = manager.suspend();
                // The node id always comes from the row's division id, even when rows were found
                // by customer.
                topologyNodePropertiesRef.setTopologyNodeId(hwScanConfProperties.getDivisionId());               
                // These defaults (no date, type 0 meaning once, repetition 1, virtual 0) stay in
                // place for any value not reached. The assignments run in order, so a failure
                // partway keeps the earlier results. For example, if the rate value key is
                // missing, getValue returns "" and parseInt throws: the date and rate type are
                // set, but repetition stays 1 and virtual stays 0.
                Date date2 = null;
                int scanRateType = 0;
                int scanRateValue = 1;
                int scanVirtualValue = 0;
                try {
	            	conf = (Collection<ConfKeyValueProperties>)factory.getEffectiveConfigurationForUnderlyingNodes(topologyNodePropertiesRef);
	            	// A missing start date key gives "", and sdf.parse("") throws ParseException,
	            	// which the generic catch absorbs, leaving every default.
	            	hwScanStartDate = getValue(conf, HW_INV_START_DATE);
	            	hwScanRateType = getValue(conf, HW_INV_RATE_TYPE);
					hwScanRateValue = getValue(conf, HW_INV_RATE_VALUE);
					virtualScan = getValue(conf, VIRTUAL_SCAN);
					date2 	   = sdf.parse(hwScanStartDate);
					scanRateType  = Integer.parseInt(hwScanRateType);
					scanRateValue = Integer.parseInt(hwScanRateValue);
					
					// The stored key is a "disabled" flag, so the value is inverted
					scanVirtualValue = (Integer.parseInt(virtualScan) == 0 ? 1:0);
	            } catch (ConfigurationManagerException cmfe) {
	                // The transaction is resumed before the exception leaves, so the outer
	                // handlers can roll it back. This catch must stay before the generic one.
	                manager.resume(itransaction);
	                throw new HWScanException(cmfe);
	            } catch (Exception e) {
	            	// Invalid or missing values are ignored
	            }
            	// The record is overwritten with the read values or the defaults, and then passed
            	// to the export.
            	hwScanConfProperties.setScanStartDate(date2);
            	hwScanConfProperties.setScanRateType(scanRateType);
            	hwScanConfProperties.setScanRateValue(scanRateValue);
            	hwScanConfProperties.setScanVirtualValue(scanVirtualValue);
                manager.resume(itransaction);
                
                HWScanConfExport export = new HWScanConfExport(hwScanConfProperties);
                String val;
                if ( type.equals(XML_TYPE) ) {
                    this.trace.debug("outputFormat is xml");//$NON-NLS-1$
                    val = export.toXML();
                } else {
                    this.trace.debug("outputFormat is csv");//$NON-NLS-1$
                    val = export.toCSV();
                }
                confFileWriter.write(val);  
                // A newline follows every record, giving one CSV line per division or separating
                // the XML fragments.
                confFileWriter.newLine();
            }
            // The commit happens before the closing root tag is written, so an IOException from
            // that write comes after the commit.
            manager.commit();
            
            if( type.equals(XML_TYPE )) {
                // The closing root tag is written without a trailing newline.
                confFileWriter.write(Entity.closeTag("HardwareScanConfigurations"));
            }
        } catch (ITAMException e) {
            manager.rollback();
            throw new HWScanException(e);
        } catch(RuntimeException re) {
            manager.rollback();
            throw re;
        }
        catch (IOException e) {
				// IOException is rethrown without rollback; finally still ends the manager and
				// closes the writer.
				throw e;
		}
        finally {
            // The writer is closed last; its close flushes whatever is still in the 5000-character
            // buffer.
            if (iterator != null)
                iterator.close();

            manager.end();

            if( confFileWriter != null )
                confFileWriter.close();
        }
        this.trace.debug("exit publishHWScanConf");
    }
    
    /**
     * Validate GUID rule.
     * @param rule the rule
     * @return result
     */
    public boolean validateGuidRule(String rule) {

        // The service is looked up on every call and its answer is returned directly, with no
        // transaction.
        IHardwareInventoryManager hardWareScan = (IHardwareInventoryManager)new HardwareInventoryManagerServiceLocator().getService();
        return hardWareScan.validateGuidRule(rule);
    }

    /**
     * Update GUID rule
     * @param rule the rule 
     * @throws HWScanException
     */
    public void updateGuidRule(String rule) throws HWScanException {
        this.trace.debug("entry updateGuidRule");       //$NON-NLS-1$
        ITransactionManager manager = TransactionManagerFactory.getTransactionManager();
        try {
            // Only ITAMException triggers a rollback here; a RuntimeException propagates, and
            // finally still ends the manager.
            manager.begin();
            HWScanConfDAOFactory.getHWScanConfDAO().updateGuidRule(rule);
            manager.commit();
        } catch (ITAMException e) {
            manager.rollback();
            throw new HWScanException(e);
        }
        finally {
            manager.end();
        }
        this.trace.debug("exit updateGuidRule");
    }

    
    /** 
     * Creates the writers for output files
     * @throws IOException
     */
    private BufferedWriter createWriters( String filename ) throws IOException {
        
        this.trace.entry("createWriters"); //$NON-NLS-1$
        File confFile = null;
        // File
        confFile = new File(filename);
        // The result is ignored: createNewFile returns false for an existing file, which the
        // FileOutputStream below then truncates. A missing parent directory makes the stream throw
        // IOException.
        confFile.createNewFile();
        
        // Create the writer encoded in UTF-8
        Charset utf8Charset = Charset.forName("UTF-8"); //$NON-NLS-1$
        // The UTF-8 encoding is explicit, so the file content does not depend on the platform
        // default charset.
        BufferedWriter confFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(confFile), utf8Charset), 5000);
        this.trace.exit("createWriters"); //$NON-NLS-1$
        return confFileWriter;
    }
    
    /**
     * Linear scan that returns the first entry whose key name equals key, ignoring case, or ""
     * when none matches. An entry with a null key name throws NullPointerException.
     */
    private String getValue(Collection<ConfKeyValueProperties> collConf, String key) {
    	
    	Iterator<ConfKeyValueProperties> it = collConf.iterator();
    	ConfKeyValueProperties props;
    
    	while (it.hasNext()) {
    		props = it.next();
    		if (props.getKeyName().equalsIgnoreCase(key)) 
    			return(props.getKeyValue());
    	}
    	return ("");
    }
    
}
