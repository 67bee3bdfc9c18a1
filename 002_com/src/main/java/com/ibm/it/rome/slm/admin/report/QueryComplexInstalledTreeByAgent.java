/*
 * Builds the installed-software tree of one agent for complex products. createQueryStatement
 * writes a query over adm.prod_hinv and adm.branch for that agent at one point in time, and
 * fetchQueryRecordSet turns each result row into a branch under a single agent node.
 * preFetchInputParameters must run first, because both later methods read the filters it stores in
 * fields. After the rows are read, two catalog lookups through BranchHome add branches flagged as
 * not installed, and the agent's unmapped components are grouped under one dummy node. The result
 * depth is raised to the deepest branch added.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.admin.blreport.InventoryStatusHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBCTree;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QueryComplexInstalledTreeByAgent extends QueryJDBCTree {
    static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2007. All rights reserved.";

    // trace feeder
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryComplexInstalledTreeByAgent.class);

    // data level for TreeByAgent query
    private final static Class[] dataLevelTypes = 
        {ComponentData.class, DeployedComponentData.class};

    // data type index
    private final static int SW_PRODUCT_DATA_CLASS=0;
    /**
     * getEntityClass indexes dataLevelTypes with these two constants, so their values must follow
     * the array order: 0 selects ComponentData and 1 selects DeployedComponentData.
     */
    private final static int COMPONENT_DATA_CLASS=1;

    // filters
    private Long agentId = null;
    /**
     * Tree level 1, 2 or 3; it decides which ids lead each path, both in the selected path column
     * and when catalog paths are trimmed in the two helpers.
     */
    private Integer productTreeLevel = null;
    private Long[] vendorIdList = null;
    private Long[] platformIdList = null;
    private Long[] productIdList = null;
    private String productName = null;
    private java.util.Date time = null;
    private Short productType = null;
    private Boolean replaced = null;
    private Long customerId = null;

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    /**
     * Fails through throwMissingParameterException when the agent id or the tree level is absent,
     * while every other filter may stay null. A missing time becomes the current date before
     * checkDate, so the inventory is always read as of a single instant.
     */
    protected boolean preFetchInputParameters() throws SlmException {
        agentId = (Long) queryParameterMap.get(QueryParameterType.AGENT_ID);
        productTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
  
        if (agentId == null || productTreeLevel == null) {
            throwMissingParameterException();
        }

        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);    
        
        vendorIdList = (Long[]) queryParameterMap
        .get(QueryParameterType.VENDOR_ID_LIST);

        platformIdList = PreFetchQueryUtility.getPlatformIdList(queryParameterMap);
        
        productIdList = (Long[]) queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
        
        productName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
        
        productType = (Short) queryParameterMap.get(QueryParameterType.PRODUCT_TYPE);
 
        time = (java.util.Date) queryParameterMap.get(QueryParameterType.TIME);
 
        replaced = (Boolean) queryParameterMap.get(QueryParameterType.SHOW_REPLACED_PRODUCTS);
       
        if (time == null) {
            time = new java.util.Date();
        }
        checkDate(time);
        
        return true;
    }
    
    protected void createQueryStatement() {

    	int intValue = productTreeLevel.intValue();
    	String pathFields = new String(); 

		// The fourth selected column is a space-separated id path whose head depends on the level:
		// level 1 puts product id and version id before branch.path, level 2 only the version id,
		// level 3 nothing. For example, level 2 with version_id 7 gives "7 " followed by the
		// branch path; rtrim drops the trailing blanks left by char().
		switch(intValue){
			case(1):	//Release Tree
			{				
				pathFields = new String("(rtrim(char(adm.swprod_hier.product_id)) || ' ' || " +
   								 	   "rtrim(char(adm.swprod_hier.version_id)) || ' ' || " +
   								 	   "adm.branch.path)");
			}
			break;
			
			case(2):	//Version Tree
			{		
				pathFields = new String("(rtrim(char(adm.swprod_hier.version_id)) || ' ' || " +
				   					    "adm.branch.path)");
			}
			break;
			
			case(3):	//Component Tree
			{			
				pathFields = new String("adm.branch.path");
			}
		}
    	
        // SqlQuery to get all product keys that match the search parameters
        SqlUtility.SqlQuery querySqlEntity =
            DbUtility.getProductQuery(
                vendorIdList,
                platformIdList,
                productIdList,
                productName,
                productTreeLevel,
                productType,
                null,
                null);        

        // This buffer belongs to querySqlEntity, so each appendWhere here and below narrows the
        // product query in place; the first one keeps only complex products.
        StringBuffer whereClause = querySqlEntity.getWhereCondition();

        DbUtility.appendWhere(whereClause,
        "adm.swproduct.type = " + ReportConstants.PRODUCT_TYPE_COMPLEX);

    	String productColumn = null;
       	productColumn = "adm.swproduct.id";
         
        // The returned column is what adm.prod_hinv.product_id is joined to, which ties each
        // inventory row to the product hierarchy at the requested tree level.
        String productColumnFullName = DbUtility.buildCmpHierClause(
                querySqlEntity,
                productColumn,
                null,
                productTreeLevel.intValue(),
                true);
        
        // fetchQueryRecordSet reads the columns by position: 1 inventory id, 2 component id, 3
        // product id, 4 path.
        querySqlEntity.setSelectedFields("adm.prod_hinv.id,adm.prod_hinv.component_id, " +
        								 "adm.prod_hinv.product_id, " +
        								 pathFields);
        	
        querySqlEntity.innerJoinTable(
            "adm.prod_hinv",
            "adm.prod_hinv.product_id=" + productColumnFullName); 

        querySqlEntity.innerJoinTable(
                "adm.branch",
                "adm.prod_hinv.branch_id=adm.branch.id");

    	  DbUtility.appendWhere(whereClause,
                  	  "adm.prod_hinv.agent_id=" + agentId);

        // Keeps only inventory rows whose start_time and end_time window covers the requested
        // time.
        DbUtility.appendWhere(whereClause,
        		  DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time"));

        queryStatement = querySqlEntity.toString();
    }

    /**
     * Reads the rows in selected-column order and builds everything under one agent node. When
     * either catalog pass throws SlmException, the error is only traced and the branches added
     * until then stay in the tree.
     */
    protected void fetchQueryRecordSet(ResultSet recordSet)
    throws SQLException {

        long prodInvId, productId, componentId;
        String path;
        List entity;
        List entityNoReplaced;
        
        int depthAux;
        
        Vector unmappedComponentList;

        // create a node for that agent
        NodeResult agentResult = new NodeResult(new AgentData(agentId.longValue()));
        rootResult.addChild(agentResult);

        BranchHome blBranch = new BranchHome();
        
        //Retrieve the unmapped components of the agent
		Vector unmappedAgentBranches = new InventoryStatusHandler().getUnmappedComponent(agentId);
				
		//Paths of the installed components, grouped by product
		Map installedMap = new HashMap();
		//Unmapped components plus all installed components
		unmappedComponentList = (Vector)unmappedAgentBranches.clone(); 

        // The clone keeps unmappedAgentBranches unchanged for the dummy branch at the end, while
        // this copy also collects the component id of every row and is passed to both catalog
        // lookups.
        while (recordSet.next()) {
            prodInvId = recordSet.getLong(1);
            componentId = recordSet.getLong(2);
        	productId = recordSet.getLong(3);
        	
            path = recordSet.getString(4);
            

    		trace.jdata("fetchQueryRecordSet","prodInvId="+prodInvId+", pathId="+path);	

            entity = SWComponentData.getIdList(path);	            

            //keep the original path, then replace the last id with the prodInvId
            entityNoReplaced = new ArrayList(entity);
            // The copy keeps the path exactly as stored, for the later contains test, while the
            // tree branch ends in the inventory id. For example, path [7, 12, 40] with prodInvId
            // 95 is added as [7, 12, 95], and [7, 12, 40] is recorded under the product.
            entity.set(entity.size()-1, new Long(prodInvId));
            
            
            
    		trace.jdata("fetchQueryRecordSet"," Add branch deployed path ="+entity.toString());	
            
            depthAux = addBranch(
                    (Long[]) entity.toArray(new Long[entity.size()]),
                    0,
                    agentResult).getDepth();

            // The result depth only grows, so it ends as the depth of the deepest branch added by
            // any pass.
            if (depthAux > getResultDepth()) {
                setResultDepth(depthAux);
            }
            
            //Unmapped management
            unmappedComponentList.add(new Long(componentId));
            
            //add installed component not deployed
            List installedProdPath = (List)installedMap.get(new Long(productId));
            // Groups the untouched paths by product id; the key set later drives both catalog
            // passes.
            if( installedProdPath == null){
            		installedProdPath = new ArrayList();
            	installedMap.put(new Long(productId),installedProdPath);
            }
            installedProdPath.add(entityNoReplaced);
        }
        
        //***** ADD path for components installed but not deployed 
        try{
        	// For each product found in the inventory, asks the catalog for full paths of its
        	// components and adds those that no row has already placed.
        	Iterator iterPath = installedMap.keySet().iterator();
        	
        	while(iterPath.hasNext()){
        		Long productKey = (Long)iterPath.next();
        		List deployedPaths = (List)installedMap.get(productKey);
        		List installedCompNotDeployedPaths= blBranch.loadFullPathByProdComps(productKey, unmappedComponentList.toArray());
        		
        		trace.jdebug("fetchQueryRecordSet ","Path of installed components not deployed found in catalog "+installedCompNotDeployedPaths.toString());
        		addBranchInstalledComponentNotDeployed(installedCompNotDeployedPaths,deployedPaths,productKey,agentResult);
        	}
        }catch(SlmException ex){
               	trace.jdebug("fetchQueryRecordSet", "An error occurred adding path of installed components not deployed ");
               	trace.jerror("fetchQueryRecordSet", ex);
        } 
        
         //***** ADD path for not installed products component 
       	try{
        	
       	// Second pass: minimal paths of components tied to products outside the installed key set,
       	// filtered by the same component list and the customer id.
       	List installedComponents= blBranch.loadFullMinPathsNotInProds(installedMap.keySet().toArray(),unmappedComponentList.toArray(),customerId);
       	
       	trace.jdebug("fetchQueryRecordSet ","Full Min Path of installed components associated to not installed product "+installedComponents.toString());
    	addBranchNotInstalledProducts(installedComponents,agentResult);
        }catch(SlmException ex){
           	trace.jerror("fetchQueryRecordSet", ex);
           	trace.jdebug("fetchQueryRecordSet", "An error occurred adding path of not installed products ");                       	
        }
		        	        
        //************ Create unmapped component branch
        if(!unmappedAgentBranches.isEmpty()){
         // Only the agent's original unmapped ids are placed here, each as a one-element branch
         // under the dummy node, with UnmappedComponentData used at every level.
         NodeResult unmappedComponentBranchResult = new NodeResult(new ComponentDummyData());
         agentResult.addChild(unmappedComponentBranchResult);
         Iterator iter = unmappedAgentBranches.iterator();
         while(iter.hasNext()){
 			entity = Arrays.asList(new Long[] { (Long)(iter.next())});
			depthAux = addBranch(
					(Long[]) entity.toArray(new Long[entity.size()]),
					0,
					unmappedComponentBranchResult,UnmappedComponentData.class,UnmappedComponentData.class).getDepth();
			if (depthAux > getResultDepth())		
					setResultDepth(depthAux);
         }
        }
    }
    
    /**
     * The deepest level of a branch gets DeployedComponentData and every level above it gets
     * ComponentData; for example, with actualDepth 3, levels 1 and 2 are ComponentData and level 3
     * is DeployedComponentData.
     */
    protected final Class getEntityClass(int level, int actualDepth) {
        if (level == actualDepth) {
            return getDataLevelTypes()[COMPONENT_DATA_CLASS];
        } else {
            return getDataLevelTypes()[SW_PRODUCT_DATA_CLASS];
        }

    }
    
    public String toString() {
        return super.toString()
            + LINE_SEPARATOR
            + "agent id="
            + agentId.toString();
    }
    
    /**
     * Adds catalog paths of a product's components that have no matching inventory row, ending
     * each branch in an UnmappedComponentData leaf.
     */
    private void addBranchInstalledComponentNotDeployed(List installedCompNotDeployedPaths,List deployedPaths,Long productKey,NodeResult agentResult){
 
    	Iterator iter = installedCompNotDeployedPaths.iterator();        	
    	while(iter.hasNext()){
    		String numberPath = (String)iter.next();
    		List installedCompNotDeployed = SWComponentData.getIdList(numberPath);
    		// Trims catalog paths to the shape of the query's path column: at level 2 the leading
    		// id is dropped, at level 3 the first two. For example, [p, v, c1, c2] becomes [v, c1,
    		// c2] at level 2 and [c1, c2] at level 3.
    		switch (productTreeLevel.intValue()) {
    		case 2:
    			//skip the product version
    			installedCompNotDeployed.remove(0);
    			break;
    		case 3:
    			//skip the product version and name
    			installedCompNotDeployed.remove(0);
    			installedCompNotDeployed.remove(0);
    			break;
    		}
    		
    		// List.equals compares element by element, so a catalog path is skipped when, after
    		// trimming, it equals the untouched path of an inventory row of the same product.
    		if(deployedPaths.contains(installedCompNotDeployed)){
				trace.jdata("fetchQueryRecordSet ","SKIP "+installedCompNotDeployed.toString());
    			continue;
    		}
    		trace.jdata("fetchQueryRecordSet"," Add branch not deployed path ="+installedCompNotDeployed.toString());	
    		
    		//add a branch ending with an unmapped component
    		Result branchResult = addBranch(
    				(Long[]) installedCompNotDeployed.toArray(new Long[installedCompNotDeployed.size()]),
    							0,
    							agentResult,
    							ComponentData.class,UnmappedComponentData.class); 
    		
    		int depth = branchResult.getDepth();
    		if (depth > getResultDepth()){		
    			setResultDepth(depth);
    		}
    		
    		// The leaf and each ancestor are flagged not installed, stopping at the node whose id
    		// equals productKey, which keeps its flag, or at the top of the tree.
    		Result result = branchResult;
    		((UnmappedComponentData)result.getEntityData()).setIsInstalled(false);
    		result = result.getParent();
    		//fix the is installed data!!! for all parent
    		while(result !=null  && ((ComponentData) result.getEntityData()).getId() != productKey.longValue()){
    			((ComponentData) result.getEntityData()).setIsInstalled(false);          
    			result = result.getParent();
    		}
    	}       	
    }
    /**
     * Works like the helper above but with no skip test, since these paths belong to products that
     * have no inventory rows for the agent.
     */
    private void addBranchNotInstalledProducts(List installedComponents,NodeResult agentResult){
        	 	
    	Iterator iter = installedComponents.iterator();        	
   		while(iter.hasNext()){
    		String numberPath = (String)iter.next();
    		List installedComponentsPath = SWComponentData.getIdList(numberPath);
    		
    		switch (productTreeLevel.intValue()) {
    		case 2:
    			//skip the product version
    			installedComponentsPath.remove(0);
    			break;
    		case 3:
    			//skip the product version and name
    			installedComponentsPath.remove(0);
    			installedComponentsPath.remove(0);
    			break;
    		}
    		
       		trace.jdata("fetchQueryRecordSet"," Add branch with min path ="+installedComponentsPath.toString());	
    		
    		//add a branch ending with an unmapped component
    		Result branchResult = addBranch(
    				(Long[]) installedComponentsPath.toArray(new Long[installedComponentsPath.size()]),
    							0,
    							agentResult,
    							ComponentData.class,UnmappedComponentData.class); 
    		
    		int depth = branchResult.getDepth();
    		if (depth > getResultDepth()){		
    			setResultDepth(depth);
    		}
    		
    		Result result = branchResult;
    		((UnmappedComponentData)result.getEntityData()).setIsInstalled(false);
    		// Unlike the other helper, the walk stops at the node whose id is the first id of the
    		// trimmed path, and that node is flagged too, so the whole branch reads as not
    		// installed.
    		result = result.getParent();
    		
    		//fix the is installed data for branches!!!
    		while(result != null && ((ComponentData) result.getEntityData()).getId() != ((Long) installedComponentsPath.get(0)).longValue()){
    			((ComponentData) result.getEntityData()).setIsInstalled(false);          
    			result = result.getParent();
    		}
    		//fix the installation data!!!
    		((ComponentData) result.getEntityData()).setIsInstalled(false);
    	}       	
     }
}
