package com.ibm.license.mgmt.service.beans;

/**
 * A scheduled discovery scan; the services that would fill it are not implemented in this version, so it has no fields.
 */
public class DiscoveryScanBean {
}
