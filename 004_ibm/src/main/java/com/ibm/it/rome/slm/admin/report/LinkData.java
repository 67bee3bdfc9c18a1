package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.license.mgmt.admin.bl.swcat.BranchBO;
import com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO;
import com.ibm.license.mgmt.admin.bl.swcat.VendorBO;
import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Report row for one link. load() reads its ids from the link store and then resolves names for
 * agent, division, component, product and vendor.
 */
public class LinkData extends EntityData
{

    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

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

    /**
     * The id is the link id, later passed to countProductInvByLinkId.
     */
    public LinkData(long id)
    {
        super(id);
    }

    /**
     * Constructor for LinkData.
     */
    public LinkData()
    {
        super();
    }

    /**
     * @return Returns the agentHostName.
     */
    public String getAgentHostName()
    {
        return this.agentHostName;
    }
    
    /**
     * @return Returns the agentId.
     */
    public long getAgentId()
    {
        return this.agentId;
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
     * @return Returns the componentLabel.
     */
    public String getComponentLabel()
    {
        return this.componentLabel;
    }

    /**
     * @return Returns the componentId.
     */
    public long getComponentId()
    {
        return this.componentId;
    }

    /**
     * @return Returns the componentName.
     */
    public String getComponentName()
    {
        return this.componentName;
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
     * @return Returns the numOfProdInvAffected.
     */
    public int getNumOfProdInvAffected()
    {
        return this.numOfProdInvAffected;
    }
    /**
     * @return Returns the productId.
     */
    public long getProductId()
    {
        return this.productId;
    }

    /**
     * @return Returns the productName.
     */
    public String getProductName()
    {
        return this.productName;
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
     * @return Returns the vendorId.
     */
    public long getVendorId()
    {
        return this.vendorId;
    }

    /**
     * @return Returns the vendorName.
     */
    public String getVendorName()
    {
        return this.vendorName;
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
     * @param agentHostName The agentHostName to set.
     */
    public void setAgentHostName(String agentHostName)
    {
        this.agentHostName = agentHostName;
    }
    
    /**
     * @param agentId The agentId to set.
     */
    public void setAgentId(long agentId)
    {
        this.agentId = agentId;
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
     * @param componentName The componentName to set.
     */
    public void setComponentName(String componentName)
    {
        this.componentName = componentName;
    }

    /**
     * @param customerId The customerId to set.
     */
    public void setCustomerId(long customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @param divisionName The divisionName to set.
     */
    public void setDivisionName(String divisionName)
    {
        this.divisionName = divisionName;
    }

    /**
     * @param numOfProdInvAffected The numOfProdInvAffected to set.
     */
    public void setNumOfProdInvAffected(int numOfProdInvAffected)
    {
        this.numOfProdInvAffected = numOfProdInvAffected;
    }

    /**
     * @param productId The productId to set.
     */
    public void setProductId(long productId)
    {
        this.productId = productId;
    }

    /**
     * @param productName The productName to set.
     */
    public void setProductName(String productName)
    {
        this.productName = productName;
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
     * @param componentLabel The componentLabel to set.
     */
    public void setComponentLabel(String componentLabel) {
        this.componentLabel = componentLabel;
    }

    /**
     * @return true if the link has a scope id.
     */
    public boolean isSpecificLink(){
        return this.scopeId!=null;
    }
    

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.EntityData#load()
     */
    public void load() throws com.ibm.license.mgmt.system.SlmException
    {
        // Runs once; fillLinkData must come first because every lookup below uses the agentId,
        // branchId, componentId and productId it sets.
        if (!isLoaded)
        {
            LinkHandler handler = new LinkHandler();
            handler.fillLinkData(this);

            this.numOfProdInvAffected = handler.countProductInvByLinkId(this.getId());

            com.ibm.license.mgmt.admin.bl.AgentBO agent = new com.ibm.license.mgmt.admin.bl.AgentBO();
            agent.load(this.agentId);
            this.agentHostName = agent.getHostname();

            Division division = new Division();
            division.load(agent.getDivisionOid());            
            this.divisionName = division.getName();

			// Uses the same numbering as AgentBranchData, so one branch gets the same "(n)" suffix
			// in both reports.
			this.setOrder(BranchBO.countBranchesWithLowerId(this.branchId));
            
            
            com.ibm.license.mgmt.admin.bl.swcat.SWComponentBO component = SWComponentBO
                    .findByID(this.componentId);
            this.componentName = component.getName() + " " + component.getVersion() + " "
                    + component.getPlatform();
            // The label gets a suffix only when the order is 1 or more; componentName always stays
            // unsuffixed.
            this.componentLabel = this.order < 1 ? this.componentName : this.componentName + " (" + this.order + ")";

            com.ibm.license.mgmt.admin.bl.swcat.SWProductBO product = new com.ibm.license.mgmt.admin.bl.swcat.SWProductBO();
            product.load(this.productId);
            this.productName = product.getName() + " " + product.getVersion();
            // get the vendorId.
            this.vendorId = product.getVendorOid();
            // The vendor id comes from the product, so the product must be loaded first.
            this.vendorName = VendorBO.findByID(this.vendorId).getName();          
        }
        // Set even when skipped, so later calls are no-ops. A thrown lookup leaves it false.
        isLoaded = true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[ ");
        buf.append("id=").append(this.id).append(", ");
        buf.append("componentId=").append(this.componentId).append(", ");
        buf.append("agentId=").append(this.agentId).append(", ");
        buf.append("branchId=").append(this.branchId).append(", ");
        buf.append("branchType=").append(this.branchType).append(", ");
        buf.append("customerId=").append(this.customerId).append(", ");
        buf.append("customerId=").append(this.customerId).append(", ");
        buf.append("productId=").append(this.productId).append(", ");
        buf.append("productName=").append(this.productName).append(", ");
        buf.append("scope=").append(this.scope).append(", ");
        buf.append("scopeId=").append(this.scopeId).append(", ");
        buf.append("agentHostName=").append(this.agentHostName).append(", ");
        buf.append("divisionName=").append(this.divisionName).append(", ");
        buf.append("componentName=").append(this.componentName).append(", ");
        buf.append("vendorId=").append(this.vendorId).append(", ");
        buf.append("vendorName=").append(this.vendorName).append(", ");
        buf.append("numOfProdInvAffected=").append(this.numOfProdInvAffected);
        buf.append("]");
        return buf.toString();
    }

}
