/*
 * Holds one procured license's attributes for reports. load fills it once from a ProcuredLicense
 * business object, either the current record or the one valid at a historical date, and then hands
 * it to the root query's fillEntity. Peak and IPLA process lists come in through setters, and
 * accept passes the entity to an export visitor. getQuantityToShow scales the stored quantity by
 * the capacity type's display ratio.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcuredLicenseData extends EntityHistoricalData {


	static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";

    private String refCode;
    private String softwareName;
    private String owner;
    /**
     * Only load sets this, and there is no setter, so getCapacityType, getLicenseType and
     * getQuantityToShow need a prior load or they dereference null.
     */
    private LicenseType licenseType;
    private int quantity;

    private String contractRef;
    /**
     * Stays null unless setPeaks is called; getPeaks returns it as it is, with no empty-list
     * fallback, unlike getIPLAProc.
     */
    private List peaks = null;
    private List IPLAprocs;
    
    private boolean createdFromEE = false;
    private String eeid = null;
    private String pid = null;
    private String ccid = null;
    private Date vutRefDate;

	public ProcuredLicenseData(long id) {
		super(id);
	}
	
    public ProcuredLicenseData() {
        super();
    }
    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }
    public void setSoftwareName(String softwareName)
    {
        this.softwareName = softwareName;
    }
    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }
    public void setOwner(String owner)
    {
        this.owner = owner;
    }
    public void setContractRef(String contractRef)
    {
        this.contractRef = contractRef;
    }

	public void setCreatedFromEE(boolean createdFromEE) {
		this.createdFromEE = createdFromEE;
	}
	public void setEeid(String eeid) {
		this.eeid = eeid;
	}
	/**
	 * @param pid The pid to set.
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	/**
	 * @param ccid The ccid to set.
	 */
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}
	/**
	 * @param vutRefDate The vutRefDate to set.
	 */
	public void setVUTRefDate(Date vutRefDate) {
		this.vutRefDate = vutRefDate;
	}
    public String getRefCode()
    {
        return refCode;
    }
    public String getSoftwareName()
    {
        return softwareName;
    }
    public int getQuantity()
    {
        return quantity;
    }
    public int getCapacityType() {
        return licenseType.getCapacityType();
    }

    public short getLicenseType() {
        return licenseType.getId();
    }
    public String getOwner()
    {
        return owner;
    }
    public String getContractRef()
    {
        return contractRef;
    }
    
	/**
	 * @return Returns the createdFromEE.
	 */
	public boolean isCreatedFromEE() {
		return createdFromEE;
	}
	/**
	 * @return Returns the eeid.
	 */
	public String getEeid() {
		return eeid;
	}
	/**
	 * @return Returns the pid.
	 */
	public String getPid() {
		return pid;
	}
	/**
	 * @return Returns the ccid.
	 */
	public String getCcid() {
		return ccid;
	}
	/**
	 * @return Returns the vutRefDate.
	 */
	public Date getVUTRefDate() {
		return vutRefDate;
	}
    
	public List getPeaks()
	{
	    return peaks;
	}

    public List getIPLAProc() {
        // When no list was set, a new empty list is returned, so callers can iterate without a
        // null check; anything added to that list is not kept.
        return (IPLAprocs != null) ? IPLAprocs : new ArrayList(1);
    }
    
    public int getQuantityToShow() {
        // Integer division truncates, so a quantity of 2500 with a ratio of 1000 shows 2.
        int ratio = CapacityType.getFactorRatioToShow(this.licenseType.getCapacityType());
        return (quantity/ratio);
    }
    
    public LicenseType getLicTypeOBJ() {
        return this.licenseType;
    }
    
    
	/**
	 * Copies the business object's attributes into this entity, then lets the root query add its
	 * own data; later calls do nothing.
	 */
	public void load() throws SlmException
	{
		
		// isLoaded comes from the base class and makes repeated calls no-ops, so the record is
		// read and fillEntity runs only once.
		if( !isLoaded )
		{
		    
		    ProcuredLicense procLic = new ProcuredLicense();
		    
		    // With no historical date the current record is loaded; otherwise ProcuredLicenseHome
		    // finds the first valid time of this id relative to historicalData, and the record
		    // valid at that time is loaded.
		    if (historicalData==null)
		        procLic.load(id);
		    else {

		        ProcuredLicenseHome procLicHome = new ProcuredLicenseHome();
		        Date recordDate = procLicHome.getFirstValidTime(id,historicalData);
		        procLic.load(id,recordDate);
		        
		    }
		    this.refCode=procLic.getRefCode();
		    this.softwareName=procLic.getSoftwareName();
		    this.owner=procLic.getOwner();
		    this.licenseType = procLic.getLicType();
		    this.quantity = procLic.getQuantity();
		    this.contractRef=procLic.getContractRef();
		    
		    this.createdFromEE=procLic.isCreatedFromEE();
		    this.eeid=procLic.getEeid();
		    this.pid=procLic.getPid();
		    this.ccid=procLic.getCcid();
		    this.vutRefDate=procLic.getVutRefDate();

		    
			// Runs only on the first load, after every attribute above has been copied from the
			// business object.
			containerResult.getRoot().getQuery().fillEntity(this);
				
		}
		
		isLoaded = true;
	}

	
    public void setPeaks( List peaks )
    {
        this.peaks = peaks;
    }
    public void setIPLAprocList(List procList) {
        this.IPLAprocs = procList;
    }
    
	/**
	 * vutRefDate is printed with SqlUtility.printDay, or as "-" when null; licenseType and peaks
	 * use their own toString, and the IPLA process list is left out.
	 */
	public String toString() {
	String vutRefDateStr =
		vutRefDate==null?"-":SqlUtility.printDay(vutRefDate);
	    return new StringBuffer()
	        .append("ProcuredLicenseData (").append(id).append("): ")
	        .append("refCode=").append(refCode).append(", ")
	        .append("softwareName=").append(softwareName).append(", ")
	        .append("owner=").append(owner).append(", ")
	        .append("licenseType=").append(licenseType).append(", ")
	        .append("quantity=").append(quantity).append(", ")
	        .append("contractRef=").append(contractRef).append(", ")
	        .append("peaks=").append(peaks).append(", ")
	        .append("createdFromEE=").append(createdFromEE).append(", ")
	        .append("eeid=").append(eeid).append(", ")
	        .append("pid=").append(pid).append(", ")
	        .append("ccid=").append(ccid).append(", ")
	        .append("vutRefDate=").append(vutRefDateStr)
	    .toString();
	}	

	public void accept( EntityVisitor visitor ) throws SlmException
	{
	    // Double dispatch: the visitor's visit overload for ProcuredLicenseData is chosen at
	    // compile time.
	    visitor.visit(this);
	}

}
