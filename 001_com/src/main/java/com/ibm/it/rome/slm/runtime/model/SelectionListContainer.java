package com.ibm.it.rome.slm.runtime.model;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
<tt>
That value object is used to store in an appropriate container a list of 
"selectionbox" objects. Often there is a need to put in the user interface
some "selectionbox", hence this wrapper is used to store it.
</tt>
*/
public final class SelectionListContainer implements Model 
{
	
//-- Public Constants ---------------------------------------------
	
	public final static int ADMIN = 0;
	/**
	 * Any type other than ADMIN gets the runtime view class.
	 */
	public final static int RUNTIME = 1;
//-- Attributes ---------------------------------------------------
	
	private TreeMap	map = null;
	/**
	 * Kept sorted by id in the TreeMap, so getSelectionListNames returns names in ascending order.
	 * A null id throws NullPointerException.
	 */
	private int selectionType = 1;
	private ArrayList limitatedSelectionLists = null;
	
//-- Methods ------------------------------------------------------

	static Class adminSelectionListContainerViewClass;
	static Class selectionListContainerViewClass;


	/** Constructor */

	public SelectionListContainer(int type) 
	{
		map = new TreeMap();
		limitatedSelectionLists = new ArrayList();
		selectionType = type;
	}
	

	/** 
	* @return the class with the given name
	*/
	static Class loadClass(String clName) {
		Class cl;
		try {
			// A missing view class is rethrown as NoClassDefFoundError, an Error rather than a
			// checked exception.
			cl = Class.forName( clName );
		} catch ( ClassNotFoundException clNF ) {
			throw new NoClassDefFoundError(clNF.getMessage());
		}
		return cl;
	}

	/** returns this container
	  * @return Object
	  */
	public Object getObject()
	{
		return this;
	}

	/** returns the selectionlist with the name selectionListId
	  * @return List
	  * @param <selectionListId> String
	  */
	public List getSelectionList(String selectionListId)
	{
		// Returns null for an id that was never put.
		return (List)map.get(selectionListId);
	}


	/** returns the names of the stored selectionlists
	  * @return String[]
	  */
	public String [] getSelectionListNames()
	{
		String[] temp = new String[map.size()];
		temp = (String[]) map.keySet().toArray(temp);
		return temp;
	}


	/** 
	* @return model's view class
	*/
	public Class getViewClass()
	{
			// Each view class is loaded once and cached in a static field shared by all containers
			// of that type.
			if (selectionType == ADMIN) {
				if ( adminSelectionListContainerViewClass != null ) return adminSelectionListContainerViewClass;
			
				adminSelectionListContainerViewClass = loadClass( "com.ibm.it.rome.slm.runtime.view.AdminSelectionListContainerView" );
			
				return adminSelectionListContainerViewClass;
			}
			else {
				if ( selectionListContainerViewClass != null ) return selectionListContainerViewClass;				
				selectionListContainerViewClass = loadClass( "com.ibm.it.rome.slm.runtime.view.SelectionListContainerView" );
				return selectionListContainerViewClass;
			}
					
	}

	/**
	 * Matches ids with equals on the list of limited ids.
	 */
	public final boolean isLimitated(String selectionListId) {
		return limitatedSelectionLists.contains(selectionListId);
	}
/**
	* Puts the selectionlist in container into map from which selectionlist can be get by selectionlist type
	* @param <String selectionListId> String 
	* @param <List selectionList> List 
	*/
	public final void put(String selectionListId, List selectionList)
	{
		put(selectionListId,selectionList,false);
	}
	
	/**
	* Puts the selectionlist in container into map from which selectionlist can be get by selection list type
	* If isLimitated is true, the selection list id is also recorded as limitated.
	* @param <String selectionListId> String 
	* @param <List selectionList> List 
	* @param <boolean isLimitated> boolean 
	*/
	public final void put(String selectionListId, List selectionList, boolean isLimitated)
	{
		// Putting an id again replaces its list, but a limited mark from an earlier put stays, and
		// a repeated limited put records the id twice.
		map.put(selectionListId,selectionList);
		if (isLimitated) limitatedSelectionLists.add(selectionListId);
	}
	
}
