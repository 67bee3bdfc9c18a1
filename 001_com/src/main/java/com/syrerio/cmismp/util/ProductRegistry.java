package com.syrerio.cmismp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Product catalog class, main component of the resource registry. Keeps
 * the ProductInfo objects through ProductInfoList class.
 * Also receives a ProductName translation bundle used to translate the
 * product IDs into human-readable names.
 *
 * @see ProductInfo
 * @see ProductInfoList
 * @see ProductStateInterface
 * @see ProductName
 */
public class ProductRegistry implements ProductRegistryInterface {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    
    /**
     * Created lazily on the first getRegistry() call. The protected constructor lets subclasses
     * exist, but getRegistry always builds a plain ProductRegistry.
     */
    private static ProductRegistry singleton = null;
    
    /**
     * Static, so it is shared by every instance. It stays null until setProductsNameCatalog is
     * called.
     */
    private static ResourceBundle catalog = null;
    
    private ProductInfoList productList = new ProductInfoList();
    
    /**
     * Standard Singleton pattern
     */
    protected ProductRegistry() {}
    
    public static ProductRegistryInterface getRegistry() {
        if(singleton == null)
            singleton = new ProductRegistry();
        return singleton;
    }
    
    public int getProductsCount() {
        return getProductInfoList().size();
    }

    /**
     * Retrieves the structure holding the current products mapping.
     *
     * @return the ProductInfoList representing the mapping.
     */
    public ProductInfoList getProductInfoList() {
        return productList;
    }
    
    /**
     * Sets the structure holding the current products mapping.
     *
     * @param infoList the ProductInfoList representing the mapping.
     */
    public void setProductInfoList(ProductInfoList infoList) {
        // The reference is stored as given, so later changes by the caller show up here. A null is
        // stored too, and the counting and state methods then dereference it.
        productList = infoList;
    }
    
    /**
     * Retrieves the product's translation bundle associated with this
     * container. This bundle has been previously set through calling
     * <code>setProductsNameCatalog(ResourceBundle cat)</code> method.
     *
     * @return the product's translation bundle.
     *
     * @see #setProductsNameCatalog(ResourceBundle)
     */
    public ResourceBundle getProductsNameCatalog() {
        return catalog;
    }
    
    /**
     * Receives a new ResourceBundle containing in "locale" language
     * the human-readable name for the current products present. This
     * bundle is used to translate each product ID into a human-readable name.
     *
     * @param cat the catalog containing the mapping between IDs and names.
     */
    public void setProductsNameCatalog(ResourceBundle cat) {
        catalog = cat;
    }
    
    /**
     * Retrieves the array of existing products IDs.
     *
     * @return the array of products IDs.
     */
    public String[] getProductsID() {
        ProductInfoList list = getProductInfoList();
        String[] strList = {};
        List currentNames = new ArrayList();
        ProductInfo prod;
        for(int i=0; i<list.size(); i++){
            prod = (ProductInfo)(list.get(i));
            // Products with a null name are skipped. The result can be shorter than the list, and
            // its positions need not match the indexes from getIndexes.
            if(prod.getName() != null){
                currentNames.add(prod.getName());
            }
        }
        strList = (String[])currentNames.toArray(strList);
        return strList;
    }
    
    /**
     * Retrieves the products human-readable names corresponding to the specified
     * ID.
     *
     * @param prodID the ID used to identify the product.
     *
     * @return the human-readable name, or the ID itself if no translation is found.
     */
    public String getProductName(String prodID) {
        String name = prodID;
        try{
            // A null catalog (NullPointerException) and a missing key (MissingResourceException)
            // both land in the catch, leaving the ID as the name.
            name = catalog.getString(prodID);
        }
        catch(Exception ex){
            ex.getMessage();
        }
        return name;
    }
    
    /**
     * Retrieves the array of existing products human-readable names.
     * This method delegates to getProductsID() to obtain the IDs set
     * and then translate each ID into the corresponding name.
     *
     * @return the array of products names.
     * @see #getProductsID()
     */
    public String[] getProductsName() {
        // Parallel to getProductsID(), not to the product list. An untranslatable ID is returned
        // as is.
        String[] prodIDs = getProductsID();
        String[] humanProdNames = new String[prodIDs.length];
        for(int i=0; i<prodIDs.length; i++){
            try{
                humanProdNames[i] = catalog.getString(prodIDs[i]);
            }
            catch(Exception ex){
                humanProdNames[i] = prodIDs[i];
                ex.getMessage();
            }
        }
        
        return humanProdNames;
    }
    
