package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.ComplexOidMux;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements the inventory computation, building the list of objects ({@link InventoryAgent} or {@link InventoryProduct})
 * retrieved by the building-block operations
 * <br><br><b>! ! ! N O T E   O N   I M P L E M E N T A T I O N   M E T H O D Y ! ! !</b><br>
 * Inventory scan is alredy implemented into {@link InventoryProductHome} and {@link InventoryAgentHome}.
 * In order to simplify the implementation, a general model alredy established with regard to other
 * bl classes has been chosen: <i>InventorySearchOperation</i> and the helper <i>Home</i>.
 * So <i>InventorySearchOperation</i> has nothing to do with scanning process, but just extends
 * <i>BufferedSearchOperation</i> class delegating the choice for (no)search technique (Order Criterion)
 * to <i>Home</i> class.
 * <br>If trivial application as:
 * <pre>
 * if (orderCriterion)
 * 	//Result will have component list order
 *  Select elements order by componentNumber
 * else
 *  //Result will have agent list order
 *  Select elements order by agentNumber
 * </pre>
 * This will cause build of two distinct result list with the following structure: 
 * <br><i>
 * InventoryProducts
 * <ul>InventoryAgents
 * <ul>InventoryProducts</ul>...<ul>InventoryProducts</ul></ul>...<ul>InventoryAgents
 * <ul>InventoryProducts</ul>...<ul>InventoryProducts</ul></ul>...<ul>InventoryAgents
 * <ul>InventoryProducts</ul>...<ul>InventoryProducts</ul></ul>.</i>
 * @see InventoryProductHome
 * @see InventoryAgentHome
 */
public class InventorySearchOperation extends BufferedSearchOperation {
	
	/** Customer attribute*/
	private String customer = null;
	/** Number of children for each parent oid of the search result */
	private Map childrenNumbers = null;
	/** Date used to perform search*/
	private Date date = null;
	
	public InventorySearchOperation() {
		super();
	}
	
	public InventorySearchOperation(String[] mandatoryGroup) {
		super(mandatoryGroup);
	}
	
	/**
	 * Perform inventory search
	 * @throws SlmException if any error occur during search
	 * <br>SlmExcetion Codes:
	 * <ul>
	 * <li>9960 if can't find any component or agent
	 * </ul>
	 */
	public void doSearch() throws SlmException {
		tracer.trace("Entering <doSearch>");
		
		//Declare some variables to take user selction
		long[] c_list = null;
		Object[] agt_choosen = null;
		Object[] plf_choosen = null;
		long[] agt_list = null;
		
		//Take Session info and Search Argument
		long customer = Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue()).longValue();
		
		//Start to take chosen vslues one argument at a time, beginning with product informations
		//take oids array and product the product initials string
		
		tracer.trace("Getting chosen values from arguments");
		// An empty string for initials means no name filter.
		String product_initials = (String) ((StringArgument) arguments.get("ProductInitials")).getChosenValues()[0];
		
		Object[] product_choosen = ((StringArgument) arguments.get("Product")).getChosenValues();
		List lst = Arrays.asList(product_choosen);
		
		// The four branches cover ALL or a list, with or without initials. Only ALL with initials
		// keeps the initials; an explicit list always wins and drops them. A null list or null
		// initials means no filter.
		if (lst.contains(SearchOperationConstants.ALL_KEY) && product_initials.equals("")) {
			tracer.trace("All Components chosen");
			c_list = null;
			product_initials = null;
		} else if (!lst.contains(SearchOperationConstants.ALL_KEY) && product_initials.equals("")) {
			//This is the true case...we have chosen list
			c_list = new long[product_choosen.length];
			for (int i = 0; i <product_choosen.length; i++) {
				c_list[i] = ((Long) product_choosen[i]).longValue();
			}
			product_initials = null;
			tracer.trace("{0} Components chosen",new Integer(c_list.length));
		} else if (lst.contains(SearchOperationConstants.ALL_KEY) && !product_initials.equals("")) {
			c_list = null;
			tracer.trace("All Components beginning with {0} chosen",product_initials);
		} else if (!lst.contains(SearchOperationConstants.ALL_KEY) && !product_initials.equals("")) {
			//This is the true case @2...we have chosen list
			c_list = new long[product_choosen.length];
			for (int i = 0; i <product_choosen.length; i++) {
				c_list[i] = ((Long) product_choosen[i]).longValue();
			}
			product_initials = null;
			tracer.trace("{0} Components chosen",new Integer(c_list.length));
		}
		
