package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.license.mgmt.admin.bl.swcat.BranchBO;
import com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Comparator;

/**
 * Report row pairing one agent with one catalog branch, with display labels and link counts filled
 * in by load().
 */
public class AgentBranchData extends EntityData
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentBranchData.class);

    private long agentId;

    private long branchId;

    private short branchType;

    private String agentName;

    private String agentOsName;

    private String divisionName;

    private long customerId;

    private long componentId;

    private String componentLabel;

    private long productId;

    private String productNameAndVersion;

    private String scope = null;

    private String scopeId = null;

    private int numGlobalSpecificLink;

    private int numProductSpecificLink;

    private int numGlobalGenericLink;

    private int numProductGenericLink;

    private int order = -1;

    /**
     * One shared stateless instance; there is no reason to build a new comparator per sort.
     */
    private static final Comparator COMPARATOR_BY_COMP_AGENT_NAMES = new ComparatorByBranchAgent();

    // This class overrides the compare method defined in the Comparator interface. 
    // This class can be used to compare two AgentBranchData objects and returns an integer.
    // Condition: See inline comments below.
	private static class ComparatorByBranchAgent implements Comparator
	{

	    /**
	     * Orders by component label then agent name, joined with no separator, so "ab"+"c" and
	     * "a"+"bc" compare equal. Null parts become the text "null", and a non-AgentBranchData
	     * argument throws ClassCastException.
	     */
	    public int compare(Object arg0, Object arg1) {
	    	// 1. The compare method accepts two objects (AgentBranchData) as arguments
	    	AgentBranchData abd0 = (AgentBranchData)arg0;
	    	AgentBranchData abd1 = (AgentBranchData)arg1;
	    	// 2. Two variables are used to retrieve the component label and agent name from the two AgentBranchData objects
	    	String a = abd0.getComponentLabel() + abd0.getAgentName();
	    	String b = abd1.getComponentLabel() + abd1.getAgentName();
	    	// 3. The compareTo method on the string class is used to compare the two retrieved strings. 
	    	// If the string comes earlier in the dictionary (a) then a negative number is returned.
	    	// If the string comes later in the dictionary (a) then a positive number is returned.
	    	return a.compareTo(b);
	    }	
	}

    public AgentBranchData()
    {
        super();
    }

    public AgentBranchData(long agentId)
    {
        super(agentId);
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.EntityData#load()
     */
    public void load() throws com.ibm.license.mgmt.system.SlmException
    {
        // Traces agentId and branchId before the load guard, so it also logs calls that find the
        // entity already loaded.
        trace.jdebug("load", "agentId=", agentId + ", branchId=" + branchId );

        // Everything below runs once per instance. Callers must set agentId, branchId and, if
        // needed, scopeId beforehand, because load reads them and never resets them.
        if(!isLoaded) {
            BranchBO branch = BranchBO.findByID(this.branchId);

            this.branchType = branch.getType();

            com.ibm.license.mgmt.admin.bl.AgentBO agent = new com.ibm.license.mgmt.admin.bl.AgentBO();
            agent.load(this.agentId);
            this.agentName = agent.getHostname();
            this.agentOsName = agent.getOsName();
            this.customerId = agent.getCustomerOid();
			
            Division division = new Division();
            division.load(agent.getDivisionOid());
			
            this.divisionName = division.getName();

            // The order must be set before the component label is built, because the label suffix
            // depends on it.
            this.setOrder(BranchBO.countBranchesWithLowerId(this.branchId));

            this.productId = branch.getProductId();

            com.ibm.license.mgmt.admin.bl.swcat.SWProductBO product = new com.ibm.license.mgmt.admin.bl.swcat.SWProductBO();
            product.load(this.productId);
            this.productNameAndVersion = product.getName() + " " + product.getVersion();

            this.componentId = branch.getComponentId();

            com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO component = SWComponentBO
                    .findByID(this.componentId);

            String label = component.getName() + " " + component.getVersion() + " "
                    + component.getPlatform();
            // An order below 1 leaves the label bare, and the -1 default is covered too. An order
            // of 2 gives, for example, "Name 1.0 Linux (2)", so branches of the same component
            // read apart.
            this.componentLabel = this.order < 1 ? label : label + " (" + this.order + ")";

            LinkHandler handler = new LinkHandler(); 

            // count the links for this agent and component
            if( this.scopeId!= null ) {
                this.numGlobalSpecificLink  = handler.countSpecificLinkByAgentComponentScopeId(agentId,componentId,scopeId);
                this.numProductSpecificLink = 0;
                this.numProductGenericLink  = handler.countGenericLinkByAgentComponentProduct(agentId,componentId,productId);
            }else{
                this.numGlobalSpecificLink  = handler.countSpecificLinkByAgentComponent(agentId,componentId);
                this.numProductSpecificLink = handler.countSpecificLinkByAgentComponentProduct(agentId,componentId,productId);
                this.numProductGenericLink  = 0;
            }
            // The global generic count does not depend on scope, so it is taken in both cases.
            this.numGlobalGenericLink = handler.countGenericLinkByAgentComponent(agentId,componentId); 

            // for the dependent data
            if (this.containerResult != null)
            {
                trace.jdebug("load", "Filling entity...");
                this.containerResult.getRoot().getQuery().fillEntity(this);
                trace.jdebug("load", "Entity filled");
            }
        }
        // Set even when the guard skipped the body, so a repeat call does nothing. If any lookup
        // above throws, the flag stays false and the next call retries the whole load.
        this.isLoaded = true;
        trace.jdebug("load", "AgentBranchData loaded");
    }


    /**
     * @return Returns the agentId.
     */
    public long getAgentId()
    {
        return this.agentId;
    }

    /**
     * @return Returns the agentName.
     */
    public String getAgentName()
    {
        return this.agentName;
    }

    /**
     * @return Returns the agentOsName.
     */
    public String getAgentOsName()
    {
        return this.agentOsName;
    }

    /**
     * @return Returns the branchId.
     */
    public long getBranchId()
    {
        return this.branchId;
    }

    /**
     * @return Returns the branchType.
     */
    public short getBranchType()
    {
        return this.branchType;
    }

    /**
     * @return Returns the componentId.
     */
    public long getComponentId()
    {
        return this.componentId;
    }

    /**
     * @return Returns the componentLabel.
     */
    public String getComponentLabel()
    {
        return this.componentLabel;
    }
    /**
     * @return Returns the customerId.
     */
    public long getCustomerId()
    {
        return this.customerId;
    }

    /**
     * @return Returns the divisionName.
     */
    public String getDivisionName()
    {
        return this.divisionName;
    }

    /**
     * @return Returns the scope.
     */
    public String getScope()
    {
        return this.scope;
    }

    /**
     * @return Returns the scopeId.
     */
    public String getScopeId()
    {
        return this.scopeId;
    }

    /**
     * @return Returns the productId.
     */
    public long getProductId()
    {
        return this.productId;
    }

    /**
     * @return Returns the productNameAndVersion.
     */
    public String getProductNameAndVersion()
    {
        return this.productNameAndVersion;
    }

    public int getNumGlobalGenericLink() {
        return this.numGlobalGenericLink;
    }
    public int getNumGlobalSpecificLink() {
        return this.numGlobalSpecificLink;
    }

    public int getNumProductGenericLink() {
        return this.numProductGenericLink;
    }

    public int getNumProductSpecificLink() {
        return this.numProductSpecificLink;
    }

    /**
     * @return Returns the order.
     */
    public int getOrder()
    {
        return this.order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }


    /**
     * @param agentId The agentId to set.
     */
    public void setAgentId(long agentId)
    {
        this.agentId = agentId;
    }

    /**
     * @param agentName The agentName to set.
     */
    public void setAgentName(String agentName)
    {
        this.agentName = agentName;
    }

    /**
     * @param agentOsName The agentOsName to set.
     */
    public void setAgentOsName(String agentOsName)
    {
        this.agentOsName = agentOsName;
    }

    /**
     * @param branchId The branchId to set.
     */
    public void setBranchId(long branchId)
    {
        this.branchId = branchId;
    }

    /**
     * @param branchType The branchType to set.
     */
    public void setBranchType(short branchType)
    {
        this.branchType = branchType;
    }

    /**
     * @param componentId The componentId to set.
     */
    public void setComponentId(long componentId)
    {
        this.componentId = componentId;
    }

    /**
     * @param componentLabel The componentLabel to set.
     */
    public void setComponentNameAndVersion(String componentLabel)
    {
        this.componentLabel = componentLabel;
    }


    /**
     * @param divisionName The divisionName to set.
     */
    public void setDivisionName(String divisionName)
    {
        this.divisionName = divisionName;
    }


    /**
     * @param productId The productId to set.
     */
    public void setProductId(long productId)
    {
        this.productId = productId;
    }

    /**
     * @param scope The scope to set.
     */
    public void setScope(String scope)
    {
        this.scope = scope;
    }

    /**
     * @param scopeId The scopeId to set.
     */
    public void setScopeId(String scopeId)
    {
        this.scopeId = scopeId;
    }

    /**
     * @param customerId The customerId to set.
     */
    public void setCustomerId(long customerId)
    {
        this.customerId = customerId;
    }

    /**
     * Returns the shared instance, which has no state and can be reused across sorts.
     */
    public static Comparator getComparatorByBranchAgent() {
        return COMPARATOR_BY_COMP_AGENT_NAMES;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[ ");
        buf.append("agentId=").append(this.agentId).append(", ");
        buf.append("branchId=").append(this.branchId).append(", ");
        buf.append("branchType=").append(this.branchType).append(", ");
        buf.append("agentName=").append(this.agentName).append(", ");
        buf.append("agentOsName=").append(this.agentOsName).append(", ");
        buf.append("divisionName=").append(this.divisionName).append(", ");
        buf.append("customerId=").append(this.customerId).append(", ");
        buf.append("componentId=").append(this.componentId).append(", ");
        buf.append("componentLabel=").append(this.componentLabel).append(", ");
        buf.append("productId=").append(this.productId).append(", ");
        buf.append("productNameAndVersion=").append(this.productNameAndVersion).append(", ");
        buf.append("scope=").append(this.scope).append(", ");
        buf.append("scopeId=").append(this.scopeId).append(", ");
        buf.append("numGlobalSpecificLink=").append(this.numGlobalSpecificLink).append(", ");
        buf.append("numProductSpecificLink=").append(this.numProductSpecificLink).append(", ");
        buf.append("numGlobalGenericLink=").append(this.numGlobalGenericLink).append(", ");
        buf.append("numProductGenericLink=").append(this.numProductGenericLink);
        buf.append("]");
        return buf.toString();
    }
}
