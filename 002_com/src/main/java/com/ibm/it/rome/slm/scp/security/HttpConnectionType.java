package com.ibm.it.rome.slm.scp.security;

/**
 * Used for specify HTTP connections types.
 * The http connection type defines a general issue of the http protocol 
 * relating the server indipendent attibutes.
 */
public class HttpConnectionType {

	/**
	 * Fixed at construction; there is no setter.
	 */
	private boolean isSSL;

    /**
     * Constructor.  
     *
     * @param isSSL 
     */
    public HttpConnectionType(boolean isSSL) {
        this.isSSL = isSSL;
    }
 
	public boolean isSSL() {
		return isSSL;
	}

    /** 
     * Returns a string representation of the connectionType.  
     *  
     * @return String representation of the connectionlType itself 
     */ 
    public String toString() { 
		// For example, toString gives "require SSL=true".
		StringBuffer ret = new StringBuffer();
		ret.append("require SSL=");
		ret.append(isSSL);
		return ret.toString(); 
	}


}
