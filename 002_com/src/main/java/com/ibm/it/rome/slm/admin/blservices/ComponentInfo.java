package com.ibm.it.rome.slm.admin.blservices;

public class ComponentInfo {
       
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
    private long componentId;
    private String name;
    private String version;
    private String platform;
    private boolean active;
    private boolean miStatus;
    private boolean deleted;
    private Long vendorId;
    public static final int LEVEL_DELETED = 10;
    public static final int LEVEL_NORMAL = 1;
    
    /**
     * Null active and miStatus flags are treated as false.
     */
    public ComponentInfo(
            long componentId,
            String name,
            String version,
            String platform,
            Boolean active,
            Boolean miStatus,
            boolean deleted,
            Long vendorId) {
    	
    	this.componentId = componentId;
    	this.name = name;
    	this.version = version;
    	this.platform = platform;
    	// A null Boolean becomes false instead of throwing on unboxing.
    	this.active = (active != null ? active.booleanValue() : false);
    	this.miStatus = (miStatus != null ? miStatus.booleanValue() : false);
    	this.deleted = deleted;
    	this.vendorId = vendorId;
            }

    public long getComponentId() {
			return componentId;
    }
    public String getName() {
			return name;
    }
    public String getVersion() {
			return version;
    }
    public String getPlatform() {
			return platform;
    }
    public boolean getActive(){
    		return active;
    }
    public boolean getMiStatus(){
			return miStatus;
    }
    public boolean getDeleted(){
			return deleted;
    }
    public Long getVendorId(){
    		return vendorId;
    }
    
    /**
     * A component has no parent.
     * @return null 
     */
    public Long getParentId() {
        return null;
    }
    
    /**
     * This information is used by the business logic in the case
     * of building a tree with different objects inside 
     * (es: components, modules, inventories and data).
     * @return 3
     */
    public int getTreeLevel() {
        // A fixed level of 3 places components at the same depth in mixed trees.
        return 3;
    }
    
    /**
     * It is used to manage the phisical removal.
     * @return ComponentInfo.LEVEL_NORMAL if the component is NOT deleted
     * 			ComponentInfo.LEVEL_DELETED if the component IS deleted
     */
    public int getLevel(){
        return (deleted) ? ComponentInfo.LEVEL_DELETED : ComponentInfo.LEVEL_NORMAL;
    }

    /**
     * Package scoped setters.
     */
    void setComponentId(long _componentId) {
    	this.componentId = _componentId;
    }
    void setName(String _name) {
    	this.name = _name;
    }
    void setVersion(String _version) {
    	this.version = _version;
    }
    void setPlatform(String _platform) {
    	this.platform =_platform;
    }
    void setActive(boolean _active){
    	this.active = _active;
    }
    void setMiStatus(boolean _miStatus){
    	this.miStatus = _miStatus;
    }
    void setDeleted(boolean _deleted){
    	this.deleted = _deleted;
    }
    void setVendorId(Long _vendorId){
    	this.vendorId = _vendorId;
    }    	
 	/**
     * No category information is kept for a component.
     * 
     * @return String.
     */   
 	public String getCategory() {
         return "no information available";
 	}
    
    /**
     * No description is kept for a component.
     * 
     * @return String.
     */
    public String getDescription() {
        return "no information available";
    }
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("ComponentInfo(");
		buf.append(" componentId=").append(componentId);
		buf.append("; name=").append(name);
		buf.append("; version=").append(version);
		buf.append("; platform=").append(platform);
		buf.append("; active=").append(active);
		buf.append("; miStatus=").append(miStatus);		
		buf.append("; deleted=").append(deleted);				
		buf.append("; vendorId=").append(vendorId);				
		buf.append(" )");
		
		return buf.toString();
	}
}