		//Continue to take info about agent div and platform
		String agt_initials = (String) ((StringArgument) arguments.get("AgentInitials")).getChosenValues()[0];
		
		//Division takes value different from ALL
		Object[] div = ((StringArgument) arguments.get("Division")).getChosenValues();
		long[] div_list = new long[div.length];
		for (int i=0; i<div.length; i++) {
			div_list[i] = ((Long) div[i]).longValue();
			// One ALL entry anywhere in the chosen divisions turns the whole filter off (null).
			if (new Long(div_list[i]).equals(SearchOperationConstants.ALL_KEY)) {
				div_list = null;
				break;
			}	
		}
		
		agt_choosen = ((StringArgument) arguments.get("Agent")).getChosenValues();
		lst = Arrays.asList(agt_choosen);
		if (lst.contains(SearchOperationConstants.ALL_KEY) && agt_initials.equals("")) {
			tracer.trace("All Agent chosen");
			agt_list = null;
			agt_initials = null;
		} else if (!lst.contains(SearchOperationConstants.ALL_KEY) && agt_initials.equals("")) {
			agt_list = new long[agt_choosen.length];
			for (int i=0; i<agt_choosen.length;i++) {
				agt_list[i] = ((Long)agt_choosen[i]).longValue();
			}
			agt_initials = null;
			tracer.trace("{0} Agents chosen",new Integer(agt_list.length));
		} else if (lst.contains(SearchOperationConstants.ALL_KEY) && !agt_initials.equals("")) {
			tracer.trace("All Agents beginning with {0} chosen",agt_initials);
			agt_list = null;
		} else if (!lst.contains(SearchOperationConstants.ALL_KEY) && !agt_initials.equals("")) {
			agt_list = new long[agt_choosen.length];
			for (int i=0; i<agt_choosen.length;i++) {
				agt_list[i] = ((Long)agt_choosen[i]).longValue();
			}
			agt_initials = null;
			tracer.trace("{0} Agents chosen",new Integer(agt_list.length));
		}
		
