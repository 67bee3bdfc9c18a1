package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * 
 * Class to provide report data for a link between a software component and a product.
 * 
 */

public class LinkData extends EntityData {

	static final String COPYRIGHT = "(C) Copyright Example Co 2005. All rights reserved.";

	
	private long componentId;
	
	private long agentId;
	
	private long branchId;
	
	private short branchType;
	
	private long customerId;
	
	private long productId;
	
	private String scope;
	
	private String scopeId;

	private String agentHostName;
	
	private String divisionName;
	
	private String componentName;

	private String componentLabel;
	
	private String productName;
	
	private long vendorId;
	
	private String vendorName;
	
	private int order = -1;
	
	private int numOfProdInvAffected;

	public LinkData(long id) {
		super(id);
	}

	/**
	 * Default constructor
	 */
	public LinkData() {
		super();
	}
	
	/**
	 * @return agentHostName
	 */
	public String getAgentHostName() {
		return agentHostName;
	}



	/**
	 * @return agentId
	 */
	public long getAgentId() {
		return agentId;
	}



	/**
	 * @return branchId
	 */
	public long getBranchId() {
		return branchId;
	}



	/**
	 * @return branchType
	 */
	public short getBranchType() {
		return branchType;
	}



	/**
	 * @return componentLabel
	 */
	public String getComponentLabel() {
		return componentLabel;
	}



	/**
	 * @return componentId
	 */
	public long getComponentId() {
		return componentId;
	}



	/**
	 * @return componentName
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * @return customerId
	 */
	public long getCustomerId() {
		return customerId;
	}

	
	/**
	 * Gets the divisionName.
	 * @return the division name
	 */
	public String getDivisionName() {
	    return divisionName;
	}
	/**
	 * Gets the number of product inventories affected by this relation.
	 * 
	 * @return the number of product inventories affected by this relation
	 */
	public int getNumOfProdInvAffected() {
		return numOfProdInvAffected;
	}

	/**
	 * @return productId
	 */
	public long getProductId() {
		return productId;
	}

	/**
	 * @return productName
	 */
	public String getProductName() {
		return productName;
	}
	
	/**
	 * @return scope
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * @return scopeId
	 */
	public String getScopeId() {
		return scopeId;
	}

	/**
	 * @return vendorId
	 */
	public long getVendorId() {
		return vendorId;
	}

	/**
	 * @return vendorName
	 */
	public String getVendorName() {
		return vendorName;
	}
	
	/**
	 * @return order
	 */
	public int getOrder() {
		return order;
	}

	
	/**
	 * sets the order (used to display component label) 
	 */
	public void setOrder(int order) {
		this.order = order;
	}


	/**
	 * @param agentHostName agentHostName
	 */
	public void setAgentHostName(String agentHostName) {
		this.agentHostName = agentHostName;
	}



	/**
	 * @param agent agent
	 */
	public void setAgentId(long agent) {
		this.agentId = agent;
	}



	/**
	 * @param branchId The branchId to set.
	 */
	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}



	/**
	 * @param branchType The branchType to set.
	 */
	public void setBranchType(short branchType) {
		this.branchType = branchType;
	}

	/**
	 * @param componentId The componentId to set.
	 */
	public void setComponentId(long componentId) {
		this.componentId = componentId;
	}

	/**
	 * @param componentName componentName
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}


	/**
	 * @param customer The customerId to set.
	 */
	public void setCustomerId(long customer) {
		this.customerId = customer;
	}


	/**
	 * Sets the divisionName.
	 * @param divisionName the division name
	 */
	public void setDivisionName(String divisionName) {
	    this.divisionName = divisionName;
	}
	
	/**
	 * @param numOfProdInvAffected to set.
	 */
	public void setNumOfProdInvAffected(int numOfProdInvAffected) {
		this.numOfProdInvAffected = numOfProdInvAffected;
	}

	/**
	 * @param product The productId to set.
	 */
	public void setProductId(long product) {
		this.productId = product;
	}


	/**
	 * @param productName productName
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}


	
	/**
	 * sets the scope
	 * @param scope 
	 */
	public void setScope(String scope) {
	    this.scope = scope;
	}
	
	
	/**
	 * Sets the scopeId.
	 * @param scopeId the scopeId to set
	 */
	public void setScopeId(String scopeId) {
	    this.scopeId = scopeId;
	}
	
	
	/**
	 * sets the component label (to display component in the GUI) 
	 */
	public void setComponentLabel(String componentLabel) {
		this.componentLabel=componentLabel;
	}
	

	/**
	 * Returns true if the operation is a specific one.
	 * @return true if the operation is a specific one
	 */
	public boolean isSpecificLink() {
		// A link is specific only when it carries a scope id; a null scope id means the link is
		// not specific.
		return (scopeId != null);
	}
	
	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 *
	 */
	public void load() throws SlmException {
		
		if (!isLoaded) {
			LinkHandler linkHandler = new LinkHandler();
			// fills the base link data
			linkHandler.fillLinkData(this);					
			this.numOfProdInvAffected = linkHandler.countProductInvByLinkId(this.getId());
			// fill the agent and division data
			Agent agent = new Agent();
			agent.load(agentId);
			this.agentHostName = agent.getHostname();
            Division division = new Division();
            division.load(agent.getDivisionOid());
            this.divisionName = division.getName();
			
	    	//fills the "order" attribute in the bean
    		BranchHome bh = new BranchHome();
    	    // The order is the number of branches with a lower id, so it counts earlier branches
    	    // of the same link chain.
    	    this.setOrder(bh.countBranchesWithLowerId(this.branchId));
						
			SWComponent swComp =  new SWComponent();
			swComp.load(componentId);
			// Name, version and OS are joined with single spaces; a null part appears as the text
			// "null".
			this.componentName = swComp.getName() + " " + swComp.getVersion() + " " + swComp.getOs(); 
			// An order below 1 shows the plain name, otherwise the order is appended, e.g. "Foo
			// 1.0 Linux (2)".
			this.componentLabel = (this.order<1) ? this.componentName : componentName + " (" +this.order + ")";
			Component product = new Component();
			product.load(productId);
			// The product id comes from the filled link data, and the vendor is loaded from the
			// product's vendor id.
			this.productName = product.getName() + " " + product.getVersion();
			this.vendorId = product.getVendorOid();
			
			Vendor vendor = new Vendor();
			vendor.load(this.vendorId);
			this.vendorName=vendor.getName();
			
		}

		this.isLoaded = true;      
		
	}

	
	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#toString()
	 */
	public String toString() {
		return "[ " +
			"id=" + this.id + ", " +
			"componentId=" + this.componentId + ", " +
			"agentId=" + this.agentId + ", " +
			"branchId=" + this.branchId + ", " +
			"branchType=" + this.branchType + ", " +
			"customerId=" + this.customerId + ", " +  
			"customerId=" + this.customerId + ", " + 
			"productId=" + this.productId + ", " +
			"productName=" + this.productName + ", " +
			"scope=" + this.scope + ", " +
			"scopeId=" + this.scopeId + ", " +
			"agentHostName=" + this.agentHostName +  ", " +
			"divisionName=" + this.divisionName +  ", " +
			"componentName=" + this.componentName + ", " +			
			"vendorId=" + this.vendorId + ", " +
			"vendorName=" + this.vendorName + ", " + 
			"numOfProdInvAffected=" + this.numOfProdInvAffected +
			"]"; 

	}

}
