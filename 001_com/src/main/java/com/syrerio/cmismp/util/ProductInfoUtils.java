package com.syrerio.cmismp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Static methods class to create and parse ProductInfo objects.
 */
public class ProductInfoUtils {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    /**
     * Separates the fields of one record, in the order name|version|states|deps|dependingOn|size.
     */
    public static final char SEPARATOR_CHAR = '|';
    public static final String SEPARATOR_STRING = "|";
    
    public static final char LIST_SEPARATOR_CHAR = ',';
    public static final String LIST_SEPARATOR_STRING = ",";
    
    /**
     * Marks an undefined field. The builders write it for empty lists, and the parsers treat it as
     * absent.
     */
    public static final char UNDEFINED_CHAR = '*';
    public static final String UNDEFINED_STRING = "*";
    
    /**
     * The same letter as the "p<n>=" prefix in ProductInfoList.getProductsAsString, which writes
     * it as a literal.
     */
    public static final char POSITIONING_CHAR = 'p';
    public static final String POSITIONING_STRING = "p";

    
    /**
     * Only static methods; no instances.
     */
    private ProductInfoUtils() {}
    
    /**
     * Parses a String containing as first field the ProductInfo's name, as second
     * one the ProductInfo's version, as third one the states list, then the
     * dependencies, the depending on list and the size. Those fields are
     * separated by ProductInfoUtils.SEPARATOR_CHAR.
     *
     * @param prodProperties properties defining a ProductInfo.
     *
     * @return the resulting ProductInfo, or null if name or version are missing.
     */
    public static ProductInfo extractProductInfo(String prodProperties) throws MalformedProductVersionException, InvalidSWDPackageException {
        // Returns null for null or blank input, or when the name or version is missing, empty or
        // "*". StringTokenizer merges consecutive separators, so an empty field shifts the later
        // ones left. For example, "A||1.0" reads as name A, version 1.0.
        ProductInfo prod = null;
        if((prodProperties != null) && !("".equals(prodProperties.trim()))) {
            // first extract name
            StringTokenizer st = new StringTokenizer(prodProperties, SEPARATOR_STRING, false);
            String prodName = null;
            if(st.hasMoreTokens())
                prodName = st.nextToken().trim(); // the ProductInfo's name
            if((prodName != null) && !("".equals(prodName)) && !(prodName.equals(UNDEFINED_STRING))) {
                // then extract version
                if(st.hasMoreTokens()) {
                    String version = st.nextToken().trim();
                    if((version != null) && !("".equals(version)) && !(version.equals(UNDEFINED_STRING))) {
                        // ok, create temporary ProductInfo object
                        prod = new ProductInfo(new SWDSoftwarePackage(prodName, version, ""));
                        // then extract state
                        if(st.hasMoreTokens()){
                            String statesString = st.nextToken().trim(); // list of states
                            // The state is reset first so the parsed flags replace the new
                            // ProductInfo's starting state instead of being ORed onto it.
                            prod.getState().reset();
                            prod.getState().set(ProductInfoUtils.extractStateInfo(statesString));
                            // dependencies processing
                            if(st.hasMoreTokens()){
                                // dependencies values
                                st.nextToken();
                                // then extract depending on
                                if(st.hasMoreTokens()){
                                    // dependingOn values
                                    st.nextToken();
                                    // then extract size
                                    if(st.hasMoreTokens()){
                                        String sizeString = st.nextToken().trim();
                                        try{
                                            // A non-numeric size is swallowed, and the product
                                            // keeps its default size.
                                            int size = Integer.parseInt(sizeString);
                                            prod.setSize(size);
                                        }
                                        catch(NumberFormatException ex){
                                            // discard the error, just hold the default size
                                            ex.getMessage();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return prod;
    }
    
    /**
     * Extracts the list of dependencies in the ProductInfo
     * represented by the specified properties.
     *
     * @param prodProperties properties defining a ProductInfo.
     *
     * @return the String array representing the dependencies list, or an empty array if no dependencies are declared.
     */
    public static String[] extractProductDependenciesList(String prodProperties) throws MalformedProductVersionException {
        // On an empty or separator-only string, this first nextToken() throws
        // NoSuchElementException, because it is not guarded by hasMoreTokens().
        String[] depList = {};
        if(prodProperties != null) {
            // first extract name
            StringTokenizer st = new StringTokenizer(prodProperties, SEPARATOR_STRING, false);
            // skip name
            st.nextToken();
            // extract version?
            if(st.hasMoreTokens()) {
                // skip version
                st.nextToken();
                // extract state and skip it
                if(st.hasMoreTokens()) {
                    st.nextToken();
                    // ok, now extract deps list
                    if(st.hasMoreTokens()) {
                        // The fourth field. If it is "*" or blank, the result is an empty array.
                        depList = ProductInfoUtils.getDependencies(st.nextToken());
                    }
                }
            }
        }
        return depList;
    }

    /**
     * Extracts the 'depending on' list in the ProductInfo
     * represented by the specified properties.
     *
     * @param prodProperties properties defining a ProductInfo.
     *
     * @return the String array representing the depending list, or an empty array if none is declared.
     */
    public static String[] extractProductDependendingList(String prodProperties) throws MalformedProductVersionException {
        String[] depList = {};
        if(prodProperties != null) {
            // first extract name
            StringTokenizer st = new StringTokenizer(prodProperties, SEPARATOR_STRING, false);
            // skip name
            st.nextToken();
            // extract version?
            if(st.hasMoreTokens()) {
                // skip version
                st.nextToken();
                // extract state and skip it
                if(st.hasMoreTokens()) {
                    st.nextToken();
                    if(st.hasMoreTokens()) {
                        // skip dep list
                        st.nextToken();
                        // ok, now extract depending list
                        if(st.hasMoreTokens()) {
                            // The fifth field, after name, version, states and dependencies.
                            depList = ProductInfoUtils.getDependencies(st.nextToken());
                        }
                    }
                }
            }
        }
        return depList;
    }

    /**
     * Return ProductInfo's state through a bit mask, resolved
     * using ProductStateResolver's constants.
     *
     * @param statesString the comma separated states string.
     *
     * @return the <code>long</code> state representation.
     */
    private static long extractStateInfo(String statesString) {
        // ORs the flag resolved for each comma-separated token. Empty input or "*" yields 0.
        // Tokens go to the resolver untrimmed, so "A, B" passes " B".
        long state = 0;
        if((statesString != null) && !("".equals(statesString)) && !(statesString.trim().equals(UNDEFINED_STRING))) {
            // parse all states and set them into the ProductState
            String currToken;
            StringTokenizer st = new StringTokenizer(statesString, LIST_SEPARATOR_STRING, false);
            while(st.hasMoreTokens()) {
                currToken = st.nextToken();
                state = state | ProductStateResolver.resolveStateString(currToken);
            }
            return state;
        }
        return state;
    }

    /**
     * Splits a comma separated dependencies String into an array
     * of the dependencies list.
     *
     * @param depString properties defining a dependency.
     *
     * @return the String array representing the dependency list.
     */
    private static String[] getDependencies(String depString) {
        String[] depList = {};
        // Blank or "*" gives an empty array. Tokens are not trimmed, and consecutive commas
        // collapse. For example, "A,,B" gives {"A","B"}.
        if((depString != null) && !("".equals(depString.trim())) && !(depString.trim().equals(UNDEFINED_STRING))) {
            StringTokenizer st = new StringTokenizer(depString, LIST_SEPARATOR_STRING, false);
            List deps = new ArrayList();
            // add all extracted dependencies to the list
            while(st.hasMoreTokens())
                deps.add(st.nextToken());
            // Passing a zero-length array makes toArray allocate a String[] of the list's size.
            depList = (String[])(deps.toArray(depList));
            return depList;
        }
        return depList;
    }

    /**
     * Create a String listing the dependencies relating to the current ProductInfo object.
     * The string is like '<depName1>,<depName2>,..,<depNameN>'.
     *
     * @param product the <code>ProductInfo</code> object to process.
     *
     * @return the String representing the dependencies list regarding the passed ProductInfo.
     */
    private static String buildDependencies(ProductInfo product){
        // take reference to dependencies list inside product and process it
        ProductInfoList depList = product.getDependencies();
        String deps = "";
        if((depList != null) && (depList.size() != 0)){
            ProductInfo curr;
            for(int i=0; i<depList.size(); i++){
                curr = (ProductInfo)(depList.get(i));
                deps = deps.concat(curr.getName());
                if(i != (depList.size()-1))
                    deps = deps.concat(LIST_SEPARATOR_STRING);
            }
        }
        // An empty list is written as "*" rather than left empty. An empty field would be merged
        // by StringTokenizer on parse and shift every later field.
        if("".equals(deps))
            deps = deps.concat(UNDEFINED_STRING);
        return deps;
    }

    /**
     * Create a String listing the 'depending on' list relating to the current ProductInfo object.
     * The string is like '<dependingOnName1>,<dependingOnName2>,..,<dependingOnNameN>'.
     *
     * @param product the <code>ProductInfo</code> object to process.
     *
     * @return the String representing the 'depending on' list regarding the passed ProductInfo.
     */
    private static String buildDependingOn(ProductInfo product){
        // take reference to dependentOn list inside product and process it
        ProductInfoList depList = product.getProductDependingOn();
        String deps = "";
        // This builder has no size check, but the loop leaves an empty list as "", which then
        // becomes "*".
        if(depList != null){
            ProductInfo curr;
            for(int i=0; i<depList.size(); i++){
                curr = (ProductInfo)(depList.get(i));
                deps = deps.concat(curr.getName());
                if(i != (depList.size()-1))
                    deps = deps.concat(LIST_SEPARATOR_STRING);
            }
        }
        if("".equals(deps))
            deps = deps.concat(UNDEFINED_STRING);
        return deps;
    }

    /**
     * Create a String listing the states relating to the current ProductState,
     * separating each state by ProductInfoUtils.LIST_SEPARATOR_CHAR.
     *
     * @param product the <code>ProductInfo</code> object to process.
     *
     * @return the String representing the relative ProductState.
     */
    private static String buildState(ProductInfo product){
        // retrieve state using ProductStateResolver
        String stateStr= "";
        ProductStateInterface state = product.getState();
        String[] stateList = ProductStateResolver.getStateAsString(state);
        for(int i=0; i<stateList.length; i++){
            stateStr = stateStr.concat(stateList[i]);
            if(i != (stateList.length-1))
                stateStr = stateStr.concat(LIST_SEPARATOR_STRING);
        }
        // check if an empty result has been returned, in case return the default state
        if(stateStr == "")
            stateStr = ProductStateResolver.getStateAsString(new ProductState())[0];
        return stateStr;
    }

    /**
     * Builds a string representing the ProductInfo object, according to the following
     * notation : '<prodName>|<prodVersion>|<state>|<deps>|<dependingOn>|<size>'.
     *
     * @param product the product to process
     *
     * @return the String representing the ProductInfo
     */
    public static String getProductInfoAsString(ProductInfo product){
        // Null yields "". Nothing escapes names or versions, so they must not contain '|' or ','.
        // For example, name A, version 1.0, dependency B, no dependingOn and size 10 give
        // "A|1.0|<states>|B|*|10".
        String infoString = "";
        if(product != null){
            infoString = infoString.concat(product.getName() + SEPARATOR_STRING);
            infoString = infoString.concat(product.getVersion() + SEPARATOR_STRING);
            infoString = infoString.concat(buildState(product) + SEPARATOR_STRING);
            infoString = infoString.concat(buildDependencies(product) + SEPARATOR_STRING);
            infoString = infoString.concat(buildDependingOn(product) + SEPARATOR_STRING);
            infoString = infoString.concat((new Integer(product.getSize())).toString());
        }
        return infoString;
    }
    
}
