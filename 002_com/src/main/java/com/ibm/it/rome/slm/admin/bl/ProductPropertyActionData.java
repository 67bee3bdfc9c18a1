package com.ibm.it.rome.slm.admin.bl;

/**
 * Holds a product property code and whether it is enabled. A new object starts as
 * PROPERTY_DISCOVERY and disabled.
 */
public class ProductPropertyActionData {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private boolean enabled=false;
	private short property=PROPERTY_DISCOVERY;
	
	/**
	 * setProperty accepts any short, not only these three codes.
	 */
	public static final short PROPERTY_DISCOVERY = 1;
	public static final short PROPERTY_MULTI_INSTANCE = 2;
	public static final short PROPERTY_ACTIVE = 3;
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled_p) {
        this.enabled = enabled_p;
    }
    
    public short getProperty() {
        return property;
    }
    
    public void setProperty(short property_p) {
        this.property = property_p;
    }
    
    
	public String toString() {
		return "[property="+property+", enabled="+enabled+"]";
	}

}
