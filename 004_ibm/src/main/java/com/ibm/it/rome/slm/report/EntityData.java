package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Comparator;

/**
 * The EntityData class has a one-to-one association with Result.
 * The EntityData class contains an id and optional additional information
 * related to the entity.
 * @see Result
 */
public abstract class EntityData {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * flag indicating if the entity is loaded or not
     */
    protected transient boolean isLoaded = false;

    /**
     * the id of the entity
     */
    protected long id = -1;


    /**
     * reference to the relative result object
     */
    protected transient Result containerResult;


    /**
     * Default empty constructor
     */
    protected EntityData(){}

    /**
     * Constructor
     * @param id long
     */
    protected EntityData(long id){
        this.id = id;
    }


    /**
     * load
     * @exception SlmException
     */
    public abstract void load() throws SlmException;


    /**
     * forceLoad
     * @exception SlmException
     */
    public void forceLoad() throws SlmException{
        // Clearing the flag first lets a load() that skips work when already loaded fetch the data
        // again.
        isLoaded = false;
        load();
    }


    /**
     * isLoaded
     * @return boolean
     */
    public boolean isLoaded() {
        return isLoaded;
    }


    /**
     * getId
     * @return long
     */
    public long getId() {
        return id;
    }

    /**
     * sets the id for this Entity
     * @param id long
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * setContainerResult
     * @param resultData Result
     */
    void setContainerResult(Result resultData){
        containerResult = resultData;
    }

    /**
     * get the container Result of this EntityData
     * @return the container Result object
     */
    public Result getContainerResult(){
        return containerResult;
    }


    /**
     * Equals definition for class EntityData
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj) {
        // The two object are equals iff obj is not null AND has exactly
        // the same class type
        if(obj == null  ||  !this.getClass().equals(obj.getClass()))
            return false;

        // Then they are equal iff their id are the same
        return (id == ((EntityData) obj).getId());
    }


    /**
     * HashCode definition for class EntityData, consistent with equals
     * @return int
     */
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }


    /**
     * Returns a default label for this EntityData object.
     * By default this method is not implemented for the abstract class
     * @return String
     */
    public String getLabel() throws UnsupportedOperationException{
        throw new UnsupportedOperationException("operation not supported");
    }


    /**
     * Returns the default comparator for the implementing class.
     * Every subclass should override this method to provide a custom
     * comparator.
     * This implementation uses a comparator by id.
     */
    public Comparator getDefaultComparator(){
        return comparatorById;
    }


    /**
     * The default implementation of a comparator by ids
     */
    private static transient Comparator comparatorById = new ComparatorById();

    /**
     * Returns an implementation of the Comparator interface to compare
     * class implementing this interface by id.
     * @return comparatorById
     */
    public static Comparator getComparatorById(){
        return comparatorById;
    }


    /**
     * Compares two EntityData object using their ids
     * @return +1 if the first is greater, 0 if they are equals, -1 otherwise
     */
    public static int compareById(EntityData data1, EntityData data2){
        long id1 = data1.getId();
        long id2 = data2.getId();
        // Compares with relational operators, not subtraction, so ids far apart cannot overflow an
        // int result; -1 compared with 5 gives -1.
        return id1>id2? +1 : (id1==id2? 0 : -1);
    }


    /**
     * Returns an array of Long, parsing the array passed by parameter
     * @return the array of Long, of valid for not null parmeter, null otherwise
     */
    public static final Long[] getEntityIds(EntityData[] selectionData){
        // A null array gives null back, not an empty array; an empty array gives an empty array.
        if(selectionData==null)
            return null;

        Long[] ids = new Long[selectionData.length];
        for(int i=0; i<selectionData.length; i++)
            ids[i] = new Long(selectionData[i].getId());

        return ids;
    }


    /**
     * Returns an array of String, parsing the array passed by parameter
     * @return the array of String, of valid for not null parmeter, null otherwise
     */
    public static final String[] getSelectionNames(EntityData[] selectionData){
        if(selectionData==null)
            return null;

        String[] names = new String[selectionData.length];
        for(int i=0; i<selectionData.length; i++)
            names[i] = ((SelectionData)selectionData[i]).getName();

        return names;
    }


    /**
     * Protected inner class which just order two EntityData object using their ids
     */
    protected static class ComparatorById implements Comparator{
        public int compare(Object obj1, Object obj2){
            // Objects of different concrete classes are refused, matching equals(), which also
            // needs the same class and the same id.
            if(!obj1.getClass().equals(obj2.getClass()))
                throw new ClassCastException("Invalid parameters class type in input: "+
                                             obj1.getClass()+", "+obj2.getClass() );
            // Two entities with equal ids give 0, so sorts keep them in their existing relative
            // order.
            return EntityData.compareById((EntityData)obj1, (EntityData)obj2);
        }
        /**
         * This is an overload with two arguments, not an override of Object.equals; it is true
         * when compare gives 0.
         */
        public final boolean equals(Object obj1, Object obj2){
            return this.compare(obj1, obj2)==0;
        }
    }
}
