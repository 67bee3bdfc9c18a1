/*
 * Event for a customer whose license enrollments exceed their limits. The caller sets the
 * aggregation date and a list of LicenseEnrollmentExceeded items. getMailBody and toString then
 * render the customer, that date in LogHandler's GMT format, and each item's own text. Both values
 * must be set before either text is built, because neither is checked for null.
 */
package com.ibm.it.rome.slm.admin.event;

import java.util.Date;
import java.util.List;

/**
 * Classe relativa all'evento generato quando si supera
 * un limite su una o piu' enrollment limit.
 */
public class EnrollmentExceeding extends EventCustomer
{
    
    /**
     * Lista delle enrollment
     */
    private List licenseEnrollmentList;
    
    private Date aggregationDate;
    
    /**
     * This profile differs from the { 2, 6 } used by the agent events, and it is passed to the
     * parent unchanged.
     */
    private static final int[] PROFILE_NOTIFICATION = { 2, 5 };
    
    /**
     * Constructor.
     * 
     * @param aCustomerName Nome del customer
     */
    public EnrollmentExceeding( String aCustomerName )
    {            
    	super( PROFILE_NOTIFICATION, aCustomerName, "Enrollment Exceeding" );
    
    	name = LogHandler.getResource( "name.enrollmentexceeding" );
        category = LogHandler.getResource ( "category.usage" );
        
        message = LogHandler.getResource( "message.enrollmentexceeding" );
        
        actions[0] = true;
        actions[1] = true;
    }
    
    /**
     * @param licenseEnrollmentList The licenseEnrollmentList to set.
     */
    public void setLicenseEnrollmentList(List licenseEnrollmentList)
    {
        // The list is stored by reference, so later changes to it show up in the rendered texts.
        this.licenseEnrollmentList = licenseEnrollmentList;
    }
    
    public void setAggregationDate(Date aggregationDate)
    {
        this.aggregationDate = aggregationDate;
    }
    
    /**
     * @return Returns the licenseEnrollmentList.
     */
    public List getLicenseEnrollmentList()
    {
        return licenseEnrollmentList;
    }

    public Date getAggregationDate()
    {
        return aggregationDate;
    }
    
    /**
     * 
     * @see com.ibm.it.rome.slm.admin.event.Event#getMailBody()
     */
    public String getMailBody()
    {        
        StringBuffer sb=new StringBuffer();
        sb.append(super.getMailBody());
        
        sb.append(LogHandler.getResource("field.customer")+": "+getCustomerName()+CRLF);
        sb.append(LogHandler.getResource("field.hwmday")+": ");
        // The two CRLFs leave a blank line between the date and the first enrollment.
        sb.append(LogHandler.getGmtDateFormat().format(aggregationDate)+CRLF+CRLF);
        for(int i=0;i<licenseEnrollmentList.size();i++)
        {
            // Every element must be a LicenseEnrollmentExceeded; any other type fails with a
            // ClassCastException.
            LicenseEnrollmentExceeded licEnrExc = (LicenseEnrollmentExceeded)licenseEnrollmentList.get(i);
            sb.append(licEnrExc.getMailBody());
            sb.append(CRLF);
        }
        return sb.toString();
    }
    
    /**
     * 
     * @see com.ibm.it.rome.slm.admin.event.Event#toString()
     */
    public String toString()
    {
        StringBuffer sb=new StringBuffer();
        sb.append(super.toString());
        sb.append(CRLF);
        
        sb.append(LogHandler.getResource("field.customer")+": "+getCustomerName()+", ");
        sb.append(LogHandler.getResource("field.hwmday")+": ");
        sb.append(LogHandler.getGmtDateFormat().format(aggregationDate));
        // Unlike the mail body, the log text puts a CRLF before each item and none after the last
        // one.
        for(int i=0;i<licenseEnrollmentList.size();i++)
        {
            LicenseEnrollmentExceeded licEnrExc = (LicenseEnrollmentExceeded)licenseEnrollmentList.get(i);
            sb.append(CRLF);
            sb.append(licEnrExc.toString());
        }
        
        return sb.toString();
    }
}
