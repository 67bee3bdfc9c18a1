package com.ibm.it.rome.slm.admin.blaggregation;

/**
 * Version object.
 */
public class Version implements Component
{
	/** Copyright statement. */
	static final String COPYRIGTH = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
    /** Id of this version */
    private final Long id;
    /** Parent product for this version. */
    private final Product parentProduct;
    
    
    /**
     * Constructor.
     * @param productId id of this version
     * @param parentProduct parent product of this version
     */
    Version(Long productId, Product parentProduct) {
        // The version id is the product id passed in; the parent product is stored as given and
        // may be null.
        this.id = productId;
        this.parentProduct = parentProduct;
    }
    /*
     *  Utilities
     *+++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */
    /**
     * Returns the id of this version.
     * @return the id.
     */
    public Long getId() {
        return this.id;
    }
    /**
     * Method getParentProduct.
     * @return the parent product of this version.
     */
    public Product getParentProduct() {
        return this.parentProduct;
    }
    
    /**
     * Only the id is printed, not the parent product.
     */
    public String toString(){
        return "Version (" + id + ")";
    }
}
