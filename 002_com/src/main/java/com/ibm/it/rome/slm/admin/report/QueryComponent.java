/*
 * Builds the SQL that lists software products (components) for one customer, filtered by vendor,
 * platform, product ids, name, type, tree level, license type and entitlement state, and sorted by
 * name and version. preFetchInputParameters copies the parameter map into fields and rejects a
 * request without customer or tree level. createQueryStatement reads only those fields, so it
 * depends on that step having run first. The product part comes from DbUtility.getProductQuery. An
 * entitlement subquery is spliced in as an IN condition only when an entitlement state is
 * requested.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryComponent extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
	/**
	 * Every result row is mapped to ComponentData, the single type handed back by
	 * getDataLevelTypes.
	 */
	private static final Class[] dataLevelTypes = new Class[] {ComponentData.class};

	/**
	 * Filter values filled by preFetchInputParameters. productLicType and entitlementActive skip
	 * their filter when null. The other optional values are passed as they are to
	 * DbUtility.getProductQuery.
	 */
	private Long customerId = null;
	private Integer productTreeLevel = null;
	private Long[] vendorIdList = null;
	private Long[] platformIdList = null;
	private Long[] productIdList = null;
	private String productName = null;
	private Short productType = null;
	private Short productLicType = null;
	private Boolean isIBM = null;
	private Boolean entitlementActive = null;
	private Boolean replaced = null;


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
	 */
	protected boolean preFetchInputParameters() throws SlmException {

		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		productTreeLevel = (Integer)queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
		if(customerId==null ||	productTreeLevel==null)
			throwMissingParameterException();

		vendorIdList = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		// Platform ids are resolved through PreFetchQueryUtility rather than by a direct map
		// lookup like the other lists.
		platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
		productIdList = (Long[])queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
		productName = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		productType = (Short)queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
		productLicType = (Short)queryParameterMap.get(QueryParameterType.COMPONENT_LIC_TYPE);
		isIBM = (Boolean)queryParameterMap.get(QueryParameterType.IS_IBM);
		entitlementActive = (Boolean)queryParameterMap.get(QueryParameterType.ENTITLEMENT_ACTIVE);
		replaced = (Boolean)queryParameterMap.get(QueryParameterType.SHOW_REPLACED_PRODUCTS);

		Boolean filterMaxRows = (Boolean)queryParameterMap.get(QueryParameterType.FILTER_MAX_ROWS);
		// Only an explicit FALSE sets the maximum number of leaves to 0; a null or TRUE value
		// leaves the limit untouched.
		if(filterMaxRows != null && (!(filterMaxRows.booleanValue()))) {
			setMaxNumberOfLeaf(new Integer(0));
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
	 */
	protected void createQueryStatement() {

		// True when entitlementActive is null or FALSE; in that case products with no entitlement
		// row for this customer are unioned into the entitlement set.
		boolean defaultEntitlementIncluded = isDefaultEntitlementIncluded(entitlementActive);

		//In some case customer may have no entitlement. With the following statement
		//we filter data by entitlement. When we have no entitlements the query should not
		//return any data.
		boolean filterByEntitlement = entitlementActive != null;
		

		//This variable contains results of the subquery related to entitlement
		String entitlementMainQuery = null;


		//-------------------------------------------------------------------
		//-------------------------------------------------------------------
		//ENTITLEMENT SUBQUERY CREATION!
		//-------------------------------------------------------------------
		//-------------------------------------------------------------------

		String entitlementSelectField = "adm.entitlement.product_id";
		String entitlementTable = "adm.entitlement";
		// The entitlement condition always starts with the customer id, so rows of other customers
		// never enter the subquery.
		StringBuffer entitlementWhereCondition = new StringBuffer();


		//Add entitlement filter
		DbUtility.appendWhere(entitlementWhereCondition,
				"adm.entitlement.customer_id="+customerId);

		//Add active filter
		if(entitlementActive!=null)
		{
			// booleanToShort turns the flag into the numeric value stored in the active column.
			DbUtility.appendWhere(entitlementWhereCondition,
					"adm.entitlement.active="+DbUtility.booleanToShort(entitlementActive.booleanValue()));
		}

		// Selects the product ids entitled to the customer, narrowed to the requested active state
		// when one was given.
		StringBuffer entitlementQuery = new StringBuffer()
			.append("SELECT ")
			.append(entitlementSelectField)
			.append(" FROM ")
			.append(entitlementTable)
			.append(" WHERE ")
			.append(entitlementWhereCondition);



		StringBuffer defaultEntitlementQuery = null;
		// With FALSE, the set becomes inactive entitlements plus products never entitled to this
		// customer. With null, the union would cover every product, but the set is then unused
		// because the filter below is skipped.
		if(defaultEntitlementIncluded)
		{

			//Subquery creation
			defaultEntitlementQuery = new StringBuffer()
				.append("SELECT adm.swproduct.id ")
				.append(" FROM adm.swproduct ")
				.append(" WHERE adm.swproduct.id")
				.append(" NOT IN ( ")
				.append(
						" SELECT adm.entitlement.product_id "
						+ " FROM adm.entitlement "
						+ " WHERE adm.entitlement.customer_id=")
						.append(customerId)
						.append(") ");

			// Shape: ( entitled ids ) UNION ( never-entitled ids ), ready to sit inside an IN
			// list.
			entitlementMainQuery = new StringBuffer()
			.append("( ")
			.append(entitlementQuery)
			.append(" ) ")
			.append(" UNION ( ")
			.append(defaultEntitlementQuery)
			.append(" ) ")
			.toString();
		}
		else
		{
			entitlementMainQuery = entitlementQuery.toString();
		}
			
		
		//-------------------------------------------------------------------
		//-------------------------------------------------------------------
		//MAIN QUERY CREATION!
		//-------------------------------------------------------------------
		//-------------------------------------------------------------------

		SqlUtility.SqlQuery productSqlQuery =
			DbUtility.getProductQuery(vendorIdList, platformIdList, productIdList,
					productName, productTreeLevel, productType, isIBM, replaced);

		StringBuffer whereCondition = productSqlQuery.getWhereCondition();

		// --- license type

		if(productLicType != null && productLicType.equals(ReportConstants.COMPONENT_LIC_TYPE_ALL) == false)
		{
			// A null value or COMPONENT_LIC_TYPE_ALL means no license-type restriction; any other
			// value lets DbUtility add a clause that also depends on customer and tree level.
			DbUtility.buildComponentLicTypeClause(productSqlQuery, productLicType, customerId, productTreeLevel);
		}

		//Add entitlement filter
		if(filterByEntitlement)
		{
			// Applied only when entitlementActive was set; with null, no entitlement restriction
			// reaches the main query.
			DbUtility.appendWhere(whereCondition,
					"adm.swproduct.id IN ("+entitlementMainQuery+")");
		}

		StringBuffer orderByClause = new StringBuffer()
		.append("adm.swproduct.name, adm.swproduct.version");



    // Sorting by name and then version keeps all versions of one product next to each other.
    productSqlQuery.setOrderBy(orderByClause.toString());

    queryStatement = productSqlQuery.toString(); 
    
	}

	//Return true if we are getting the full list
	private boolean isDefaultEntitlementIncluded(Boolean entitlementActive)
	{
		// null or FALSE gives true, and TRUE gives false.
		return (entitlementActive == null) || (entitlementActive.booleanValue() == false);
	}

}
