package com.ibm.license.mgmt.service.beans;

/**
 * The summary of two audit reports; the service that would fill it is not implemented in this version, so it has no fields.
 */
public class ReportSummaryBean {
}
