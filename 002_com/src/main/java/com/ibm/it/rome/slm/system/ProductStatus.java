package com.ibm.it.rome.slm.system;

/**
 * This class implements the <i>Replaceability Status</i> of a product.
 * This kind of product feature defines whether a product can be replaced by another one within
 * a license certificate.
 *
 * Instances representing this kind of status can be obtained by means of the
 * well known <i>factory method</i> approach.
 */
public class ProductStatus {
/**
 * Only the two shared constants below exist as singletons; getStatus(short) builds a fresh
 * instance on every call, and the class does not override equals, so compare statuses by getId()
 * or getName(), not by reference.
 */
static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2005. All rights reserved.";
    /** Identifier of the <i>replaceable</i> status */
    public static final short REPLACEABLE_STATUS_ID = 1;
    
    /** Identifier of the <i>replaced</i> status. */
    public static final short REPLACED_STATUS_ID = 2;

    /** Symbolic name of the <i>replaceable</i> status. */
    public static final String REPLACEABLE_STATUS_NAME = "replaceable";
    
    /** Symbolic name of the <i>replaced</i> status. */
    public static final String REPLACED_STATUS_NAME = "replaced";

    /** Static reference to the replaceable product status object. */
    public static final ProductStatus REPLACEABLE_PRODUCT_STATUS =
        new ProductStatus(REPLACEABLE_STATUS_ID);

    /** Static reference to the replaced product status object. */
    public static final ProductStatus REPLACED_PRODUCT_STATUS =
        new ProductStatus(REPLACED_STATUS_ID);

    /** Identifier of the product status object. */
    private short id = 0;
    
    /** Name of the product status. */
    private String name = null;
    
    /**
     * Private constructor.
     * 
     * @param id identifier of the status.
     * 
     * @throws IllegalArgumentException thrown if the identifier of the status
     *      is not valid.
     */
    private ProductStatus(short id) throws IllegalArgumentException {
      // The id is stored before validation, but an invalid id throws from the constructor, so no
      // instance with an unknown id ever escapes.
      this.id = id;
      
      switch (id) {
        case REPLACEABLE_STATUS_ID:
          this.name = REPLACEABLE_STATUS_NAME;
          break;
        
        case REPLACED_STATUS_ID:
          this.name = REPLACED_STATUS_NAME;
          break;
          
        // Any id other than 1 or 2, including the default 0, is rejected here.
        default:
          throw new IllegalArgumentException(
            "Product status identifier " + id + " is not valid.");
      }
    }
    
    /**
     * Gets the identifier of the product status object.
     * 
     * @return short
     */
    public final short getId() {
      return this.id;
    }
    
    /**
     * Gets the symbolic name of the status.
     * 
     * @return String
     */
    public final String getName() {
      return this.name;
    }

    /**
     * Static factory method for the status.
     * 
     * @param id identifier of the product status.
     * 
     * @return ProductStatus a new product status object.
     * 
     * @throws IllegalArgumentException argument with the invalid product status identifier.
     */
    public static final ProductStatus getStatus(short id) throws IllegalArgumentException {
      // Returns a new object each time, unlike getStatus(String), which returns the shared
      // constants; the two overloads are not interchangeable where identity matters.
      return new ProductStatus(id);
    }
    
    /**
     * Static factory method for the product status.
     *
     * @param name symbolic name of the status.
     *
     * @return ProductStatus static reference to the product status object.
     *
     * @throws IllegalArgumentException thrown if the argument contains an invalid product status name.
     */
     public static final ProductStatus getStatus(String name) throws IllegalArgumentException {
       // A null name throws NullPointerException rather than IllegalArgumentException; matching is
       // case-sensitive, so "Replaced" is rejected.
       if (name.equals(REPLACEABLE_STATUS_NAME))
         return REPLACEABLE_PRODUCT_STATUS;
       else if (name.equals(REPLACED_STATUS_NAME))
         return REPLACED_PRODUCT_STATUS;
       
       throw new IllegalArgumentException("Product status name is not valid.");
     }
    
}