		//Platform takes value different from ALL
		plf_choosen = ((StringArgument) arguments.get("Platform")).getChosenValues();
		String[] plf_list = new String[plf_choosen.length];
		for (int i=0; i<plf_choosen.length; i++) {
			plf_list[i] = (String) plf_choosen[i];
			// Platforms compare against the localized "allListed" label, so this match depends on
			// the session locale.
			if (plf_list[i].equals(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"allListed"))) {
				plf_list = null;
				break;
			}	
		}
		
		//Vendor takes value different from ALL
		Object[] vendor = ((StringArgument) arguments.get("SWVendor")).getChosenValues();
		long[] vendor_list = new long[vendor.length];
		for (int i=0; i<vendor.length; i++) {
			vendor_list[i] = ((Long) vendor[i]).longValue();
			if (new Long(vendor_list[i]).equals(SearchOperationConstants.ALL_KEY)) {
				vendor_list = null;
				break;
			}	
		}
		
		//Take order criterion
		boolean order_criterion = ((Boolean)((BooleanArgument) arguments.get("OrderCriterion")).getChosenValues()[0]).booleanValue();
		
		//Take date search
		date = (Date)((DateArgument) arguments.get("Date")).getChosenValues()[0];
		
		//Clear existing search result
		oidsResult.clear();

		//We can't perform search directly so I need InventoryProductHome to return components/agent matching search criteria
		if (order_criterion) {
			tracer.trace("Performing find on components");
			oidsResult = InventoryProductHome.getInstance().find(customer,c_list,product_initials,vendor_list,plf_list,agt_list,agt_initials,div_list,date);
			// Children counts are taken before multiplexing, from the raw find result, and are
			// later looked up by parent oid.
			childrenNumbers = ComplexOidMux.getChildrenNumbers(oidsResult);
			// The raw rows are regrouped into entries of up to 50 oids each; an empty result means
			// nothing matched, reported as 9960.
			oidsResult = ComplexOidMux.multiplex(oidsResult,50);
			if (oidsResult.isEmpty()) {
				tracer.trace("No Component oids found");
				Object[] value = new Object[]{DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"product")};
				throw new SlmException("CODWI8700E",value,value);
			}
			tracer.trace("{0} Component oids found",new Integer(oidsResult.size()));
			tracer.trace("Leaving <doSearch>");
		} else {
			tracer.trace("Performing find on agents");
			oidsResult = InventoryAgentHome.getInstance().find(customer,div_list,agt_list,agt_initials,vendor_list,plf_list,c_list,product_initials,date);
			childrenNumbers = ComplexOidMux.getChildrenNumbers(oidsResult);
			oidsResult = ComplexOidMux.multiplex(oidsResult,50);
			if (oidsResult.isEmpty()) {
				tracer.trace("No Agent oids found");
				Object[] value = new Object[]{"InventoryAgent"};
				Object[] value1 = new Object[]{"agent"};
				throw new SlmException("CODWI8700E",value1,value);
			}
			tracer.trace("{0} Agent oids found",new Integer(oidsResult.size()));
			tracer.trace("Leaving <doSearch>");
		}
	}
	/**
	 * Create the in memory map of InventoryAgents or InventoryProducts matching search criteria 
	 * @param v the vector of results
	 * @throws CmnException if any error occur
	 */
	protected Map getResultObjectsMap(Vector v) throws CmnException {
		tracer.trace("Entering <getResultObjectList>");
		// Each element of v is a long array whose element 0 is the parent oid and the rest its
		// children.
		objectsResult = new KeyValueContainer(v.size());
		
		long previousOid = 0;
		long tmp = 0;
		// Re-reads the order criterion, so it must not change between doSearch and this call or
		// the rows are read as the wrong type.
		boolean orderCriterion = ((Boolean)((BooleanArgument) arguments.get("OrderCriterion")).getChosenValues()[0]).booleanValue();
		if (orderCriterion) {
			tracer.trace("Loading components");
			// Load the results
		    for (int i = 0; i < v.size(); i++) {
		    	InventoryProduct prod = new InventoryProduct();
		    	tmp = ((long[])v.elementAt(i))[0];
		    	long[] myV = (long[])v.elementAt(i);
		    	prod.load(myV,date);
		    	prod.setAgentsNumber(((Integer)childrenNumbers.get(new Long(myV[0]))).intValue());
		    	// Consecutive rows with the same parent oid come from one parent split over
		    	// several entries; later ones are marked clones. This relies on rows with one
		    	// parent being adjacent.
		    	if (tmp==previousOid) {
		    		prod.setClone(true);
		    	}
		    	previousOid = tmp;
		    	objectsResult.put(prod.getOid(),prod);
		    }
			tracer.trace("Loaded {0} components",new Integer(objectsResult.size()));
			return objectsResult;
		} else {
			tracer.trace("Loading agents");
			// Load the results
	        for (int i = 0; i < v.size(); i++) {
	        	InventoryAgent agent = new InventoryAgent();
	        	tmp = ((long[])v.elementAt(i))[0];
	        	long[] myV = (long[])v.elementAt(i);
	        	agent.load(myV,date);
	        	agent.setProductsNumber(((Integer)childrenNumbers.get(new Long(myV[0]))).intValue());
	        	if (tmp==previousOid) {
		    		agent.setClone(true);
		    	}
	        	previousOid = tmp;
	        	objectsResult.put(agent.getOid(),agent);
	        }
			tracer.trace("Loaded {0} agents",new Integer(objectsResult.size()));
			return objectsResult;
		}
	}
}
