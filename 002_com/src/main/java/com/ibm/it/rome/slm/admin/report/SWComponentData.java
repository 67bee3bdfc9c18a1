package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Report entity for one software component; database fields come from SWComponent, the
 * report-specific ones from the running query.
 */
public class SWComponentData extends EntityData {

    static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2005. All rights reserved."; 

    
   private final static TraceHandler.TraceFeeder trace= new TraceHandler.TraceFeeder(SWComponentData.class);

    // ----------   Constants
    
    public final static String TREE_PATH_SEPARATOR     = " ";
	/**
	 * The same separator as TREE_PATH_SEPARATOR, quoted as an SQL literal.
	 */
	public final static String TREE_PATH_SEPARATOR_DB  = "' '";
    
    // ----------   Attributes
    
    private String  name;
    private String  version;
    private String  os;
    private String  extId;
    private String  vendor;
    private String  description;
    private Integer installCount= null; // NULL -> not set
    /**
     * -1 and null mean "not set" until fillEntity supplies the values.
     */
    private long    branchId    = -1L;  // not set
    private int     order       = -1;   // not set

    private boolean linkable     = true;
    
    private static final Comparator COMPARATOR_BY_NAME = new ComparatorByName();
    
    // ----------   Methods
    
    public SWComponentData(long id) {
        super(id);
    }
    
    public SWComponentData() {
	}

    // ----------   Properties' accessors
    
    public String  getName             () { return name; }
    public String  getVersion          () { return version; }
    /**
     * Converted for display; getInternalOs gives the stored form.
     */
    public String  getOs               () { return OsName.toShow(os); }
    
    /**
	 * A low level method to retrieve the OS in internal format (e.g., "MPE", "W3X")
	 * @return the raw information as it is in the database.
	 */
	String getInternalOs() {
    	return os;
    }
    
    public Integer getInstallCount     () { return installCount; }
	/**
	 * Name and version joined by a space, e.g. "Foo" and "2.1" give "Foo 2.1"; a null part prints
	 * as "null".
	 */
	public String getNameAndVersion    () { return new StringBuffer().append(name).append( TREE_PATH_SEPARATOR ).append(version).toString(); }  
    public long    getBranchId         () { return branchId    ; }
    public int     getOrder            () { return order       ; }

    /** Can return null value! */
    public String  getVendor           () { return vendor      ; }
    
    /**
     * The raw OS is used, not the display form. The order is shown only when it is at least 1,
     * e.g. order 2 adds " (2)".
     */
    public String getLabel() {
        return new StringBuffer()
        .append(getNameAndVersion())
        .append(" ").append(os)
        .append( order < 1 ? "" : " (" + order + ")")
        .toString();
    }
    
    /**
     * if linkable is true this entity is linkable
     */
    public boolean isLinkable() {
        return linkable;
    }
    
    public void setLinkable(boolean linkable) {
        this.linkable = linkable;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }
    
    public void setInstallCount(Integer installCount) {
        this.installCount = installCount;
    }
    
    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }
    
    /**
	 * Loads the component, its vendor name and the data filled in by the query.
	 * NOTE that when this method is called, an attribute "order" is set. 
	 * All necessary information to set this value
	 * is already included in "branchId".
	 */
    public void load() throws SlmException {
    
        trace.jdebug("load","id=" + id);
        
        // Loads once; later calls only set the flag and trace again.
        if (!isLoaded) {  
	    	SWComponent c= new SWComponent();
	        c.load(id);
	    	
	    	this.name        = c.getName       ();
	    	this.version     = c.getVersion    ();
	    	this.os          = c.getOs         ();
	    	this.extId       = c.getExtId      ();
	        this.description = c.getDescription();
	        
	        Vendor v         = new Vendor      ();
	        v.load(c.getVendorOid());
	        this.vendor      = v.getName       ();
	        
			trace.jdebug("load", "Filling entity...");

			// The query fills branchId and the other report fields, which must be done before the
			// order below is worked out from branchId.
			containerResult.getRoot().getQuery().fillEntity(this);
			
			trace.jdebug("load", "Entity filled");

            // When this method is called, an attribute "order" is set. 
	        // All necessary information to set this value
	        // is already included in "branchId".
       
			setOrder(new BranchHome().countBranchesWithLowerId(this.branchId));
        }
        
        isLoaded = true;
        
        trace.debug("Component data loaded");
    }
    
    
    public String toString() {
		return
		new StringBuffer()
		.append("[")
		.append("id=").append(id)
		.append(", name=").append(name)
		.append(", version=").append(version)
		.append(", vendor=").append(vendor)
		.append(", os=").append(os)
		.append(", extId=").append(extId)
		.append(", description=").append(description)
		.append(", branch id=").append(branchId)
		.append(", order=").append(order)
		.append(", count=").append(installCount)
		.append("]")
		.toString();
	}
    
    /**
     * @return default comparator for this class
     */
    public Comparator getDefaultComparator(){
        return COMPARATOR_BY_NAME;
    }
	
    /**
     * @return default comparator for instances
     */
    public static Comparator getComparatorByName(){
        return COMPARATOR_BY_NAME;
    }
    
    /**
     * @param ids list of ids separated by SWComponentData.TREE_PATH_SEPARATOR
     * @return java.util.List list of long values
     */
	public static List getIdList(String ids) {
		
        // Ids are split on spaces; a token that is not a number throws NumberFormatException, and
        // an empty string gives an empty list.
        StringTokenizer tk = new StringTokenizer(ids, SWComponentData.TREE_PATH_SEPARATOR);
        List idList = new ArrayList( tk.countTokens() );
        
        for (int idx=0, max=tk.countTokens(); idx < max; idx++)
            idList.add(new Long(tk.nextToken()));
        
        return idList; 
    }

    public void accept(EntityVisitor visitor) throws SlmException {
        visitor.visit(this);
    }
	
    // ----------   Helper classes
    
	/**
     * This class allows to compare two <code>SWComponentData</code> objects by
     * name
     */
    private static class ComparatorByName implements Comparator {    
        /**
         * @param o1
         *            a <code>SWComponentData</code> to compare.
         * @param o2
         *            another <code>SWComponentData</code> to compare.
         * @return a negative integer, zero, or a positive integer as the first
         *         argument is less than, equal to, or greater than the second.
         */
        public int compare(Object o1, Object o2) {
            SWComponentData e1 = (SWComponentData) o1;
            SWComponentData e2 = (SWComponentData) o2;
            
            // Compares name and version as text, so "A 10" sorts before "A 9".
            return e1.getNameAndVersion().compareTo(e2.getNameAndVersion());
        }
    }

}
