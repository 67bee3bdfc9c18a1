package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;

import java.util.Random;

/**
 * Static helpers for the runtime servlets: parsing request arrays, sentinel checks, session setup
 * and thread naming.
 */
public class SlmRuntimeServletUtility  {
    
    /**
     * Private constructor to avoid instantiation.
     */
    private SlmRuntimeServletUtility() {
    }// ctor
    
    /**  
     * Creates an <code>OperationContext</code> with <code>Customer</code> name and <code>1234</code> as id.
     * An <code>OperationContextsAliasList</code> with the previous operation context keyed with the well known key
     * <code>SpiderMan</code> is instantiated and stored in the input user session as two different attributes.
     *
     * @param userSession the <code>UserSession</code> to which the two attributes (the <code>OperationContext</code> and
     * the <code>OperationContextsAliasList</code>) must be added.
     */
    public static final void assignCustomer(final UserSession userSession) {
        
        /* a well known operation context */
        final OperationContext opc	= new OperationContext("Customer", "1234");
        
        /* an operation contexts list that will be stored in the user session */
        final OperationContextsAliasList list = new OperationContextsAliasList();
        
        /* the operation context is keyed with the well known alias */
        list.put("SpiderMan", opc);
        
        /* then the <code>OperationContext</code> is stored as an attribute of the user session */
        userSession.setAttribute("operationContext",  opc);
        
        /* the <code>OperationContextsAliasList</code> containing the same operation context is stored as an attribute too */
        userSession.setAttribute("operationContextsAliasList",  list);
        
    }// assignCustomer
    

    /**
     * This method tests the first item of the passed arrays. If its value is equal to the specified <code>value</code>,
     * <code>null</code> will be returned, elsewhere the unchanged input array.<br>
     * <em>NOTE:</em> multidimensional arrays are not managed.
     *
     * @param array the array to be tested.
     * @param value a potential element of the given array.
     * @return the unchanged array or <code>null</code> if the first element is equals to the given <code>value</code>.
     */
    public static final long[] assignNULL(final long[] array, final long value) {	
        // Only the first element is checked, so an empty non-null array throws
        // ArrayIndexOutOfBoundsException. A null array is returned as null.
        return (array != null) ? ((array[0] == value) ? null : array) : array;
        
    }// assignNULL
    

    /**
     * This method tests the first item of the passed arrays. If its value is equal to the specified <code>value</code>,
     * <code>null</code> will be returned, elsewhere the unchanged input array.<br>
     * <em>NOTE:</em> multidimensional arrays are not managed.
     *
     * @param array the array to be tested.
     * @param value a potential element of the given array.
     * @return the unchanged array or <code>null</code> if the first element is equals to the given <code>value</code>.
     */
    public static final String[] assignNULL(final String[] array, final String value) {	
        // A null value matches a null first element; otherwise equals is used, so a null first
        // element never matches a non-null value.
        return (array != null) ? (((value == null) ? (array[0] == null) : value.equals(array[0])) ? null : array) : array;
        
    }// assignNULL
    

    /**
     * This method allocates an array of <code>double</code> and fills it with the <code>double</code>
     * conversion of the input string array. If this latter is <code>null</code> or 0-length, null is returned.
     * If any not convertible array element (in a <code>double</code>) is encountered, null is returned.
     *
     * @param values the list of the objects which are supposed to be <code>double</code> to be parsed.
     * @return an array of <code>double</code> or null if one of the described situations happens.
     */
    public static final double[] parseToDoubleArray(final String[] values) throws NumberFormatException {	

        // Null or empty input gives null, not an empty array, and so does any element that cannot
        // be parsed.
        double[] valuesAsDouble = null; 
        
        try {

            if ( (values != null) && (values.length > 0) ) {
                
                valuesAsDouble = new double[values.length];
                
                for (int i = 0; i < values.length; i++)
                    valuesAsDouble[i] = Double.parseDouble(values[i]);
                
            }// if
                
        }
        catch (final NumberFormatException exc) {
            // A bad element discards the partly filled array; a null element gives
            // NullPointerException from Double.parseDouble, which is not caught.
            return null;
        }
        
        return valuesAsDouble;	
                
    }// parseToDoubleArray	
    

