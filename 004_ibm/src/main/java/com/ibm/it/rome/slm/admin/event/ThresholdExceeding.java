/*
 * Customer-scoped usage event that reports licenses over their threshold for one aggregation day.
 * Callers must fill in the threshold list and the date through the setters before rendering,
 * because getMailBody and toString read both without null checks. Each rendering starts from the
 * superclass text, adds the localized day label with the date formatted in GMT, and then appends
 * the text of every item in the list.
 */
package com.ibm.it.rome.slm.admin.event;

import java.util.Date;
import java.util.List;

public class ThresholdExceeding extends EventCustomer {

    /**
     * Elements are cast to LicenseThresholdExceeded when rendered, so an element of any other type
     * fails with ClassCastException.
     */
    private List licenseThresholdList;
    private Date aggregationDate;

    private final static int[] PROFILE_NOTIFICATION = new int[] {2, 5, 7};

    public ThresholdExceeding(String customer) {
        super(PROFILE_NOTIFICATION, customer, "Threshold Exceeding");
        this.name = LogHandler.getResource("name.thresholdexceeding");
        this.category = LogHandler.getResource("category.usage");
        this.message = LogHandler.getResource("message.thresholdexceeding");

        this.actions[0] = true;
        this.actions[1] = true;
    }

    public void setLicenseThresholdList(List licenseThresholdList) {
        this.licenseThresholdList = licenseThresholdList;
    }

    public void setAggregationDate(Date aggregationDate) {
        this.aggregationDate = aggregationDate;
    }

    public List getLicenseThresholdList() {
        return this.licenseThresholdList;
    }

    public Date getAggregationDate() {
        return this.aggregationDate;
    }

    public String getMailBody() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.getMailBody());
        buffer.append(CRLF);
        buffer.append(LogHandler.getResource("field.hwmday") + ": ");
        // The date line ends with two CRLFs, so a blank line separates it from the items, and each
        // item's mail body is then followed by its own CRLF.
        buffer.append(LogHandler.getGmtDateFormat().format(this.aggregationDate) + CRLF + CRLF);

        for (int i = 0; i < this.licenseThresholdList.size(); i++) {
            buffer.append(((LicenseThresholdExceeded)this.licenseThresholdList.get(i)).getMailBody());
            buffer.append(CRLF);
        }

        return buffer.toString();
    }

    /**
     * Unlike getMailBody, each item is preceded by a CRLF rather than followed by one, and no
     * blank line follows the date.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(CRLF);
        buffer.append(LogHandler.getResource("field.hwmday") + ": " + LogHandler.getGmtDateFormat().format(this.aggregationDate));

        LicenseThresholdExceeded item;

        for (int i = 0; i < this.licenseThresholdList.size(); i++) {
            item = (LicenseThresholdExceeded)this.licenseThresholdList.get(i);
            buffer.append(CRLF);
            buffer.append(item.toString());
        }

        return buffer.toString();
    }
}