    /**
     * Retrieves a boolean array, each position containing 'true' if the correspondent
     * product matches the specified state value.
     *
     * @param stateValue the state value to match.
     *
     * @return an array of 'true' 'false' values, matching products.
     * @see #getProductsState(long[] , boolean)
     * @see ProductStateInterface#match(long)
     * @see ProductRegistry#getProductsID()
     */
    public boolean[] getProductsState(long stateValue) {
        ProductInfo prod;
        ProductStateInterface state;
        // One entry per list position. Index i describes getProductInfoList().get(i).
        boolean[] matches = new boolean[getProductInfoList().size()];
        for(int i=0; i<getProductInfoList().size(); i++) {
            prod = (ProductInfo)(getProductInfoList().get(i));
            state = prod.getState();
            matches[i] = state.match(stateValue);
        }
        return matches;
    }
    
    /**
     * Retrieves a boolean array, each position containing 'true' if the correspondent
     * product matches ALL (if the parameter is 'true' ) or ANY (if false) of the
     * the specified states values.
     *
     * @param stateArray an array of state values to match.
     * @param matchAllFlag is true to get the produtcs matching all the specified
     * states or false to get the products matching any one of the specified states.
     *
     * @return an array of 'true' 'false' values, matching products.
     * @see #getProductsState(long)
     * @see ProductStateInterface#matchAll(long[])
     * @see ProductStateInterface#matchAny(long[])
     * @see ProductRegistry#getProductsID()
     */
    public boolean[] getProductsState(long[] stateArray, boolean matchAllFlag) {
        ProductInfo prod;
        ProductStateInterface state;
        boolean[] matches = new boolean[getProductInfoList().size()];
        for(int i=0; i<getProductInfoList().size(); i++) {
            prod = (ProductInfo)(getProductInfoList().get(i));
            state = prod.getState();
            // For ProductState, a null array matches nothing in either mode. An empty array
            // matches every product under matchAll and none under matchAny.
            if(matchAllFlag)
                matches[i] = state.matchAll(stateArray);
            else
                matches[i] = state.matchAny(stateArray);
        }
        return matches;
    }
    
    /**
     * Retrieves an array of integers, each integer pointing to a position within
     * the products list whose product matches the specified state value.
     *
     * @param stateValue the state value to match.
     *
     * @return an array of integers, matching products.
     * @see #getProductsState(long[] , boolean)
     * @see #getProductsState(long)
     * @see ProductStateInterface#match(long)
     */
    public int[] getIndexes(long stateValue) {
        boolean[] indexesState = getProductsState(stateValue);
        return getSelectedIndexes(indexesState);
    }
    
    /**
     * Retrieves an array of integers, each integer pointing to a position within
     * the products list whose product matches ALL (if the parameter is 'true') or
     * ANY (if false) of the specified state values.
     *
     * @param stateArray an array of state values to match.
     * @param matchAllFlag is true to get the produtcs matching all the specified
     * states or false to get the products matching any one of the specified states.
     *
     * @return an array of integers, matching products.
     * @see #getProductsState(long)
     * @see ProductStateInterface#matchAll(long[])
     * @see ProductStateInterface#matchAny(long[])
     */
    public int[] getIndexes(long[] stateArray, boolean matchAllFlag) {
        boolean[] indexesState = getProductsState(stateArray, matchAllFlag);
        return getSelectedIndexes(indexesState);
    }
    
    /**
     * Retrieves an array of integers, each integer pointing to a position within
     * the products list. If the corresponding position contains 'true' it means
     * this product is interested by the current operation and has to be included
     * in the indexes returned array.
     *
     * @param indexesState an array of booleans representing the whole list of
     * products, true meaning the corresponding product is in, false otherwise.
     *
     * @return an array of integers.
     * @see #getIndexes(long[], boolean)
     * @see #getIndexes(long)
     */
    private int[] getSelectedIndexes(boolean[] indexesState){
        // Collects the true positions in order. For example, {false,true,true} gives {1,2}.
        List inst = new ArrayList();
        // first phase, list the indexes into a list
        for(int i=0; i<indexesState.length; i++){
            if((indexesState[i] == true))
            inst.add(new Integer(i));
        }
        // second phase, add those indexes to a fixed-size array of int and return it
        int[] match = new int[inst.size()];
        Integer curSel;
        for(int i=0; i<match.length; i++){
            curSel = (Integer)(inst.get(i));
            match[i] = curSel.intValue();
        }
        return match;
    }
    
}