    /**
     * This method allocates an array of <code>float</code> and fills it with the <code>float</code>
     * conversion of the input string array. If this latter is <code>null</code> or 0-length, null is returned.
     * If any not convertible array element (in a <code>float</code>) is encountered, null is returned.
     *
     * @param values the list of the objects which are supposed to be <code>float</code> to be parsed.
     * @return an array of <code>float</code> or null if one of the described situations happens.
     */
    public static final float[] parseToFloatArray(final String[] values) throws NumberFormatException {	

        // Same rules as parseToDoubleArray: null or empty input and any unparsable element all
        // give null.
        float[] valuesAsFloat = null; 
        
        try {

            if ( (values != null) && (values.length > 0) ) {
                
                valuesAsFloat = new float[values.length];
                
                for (int i = 0; i < values.length; i++)
                    valuesAsFloat[i] = Float.parseFloat(values[i]);
                
            }// if
                
        }
        catch (final NumberFormatException exc) {
            // A null element makes Float.parseFloat throw NullPointerException, which this catch
            // does not handle.
            return null;
        }
        
        return valuesAsFloat;	
                
    }// parseToFloatArray
    

    /**
     * This method allocates an array of <code>int</code> and than fills it with the <code>int</code>
     * conversion of the input <code>String</code> array. If this latter is <code>null</code> or 0-length, null is returned.
     * If any not convertible array element (in a <code>int</code>) is encountered, null is returned.
     *
     * @param values the <code>Array</code> of the objects which are supposed to be <code>int</code> to be parsed.
     * @return an array of <code>int</code> or null if one of the described situations happens.
     */
    public static final int[] parseToIntArray(final String[] values) throws NumberFormatException {
        
        // Null or empty input and any non-integer element, including out-of-range numbers, give
        // null.
        int[] valuesAsInt = null;
        
        /*
         * first checks
          */
        try {

            if ( (values != null) && (values.length > 0) ) {
                
                valuesAsInt = new int[values.length];
                
                for (int i = 0; i < values.length; i++)
                    valuesAsInt[i] = Integer.parseInt(values[i]);
                
            }// if
                
        }
        
        catch (final NumberFormatException e) {
            
            return null;
            
        }
        
        return valuesAsInt;	
                
    }// parseToIntArray
    

    /**
     * This method allocates an array of <code>int</code> and than fills it with the <code>int</code>
     * conversion of the input <code>String</code> array. If this latter is <code>null</code> or 0-length, null is returned.
     * If any not convertible array element (in a <code>int</code>) is encountered, null is returned.
     *
     * @param values the <code>Array</code> of the objects which are supposed to be <code>int</code> to be parsed.
     * @param cursor a particular value that, when encountered, stops the loop (by exiting the <code>method</code> and returning null).
     * @return an array of <code>int</code> or null if one of the described situations happens.
     */
    public static final int[] parseToIntArray(final String[] values, final int cursor) throws NumberFormatException {
        
        // Besides the null rules, reaching the cursor value also gives null, so callers can treat
        // a sentinel such as -1 as "no selection".
        int[] valuesAsInt = null;
        
        /*
         * first checks
          */
        try {

            if ( (values != null) && (values.length > 0) ) {
                
                valuesAsInt = new int[values.length];
                
                /*
                 * loops on each elementary String inside the input array
                 */
                
                for (int i = 0; i < values.length; i++) {
                    
                    // Elements after the cursor are not parsed, so a bad element after it still
                    // gives null only through the cursor.
                    valuesAsInt[i] = Integer.parseInt(values[i]);
                    
                    /*
                     * check for cursor encountering
                     */
                    
                    if (valuesAsInt[i] == cursor)
                        return null;
                                
                }// for
                        
            }// if
                
        }
        
        catch (final NumberFormatException e) {
            
            return null;
            
        }
        
        return valuesAsInt;	
                
    }// parseToIntArray
    

