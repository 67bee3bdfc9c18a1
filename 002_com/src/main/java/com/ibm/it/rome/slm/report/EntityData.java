package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.Serializable;
import java.util.Comparator;

/**
 * File            : EntityData.java
 * <br>
 * Description     : abstract class root of the Entity hierarchy<br>
 * 
 */
public abstract class EntityData implements Serializable {

	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
	
    /**
     * This flag is transient, so an entity that has been deserialized reports itself as not
     * loaded, and the next load() reads its data again.
     */
    protected transient boolean isLoaded = false;
	/**
	 * A value of -1 means no id has been assigned yet.
	 */
	protected long id = -1;
	protected transient Result containerResult;
	/**
	 * One shared, stateless comparator serves every entity; it is static, so it is not part of the
	 * serialized state.
	 */
	private static transient Comparator comparatorById = new ComparatorById();

	protected EntityData(long id) {
		super();
		this.id = id;
	}
	
	protected EntityData() {
		super();
	}
	
	/**
	 * Load the remaining fields of the object, except the ones already loaded
	 * @throws SlmException
	 */
	public abstract void load() throws SlmException;
	
	
	/**
	 * Reload all the attribute even if they're already loaded (overwrite existing data)
	 * @throws SlmException
	 */
	public void forceLoad() throws SlmException {
		// Clearing the flag first makes a load() that skips loaded objects read everything again.
		isLoaded = false;
		load();
	}

    public boolean isLoaded() {
        return isLoaded;
    }
	/**
	 * return the unique id associated with the data
	 * @return the unique id associated with the data
	 */
	public long getId() {
		return id;
	}

	/**
	 * set the unique id associated with this entity
	 * @param id	the unique id associated with this entity
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	
	/**
	 * @param containerResult the result that contains this entity
	 */
	public void setContainerResult(Result containerResult) {
		this.containerResult = containerResult;
	}

	public Result getContainerResult() {
		return containerResult;
	}
	
	/**
	 * Two entities are equal only when they have the same concrete class and the same id. hashCode
	 * is overridden to match, so entities can serve as keys in hash-based collections.
	 */
	public boolean equals(Object otherEntityData) {
		if(otherEntityData != null && getClass().equals(otherEntityData.getClass())) {
			return id == ((EntityData)otherEntityData).getId();
		}
		return false;
	}

	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * Return a human understandable string representing the object
	 * @return the label of the object
	 */
	public String getLabel() throws UnsupportedOperationException{
		throw new UnsupportedOperationException("operation not supported");
	}
	
	/**
	 * 
	 * @return the default comparator id available for the object
	 */
	public Comparator getDefaultComparator(){
    	return comparatorById;
    }
	
	public static Comparator getComparatorById(){
    	return comparatorById;
    }
   
    public static int compareById(EntityData entityData1, EntityData entityData2){
        long id1 = entityData1.getId(); 
        long id2 = entityData2.getId();
        // The ids are compared directly rather than by subtraction, which could overflow for long
        // values near the range limits. For example, ids 5 and 9 give -1.
        return id1>id2?1:(id1==id2?0:-1);
    }
    
    /**
     ** This is the basic implementation of the accept method. The intent is to fail if a
     ** subclass do not implement accept itself.
     * @param visitor
     */
    public void accept(EntityVisitor visitor) throws SlmException {
        // Each visitable subclass must override this method. Otherwise a visit fails at run time
        // with the concrete class named in the message.
        throw new IllegalStateException("Missing accept implementation for class " + getClass());
    }
    
	/**
	 * Extract the id of a list of entity as a Long[]
	 * @param inputEntities
	 * @return Long[] that contain the id of the input entities
	 */
	public static final Long[] getEntityIds(EntityData[] inputEntities) {
		// A null array gives null and an empty array gives an empty array, so a caller can tell
		// "no selection" apart from "empty selection".
		if(inputEntities == null) {
			return null;
		}
		Long[] ids = new Long[inputEntities.length];
		for(int i=0;i<inputEntities.length;i++) {
			ids[i]= new Long(inputEntities[i].getId());
		}
		return ids;
	}

	public static final String[] getSelectionNames(EntityData[] inputEntities){
	    if ( inputEntities == null ) {
	        return null;
		}
		String[] names = new String[inputEntities.length];
		for( int i=0; i<inputEntities.length; i++ ) {
			// Every element must be a SelectionData; any other entity raises a ClassCastException.
			names[i] = ((SelectionData)inputEntities[i]).getName();
	    }
	    return names;
	}

	
    protected static class ComparatorById implements Comparator {
    
        /**
         * Compare two instances of EntityData, using the ID as the order factor.<br>
         * 
         * @return int - one of the following values:<br>
         *          0 if the first instance is equal to the second<br>
         *          1 if the first instance is greater than the second<br>
         *          -1 if the first instance is less than the second<br>
         *          
         * @param o1 - the first object to be compared<br>
         * @param o2 - the second object to be compared to<br>
         *
         * @exception ClassCastException -  if the two objects are instances of different classes
         * 
         */
		public int compare(Object o1, Object o2) {
            // Entities of different classes have unrelated ids, so comparing them is refused
            // instead of giving a meaningless order.
            if(!o1.getClass().equals(o2.getClass())){
                throw new ClassCastException("Invalid parameters class type in input: " + o1.getClass() + ", " + o2.getClass());
            }
            long id1 = ((EntityData)o1).getId(); 
            long id2 = ((EntityData)o2).getId();
            return id1>id2?1:(id1==id2?0:-1);
        }
        
        /**
         * This overloads equals with two arguments and does not override Object.equals, so it is
         * used only when called directly.
         */
        public final boolean equals ( Object o1, Object o2 ){
            return compare(o1, o2)==0;
        }
    }
    


} //EntityData
