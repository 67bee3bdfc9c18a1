/*
 * Empty subclass of FiltersContainer that declares no members of its own.
 */
package com.ibm.license.mgmt.service.filters;

import com.ibm.license.mgmt.common.filter.FiltersContainer;

public class AgentScanReportFilters extends FiltersContainer {
}
