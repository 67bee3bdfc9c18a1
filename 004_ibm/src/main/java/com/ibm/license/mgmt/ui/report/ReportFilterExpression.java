package com.ibm.license.mgmt.ui.report;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.ui.util.ColumnDoubleFilterDescriptor;
import com.ibm.ui.framework.ColumnBooleanFilterDescriptor;
import com.ibm.ui.framework.ColumnDateFilterDescriptor;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnNumberFilterDescriptor;
import com.ibm.ui.framework.ColumnStringFilterDescriptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Methods used for parsing filter beans used in Scan group, Base Catalog, Catalog, Search Result Manage Shared File System tables
 * column/comparison values( boolean, date, string etc) entered by user 
 *
 * 
 */


public class ReportFilterExpression extends AbstractSerializer {
    
    /**
     * Copyright.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved."; // NOI18N

    /** Class name for tracing.*/
    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ReportFilterExpression.class);
    
    // Constants for operators
    /** Operator equal*/
    protected static final String OPERATOR_EQUAL = "=";
    
    /** Operator less than*/
    protected static final String OPERATOR_LESS = "<";
    
    /** Operator greater than*/
    protected static final String OPERATOR_GREATER = ">";
    
    /** Operator mask*/
    protected static final String OPERATOR_MASK = "%";
    
    /** Operator like*/
    protected static final String OPERATOR_LIKE = "like";
    
    /** Operator true */
    protected static final String OPERATOR_TRUE = "true";
    
    /** Operator false */
    protected static final String OPERATOR_FALSE = "false";
    
    /** Bundle name */
    private static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.report.report";
    
    /** key for true/false*/
    private static final String FILTER_FALSE_TEXT = "filter.false";
    /**
     * Also used by getStringFilter to show whether a text filter is case sensitive.
     */
    private static final String FILTER_TRUE_TEXT  = "filter.true";
    
    /** key filter.contains.text**/
    private static final String FILTER_CONTAINS_TEXT  = "filter.contains";
    
    /** key filter.endsWith. text**/
    private static final String FILTER_ENDS_WITH_TEXT  = "filter.endsWith";
    
    /** key filter.startsWith. text**/
    private static final String FILTER_STARTS_WITH_TEXT  = "filter.startsWith";
    
    /** key filter.stringExpression**/
    private static final String FILTER_STRING_EXPRESSION_TEXT  = "filter.stringExpression";
    
    //----------------------------------------------------------------------------------
    /**
     * Extracts filter expressions.
     * @param columnDescr array of column descriptors of grid element
     * @param filterDescr array of filter descriptors
     * @param locale locale
     * @return one 3-element array per filter, containing column title, operator text and the value;
     * null if there are no filters
     * @exception IOException if a column name is invalid or the filter type is not recognized
     * @precondition columnDescr != null
     * @precondition filterDescr != null
     */
    public String[][] extractFilters(ColumnDescriptor[] columnDescr, ColumnFilterDescriptor[] filterDescr, Locale locale)
    throws IOException
    {
        tracer.entry("extractFilters");    
        // The bundle is loaded before the empty check. A missing bundle therefore throws
        // MissingResourceException even when there are no filters.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        
        // No filters gives null, not an empty array.
        if(filterDescr.length > 0){
        
            String[][] filterExpressions = new String[filterDescr.length][];
            
            // create helper hashmap, that is required to link filterDescr.getName() with value in columnDescr.getTitle()
            HashMap<String, String> nameToTextMap = new HashMap<String, String>();
            
            for(int i = 0; i < columnDescr.length; i++){
                // Titles are stripped of enclosing tags before display. If two columns share a
                // name, the later title wins.
                nameToTextMap.put(columnDescr[i].getName(), removeSurroundingHTMLTags(columnDescr[i].getTitle()));
            }
            
            for(int i = 0; i < filterDescr.length; i++){
                
                ColumnFilterDescriptor currentFilter = filterDescr[i];
                String name = currentFilter.getColumnName();
                tracer.jdebug("extractFilters", "extarcting filter expression for column " + name);
                
                // Column names containing the key separator "." are rejected, and the whole
                // extraction stops with an IOException.
                if (! isValidName(name)){
                    throw new IOException("Column name " + name + " Fileter expression cannot be correctly extracted");
                }
                
                // A filter on a column with no descriptor gets a null title but is still
                // formatted.
                String columnTitle = nameToTextMap.get(name);
                String[] filterExpression = null;
                    
                //get proper filter description
                if (currentFilter instanceof ColumnBooleanFilterDescriptor){
                
                    // The first matching type in this chain decides the format.
                    filterExpression = getBooleanFilter(columnTitle, (ColumnBooleanFilterDescriptor)currentFilter , bundle);
                }
                else if(currentFilter instanceof ColumnDateFilterDescriptor){
                    
                    filterExpression = getDateFilter(columnTitle, (ColumnDateFilterDescriptor)currentFilter, locale);
                }
                else if(currentFilter instanceof ColumnNumberFilterDescriptor){
                
                    filterExpression = getNumberFilter(columnTitle, (ColumnNumberFilterDescriptor)currentFilter, locale);
                }
                else if(currentFilter instanceof ColumnStringFilterDescriptor){
                   
                    filterExpression = getStringFilter(columnTitle, (ColumnStringFilterDescriptor)currentFilter, bundle);
                }
                else if(currentFilter instanceof ColumnDoubleFilterDescriptor){
                
                    // A double filter is shown through its number descriptor, so its text matches
                    // a number filter's.
                    ColumnNumberFilterDescriptor numberFilter = 
                            ((ColumnDoubleFilterDescriptor)currentFilter).getNumberDescriptor();
                    
                    filterExpression = getNumberFilter(columnTitle, numberFilter, locale);
                }
                else{
                tracer.jlog("extractFilters", "Filter descriptor type was not recognized");
                // One unrecognised filter aborts the whole extraction; it is not skipped.
                throw new IOException("Filter descriptor type was not recognized");
                }
                
                // The result has one entry per filter, at the filter's own index.
                filterExpressions[i] = filterExpression;
            }
    
            tracer.exit("extractFilters");
            return filterExpressions;
        }
        else{
            return null;
        }
    }
    
    /**
     * Removes HTML tags ( (&lt;title&gt;)) from initial String.
     * @param initialString String where tags should be removed
     * @return String after tags removal
     */
    public static String removeSurroundingHTMLTags(String initialString)
    {
        // Strips only tags that enclose the whole string, repeating for nesting:
        // "<b><i>Name</i></b>" becomes "<i>Name</i>", then "Name". A tag with attributes, such as
        // <b class="x">, does not match, so such a title stays unchanged.
        Pattern pattern = Pattern.compile("<\\w+>(.*)</\\w+>");

        Matcher matcher = pattern.matcher(initialString);

        // Each pass makes the string shorter, so the loop ends once the string is no longer fully
        // enclosed.
        while (matcher.matches())
        {
            initialString = matcher.group(1);
            matcher = pattern.matcher(initialString);
        }

        return initialString;
    }

    /**
     * Returns 3-element array containing filter descripton.
     * First element is the column title.
     * Second element is the first operator with the first number, 
     * third element is the last operator with the last number;
     * parts that were not set are null.
     */
    private String[] getNumberFilter(String columnTitle, ColumnNumberFilterDescriptor columnNumberFilter, Locale locale){
    
        String operator = "";
        String[] toReturn = new String[3];
        toReturn[0] = columnTitle;
        
        // Numbers follow the locale, e.g. 1234.5 is "1,234.5" in English and "1.234,5" in German.
        NumberFormat nf = NumberFormat.getInstance(locale);
        
        String firstNumber = nf.format(columnNumberFilter.getFirstNumber());
        String lastNumber = nf.format(columnNumberFilter.getLastNumber());
        
        // First operator codes: 0 means not set, 1 is greater, 2 is equal and 3 is not equal.
        // Other codes add no operator text. Example: code 1, inclusive, first number 10 gives ">=
        // 10".
        if(columnNumberFilter.getFirstOperator() != 0){
            switch (columnNumberFilter.getFirstOperator()){
                case 1:
                    operator = OPERATOR_GREATER;
                    break;
                case 2:
                    operator = OPERATOR_EQUAL;
                    break;
                case 3:
                    operator = "<> ";
                    break;
            }
            // The single isInclusive flag applies to both the lower and the upper bound.
            if(columnNumberFilter.isInclusive())
                operator += "=";
            toReturn[1] = operator + " " + firstNumber;
        }
        else toReturn[1] = null;
        // An upper bound is shown only for last operator code 5. The operator is reset here, so
        // nothing from the first bound carries over. Example: inclusive with last number 20 gives
        // "<= 20".
        if(columnNumberFilter.getLastOperator() == 5){
            operator = OPERATOR_LESS;
            if(columnNumberFilter.isInclusive())
                operator += "=";
            toReturn[2] = operator + " " + lastNumber;
        }
        else toReturn[2] = null;
        
        return toReturn;
    }
    
    /**
     * Returns 3-element array containing filter descripton.
     * First element is the column title.
     * Second element is a string containing info whether filter's objects
     * should contain, start with or end with the filter text and whether 
     * the filter is case sensitive. Third element is null.
     */    
    private String[] getStringFilter(String columnTitle, ColumnStringFilterDescriptor columnStringFilter, ResourceBundle bundle){
    
        String[] toReturn = new String[3];
        toReturn[0] = columnTitle;

        String operator = "";
        
        // Match location 0 is contains, 1 is starts with and 2 is ends with. Any other value
        // leaves the operator empty.
        switch (columnStringFilter.getMatchLocation()){
            case 0:
                operator = bundle.getString(FILTER_CONTAINS_TEXT);
                break;
            case 1:
                operator = bundle.getString(FILTER_STARTS_WITH_TEXT);
                break;
            case 2:
                operator = bundle.getString(FILTER_ENDS_WITH_TEXT);
                break;
        }
    
        // Single apostrophes in the bundle text are doubled so MessageFormat keeps them as literal
        // apostrophes instead of starting a quoted section. Pattern arguments: {0} operator, {1}
        // filter text, {2} match-case text.
        String splitPoint = MessageFormat.autoQuoteApostrophe(
            bundle.getString(FILTER_STRING_EXPRESSION_TEXT));
        String checked = (columnStringFilter.isMatchCase()) ? bundle.getString(FILTER_TRUE_TEXT) 
                                                            : bundle.getString(FILTER_FALSE_TEXT);
        // The user's text is passed as an argument, not as part of the pattern, so braces or
        // apostrophes in it are not interpreted.
        toReturn[1] = MessageFormat.format(splitPoint, new Object [] 
            {operator, columnStringFilter.getText(), checked});
        toReturn[2] = null;
        return toReturn;
    }
    
    /**
     * Returns 3-element array containing filter descripton.
     * First element is the column title.
     * Parts of expression that were not set are substituted with null.
     */
    private String[] getDateFilter(String columnTitle, ColumnDateFilterDescriptor columnDateFilter, Locale locale){
        
        String[] toReturn = new String[3];
        toReturn[0] = columnTitle;

        String dateString = "";
        
        // Medium date style with short time style, in the caller's locale.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
        // An unset date leaves its element null. A set first date gives "> date" and a set last
        // date gives "< date".
        if(columnDateFilter.getFirstDate() != null){
            dateString = df.format(columnDateFilter.getFirstDate().getTime());
            toReturn[1] = OPERATOR_GREATER + " " + dateString;
        }
        else toReturn[1] = null;

        if(columnDateFilter.getLastDate() != null){
            dateString = df.format(columnDateFilter.getLastDate().getTime());
            toReturn[2] = OPERATOR_LESS + " " + dateString;
        }
        else toReturn[2] = null;

        return toReturn;
    }

    /**
     * Returns 3-element array containing filter descripton.
     * First element is the column title.
     * Second element is the localized true/false text, third element equals null.
     * This method is called for ColumnBooleanFilterDescriptor object.
     */
    private String[] getBooleanFilter(String columnTitle, ColumnBooleanFilterDescriptor columnBooleanFilter, ResourceBundle bundle){
        
        String[] toReturn = new String[3];
        toReturn[0] = columnTitle;
        
        if(columnBooleanFilter.isChecked())
            toReturn[1] = bundle.getString(FILTER_TRUE_TEXT);
        else
            toReturn[1] = bundle.getString(FILTER_FALSE_TEXT);
        
        // The third element stays null by array default.
        return toReturn;
    }
}
