package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * UsageSessionData is the concrete EntityData class that holds all the data regarding a specific usage session object.
 */
public class UsageSessionData extends EntityData {
	
	/** Component name. */
	private String componentName;

	/** The license refcode that opened up the related capacity. */
	private String licenseRefCode;
	
	/** The division name. */
	private String divisionName;
	
	/** The monitored agent hostname. */
	private String hostname;

	/** The monitored agent node tag. */
	private String nodeTag;
	
	/** The user logon name. */
	private String logonName;
	
	/** The user group name. */
	private String groupName;
	
	/** The last check time. */
	private long checkTime;
	
	/** The check period. */
	private long checkPeriod;
	
	/** The usage session granting time. */
	private long grantDate;
	
	/** The in use quantity of the session capacity. */
	private int inUse;
	
	/** The associated capacity type. */
	private int capacityType;
	
	/** Reference to the entity report. */
	private static LicenseReport report = new LicenseReport();
	/** Trace object. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UsageSessionData.class);

	/** Constructor required by the EntityData infrastructure. */
	public UsageSessionData() {
		super();
	}
	
	/**
	 * Creates a UsageSessionData with an explicit Id.
	 * @param id the known entity id.
	 */
	public UsageSessionData(long id) {
		super(id);
	}

	/**
	 * Returns the componentName.
	 * @return String
	 */
	public String getComponentName() {
		return componentName;
	}
	
	/**
	 * Sets the componentName.
	 * @param componentName The componentName to set
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	/**
	 * Returns the licenseRefCode.
	 * @return String
	 */
	public String getLicenseRefCode() {
		return licenseRefCode;
	}

	/**
	 * Sets the licenseRefCode.
	 * @param licenseRefCode The licenseRefCode to set
	 */
	public void setLicenseRefCode(String licenseRefCode) {
		this.licenseRefCode = licenseRefCode;
	}

	/**
	 * Returns the divisionName.
	 * @return String
	 */
	public String getDivisionName() {
		return divisionName;
	}

	/**
	 * Sets the divisionName.
	 * @param divisionName The divisionName to set
	 */
	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	/**
	 * Returns the hostname.
	 * @return String
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Sets the hostname.
	 * @param hostname The hostname to set
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Returns the nodeTag.
	 * @return String
	 */
	public String getNodeTag() {
		return nodeTag;
	}

