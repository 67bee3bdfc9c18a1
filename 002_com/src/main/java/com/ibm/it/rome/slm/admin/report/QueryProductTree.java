/*
 * Builds a result tree of one product's non-deleted branches. createQueryStatement selects each
 * branch's id, type and path, and fetchQueryRecordSet resets the per-fetch state and hands each
 * row to createBranch. createBranch places ordinary branches with the inherited addBranch and
 * collects type 20 branches under a single managedNode, which is attached under the root's first
 * child only after all rows are read. executeQuery then loads and sorts the tree, and fillEntity
 * marks component entries as linkable or not.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBCTree;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

/**
 * Tree of the branches of a product; managed components are grouped
 * under a separate node.
 *
 */

public class QueryProductTree extends QueryJDBCTree {

	// String with copyright content
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
		QueryProductTree.class);
   	
	private static final Comparator BRANCH_COMPARATOR = new BranchComparator();
	
	private Long     productId  = null;
	private Long     customerId = null;
	private NodeResult managedNode=null;
	int lastDepth=0;

    private ArrayList componentList = null;
    
	private static final Class[] dataLevelTypes = new Class[]{
		ComponentData.class,
		SWComponentData.class
	};

    /**
     * Indexes into dataLevelTypes: 0 picks ComponentData for the inner levels, and 1 picks
     * SWComponentData for the deepest level.
     */
    private final static int PRODUCT_DATA_CLASS=0;
    private final static int SW_PRODUCT_DATA_CLASS=1;

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	protected void createQueryStatement() {
		lastDepth = 0;

		productId  = (Long)queryParameterMap.get(QueryParameterType.COMPONENT_ID);
		customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		
		if (null == productId || null==customerId ) {
			throwMissingParameterException();
		}

		// -- costruisco la query
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.branch.id, adm.branch.type, adm.branch.path",
				"adm.branch", "adm.branch.deleted=0 AND adm.branch.product_id = "+productId);
		queryStatement = query.toString();
	}
	
	protected void executeQuery() throws SlmException {
		super.executeQuery();
		rootResult.loadAll();
		rootResult.sortChildBy(BRANCH_COMPARATOR, true);
	}

	protected void fetchQueryRecordSet(ResultSet resultSet) throws SQLException {
		// State is reset on each fetch, so a repeated fetch does not reuse the previous
		// managedNode, component list or depth.
		lastDepth = 0;
		managedNode = null;		
		this.componentList=new ArrayList();

		while (resultSet.next()) {
			long          id = resultSet.getLong(1);
			int       type = resultSet.getInt(2);
			String          pathString = resultSet.getString(3);
            trace.jdata("fetchQueryRecordSet", "branch id="+id+", type="+type+", path="+pathString);
			createBranch(id, type, pathString);
		}

		if( managedNode!=null ) {
			// managedNode is only set inside addManagedComponent, which first ensures that
			// rootResult has a child, so getChildAt(0) exists here.
			NodeResult nodeResult=(NodeResult)rootResult.getChildAt(0);
			nodeResult.addChild(managedNode);			
		}
	}
	
   /**
	* createBranch 
	* 
	* @param id
	* @param type
	* @param pathString
	*/
   private void createBranch(long id, int type, String pathString)  {
	   Result resultO=null;
	   List idList = SWComponentData.getIdList(pathString);
	   
	   // The depth equals the number of ids in the path; a managed branch counts one more level
	   // for the node it hangs under, so a path of 3 ids gives a depth of 4.
	   lastDepth=idList.size();
	   // type 20: managed component branch
	   if (20==type) {
		   resultO = addManagedComponent((Long [])idList.toArray(new Long[idList.size()]));
		   // add of one level for the "UNMANAGED" NodeResult
		   lastDepth++;
	   } else {
		   resultO = addBranch((Long [])idList.toArray(new Long[idList.size()]));
	   }
	   SWComponentData swcData = (SWComponentData)resultO.getEntityData();
	   swcData.setBranchId(id);
		// -- aggiorno se necessario la profondita' del risultato
	   if (this.lastDepth > getResultDepth()) {
		   setResultDepth(lastDepth);
	   }
   }
	
   private LeafResult addManagedComponent(Long[] pathList)  {
	   LeafResult retval=null;
	   NodeResult unmanagedNode=null;
	   
	   // The root's first child serves as the product node; when the root is still empty, that
	   // node is created from pathList[0] as a ComponentData node.
	   if( rootResult.hasChild() ) unmanagedNode=(NodeResult ) rootResult.getChildAt(0);
	   else {	   
		   unmanagedNode=(NodeResult) createNode(pathList[0], getDataLevelTypes()[PRODUCT_DATA_CLASS], false);
		   rootResult.addChild(unmanagedNode);
	   }
	   if( managedNode==null ) {
		   managedNode=new NodeResult(new ManagedComponentData());
	   }

	   // The branch is built below managedNode, which is created once per fetch, through the
	   // inherited addBranch overload with 1 as its second argument; the result is cast to
	   // LeafResult.
	   retval=(LeafResult) addBranch(pathList, 1, managedNode);
	   return retval;
   } 

   /**
    * Only SWComponentData entries are changed: a component is marked not linkable when BranchHome
    * finds any simple or simplified branch for this product, component and customer, and linkable
    * otherwise.
    */
   public void fillEntity(EntityData entityData) throws SlmException {
	   if( entityData instanceof SWComponentData ) {
		   SWComponentData lcd=(SWComponentData) entityData;
		   long componentId=lcd.getId();
		   BranchHome branchHome = new BranchHome();
		   Enumeration branchEnum=branchHome.findSimpleOrSimplifiedBranches(productId, componentId, customerId );
		   if( branchEnum.hasMoreElements() ) lcd.setLinkable(false);
		   else lcd.setLinkable(true);
	   }
   }

   /**
	* getEntityClass
	* 
	* @param depthLevel
	* @param maxDepthLevel
	* @return the entity class for the given depth
	*/
	protected final Class getEntityClass(int depthLevel, int maxDepthLevel) {
		// The deepest level holds SWComponentData entries, and every shallower level holds
		// ComponentData.
		if (depthLevel == maxDepthLevel) {
			return getDataLevelTypes()[SW_PRODUCT_DATA_CLASS]; //-- SWComponentData.class
		} else {
			return getDataLevelTypes()[PRODUCT_DATA_CLASS]; //-- ComponentData.class
		}
	}

	private static class BranchComparator implements Comparator {

		/**
		 * Entries that are not ComponentData sort before ComponentData entries, and among two
		 * ComponentData entries the ManagedComponentData check decides. Any remaining tie is
		 * ordered by comparing labels.
		 */
		public int compare(Object o1, Object o2) {
			boolean o1IsComponentData = o1 instanceof ComponentData;
			boolean o2IsComponentData = o2 instanceof ComponentData;
			
			if(o1IsComponentData && !o2IsComponentData) {
				return 1;
			} else if(!o1IsComponentData && o2IsComponentData) {
				return -1;
			} else if(o1IsComponentData && o2IsComponentData) {
				// Both are component entries: managed ones sort after the others
				boolean o1IsManagedComponentData = o1 instanceof ManagedComponentData;
				boolean o2IsManagedComponentData = o2 instanceof ManagedComponentData;
				if(o1IsManagedComponentData && !o2IsManagedComponentData) {
					return 1;
				} else if(!o1IsManagedComponentData && o2IsManagedComponentData) {
					return -1;
				}
			}
			
			EntityData e1 = (EntityData) o1;
			EntityData e2 = (EntityData) o2;
			
			return e1.getLabel().compareTo(e2.getLabel());
		}
	}
}
