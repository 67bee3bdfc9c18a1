package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Methods used by all implementation of DataProvider.
 * 
 */


public abstract class AbstractSerializer {
	
	
    /**
     * Copyright.
     */
    static final String COPYRIGHT= Copyright.COPYRIGHT_2007;
    
	
	// --------------------------------------------------------------------------
	// PROTECTED CONSTANTS
	// --------------------------------------------------------------------------
    
    /** Separator used to split several tokens in Key String*/
    protected static final String KEY_SEPARATOR = ".";
    
    /** Separator used to split several tokens in Key String*/
    protected static final String ESCAPED_KEY_SEPARATOR = "\\.";
    
    /** Separator used to split several tokens in ColumnProperties*/
    protected static final String SEPARATOR = ",";

    
	// --------------------------------------------------------------------------
	// PROTECTED METHODS
	// --------------------------------------------------------------------------

	/** 
     * Converts boolean value to integer.
     * 
     * @param value  boolean value to be converted
     * @return the converted value
     */
    protected int bool2Int(boolean value){
        return value ? 1 : 0; 
    }
    
    
    /** 
     * Converts integer to boolean value.
     * 
     * @param value  int value to be converted
     * @return the converted value
     */
    protected boolean int2Bool(int value){
        return value != 0 ? true : false; 
    }
    
    
    /**
     * <p>Encodes minimized, isVisible and order into use properties string value. </p>
     * <p>First character is boolean <code>minimized</code> or <code>isVisible</code>
     * depending on scope.</p>
     * 
     * @param value  first value to be encoded. Isvisible if scope is column of Minimized if scope is state.
     * @param order  column order of state position. Value to be encoded.
     * 
     * @return The encoded properties String
     */
    protected String encodeProperties(boolean value,int order){
        // The first character is the flag as 1 or 0 and the rest is the order, e.g. true with
        // order 12 gives "112" and false with order 3 gives "03". The decode methods below rely on
        // this layout.
        return String.valueOf(bool2Int(value))+order;
    }
    
    
    
    /**
     * Extracts and returns the enum index from state properties string value.
     * Returns <code>enumIndex</code> or <code>columnOrder</code>.
     */
    protected int decodeParameterOrder(String parameter) 
    throws NumberFormatException{
        // Skips the one-character flag and parses the rest, so "112" gives 12. A one-character
        // string leaves nothing to parse and throws NumberFormatException.
        return Integer.parseInt(parameter.substring(1));
    }
  
    
    /**
     * Extracts and returns value from column properties string value.
     * Value depends on scope, can be isVisible or minimized.
     */
    protected boolean decodeValueOrder(String parameter) 
    throws NumberFormatException{
        // Reads only the first character, so "112" gives true and "03" gives false. Any non-zero
        // digit counts as true.
        return int2Bool(Integer.parseInt(parameter.substring(0,1)));        
    }
    
    
    /** 
     * Extracts and returns Table Name from given key.
     * 
     * @pre key != null 
     */
    protected String extractTableName(String keyName){
        
        // Keys have the form identifier.table.column, so index 1 is the table. split takes a
        // regular expression, which is why the escaped separator is used. A key with no separator
        // throws ArrayIndexOutOfBoundsException.
        return keyName.split(ESCAPED_KEY_SEPARATOR)[1];
    }
    
    /**
     * Generates and returns key String for hashmap. 
     */
    protected String generateKey(String identifier,String tableName, String columnName){
        
        StringBuffer key = new StringBuffer();
        key.append(identifier);
        key.append(KEY_SEPARATOR);
        key.append(tableName);
        key.append(KEY_SEPARATOR);
        // The extract methods split on every ".", so table and column names must not contain one
        // (see isValidName).
        key.append(columnName);
        
        return key.toString();    
    }
    
    /**
     * Extracts and returns column name from given key.
     * 
     * @pre key != null 
     */
    protected String extractColumnName(String keyName){
        
        // Index 2 is the column. Any further "." in the key would move the column to a later
        // token.
        return keyName.split(ESCAPED_KEY_SEPARATOR)[2];        
    }
    
    /**
     * Checks if key String is valid.
     * 
     * @param key is the key String to be validated.
     * @precondition identifier != null
     * @precondition key != null;
     */
    protected boolean isValidKey(String key, String identifier){
       
        // The identifier becomes part of the regular expression as it is. Table and column must be
        // non-empty word characters, so "rpt.tbl.col" matches for identifier "rpt" but "rpt.tbl"
        // does not.
        String validKeyRegExp = identifier + ESCAPED_KEY_SEPARATOR +  "\\w+" + ESCAPED_KEY_SEPARATOR + "\\w+";
        if ( key.matches(validKeyRegExp) ){
            return true;
        }else{
            return false;
        }
    }
    
    
    /** 
     * Verifies if name is valid.
     * Name should not contain the separator string.
     * @param name is the string to verify.
     * @return true if name is valid.
     */
    protected boolean isValidName(String name){

        // indexOf searches for a literal string, so the unescaped separator is correct here,
        // unlike in split.
        if (name.indexOf(KEY_SEPARATOR) == -1 ){
            return true;
        }else{
            return false;
        }

    }
}
