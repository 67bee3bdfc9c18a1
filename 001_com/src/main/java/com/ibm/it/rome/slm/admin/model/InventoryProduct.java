package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.CloneableModelObject;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements a Product in inventory model
 */
public class InventoryProduct extends CloneableModelObject {

	/** Component oid*/
	private long[] oid;
	/** Agent number */
	private int agentsNumber = 0;
	/** Product name*/
	private String name;
	/** Product version*/
	private String version;
	/** Product vendor*/
	private String vendor;
	/** Product os*/
	private String os;
	/** Product category*/
	private String category;
	/** Product description*/
	private String description;
	/** List of agents*/
	private List agentList = new ArrayList();
	
	/**
	 * Class constructor...do trace
	 */
	public InventoryProduct() {
		// tracer is inherited from the model base class and must be set before load is called,
		// since load traces.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

	/**
	 * @return the agentList attribute
	 */
	public List getAgentList() {
		return agentList;
	}
	/**
	 * @return the length of agent list
	 */
	public int getAgentsListLength() {
		return agentList.size();
	}
	/**
	 * @return the agent number
	 */
	public int getAgentsNumber() {
		return agentsNumber;
	}
	/**
	 * @return product (@link Component) category
	 */
	public String getCategory() {
		// Every string getter goes through ModelObject.getValue, so callers see its normalised
		// value rather than the raw field.
		return ModelObject.getValue(category);
	}
	/**
	 * @return product (@link Component) description
	 */
	public String getDescription() {
		return ModelObject.getValue(description);
	}
	/**
	 * @return product (@link Component) name
	 */
	public String getName() {
		return ModelObject.getValue(name);
	}
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.model.ModelObject#getOid()
	 */
	public Object getOid() {
		/** We want to return exactly two elements */
		long[] l = new long[2];
		// Always returns a two-element array: with only the component oid present, the second slot
		// stays 0. For example {7, 3, 9} gives {7, 3} and {7} gives {7, 0}.
		if (oid.length > 1)
			System.arraycopy(oid,0,l,0,2);
		else
			System.arraycopy(oid,0,l,0,1);
		return l;
	}
	/**
	 * @return product (@link Component) operative system
	 */
	public String getPlatform() {
		return ModelObject.getValue(os);
	}
	/**
	 * @return product (@link Component) vendor name
	 */
	public String getVendor() {
		return ModelObject.getValue(vendor);
	}
	/**
	 * @return product (@link Component) version
	 */
	public String getVersion() {
		return ModelObject.getValue(version);
	}
	/**
	 * Load (@link Component) attributes
	 * @param oid a long with the component oid
	 * @throws SlmException
	 */
	public void load(long oid) throws SlmException {
		// Error code 2002 marks a component removed from the database; the product is flagged
		// removed and its fields stay null instead of failing the whole load.
		Component prod = new Component();
		try {
			prod.load(oid);
		} catch (SlmException e) {
			/** This exception is raised when the object has been removed (deleted) from db*/
			if ("CODDB2002E".equals(e.getErrorCode())) {
				isRemoved = true;
				return;
			}
			throw e;
		}
		this.name = prod.getName();
		this.version = prod.getVersion();
		this.os = prod.getOs();
		// components carry no category in the catalog
		this.category = "";
		this.description = prod.getDescription();
		// Vendor name is only loaded when a vendor oid exists, so vendor may stay null.
		if (prod.getVendorOid() != 0) {
			Vendor vendor = new Vendor();
			vendor.load(prod.getVendorOid());
			this.vendor = vendor.getName();
		}
	}
	/**
	 * Load component attributes and agent oids
	 * @param oidList a long array with component oid and agent numbers
	 * @param date a @link java.util.Date with the date used to perform the search
	 * @throws SlmException
	 */
	public void load(long[] oidList, Date date) throws SlmException {
		tracer.trace("Entering <load>");
		// Copies the array so later changes by the caller do not alter this product's oid.
		this.oid = new long[oidList.length];
		System.arraycopy(oidList,0,this.oid,0,oidList.length);
		// Element 0 is the component oid; elements 1 and up are agent oids.
		load(oidList[0]);
		tracer.trace("Component loaded...loading agents");
		//Now we load agent numbers atributes
		for (int i=1; i<oidList.length; ++i) {
			InventoryAgent agent = new InventoryAgent();
			try {
				agent.load(oidList[i],date);
			} catch(SlmException e) {
				/** If agent not found set isRemoved flag*/
				if ("CODDB2002E".equals(e.getErrorCode())) {
					agent.setRemoved(true);
				} else {
					tracer.error(e);
					throw e;
				}
			}
			agentList.add(agent);
		}
		tracer.trace("Agents loaded...leaving <load>");
	}
	/**
	 * Sets agent oid number in component
	 * @param agentsNumber the agentsNumber to set.
	 */
	public void setAgentsNumber(int agentsNumber) {
		this.agentsNumber = agentsNumber;
	}

	/**
	 * Read-only view, filled by its own load methods: it is neither loaded by id alone, saved nor
	 * deleted.
	 */
	public void load() { throw new UnsupportedOperationException("load"); }

	public void save() { throw new UnsupportedOperationException("save"); }

	public void delete() { throw new UnsupportedOperationException("delete"); }
}