	/**
	 * Sets the nodeTag.
	 * @param nodeTag The nodeTag to set
	 */
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}

	/**
	 * Returns the logonName.
	 * @return String
	 */
	public String getLogonName() {
		return logonName;
	}

	/**
	 * Sets the logonName.
	 * @param logonName The logonName to set
	 */
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	/**
	 * Returns the groupName.
	 * @return String
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Sets the groupName.
	 * @param groupName The groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns the checkTime.
	 * @return long
	 */
	public long getCheckTime() {
		return checkTime;
	}

	/**
	 * Sets the checkTime.
	 * @param checkTime The checkTime to set
	 */
	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}

	/**
	 * Returns the checkPeriod.
	 * @return long
	 */
	public long getCheckPeriod() {
		return checkPeriod;
	}

	/**
	 * Sets the checkPeriod.
	 * @param checkPeriod The checkPeriod to set
	 */
	public void setCheckPeriod(long checkPeriod) {
		this.checkPeriod = checkPeriod;
	}

	/**
	 * Returns the grantDate.
	 * @return long
	 */
	public long getGrantDate() {
		return grantDate;
	}

	/**
	 * Sets the grantDate.
	 * @param grantDate The grantDate to set
	 */
	public void setGrantDate(long grantDate) {
		this.grantDate = grantDate;
	}

	/**
	 * Returns the inUse used by the user session, according to its capacity type.
	 * @return float
	 */
	public float getInUseToShow() {
		// inUse is kept in raw units and turned into a float for display according to
		// capacityType.
		return CapacityType.getQuantityToShow(capacityType, inUse);
	}
	
	/**
	 * Sets the inUse.
	 * @param inUse The inUse to set.
	 */
	public void setInUse(int inUse) {
		this.inUse = inUse;
	}

	/**
	 * Returns the capacityType.
	 * @return int
	 */
	public int getCapacityType() {
		return capacityType;
	}

	/**
	 * Sets the capacityType.
	 * @param capacityType The capacityType to set
	 */
	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}
	
	/**
	 * Loads all the content of this data class.
	 * @throws SlmException in case of DB exceptions.
	 */
	public void load() throws SlmException {
		Transaction trans = null;
		// Loading runs at most once; later calls return at once until isLoaded is reset.
		if (!isLoaded) {
			try {
				trace.entry("load");
			
				// transaction management starts here
				trans = new Transaction();
	
				trace.data("Usage session id is {0}", id);
				// Every lookup shares one transaction, so a single failure rolls back the whole
				// load.
				loadOnContext(trans);
	
				// transaction is committed
				trans.commit();
				// Set only after the commit, so a failed load can be retried.
				isLoaded = true;
				trace.data("Loaded: "+this);
				trace.exit("load");
			} catch	(SlmException e) {
				if (trans != null) {
					trans.rollback();
				}
				throw e;
			}
		}
	}
	
	/**
	 * Auxiliary method that loads a UsageSessionData from an open transaction.
	 * <br>Allows for clean transaction handling when a UsageSessionData is invoked inside other methods.
	 * 
	 * @param transaction the currently open transaction.
	 */
	private void loadOnContext(Transaction transaction) throws SlmException {
		// Filled by the report: index 0 is the license id, 1 the component id, 2 the division id.
		long[] ids = new long[3];
		if (!report.fillUsageSessionData(this, ids)) {
			// not found
			throw new SlmException("CODDB2002E");
		}

		LicenseHandler lh = new LicenseHandler(transaction);
		// links not loaded
		lh.bindLinks(false);
		// A missing license is allowed and shows as an empty refcode, while a missing component or
		// division is an error.
		License license = lh.loadLicense(ids[0]);

		Component component = new ComponentHandler(transaction).loadComponent(ids[1]);
		if (component == null) {
			// not found
			throw new SlmException("CODDB2002E");
		}

		DivisionHandler dh = new DivisionHandler(transaction);
		// links not loaded
		dh.bindLinks(false);
		Division division = dh.loadDivision(ids[2]);
		if (division == null) {
			// not found
			throw new SlmException("CODDB2002E");
		}

		// The shown name joins name and version with one space, e.g. "Editor 2.1".
		componentName = component.getName() + " " + component.getVersion();
		licenseRefCode = (license != null) ? license.getRefCode() : "";
		divisionName = division.getName();
		// The owning query fills the remaining fields, so this data needs a container result
		// linked to a root query.
		containerResult.getRoot().getQuery().fillEntity(this);

		trace.data("Usage session data loaded successfully");
	}

	/** Object state fingerprint. */
	public String toString() {
		return new StringBuffer().
			append("USAGE_SESSION_DATA").
			append(" { id=").append(id).append(SEP).
			append("componentName=").append(componentName).append(SEP).
			append("licenseRefCode=").append(licenseRefCode).append(SEP).
			append("divisionName=").append(divisionName).append(SEP).
			append("hostname=").append(hostname).append(SEP).
			append("nodeTag=").append(nodeTag).append(SEP).
			append("logonName=").append(logonName).append(SEP).
			append("groupName=").append(groupName).append(SEP).
			append("checkTime=").append(checkTime).append(SEP).
			append("checkPeriod=").append(checkPeriod).append(SEP).
			append("grantDate=").append(grantDate).append(SEP).
			append("inUse=").append(inUse).append(SEP).
			append("capacityType=").append(capacityType).append(" }").toString();
	}

	/** Separator used by toString. */
	private final static String SEP = ", ";
}
