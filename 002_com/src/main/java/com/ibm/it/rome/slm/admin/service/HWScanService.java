package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.ITransaction;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.dto.HWScanProperties;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.integration.dao.HWScanDAOFactory;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanDAO;
import com.ibm.it.rome.slm.system.Version;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Exports, per agent, the expected and last hardware scan times as XML or CSV, with the schedule
 * taken from the configuration manager.
 */
public class HWScanService {
	
	/**
	 * These codes are mapped to Calendar fields in getCalendarRateType; any other code means a
	 * yearly rate.
	 */
	public static final short RATE_TYPE_DAYLY = 1;
	public static final short RATE_TYPE_WEEKLY = 2;
	public static final short RATE_TYPE_MONTHLY = 3;
	public static final String MINIMUM_AGENT_VERSION ="2.3.0.10";
	
	private String HW_INV_START_DATE = "hw_inv_start_date";
	private String HW_INV_RATE_TYPE = "hw_inv_rate_type";
	private String HW_INV_RATE_VALUE = "hw_inv_rate_value";
	
	/*
	 * format of the hw_inv_start_date configuration value
	 */
		 private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS");
	private String XML_TYPE = "xml";
	private String CSV_TYPE = "csv";
	private TimeZone TZ;
	private Calendar GMT_CAL;
	private DateFormat GMT_DAY_FORMAT;
	private final String DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss";
	private TraceHandler.TraceFeeder trace = 
	    new TraceHandler.TraceFeeder(HWScanService.class);

