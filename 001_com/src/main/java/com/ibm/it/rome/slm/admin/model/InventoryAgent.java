package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.CloneableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * InventoryAgent class used for the inventory request operation.
 */

public class InventoryAgent extends CloneableModelObject {

	// Related Agent of this Inventory Agent
	private long[] oid;			
								
	private int productsNumber = 0;
	private String hostname;
	private String division;
	private String nodeTag;
	private java.util.Date lastScanDate;
	private List productList;

	/**
	 * Inventory Agent constructor
	 */
	public InventoryAgent() {
		this.productList = new ArrayList();
		this.tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/**
	 *  Method that gets the string representing the name of division.
	 * @return String 
	 */
	public String getDivision(){
		// Passed through getValue instead of returned directly; the same holds for the name and
		// node getters.
		return getValue(division);
		}
		/**
	 *  Method that gets the date representing the last scan date.
	 * @return Date 
	 */
	public java.util.Date getLastScanDate(){
		return this.lastScanDate;
		}
		/**
	 *  Method that gets the name of the represented object, i.e. the agent name.
	 * @return String 
	 */
	public String getName(){
		return getValue(hostname);
		}
		/**
	 *  Method that gets the string representing the name of the node.
	 * @return String 
	 */
	public String getNode(){
		return getValue(nodeTag);
		}
		/*
	* (non-Javadoc)
	* @see com.ibm.it.rome.common.model.ModelObject#getOid()
	*/
	public Object getOid() {
		// Always two slots: the agent oid and the first component oid, or 0 when there is no
		// component.
		long[] toOid = new long[2];
		if(oid.length > 1)
			System.arraycopy(oid, 0, toOid, 0, 2);
		else 
			System.arraycopy(oid, 0, toOid, 0, 1);
		return toOid;
	}
	/**
	 *  Method that gets the product list of inventory agent.
	 * @return List 
	 */
	public List getProductList(){
		return this.productList;
	}
	/**
	 *  Method that gets the length of the product list of inventory agent.
	 * @return int 
	 */
	public int getProductsListLength(){
		return this.productList.size();
	}
		/**
	 *  Method that gets the number of products of inventory agent.
	 * @return int 
	 */
	public int getProductsNumber(){
		return this.productsNumber;
	}
		/**
	 *  Method used to load the inventory agent object from database given its oid and last scan date.
	 * @param agentOid 
	 * @param lastScan
	 */
	public void load(long agentOid, java.util.Date lastScan)
		throws SlmException {

		com.ibm.it.rome.slm.admin.bl.Agent ag = new com.ibm.it.rome.slm.admin.bl.Agent();
		com.ibm.it.rome.slm.admin.bl.Node nd = new com.ibm.it.rome.slm.admin.bl.Node();
		com.ibm.it.rome.slm.admin.bl.Division div = null;

		try{
			ag.load(agentOid);
		} catch (SlmException e) {
			// Error 2002 means the agent was removed; the object is marked removed and the
			// remaining fields stay unloaded.
			if ("CODDB2002E".equals(e.getErrorCode()))
				// Agent found was removed
				this.isRemoved = true;
			else 
				throw e;
			return;
		}
		
		// The last scan time is read before the node; a failure in either throws after the agent
		// load succeeded.
		this.lastScanDate = InventoryHandler.getAgentLastScanTimeH(agentOid, lastScan);
		nd.load(ag.getNodeOid());
		this.hostname = ag.getHostname();
		this.nodeTag = nd.getTag();

		// A division oid of 0 means there is no division, so the division stays null.
		if (ag.getDivisionOid() != 0) {
			div = new com.ibm.it.rome.slm.admin.bl.Division();
			div.load(ag.getDivisionOid());
			this.division = div.getName();
		}
		
		ag = null;
		div = null;
	}
	/**
	 *  Method used to load the inventory agent object from database given its oid array.
	 * @param commonOids agent oid followed by the components' oids
	 * @param lastInventoryScanDate
	 */
	public void load(long[] commonOids, Date lastInventoryScanDate) throws SlmException {

		tracer.trace("Entering <load>");
		// commonOids[0] is the agent and the rest are component oids. The array is copied before
		// loading, so getOid works even when the agent turns out to be removed.
		oid = new long[commonOids.length];
		System.arraycopy(commonOids, 0, oid, 0, commonOids.length);
		this.load(commonOids[0], lastInventoryScanDate);
		tracer.trace("Agent loaded...loading components");

		// This loop still runs when the agent was found removed, because the single-oid load
		// returns without throwing.
		for (int i=1; i<commonOids.length; i++) {
		 InventoryProduct invProd = new InventoryProduct();

			try{
				invProd.load(commonOids[i]);
			} catch (SlmException se) {
				if (!"CODDB2002E".equals(se.getErrorCode())) {
					throw se;
				} else { 
					// Component found was removed
					invProd.setRemoved(true);
				}
			}
			// Removed components are kept in the list, marked removed, so they still show as rows.
			this.productList.add(invProd);
		}
		tracer.trace("Components loaded...leaving <load>");
	}
	/**
	 *  Method that sets the attribute productsNumber with the passed value.
	 *
	 *  @param productsNumber product number value
	 */
	public void setProductsNumber(int productsNumber){
		this.productsNumber = productsNumber;
	}

	/**
	 * Read-only view, filled by its own load methods: it is neither loaded by id alone, saved nor
	 * deleted.
	 */
	public void load() { throw new UnsupportedOperationException("load"); }

	public void save() { throw new UnsupportedOperationException("save"); }

	public void delete() { throw new UnsupportedOperationException("delete"); }
}
