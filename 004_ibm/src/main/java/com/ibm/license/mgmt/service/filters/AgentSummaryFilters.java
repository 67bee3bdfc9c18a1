package com.ibm.license.mgmt.service.filters;

import com.ibm.license.mgmt.common.filter.FiltersContainer;

/**
 * Adds no fields. The copy constructor lets filters built for another list be reused here.
 */
public class AgentSummaryFilters extends FiltersContainer {

    public AgentSummaryFilters() {
    }

    /** Filters with the conditions, sort and window of others. */
    public AgentSummaryFilters(FiltersContainer other) {
        super(other);
    }
}
