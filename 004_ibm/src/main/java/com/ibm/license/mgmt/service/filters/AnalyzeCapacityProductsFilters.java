/*
 * Empty subclass of FiltersContainer that adds no fields, constructors or methods.
 */
package com.ibm.license.mgmt.service.filters;

import com.ibm.license.mgmt.common.filter.FiltersContainer;

public class AnalyzeCapacityProductsFilters extends FiltersContainer {
}