    /**
     * writes the hardware scan status of the agents belonging to a division, or else to a customer, into the given file
     */
    public void publishHWScan(Long organizationId, Long divisionId, String HWScanFile, boolean problems, String outputFormat) throws HWScanException, IOException {
    		trace.debug("entry publishHWScan");
    		     
	    	BufferedWriter bWS = null;
            IResultIterator iterator = null;
	        HWScanProperties hwScan=null;
	        ITransactionManager ptm = TransactionManagerFactory.getTransactionManager();
	        ITransaction transaction=null;
	          
	        ConfigurationManagerDelegate cfmgr = new ConfigurationManagerDelegate();  
	        TopologyNodeProperties topologyNode = new TopologyNodeProperties();
	        topologyNode.setTopologyNodeType((short) 1);
	        
	        // TZ is an instance field, so this runs once per service instance and the formatter is
	        // reused for every row of one export.
	        if (TZ == null){
				TZ = TimeZone.getTimeZone("UTC");
				GMT_CAL = Calendar.getInstance( TZ );
				GMT_DAY_FORMAT = new SimpleDateFormat(DATE_FORMAT, Locale.US);
				GMT_DAY_FORMAT.setCalendar(GMT_CAL);
				GMT_DAY_FORMAT.setLenient(false);
			}

	        try {        	 
	 	        	ptm.begin();
	 	        	
		   	        IHWScanDAO hwScanDAO = HWScanDAOFactory.getHWScanDAO();
		   	        
		   	        bWS = createWriters(HWScanFile);
				   
			   	    // When both ids are given, the division id takes precedence over the
			   	    // organization id.
			   	    if (divisionId != null){
			   	    	trace.debug("inizializing the iterator with division name "+divisionId);
			   	    	iterator=hwScanDAO.findByDivision(divisionId);
			   	    }
			        else if (organizationId!=null) {
			        	trace.debug("inizializing the iterator with customer name "+organizationId);
			        	iterator=hwScanDAO.findByCustomer(organizationId);
			        }
			   	    
			   	    // outputFormat must not be null; any value other than "xml" produces CSV.
			   	    if (outputFormat.equals(XML_TYPE)){
			   	    	  bWS.write(Entity.openTag("HardwareScanStatus")+EntityDefs.NEW_LINE);		   	    	
			   	    }
			   	   
			   	   // For each row, the DAO transaction is suspended around the configuration
			   	   // lookup and resumed before the row is exported.
			   	   while(iterator.hasNext()){
			   		   hwScan  = (HWScanProperties)iterator.next();
			   		   //suspend the transaction
			   		   transaction = ptm.suspend();

			   		   //set the division id in the TopologyNodeProperties for configuration manager
			   	  	   topologyNode.setTopologyNodeId(hwScan.getDivisionId());
			   	  	   
			   	  	   // These defaults stay in place when any value fails to parse: no start
			   	  	   // date, rate type 0 (which means yearly), and rate value 1.
			   	  	   Timestamp starDate=null;
					   int rateType=0;
					   int rateValue=1;
					   
			   	  	   try {
			   	  		   	Collection  configurationMap = cfmgr.getEffectiveConfigurationForUnderlyingNodes(topologyNode);
			   	  		    
			   	  		   	String scanStartDate=getValue(configurationMap, HW_INV_START_DATE);
			   	  		   	String scanRateType=getValue(configurationMap, HW_INV_RATE_TYPE);
			   	  		   	String scanRateValue=getValue(configurationMap, HW_INV_RATE_VALUE);
						  
						  	// parse the parameter from string to type timesramp, int, int
			   	  		   	starDate = new Timestamp(sdf.parse(scanStartDate).getTime());
			   	  		    rateType = Integer.parseInt(scanRateType);
			   	  		    rateValue = Integer.parseInt(scanRateValue);
			   	  		    
			   	  	 } catch (ConfigurationManagerException e) {
							// Configuration manager errors abort the whole export, whereas parse
							// errors only fall back to the defaults.
							ptm.resume(transaction);
							throw new HWScanException(e);
			   	  		} catch (Exception e){
			   	  			//parseException or Number Format exception for Date and number
			   	  			//in this case we have to set the default parameter
			   	  		}
			   	  		   hwScan.setScanStartDate(starDate);
						   hwScan.setScanRateType(rateType);
						   hwScan.setScanRateValue(rateValue);
				   
					   	//resume transaction
					   	ptm.resume(transaction);
			   			
			   			/** agents older than MINIMUM_AGENT_VERSION are skipped */

			   			if (Version.compareVersion(hwScan.getAgentVersion(), HWScanService.MINIMUM_AGENT_VERSION)>=0){
			   				HWScanExport hwExport = new HWScanExport(hwScan);
			   				
			   				// Computed before filtering, because the same value is both printed
			   				// and compared with the last scan time.
			   				Date expectedScan = calculateExpectedScanTime(hwScan.getScanStartDate(), hwScan.getScanRateType(), hwScan.getScanRateValue());
			   				
			   				String hwscanString = null;
			   				
			   				if (outputFormat.equals(XML_TYPE)){
			   					trace.debug("outputFormat is xml");
			   					hwscanString = hwExport.toXML(expectedScan == null ? "" : GMT_DAY_FORMAT.format(expectedScan));
			   				}else{
			   					trace.debug("outputFormat is csv");
			   					hwscanString = hwExport.toCSV(expectedScan == null ? "" : GMT_DAY_FORMAT.format(expectedScan));
			   				}
			   				
		   	    			// In problems mode, only agents with no last scan, or whose last scan
		   	    			// is before the expected time, are written.
		   	    			if(problems){
		   	    				trace.debug("problems is true write only the agent with scan problems");
				   				/** write down the line only if the expected scan has not been executed*/
			   	    			if (expectedScan != null && (hwScan.getLastScanTime() == null ||(!scanExecuted(hwScan.getLastScanTime(), expectedScan)))){
			   	    				trace.debug("expectedScanTime is ="+expectedScan.toString() +"LastScanTime is "+hwScan.getLastScanTime());
				   					bWS.write(hwscanString);
			   	    				bWS.newLine();
				   				}
		    				} else{
		    					trace.debug("problems is false write all the agent");
		   						bWS.write(hwscanString);
		    		   	    	bWS.newLine();

		    				}//end if
			   			}
			   		}
			   		   	    
			   		// COMMIT the transaction before to close any resource
			   		ptm.commit();
			   		
		   	    	// The closing root tag is written after the commit. The finally block closes
		   	    	// the iterator, ends the transaction and closes the writer, in that order.
		   	    	if (outputFormat.equals(XML_TYPE)){
			   	    	bWS.write(Entity.closeTag("HardwareScanStatus"));
	        	   	}
        	} catch (ITAMException ex) {
            	ptm.rollback();
            	throw new HWScanException(ex);
	        } catch (RuntimeException ex) {
	        	ptm.rollback();
	        	throw ex;
	        } catch (IOException ie){
	        	ptm.rollback();
	        	throw ie;
	        }
	        finally {
		        /** Close the iterator and the transaction*/
		        if (iterator != null)
		        	iterator.close();
		        // Runs on every path, after either a commit or a rollback.
		        ptm.end();

		        /** Close the HWScan file */
		        if (bWS!=null)
		        	bWS.close();
	        }
	        
    		trace.debug("exit publishHWScan");

    } 
    
    
   
    
    /**
     * A scan at exactly the expected time counts as executed; only a strictly earlier one does
     * not.
     */
    public boolean scanExecuted(Date  lastScanTime, Date  expectedScanTime){

    	if (lastScanTime.before(expectedScanTime)) { 
	   // actually the scan is not executed yet   
	   return false;
	   }
	   else {
			return true;
	   }
   }
	
	
	
	
    public Date calculateExpectedScanTime(Timestamp scanStartDate, int scanRateType, int scanRateValue ){
    	
    	// no start date configured: no expected scan time
    	if (scanStartDate == null) {
    		return null;
    	}
    	trace.entry("calculateExpectedScanTime scanStartDate is ="+scanStartDate.toString()+
    			"scanRateType is "+scanRateType+"scanRateValue is "+scanRateValue);
    	Date now = new Date();
    	trace.debug("now ="+now.toString());
    	
    	// A start date in the future is itself the expected scan time.
    	if (scanStartDate.after(now)) {
    		// actually the scan is not started yet 
    		// the expected scan time is equal to the StartScanDate
    		return scanStartDate;
    	} else {
    		
    	java.util.GregorianCalendar teorical_scan= new java.util.GregorianCalendar();
    	teorical_scan.setTime(scanStartDate);
    	java.util.GregorianCalendar actual_scan= new java.util.GregorianCalendar();
    	actual_scan.setTime(now);
    	
    	int calendareRateType = getCalendarRateType(scanRateType);
    	trace.debug("calendareRateType ="+calendareRateType);
    	// Steps forward until strictly past now, then back one step, giving the last scheduled
    	// time not after now. For example: start Jan 1 10:00, weekly rate 1, now Jan 16 09:00; the
    	// loop reaches Jan 22 10:00, and stepping back gives Jan 15 10:00. scanRateValue must be
    	// positive, since zero or negative steps never pass now. The calendars use the default
    	// time zone.
    	while(!teorical_scan.after(actual_scan)){
		
    		teorical_scan.add(calendareRateType, scanRateValue);
    	}
    	   // take the last scan executed
    	   	teorical_scan.add(calendareRateType, -scanRateValue); 
    	   	trace.debug("expectedScanTime ="+teorical_scan.getTime().toString());
    	   	trace.exit("calculateExpectedScanTime");

			return teorical_scan.getTime();
    	}
	}
      
