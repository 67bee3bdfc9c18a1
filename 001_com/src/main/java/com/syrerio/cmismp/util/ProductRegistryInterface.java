package com.syrerio.cmismp.util;

import java.util.ResourceBundle;

/**
 * Defines general behaviors for any Product Resource Registry
 */
public interface ProductRegistryInterface {
    
    /**
     * The getIndexes and getProductsState results refer to positions in getProductInfoList().
     * getProductsID and getProductsName may skip unnamed products, so their positions can differ.
     * Fields declared here are implicitly public static final. The catalog set through
     * setProductsNameCatalog is what getProductName and getProductsName translate with.
     */
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Returns the number of registered products
     *
     * @return the number of registered products
     */
    public int getProductsCount();

    /**
     * Retrieves an array of integers, each pointing to a position within the
     * products list whose product matches the specified state value.
     *
     * @param stateValue the state value to match.
     * @return an array of integers, matching products.
     * @see #getProductsState(long[] , boolean)
     * @see ProductStateInterface#match(long)
     */
    public int[] getIndexes(long stateValue);

    /**
     * Retrieves an array of integers, each pointing to a position within the
     * products list whose product matches ALL (if the parameter is 'true' ) or
     * ANY (if false) of the specified states values.
     *
     * @param stateArray an array of state values to match.
     * @param matchAllFlag is true to get the produtcs matching all the specified
     * states or false to get the products matching any one of the specified states.
     *
     * @return an array of integers, matching products.
     * @see #getProductsState(long)
     * @see ProductStateInterface#matchAll(long[])
     * @see ProductStateInterface#matchAny(long[])
     * @see ProductRegistry#getProductsID()
     */
    public int[] getIndexes(long[] stateArray, boolean matchAllFlag);

    /**
     * Retrieves a boolean array, each position containing 'true' if the correspondent
     * product matches the specified state value.
     *
     * @param stateValue the state value to match.
     *
     * @return an array of 'true' 'false' values, matching products.
     * @see #getProductsState(long[] , boolean)
     * @see #getProductsID()
     * @see ProductStateInterface#match(long)
     */
    public boolean[] getProductsState(long stateValue);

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
    public boolean[] getProductsState(long[] stateArray, boolean matchAllFlag);

    /**
     * Retrieves the array of existing products IDs.
     *
     * @return the array of products IDs.
     */
    public String[] getProductsID();

    /**
     * Retrieves the human-readable product name corresponding to the
     * specified productID, using the translation bundle previously specified.
     *
     * @param productID the specified ID corresponding to a registered product
     *
     * @return the human-readable produt name
     * @see #getProductsNameCatalog()
     * @see #setProductsNameCatalog(ResourceBundle)
     */
    public String getProductName(String productID);

    /**
     * Retrieves the array of existing products human-readable names.
     *
     * @return the array of products names.
     * @see #getProductsID()
     */
    public String[] getProductsName();

    /**
     * Retrieves the structure holding the current products mapping.
     *
     * @return the ProductInfoList representing the mapping.
     */
    public ProductInfoList getProductInfoList();

    /**
     * Sets the structure holding the current products mapping.
     *
     * @param infoList the ProductInfoList representing the mapping.
     */
    public void setProductInfoList(ProductInfoList infoList);

    /**
     * Retrieves the product's translation bundle associated with this
     * container. This bundle has been previously set through calling
     * <code>setProductsNameCatalog(ResourceBundle cat)</code> method.
     *
     * @return the product's translation bundle.
     * @see #setProductsNameCatalog(ResourceBundle)
     */
    public ResourceBundle getProductsNameCatalog();

    /**
     * Receives a new ResourceBundle containing in "locale" language
     * the human-readable name for the current products present. This
     * bundle is used to translate each product ID into a human-readable name.
     *
     * @param cat the catalog containing the mapping between IDs and names.
     */
    public void setProductsNameCatalog(ResourceBundle cat);

}
