package com.syrerio.cmismp.util;

import java.util.Vector;

/**
 * Extension of Vector to handle a list of ProductInfo elements.
 * The methods adding a <code>SWDSoftwarePackage</code> check whether the package
 * is already in the list, avoiding to add TWO times the same package
 * (i.e. do nothing if duplication is detected).
 * It no more accepts Nulls.
 */

public class ProductInfoList extends Vector {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    	
    /**
     * C'tor
     */
    public ProductInfoList() {
        super();
    }
    
    /**
     * Add specified product to the list
     *
     * @param product the specified product
     */
    
    public void add(ProductInfo product) {
        // Null is dropped silently. Unlike the package-based adders, nothing checks for duplicates
        // here, so the same ProductInfo can be stored twice.
        if(product != null) {
            
            super.add(product);
        }
    }
    
    /**
     * Add specified product to the list. The new <code>ProductInfo</code> will
     * be added with <code>pkg</code>'s package, and the default <code>ProductState</code>
     *
     * @param pkg the specified <code>SWDSoftwarePackage</code> of the new product
     */

    public void add(SWDSoftwarePackage pkg) throws InvalidSWDPackageException, InvalidProductStateException {
        
        // Goes through addAsDefault so the duplicate check applies. The new state starts from a
        // fresh ProductState with no configuration.
        this.addAsDefault(pkg, new ProductState(), null);
    }
    
    /**
     * Add specified product to the list. The new <code>ProductInfo</code> will
     * be added with <code>pkg</code>'s package.
     * If <code>pkg</code> already exists, this method does nothing.
     *
     * @param pkg the specified <code>SWDSoftwarePackage</code> of the new product
     */

    public void addAsInstalled(SWDSoftwarePackage pkg) throws InvalidSWDPackageException {
        
        //if not contained, add it
        if(!this.contains(pkg))
            super.add(new ProductInfo(pkg));
    }
    
    /**
     * Add a <code>ProductInfo</code> to the list with specified <code>SWDSoftwarePackage</code>
     * object to identify the new <code>ProductInfo</code>. Set the specified <code>defaultState</code>
     * into the new <code>ProductInfo</code> object.
     *
     * @param newProduct the specified <code>SWDSoftwarePackage</code> of the new product
     * @param defaultState the ProductState for the new ProductInfo
     */

    public void addAsDefault(SWDSoftwarePackage newProduct, ProductStateInterface defaultState) throws InvalidSWDPackageException, InvalidProductStateException {
        
        this.addAsDefault(newProduct, defaultState, null);
    }

    /**
     * Add a <code>ProductInfo</code> to the list with specified <code>SWDSoftwarePackage</code>
     * object to identify the new <code>ProductInfo</code>. Set the specified <code>defaultState</code>
     * and <code>defaultConf</code> into the new <code>ProductInfo</code> object.
     *
     * @param newProduct the specified <code>SWDSoftwarePackage</code> of the new product
     * @param defaultState the ProductState for the new ProductInfo
     * @param defaultConf the configuration for the new ProductInfo
     */

    public void addAsDefault(SWDSoftwarePackage newProduct, ProductStateInterface defaultState, ProductConfigurationInfo defaultConf) throws InvalidSWDPackageException, InvalidProductStateException {
        
        //if not contained, add it
        if(!this.contains(newProduct))
            super.add(new ProductInfo(newProduct, defaultState, defaultConf));
    }

    /**
     * Remove specified product from the list
     *
     * @param product the specified product
     */
    public void remove(ProductInfo product) {
        // Null is ignored. Otherwise Vector.remove(Object) drops only the first equal element.
        if(product != null)
            super.remove(product);
    }

    /**
     * Remove specified product from the list, using the product name as ID.
     *
     * @param prodName the specified product's name
     *
     * @return the removed ProductInfo if found, null otherwise.
     */
    public ProductInfo remove(String prodName) {
        ProductInfo removed = null;
        // Looks up the name twice and removes only the first product with that name. Returns null
        // for a null or unknown name.
        if((prodName != null) && (indexOf(prodName) != -1))
            removed = (ProductInfo)(super.remove(indexOf(prodName)));
        return removed;
    }

    /**
     * Remove specified product from the list
     *
     * @param prod the specified prod
     *
     * @return the removed ProductInfo if found, null otherwise.
     */
    public ProductInfo remove(SWDSoftwarePackage prod) {
        ProductInfo removed = null;
        // Same as the name variant, but matches on the package. Returns null for a null or unknown
        // package.
        if((prod != null) && (indexOf(prod) != -1))
            removed = (ProductInfo)(super.remove(indexOf(prod)));
        return removed;
    }

    /**
     * Overloads Vector.indexOf(Object). The compile-time type of the argument picks this one, so a
     * package held in an Object variable falls back to plain element equality. The loop stops at
     * the first match and returns -1 when there is none.
     */
    public int indexOf(SWDSoftwarePackage prod) {
        int idx = -1;
        ProductInfo currProd;
        for(int i = 0; (i < this.size()) && (idx == -1); i++) {
            // Every element must be a ProductInfo. Anything added through Vector's own add(Object)
            // would make this cast throw ClassCastException.
            currProd = (ProductInfo)(this.get(i));
            if(currProd.getProduct().equals(prod))
                idx = i;
        }
        return idx;
    }

    /**
     * Compares the argument against getName() of each element. The first match wins, and -1 means
     * there is none.
     */
    public int indexOf(String prodName) {
        int idx = -1;
        ProductInfo currProd;
        for(int i = 0; (i < this.size()) && (idx == -1); i++) {
            currProd = (ProductInfo)(this.get(i));
            if(currProd.getName().equals(prodName))
                idx = i;
        }
        return idx;
    }

    /**
     * Search for specified SWDSoftwarePackage
     *
     * @param pkg the specified SWDSoftwarePackage
     *
     * @return true if pkg is present in this list, false otherwise.
     */
    public boolean contains(SWDSoftwarePackage pkg) {
        // In addAsInstalled and addAsDefault the argument is typed SWDSoftwarePackage, so this
        // overload runs and compares packages rather than ProductInfo objects.
        if(this.indexOf(pkg) != -1) {
            
            return true;
        }
        return false;
    }

    /**
     * Search for the specified product
     *
     * @param prodName the specified product's name
     *
     * @return true if the product is present in this list, false otherwise.
     */
    public boolean contains(String prodName) {
        if(this.indexOf(prodName) != -1) {
            
            return true;
        }
        return false;
    } 

    /**
     * Get the String version of this list, as a String[] of Strings, all
     * of them reproducing in an honest way the internal objects (ProductsInfo).
     *
     * @return the String version of this list.
     */
    public String[] getProductsAsString() {
        // The numbering is 1-based. For example, the third element becomes "p3=" followed by its
        // toString().
        String[] template = new String[this.size()];
        ProductInfo currProd;
        for(int i = 0; i < this.size(); i++) {
            currProd = (ProductInfo)(this.get(i));
            template[i] = new String("p" + (i + 1) + '=');
            template[i] = template[i].concat(currProd.toString());
        }
        return template;
    }
}
