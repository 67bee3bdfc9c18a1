/*
 * Holds one license's attributes for a report and loads them lazily. load() opens a Transaction,
 * has loadOnContext copy the stored License fields, commits, and only then marks the object
 * loaded; on SlmException it rolls back and rethrows. After the copy, the root query of
 * containerResult gets a chance to fill this object. The quantity, in-use and high-water-mark
 * getters convert their raw values through CapacityType using capacityType.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

public class LicenseData extends EntityData {
	//license caracteristics
	private String refCode;
	private String softwareName;
	private int treeLevel;
	private int licenseType;
	private int capacityType;
	private int multiInstance;
	private int hardStop;
	private long startDate;
	private long expirationDate;
	private int targetType;
	private int threshold;	
	private int quantity;
	private int inUse;
	/**
	 * inUse, HWM and HWMResetDate are not copied from License in loadOnContext; in this class they
	 * change only through their setters.
	 */
	private int HWM;
	private long HWMResetDate;
	//tracing
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (LicenseData.class);
	private static final String SEP = ", ";

	/**
	 * LicenseData default constructor.
	 */
	public LicenseData() {}

	public LicenseData(long id) {
		super(id);
	}
	
	public String getRefCode() {
		return refCode;
	}
	
	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}
	
	public String getSoftwareName() {
		return softwareName;
	}
	
	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}
	
	public int getTreeLevel() {
		return treeLevel;
	}
	
	public void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}
	
	public int getLicenseType() {
		return licenseType;
	}
	
	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}
	
	public int getCapacityType() {
		return capacityType;
	}
	
	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}
	
	public int getMultiInstance() {
		return multiInstance;
	}
	
	public void setMultiInstance(int multiInstance) {
		this.multiInstance = multiInstance;
	}
	
	public int getHardStop() {
		return hardStop;
	}
	
	public void setHardStop(int hardStop) {
		this.hardStop = hardStop;
	}

	public long getStartDate () {
		return startDate;
	}

	public void setStartDate (long startDate) {
		this.startDate = startDate;
	}

	public long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate (long expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	public int getThreshold() {
		return threshold;
	}
	
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	/**
	 * The quantity is converted for display according to capacityType and then rounded to an int
	 * by Math.round, while the in-use and HWM getters return the float unrounded. Until load() has
	 * set capacityType, its default value of 0 is the one used for the conversion.
	 */
	public int getQuantityToShow() {
		return Math.round(CapacityType.getQuantityToShow(capacityType, quantity));
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public float getInUseToShow() {
		return CapacityType.getQuantityToShow(capacityType, inUse);
	}
	
	public void setInUse(int inUse) {
		this.inUse = inUse;
	}	
	
	public float getHWMToShow() {
		return CapacityType.getQuantityToShow(capacityType, HWM);
	}

	public void setHWM(int HWM) {
	    this.HWM = HWM;
	}

	public long getHWMResetDate() {
		return HWMResetDate;
	}
	
	public void setHWMResetDate(long HWMResetDate) {
		this.HWMResetDate = HWMResetDate;
	}

	/**
	 * Loads the license data inside a transaction, once.
	 */
	public void load() throws SlmException {
		// isLoaded is inherited. Once it is true, later calls return without touching the
		// database.
		if(!isLoaded) {
			Transaction transaction = null;
			try {
				trace.entry("load");
				// The Transaction is created inside the try block. If its constructor throws, the
				// reference stays null and no rollback is attempted.
				transaction = new Transaction();
				trace.data("License id is {0}", id);
				loadOnContext(transaction);
				//close transaction
				transaction.commit();
				// The flag is set only after commit succeeds. If loading or commit throws
				// SlmException, the transaction is rolled back and isLoaded stays false, so a
				// later call tries again.
				isLoaded = true;
				trace.data("Loaded: " + this);
				trace.exit("load");
			} catch (SlmException e) {
				if(transaction != null) {
					transaction.rollback();
				}
				throw e;
			}
		}
	}

	/**
	 * @param transaction
	 * @throws SlmException
	 */
	private void loadOnContext (Transaction transaction) throws SlmException {
		//create handler for the License object.
		LicenseHandler licenseHandler = new LicenseHandler (transaction);
		licenseHandler.bindLinks(false);
		License license = licenseHandler.loadLicense (id);
		// A missing license becomes an SlmException, which makes load() roll back the transaction
		// and rethrow.
		if (license == null) {
			throw new SlmException ("CODDB2002E");
		}
		refCode = license.getRefCode();
		softwareName = license.getSoftwareName();
		treeLevel = license.getTreeLevel();
		licenseType = license.getLicenseType();
		capacityType = license.getCapacityType();
		multiInstance = license.getMultiInstance();
		hardStop = license.getHardStop();
		startDate = license.getStartDate();
		expirationDate = license.getExpirationDate();
		targetType = license.getTargetType();
		threshold = license.getThreshold ();
		quantity = license.getQuantity();
        // This runs after the License fields are copied, so the root query sees them. It requires
        // containerResult and its root query to be set.
        containerResult.getRoot().getQuery().fillEntity(this);
		trace.data ("License data loaded successfully");
	}

	/**
	 * toString is used in tracing functions
	 */
	public String toString() {
		// The raw quantity, inUse and HWM values are printed, not the capacity-converted ones
		// returned by the getters.
		return "LICENSE_DATA { " +
			"id=" +  id + SEP +
			"refCode=" + refCode + SEP +
			"softwareName=" + softwareName + SEP +
			"treeLevel=" + treeLevel + SEP +
			"licenseType=" + licenseType + SEP + 
			"capacityType=" + capacityType + SEP + 
			"multiInstance=" + multiInstance + SEP +
			"hardStop=" + hardStop + SEP +
			"startDate=" + startDate + SEP + 
			"expirationDate=" + expirationDate + SEP +
			"targetType=" + targetType + SEP +
			"threshold=" + threshold + SEP + 			
			"quantity=" + quantity + SEP + 
			"inUse=" + inUse + SEP +
  		    "HWM=" + HWM + SEP +
		    "HWMResetDate=" + HWMResetDate + " }";
	} 
}