    private int getCalendarRateType(int rate_type){
    	trace.entry("getCalendarRateType");

    	// Unknown codes, including the default 0, map to YEAR.
    	switch(rate_type){
    		case HWScanService.RATE_TYPE_DAYLY:{return Calendar.DAY_OF_YEAR;}
    		case HWScanService.RATE_TYPE_WEEKLY:{ return Calendar.WEEK_OF_YEAR;}
    		case HWScanService.RATE_TYPE_MONTHLY:{return Calendar.MONTH;}
    	}	
    	 return Calendar.YEAR;
    }
    
    
	/**
	 * Creates a new instance of file using the filename passed and a Writer to redirect content on it.
	 * The data in the file is encoded accordingly to UTF8 charset
	 * @param aReportName - of the file to write on
	 * @return a new Writer to create the file
	 * @throws IOException
	 */
	private BufferedWriter createWriters(String aReportName) throws IOException{
		trace.entry("createWriters");
		//open for write the report
		File fileEntryInst = new File(aReportName);
		// Does nothing if the file exists; the FileOutputStream below truncates it anyway.
		fileEntryInst.createNewFile();
		
		BufferedWriter aWriter= null;
		// The buffer size given to BufferedWriter below is 5000 characters.
		Charset charset = Charset.forName("UTF-8");
		//encoding data in UTF-8 format
        aWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileEntryInst),charset),5000);
 		trace.exit("createWriters");

        return aWriter;
    }
	
	/**
	 * get the value of a key
	 * @param Collection and key
	 * @return string value
	 */
	
	private String getValue(Collection configList, String key){
		// Keys match case-insensitively and the first match wins. A missing key yields an empty
		// string, which then fails to parse and leads to the defaults.
		for (Iterator keyValItr = configList.iterator(); keyValItr.hasNext();)
        {
            
            ConfKeyValueProperties confKeyValueProperties = (ConfKeyValueProperties) keyValItr.next();
            if (confKeyValueProperties.getKeyName().equalsIgnoreCase(key)){
				return confKeyValueProperties.getKeyValue();
            }
        }
		return "";
	}

}
