package com.ibm.it.rome.slm.admin.event;

import java.util.Date;
import java.util.List;

/**
 * Represents the event of customer threshold exceeding
 * 
 */

public class ThresholdExceeding extends EventCustomer {
  
  /**
   * List of reached license thresholds
   */
  private List licenseThresholdList;
  
  /**
   * Aggregation date of the thresholds
   */
  private Date aggregationDate;
  
  /**
   * Constructor of ThresholdExceeding event
   */
  public ThresholdExceeding() {
    // As an EventCustomer it is mailed to that customer's administrators rather than root.
    name = LogHandler.getResource("name.thresholdexceeding");
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource("message.thresholdexceeding");
    // log and mail actions
    actions[0] = true;
    actions[1] = true;
  }
  
  /**
   * Sets the list of reached thresholds
   * @param licenseThresholdList List of reached thresholds
   */
  public void setLicenseThresholdList(List licenseThresholdList) {
    this.licenseThresholdList = licenseThresholdList;
  }
  
  /**
   * Sets the date of aggregation  
   * @param aggregationDate Date of aggregation
   */
  public void setAggregationDate(Date aggregationDate) {
    this.aggregationDate = aggregationDate;
  }
  
  /**
   * Gets the list of reached thresholds
   * @return The list of reached thresholds
   */  
  public List getLicenseThresholdList() {
    return licenseThresholdList;
  }
  
  /**
   * Gets the date of aggregation
   * @return The date of aggregation  
   */  
  public Date getAggregationDate() {
    return aggregationDate;
  }
  
  public String getMailBody() {
    StringBuffer sb = new StringBuffer();
    // Both setters must be called first: a null date or list makes this and toString() throw.
    sb.append(super.getMailBody());
    sb.append(LogHandler.getResource("field.customer") + ": " + customerName);
    sb.append(Event.CRLF);
    sb.append(LogHandler.getResource("field.hwmday") + ": ");
    sb.append(LogHandler.getGmtDateFormat().format(aggregationDate));
    sb.append(Event.CRLF);
    sb.append(Event.CRLF);
      // Each entry must be a LicenseThresholdExceeded or the cast fails; an empty list leaves just
      // the customer and date.
      for (int k = 0; k < licenseThresholdList.size(); k++) {
        LicenseThresholdExceeded licenseThreshold = (LicenseThresholdExceeded)licenseThresholdList.get(k);
        sb.append(licenseThreshold.getMailBody());
        sb.append(Event.CRLF);
      }
    return sb.toString();
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    sb.append(Event.CRLF);
    sb.append(LogHandler.getResource("field.customer") + ": " + customerName + ", ");
    // Unlike the mail body, the customer and date share one line, separated by a comma.
    sb.append(LogHandler.getResource("field.hwmday") + ": "+LogHandler.getGmtDateFormat().format(aggregationDate)); 
     
    for (int i = 0; i<licenseThresholdList.size(); i++) {
        LicenseThresholdExceeded licenseThreshold = (LicenseThresholdExceeded)licenseThresholdList.get(i);
        sb.append(Event.CRLF);
        sb.append(licenseThreshold.toString());
      }
    return sb.toString();
  }
  
}
