/*
 * Builds the SQL that lists the ids of products containing a given software component for one
 * customer. preFetchInputParameters copies the parameters into fields, and createQueryStatement
 * reads only those fields, so it must run after them. The statement nests a product subquery
 * inside a main query over adm.swproduct and can narrow it to licensed releases. It then wraps the
 * result and filters it against adm.entitlement.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

/**
 * 
 * The class which queries the products containing a given software component
 * - The class is a specialization of 'QueryJDBC'
 *
 */
public class QueryProductByComponent extends QueryJDBC {

    // String with copyright content.
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final Class[] dataLevelTypes = new Class[]{
        ComponentData.class
    };

    private Long customerId  = null;
    private String productName = null;
    private Long swComponentId=null;
    private Long[] vendorIdList=null;
    private Boolean isDeployed = null;
    private Boolean isLicensed = null;
    private Boolean isIBM = null;
    Long[] productIdList=null;
    private Long[] platformIdList = null;
	
    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }


    /**
     * Customer id and component id are required and go to throwMissingParameterException when
     * absent; the other parameters are optional, and a null value drops the matching filter.
     */
    protected boolean preFetchInputParameters() throws SlmException {
        customerId  = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        swComponentId=(Long) queryParameterMap.get(QueryParameterType.SWCOMPONENT_ID);
                    
        if (null == customerId ||
            null == swComponentId ) {
            throwMissingParameterException();
        }
         
        vendorIdList=(Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
        
        platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
       
        productName = (String )queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        isDeployed = (Boolean )queryParameterMap.get(QueryParameterType.PRODUCT_IS_DEPLOYED);
        isLicensed = (Boolean )queryParameterMap.get(QueryParameterType.PRODUCT_IS_LICENSED);
        isIBM = (Boolean)queryParameterMap.get(QueryParameterType.IS_IBM);         
        
        
        return true;
        
    }
    
    protected void createQueryStatement() {
    	
    	final String DIST = "adm.swproduct.id";
    	final String FROM = "adm.swproduct";
    	final String GROUP_BY = "adm.swproduct.name,adm.swproduct.version";
    	
    	// The main query over adm.swproduct takes adm.swproduct.id and groups by product name and
    	// version; its WHERE buffer is kept so that later steps can add conditions to it.
    	SqlUtility.SqlQuery mainQuery = new SqlUtility.SqlQuery(DIST, FROM, null,null, GROUP_BY);
    	StringBuffer whereMainQueryStringBuffer =mainQuery.getWhereCondition();
    	
    	
    	//
    	// Sottoquery n.1: seleziona i prodotti relativi allo swcomponent dato
    	//
    	SqlUtility.SqlQuery productQuery=
    		DbUtility.getProductQuery(vendorIdList, platformIdList, null, productName,
    			new Integer(3), ReportConstants.PRODUCT_TYPE_COMPLEX, isIBM, null);

    	// la condizione di join è con la tabella ADM.BRANCH
    	productQuery.innerJoinTable("adm.branch","adm.swproduct.id=adm.branch.product_id");
    	
    	// la condizione where con le condizioni sul componente piu' le altre derivanti 
    	// dalla get query
    	StringBuffer where_condition1 = productQuery.getWhereCondition();
    	// Ties the product subquery to branches of the given component and skips branches of type
    	// 20, which QueryProductTree handles as managed components.
    	DbUtility.appendWhere(where_condition1, "adm.branch.component_id = "+swComponentId);
    	DbUtility.appendWhere(where_condition1, "adm.branch.type != 20");
    	    	
    	// condiziono sull' "IsDeployed"
    	if (null != isDeployed && isDeployed.booleanValue()) {
    		// Only a true isDeployed adds the adm.link join, keeping products linked to this
    		// customer; false and null add nothing.
    		productQuery.innerJoinTable("adm.link", "adm.swproduct.id=adm.link.product_id");
    		DbUtility.appendWhere(productQuery.getWhereCondition(), "adm.link.customer_id = "+customerId);
		}

    	// The product subquery is embedded through its string form, so it must be complete before
    	// this line; changes made to productQuery afterwards do not reach the main query.
    	DbUtility.appendWhere(whereMainQueryStringBuffer, "adm.swproduct.id IN ("+productQuery+")");
    	
    	//
    	// Sottoquery n.2 - restituisce le releases licenziate
    	//  
        if (null != isLicensed && isLicensed.booleanValue()) {
        	// The license clause query's tables are joined on adm.swprod_hier.release_id, so that
        	// table must be among them, and its WHERE text is copied into the main query.
        	SqlUtility.SqlQuery cmpLicClauseQuery=DbUtility.getCmpLicClauseQuery(null, customerId, 3);
        	mainQuery.innerJoinTable(cmpLicClauseQuery.getTables(), "adm.swproduct.id = adm.swprod_hier.release_id");
        	DbUtility.appendWhere(whereMainQueryStringBuffer, cmpLicClauseQuery.getWhereCondition().toString() );
        }
        
        //--
        //-- costruisco la query finale
        //--
        StringBuffer tmpQuery = new StringBuffer(" SELECT P.id "+
        		" FROM ("+mainQuery.toString()+" ) as P");

        //-- faccio la outerjoin se la distribuzione NON li contiene li prendo
        tmpQuery.append(" LEFT OUTER JOIN adm.entitlement ")
        .append(" on adm.entitlement.product_id = P.id ")
        .append(" WHERE (adm.entitlement.inv_status is null or adm.entitlement.inv_status <>0)")
        .append(" AND (adm.entitlement.customer_id is null OR adm.entitlement.customer_id = ").append(customerId).append(')');

        queryStatement = tmpQuery.toString();
    }

}