    /**
     * This method allocates an array of <code>long</code> and than fills it with the <code>long</code>
     * conversion of the input <code>String</code> array. If this latter is <code>null</code> or 0-length, null is returned.
     * If any not convertible array element (in a <code>long</code>) is encountered, null is returned.
     *
     * @param values the <code>Array</code> of the objects which are supposed to be <code>long</code> to be parsed.
     * @return an array of <code>long</code> or null if one of the described situations happens.
     */
    public static final long[] parseToLongArray(final String[] values) throws NumberFormatException {
        
        // Null or empty input and any element that is not a valid long give null.
        long[] valuesAsLong = null;
        
        /*
         * first checks
          */
        try {

            if ( (values != null) && (values.length > 0) ) {
                
                valuesAsLong = new long[values.length];
                
                /*
                 * loops on each elementary String inside the input array
                 */
                
                for (int i = 0; i < values.length; i++) {
                    
                    valuesAsLong[i] = Long.parseLong(values[i]);
                    
                }// for
                        
            }// if
                
        }
        
        catch (final NumberFormatException e) {
            
            return null;
            
        }
        
        return valuesAsLong;	
                
    }// parseToLongArray
    

    /**
     * This method allocates an array of <code>long</code> and than fills it with the <code>long</code>
     * conversion of the input <code>String</code> array. If this latter is <code>null</code> or 0-length, null is returned.
     * If any not convertible array element (in a <code>long</code>) is encountered, null is returned.
     *
     * @param values the <code>Array</code> of the objects which are supposed to be <code>long</code> to be parsed.
     * @param cursor a particular <code>long</code> value which, when encountered, causes the method to return null.
     * @return an array of <code>long</code> or null if one of the described situations happens.
     */
    public static final long[] parseToLongArray(final String[] values, final long cursor) throws NumberFormatException {
        
        // Like parseToIntArray with a cursor: the first element equal to the cursor makes the
        // whole result null.
        long[] valuesAsLong = null;
        
        /*
         * first checks
          */
        try {

            if ( (values != null) && (values.length > 0) ) {
                
                valuesAsLong = new long[values.length];
                
                /*
                 * loops on each elementary String inside the input array
                 */
                
                for (int i = 0; i < values.length; i++) {
                    
                    valuesAsLong[i] = Long.parseLong(values[i]);
                    
                    /*
                     * check for cursor encountering
                     */
                    
                    if (valuesAsLong[i] == cursor)
                        return null;
                                
                }// for
                        
            }// if
                
        }
        
        catch (final NumberFormatException e) {
            
            return null;
            
        }
        
        return valuesAsLong;	
                
    }// parseToLongArray
    

    /**
     * This method simply changes the name of the current <code>Thread</code> to the user id
     * followed by a <code>#</code> suffix.
     *
     * @param userSession a <code>UserSession</code> containing the system user.
     */
    public static final void setCurrentThreadName(final UserSession userSession) {

        // A null session throws NullPointerException here.
        setCurrentThreadName(userSession.getUserId());
        
    }// setCurrentThreadName
    

    /**
     * This method simply changes the name of the current <code>Thread</code> to the user id
     * followed by a <code>#</code> suffix: the one already present in the thread name, or a new
     * random one in the range 0-254.
     *
     * @param userId the system user to be referenced when logging trace for this <code>Thread</code>.
     */
    public static final void setCurrentThreadName(final String userId) {

        //the current thread
        final Thread t = Thread.currentThread();
            

        //its name
        String r    = t.getName();
        /*
         * is it already calculated?
         * note: there's only one constraint: the hash character.
         */
        
        final int i = r.indexOf('#');
        // An existing suffix from the first '#' on is reused, so the thread keeps the same tag
        // across calls. A '#' at index 0 is not reused.
        final String hashCode;
        
        if (i > 0)
                
            hashCode = r.substring(i);
                
        else {
                
            /*
             * no suffix yet: a random number in the range 0-254 is used.
             */
            
            final Random random = new Random();
            
            // nextInt may be negative, so the remainder is taken and made positive. For example
            // -517 % 255 = -7, which gives 7, so values stay in the range 0-254.
            final int rnd = random.nextInt();
            
            final int eightBit = rnd % 255;
            final int unsignedCode = (eightBit >= 0 ) ? eightBit : (-1) * eightBit;
            
            hashCode = new StringBuffer("#").append(unsignedCode).toString();
                
        }// else
            
        // now rename for debug and profiling
        
        r = new StringBuffer(String.valueOf(userId)).append(hashCode).toString();

        // The renamed thread shows up as userId#code in trace output; a null userId gives
        // "null#code".
        t.setName(r);
        
    }// setCurrentThreadName

}// class SlmRuntimeServletUtility
