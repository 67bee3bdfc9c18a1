package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;

import java.util.ArrayList;

/**
* Represents a filter on some entity field.
*/ 
public final class EntityFilter {
  
  /**
   * Null until set, so matching before setStringFilter makes Entity.match throw.
   */
  private String customerName = null;
  
  public void setStringFilter(String filterName, String filterValue){
  	// Only the customer name filter is supported; other names are silently ignored.
  	if(filterName.equals(EntityDefs.CUSTOMER_NAME)) customerName = filterValue;
  }
  
  public String getStringFilter(String filterName){
    if(filterName.equals(EntityDefs.CUSTOMER_NAME)) return customerName;
    else return null;
  }
  
  
  /**
  * verify whether the passed XMLEntity satisfy the filter conditions
  */ 
  public boolean matchFilter(XMLEntity ent){
    // Requires the argument to be an Entity subclass, otherwise this throws ClassCastException.
    return matchFilter((Entity) ent);
  }
  
  /**
  * verify whether the passed DBEntity satisfy the filter conditions
  */ 
  public boolean matchFilter(DBEntity ent){
    return matchFilter((Entity) ent);
  }
  
  /**
  * verify whether the passed entity satisfy the filter conditions
  * by delegating them to the passed entity itself
  */ 
  public boolean matchFilter(Entity ent){
    return ent.match(this);
  }
  
  
  /**
  * filter the entities in the passed array and return the array 
  * containing only the entities which satisfy the filter
  * or are administrator entities.
  * In no case the returned array can contain null elements
  * @param arr the XMLEntity array to be filtered
  */ 
  public XMLEntity[] filter(XMLEntity[] arr){
    ArrayList result = new ArrayList();
    for(int i=0;i<arr.length; i++){
    	 // Administrator entities pass regardless of customer, and the name check ignores letter
    	 // case. Null array elements throw here.
    	 if (((Entity)arr[i]).match(this) || (arr[i].getName().equalsIgnoreCase(EntityDefs.ADMINISTRATOR))){
      	result.add(arr[i]);
    	}
    }
    
    //transfer the result elements into the returned array.
    XMLEntity[] returnedArr = new XMLEntity[result.size()];
    // Copies only the matching entities, in their original order.
    result.toArray(returnedArr);
    return returnedArr;
  }
  
   /**
  * filter the entities in the passed array and return the array 
  * containing only the entities which satisfy the filter.
  * In no case the returned array can contain null elements
  * @param arr the DBEntity array to be filtered
  */
  public DBEntity[] filter(DBEntity[] arr){
    ArrayList result = new ArrayList();
    for(int i=0;i<arr.length; i++){
      // Unlike the XML variant, administrators receive no exemption here.
      if(((Entity)arr[i]).match(this)) result.add(arr[i]);
    }

    //transfer the result elements into the returned array.
    DBEntity[] returnedArr = new DBEntity[result.size()];
    result.toArray(returnedArr);
    return returnedArr;
  }
    
  /**
  * filter the entities in the passed array and return the array 
  * containing only the entities which satisfy the filter.
  * In no case the returned array can contain null elements
  * @param arr the Entity array to be filtered
  */
  public Entity[] filter(Entity[] arr){
    ArrayList result = new ArrayList();
    for(int i=0;i<arr.length; i++){
      if(arr[i].match(this)) result.add(arr[i]);
    }

    //transfer the result elements into the returned array.
    Entity[] returnedArr = new Entity[result.size()];
    result.toArray(returnedArr);
    return returnedArr;
  }
}
