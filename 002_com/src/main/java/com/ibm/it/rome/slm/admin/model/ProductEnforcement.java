package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;

/**
 * Model view of an entitlement keyed by product and customer; load falls back to the defaults when
 * no entitlement exists.
 */
public class ProductEnforcement extends ModelObject implements PersistentModelObject {


	public static final int ENFORCEMENT_LEVEL_NEVER = 3;
	public static final int DEFAULT_ENFORCEMENT_LEVEL = ENFORCEMENT_LEVEL_NEVER;
	public static final int ENFORCEMENT_LEVEL_HIGH = 1;
	public static final int ENFORCEMENT_LEVEL_LOW = 2;
	public static final boolean DEFAULT_ACTIVE = false;
	public static final boolean DEFAULT_RUN_OFFLINE = true;

	private Entitlement blEntitlement;

	/**
	 * Create a new ProductEnforcement.
	 */
	public ProductEnforcement(long productOid, long customerOid) {
		blEntitlement = new Entitlement();

		blEntitlement.setProductOid(productOid);
		blEntitlement.setCustomerOid(customerOid);
		
  	// New instances start with enforcement never, offline running allowed and monitoring off.
  	setLevel(DEFAULT_ENFORCEMENT_LEVEL);
	  setRunOffline(DEFAULT_RUN_OFFLINE);
	  setProductMonitoring(DEFAULT_ACTIVE);  		
	}
	
	/**
	 * Allows to set the enforcement level.
	 * 
	 * @param level the <code>int</code> value among {@link #ENFORCEMENT_LEVEL_HIGH},
	 *        {@link #ENFORCEMENT_LEVEL_LOW} and {@link #ENFORCEMENT_LEVEL_NEVER}.
	 */
	public void setLevel(int level) {
		blEntitlement.setEnforcementLevel(level);
	}

	/**
	 * Allows to set the run offline clause.
	 * 
	 * @param runOffline the <code>boolean</code> value for the run offline clause.
	 */
	public void setRunOffline(boolean runOffline) {
		blEntitlement.setRunOffline(runOffline);
	}

	/**
	 * Allows to set/unset the product monitoring.
	 * 
	 * @param productMonitoring the <code>boolean</code> value for the product monitoring status.
	 */
	public void setProductMonitoring(boolean productMonitoring) {
		blEntitlement.setActive(productMonitoring);
	}
	
	/**
	 * Gets the enforcement level.
	 * 
	 * @return the <code>int</code> value of the enforcement level.
	 */
	public int getLevel() {
		// Always returns the default level, whatever setLevel or load stored.
		return DEFAULT_ENFORCEMENT_LEVEL;
	}

	/**
	 * Gets the run offline clause.
	 * 
	 * @return the <code>boolean</code> value of the run offline clause.
	 */
	public boolean getRunOffline() {
		// Always returns the default, whatever was set or loaded.
		return DEFAULT_RUN_OFFLINE;
	}

	/**
	 * Gets the product monitoring status.
	 * 
	 * @return the <code>boolean</code> value of the product monitoring.
	 */
	public boolean getProductMonitoring() {
		return blEntitlement.getActive();
	}

	/**
	 * Sets the product pk.
	 * 
	 * @param pk the <code>long</code> value of the product pk.
	 */
	public void setOid(long pk)	{
		// Only changes the product key; the entitlement's own oid is unchanged.
		blEntitlement.setProductOid(pk);
	}
	
	public java.lang.String getName(){
		return null;		
	}
	
	/**
	 * Return the entitlement object id.
	 *
	 * @return Long the entitlement object id.
	 */
	public Object getOid() {
		return new Long(blEntitlement.getOid());
	}

	/**
	 * Saves the product enforcement data.
	 * 
	 * @throws CmnException if an error occurs during the save operation.
	 */
	public void save() throws CmnException {
		blEntitlement.save();
	}
	
	/**
	 * Does nothing.
	 * 
	 * @throws CmnException cannot be thrown.
	 */
	public void delete() throws CmnException {
	}

	/**
	 * Loads the product enforcement data.
	 * 
	 * @throws CmnException if an error occurs during the load operation.
	 */
	public void load() throws CmnException {
		EntitlementHome entitlementHome = new EntitlementHome();
		
		long productOid = blEntitlement.getProductOid();
		long customerOid = blEntitlement.getCustomerOid();
		
		// An existing entitlement is looked up by the product and customer pair; when there is
		// none, the defaults are applied and nothing is written to the database.
		if(entitlementHome.checkExistence(productOid, customerOid)){
		  long entitlementOid = entitlementHome.findByProductCustomer(productOid, customerOid);
		  blEntitlement.load(entitlementOid);
		} else {
			setLevel(DEFAULT_ENFORCEMENT_LEVEL);
		  setProductMonitoring(DEFAULT_ACTIVE);
		  setRunOffline(DEFAULT_RUN_OFFLINE);
		}
	}

}
