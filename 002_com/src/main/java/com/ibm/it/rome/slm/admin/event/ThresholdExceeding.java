/*
 * Notifies that license thresholds were exceeded for an aggregation day. The caller sets the
 * aggregation date and a list of LicenseThresholdExceeded items through the setters. getMailBody
 * and toString then print the date followed by each item's own text. Both setters must be called
 * before rendering, since both methods use the date and the list directly.
 */
package com.ibm.it.rome.slm.admin.event;

import java.util.Date;
import java.util.List;

/** Defines an event type to be sent when license thresholds are exceeded
 * (only the E-Mail).
 */
public class ThresholdExceeding extends EventCustomer
{

    /**
     * Every element must be a LicenseThresholdExceeded, because both rendering methods cast each
     * element to that type.
     */
    private List licenseThresholdList;

    private Date aggregationDate;

    private static final int PROFILE_NOTIFICATION[] = {
        2, 5, 7
    };

    public ThresholdExceeding(String senderId)
    {
        super(PROFILE_NOTIFICATION, senderId, "Threshold Exceeding");
        name = LogHandler.getResource("name.thresholdexceeding");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.thresholdexceeding");
        actions[0] = true;
        actions[1] = true;
    }

    public void setLicenseThresholdList(List licenseThresholdList)
    {
        this.licenseThresholdList = licenseThresholdList;
    }

    public void setAggregationDate(Date aggregationDate)
    {
        this.aggregationDate = aggregationDate;
    }

    public List getLicenseThresholdList()
    {
        return licenseThresholdList;
    }

    public Date getAggregationDate()
    {
         return aggregationDate;
    }
    
    public String getMailBody()
    {
        StringBuffer mailBody = new StringBuffer();
        mailBody.append (super.getMailBody());
        mailBody.append(CRLF);
        mailBody.append(LogHandler.getResource("field.hwmday") + ": ");
        // Uses the stored aggregation day, not the current time as the multiple-instance events
        // do.
        mailBody.append(LogHandler.getGmtDateFormat().format(aggregationDate) + CRLF + CRLF);
        // An empty list gives only the header and the date lines. Each item is followed by its own
        // CRLF.
        for (int index = 0; index < licenseThresholdList.size(); index++)
        {
            mailBody.append(((LicenseThresholdExceeded)(licenseThresholdList.get(index))).getMailBody());
            mailBody.append(CRLF);
        }
        return mailBody.toString();
  }

  public String toString()
  {
      StringBuffer text = new StringBuffer();
      text.append (super.toString());
      text.append(CRLF);
      // Unlike getMailBody, there is no blank line after the date, and each item is rendered with
      // its toString instead of its mail body.
      text.append(LogHandler.getResource("field.hwmday") + ": " + LogHandler.getGmtDateFormat().format(aggregationDate));
      for (int index = 0; index < licenseThresholdList.size(); index++)
      {
          LicenseThresholdExceeded licenseThresholdItem = (LicenseThresholdExceeded)(licenseThresholdList.get(index));
          text.append(CRLF);
          text.append(licenseThresholdItem.toString());
      }
      return text.toString();
  }

}
