package com.ibm.license.mgmt.service.beans;

/**
 * The status of a software catalog import; the service that would fill it is not implemented in this version, so it has no fields.
 */
public class CatalogImportStatusBean {
}
