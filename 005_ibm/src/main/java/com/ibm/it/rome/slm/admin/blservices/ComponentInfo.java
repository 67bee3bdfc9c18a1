package com.ibm.it.rome.slm.admin.blservices;

/**
 * This class specifies a rapresentation of the product
 * components.
 */
public class ComponentInfo {
	
	private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";
	
    /**
     * Value object. The getters are public and the setters are package-private, so only this
     * package changes a component after construction.
     */
    private long componentId;
    private String name;
    private String version;
    private int treeLevel;
    private int level;
    private String osName;
    private long vendorId;
    /**
     * Boxed, so it may hold null, and toString then prints "null".
     */
    private Long parentId;

    public ComponentInfo(long componentId,
                        String name,
                        String version,
                        int treeLevel,
                        int level,
                        String osName,
                        long vendorId,
                        Long parentId)
    {
        this.componentId = componentId;
        this.name = name;
        this.version = version;
        this.treeLevel = treeLevel;
        this.level = level;
        this.osName = osName;
        this.vendorId=vendorId;
        this.parentId=parentId;
    }

    public long getComponentId(){
        return componentId;
    }
    
    public String getName(){
        return name;
    }
    
    public String getVersion(){
        return version;
    }
    
    /**
    * This method is not implemented
    * on SLM super set services.
    * A fixed placeholder text is always returned
    * 
    * @return "no information available"
    */
    public String getCategory(){
      // No field backs this method or getDescription. Both exist for the superset query interface
      // and return the same text for every component.
      return "no information available";
    }

    public int getTreeLevel(){
        return treeLevel;
    }
    
    public int getLevel(){
        return level;
    }
    
    public String getOsName(){
        return osName;
    }
    
    public long getVendorId(){
        return vendorId;
    }
        
    public Long getParentId(){
        return parentId;
    }

    
    /*
     * Superset methods.
     * A placeholder text is returned for not supported query interface
     */
    
    /**
    * This method is not implemented
    * on SLM super set services.
    * A fixed placeholder text is always returned
    * 
    * @return "no information available"
    */
    public String getDescription(){
      return "no information available";
   }
    

	void setComponentId(long componentId)
	{
		this.componentId=componentId;
	}
	
	void setName(String name)
	{
		this.name=name;
	}

	void setVersion(String version)
	{
		this.version=version;
	}

	void setTreeLevel(int treeLevel)
	{
		this.treeLevel=treeLevel;
	}

	void setLevel(int level)
	{
		this.level=level;
	}

	void setOsName(String osName)
	{
		this.osName=osName;
	}

	void setVendorId(long vendorId)
	{
		this.vendorId=vendorId;
	}

	void setParentId(Long parentId)
	{
		this.parentId=parentId;
	}
	
  /**
   * Category and description are left out, because they carry no component data.
   */
  public String toString(){
  	String out;
  	
  	out = "ComponentInfo( "+
  	       "componentId="+componentId+
	     "; name="+name+
	  "; version="+version+
	"; treeLevel="+treeLevel+
	    "; level="+level+
     "; osName="+osName+
	 "; vendorId="+vendorId+
	 "; parentId="+parentId+
	 " )";
  	
	return out;
  }
}
