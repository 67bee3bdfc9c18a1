/*
 * Holds one usage session for a report: the component, agent host, logon and group names, the
 * start and end times, and the license grant with its capacity type and quantity. The fields are
 * filled either through the setters or by load, which hands the whole object to a UsageHandler to
 * populate. The load guard and the historical date come from EntityHistoricalData.
 * getQuantityToShow scales the granted quantity by a ratio from CapacityType for display.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

public class UsageSessionData extends EntityHistoricalData 
{   
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    private String componentName;
    private String agentHostname;
    private String logonName;
    private String groupName;
    private Date startTime;
    private Date endTime;
    private String refCode;
    private long licenseId;
    /**
     * Selects the ratio that getQuantityToShow divides quantityGranted by.
     */
    private int capacityType;
    private int quantityGranted;
    private Date licenseGrantTime;
    private Date licenseReleaseTime;

    /**
     * The id goes to the superclass, and every other field keeps its default until the setters or
     * load fill it.
     */
    public UsageSessionData(long usageSessionId) 
    {
        super(usageSessionId);
    }
    public UsageSessionData() {
        super();
    }

    // setters 

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
    public void setAgentHostname(String agentHostname) {
        this.agentHostname = agentHostname;
    }
    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    public void setLicenseId(long licenseId) {
        this.licenseId = licenseId;
    }
    public void setCapacityType(int capacityType) {
        this.capacityType = capacityType;
    }
    public void setQuantityGranted(int quantityGranted) {
        this.quantityGranted = quantityGranted;
    }
    public void setLicenseGrantTime(Date licenseGrantTime) {
        this.licenseGrantTime = licenseGrantTime;
    }
    public void setLicenseReleaseTime(Date licenseReleaseTime) {
        this.licenseReleaseTime = licenseReleaseTime;
    }
    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }  
    
    // getters 
    

    public String getComponentName() {
        return this.componentName;
    }
    public String getAgentHostname() {
        return this.agentHostname;
    }
    public String getLogonName() {
        return this.logonName;
    }
    public String getGroupName() {
        return this.groupName;
    }
    public Date getStartTime() {
        return this.startTime;
    }
    public Date getEndTime() {
        return this.endTime;
    }
    public long getLicenseId() {
        return this.licenseId;
    }
    public int getCapacityType() {
        return this.capacityType;
    }
    public int getQuantityGranted() {
        return this.quantityGranted;
    }
    public Date getLicenseGrantTime() {
        return this.licenseGrantTime;
    }
    public Date getLicenseReleaseTime() {
        return this.licenseReleaseTime;
    }
    public String getRefCode() {
        return this.refCode;
    }
    /**
     * Both operands are cast to float so the fraction survives: a quantityGranted of 5 with a
     * ratio of 2 gives 2.5, where int division would give 2. A ratio of 0 gives Infinity, or NaN
     * when quantityGranted is also 0, rather than an exception.
     */
    public float getQuantityToShow() {
        return ((float)quantityGranted)/((float)CapacityType.getFactorRatioToShow(capacityType));
    }
    
    public void load() throws SlmException 
    {
        // The handler is called only on the first load, and later calls skip it. If
        // fillUsageSessionData throws, isLoaded is never set, so the next call tries again.
        if(!isLoaded) {
            new UsageHandler().fillUsageSessionData(this);
        }
        isLoaded = true;
    }
    public String toString() 
    {
        // Every date goes through SqlUtility.formatDate, and historicalData is the inherited
        // historical date of the entry, not a field declared in this class.
        StringBuffer buf = new StringBuffer();
        buf.append("[ id=").append(id).append(", ");
        buf.append("historicalDate=").append(SqlUtility.formatDate(historicalData)).append(", ");
        buf.append("agentHostname=").append(agentHostname).append(", ");
        buf.append("componentName=").append(componentName).append(", ");
        buf.append("logonName=").append(logonName).append(", ");
        buf.append("groupName=").append(groupName).append(", ");
        buf.append("startTime=").append(SqlUtility.formatDate(startTime)).append(", ");
        buf.append("endTime=").append(SqlUtility.formatDate(endTime)).append(", ");
        buf.append("licenseId=").append(licenseId).append(", ");
        buf.append("refCode=").append(refCode).append(", ");
        buf.append("capacityType=").append(capacityType).append(", "); 
        // The granted quantity is printed as stored, not scaled as it is in getQuantityToShow.
        buf.append("quantityGranted=").append(quantityGranted).append(", ");
        buf.append("licenseGrantTime=").append(SqlUtility.formatDate(licenseGrantTime)).append(", ");
        buf.append("licenseReleaseTime=").append(SqlUtility.formatDate(licenseReleaseTime)).append("]");
        return buf.toString();
    }

}
