package com.ibm.it.rome.slm.system;

/**
 * This class implements the type of a product (simple or composite).
 * There are no differences between simple and complex product types beyond
 * those expected (different symbolic names)
 */
public class ProductType {
/**
 * As with ProductStatus, getType(short) returns new instances while getType(String) returns the
 * shared constants, and equality is by reference only.
 */
static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2005. All rights reserved.";
	
	// *** SHARED CONSTANTS ***
	
    /** Identifier of the <i>simple product</i> type. */
    public static final short SIMPLE_TYPE_ID = 1;
      
    /** Identifier of a <i>complex product</i> type. */
    public static final short COMPLEX_TYPE_ID = 2;
    
    /** Symbolic name of the <i>simple product</i> type. */
    public static final String SIMPLE_TYPE_NAME = "simple";
    
    /** Symbolic name of a <i>complex product</i> type. */
    public static final String COMPLEX_TYPE_NAME = "complex";
    
    // *** STATIC FIELDS ***

    /** Static reference to the simple product type object. */
    public static final ProductType SIMPLE_PRODUCT_TYPE =  new ProductType(SIMPLE_TYPE_ID);

    /** Static reference to the composite product type object. */
    public static final ProductType COMPLEX_PRODUCT_TYPE = new ProductType(COMPLEX_TYPE_ID);


    /** Identifier of a <i>free product components</i> compositionType. */
    public static final short PROD_CMP_TYPE_FREE = 10;
    
    /** Identifier of a <i>charged product components</i> compositionType. */
    public static final short PROD_CMP_TYPE_CHARGED = 11;
    
    /** Identifier of a <i>managed product components</i> compositionType. */
    public static final short PROD_CMP_TYPE_MANAGED = 20;
    
    
    /** Identifier of the product type object. */
    private short id = 0; 

    /** Name of the product type. */
    private String name = null;
    
    /**
     * Private constructor. Used in order to prevent default contruction operations.
     * Each instance should represent an invariant settings for simple and
     * and complex products, respectively.
     * 
    * @param id identifier of the product type.
    * 
    * @throws IllegalArgumentException thrown if the identifier of the product type
    *      is out of range.
    */
    private ProductType(short id) throws IllegalArgumentException {
      // The composition identifiers 10, 11 and 20 declared above are not accepted here; only 1 and
      // 2 name a valid product type.
      this.id = id;
      
      switch (id) {
        case SIMPLE_TYPE_ID:
          this.name = SIMPLE_TYPE_NAME;
          break;
          
        case COMPLEX_TYPE_ID:
          this.name = COMPLEX_TYPE_NAME;
          break;
          
        // Any other id throws, so the default id 0 is never observable on a constructed instance.
        default:
          throw new IllegalArgumentException(
            "Product type identifier " + id + " is not valid.");
      }
    }
     
    /**
     * Gets the identifier of the product type object.
     * 
     * @return short
     */
    public final short getId() {
      return this.id;
    }
    
    /**
     * Gets the symbolic name of the product type object.
     * 
     * @return String
     */
    public final String getName() {
      return this.name;
    }
    
    /**
     * Static factory method for product types.
     * 
     * @param id identifier of the product type.
     * 
     * @return ProductType a new product type object.
     * 
     * @throws IllegalArgumentException thrown if the product type identifier is not valid.
     */
    public static final ProductType getType(short id) throws IllegalArgumentException {
      // A new object per call; use getId() to compare with SIMPLE_PRODUCT_TYPE or
      // COMPLEX_PRODUCT_TYPE.
      return new ProductType(id);
    }
    
    /**
     * Static factory method for product types.
     * 
     * @param name symbolic name of the product type.
     * 
     * @return ProductType static reference to product type object.
     * 
     * @throws IllegalArgumentException thrown if the product type name is not valid.
     */
    public static final ProductType getType(String name) {
      // Null input throws NullPointerException; names are matched exactly and case-sensitively.
      if (name.equals(SIMPLE_TYPE_NAME))
        return SIMPLE_PRODUCT_TYPE;
      else if (name.equals(COMPLEX_TYPE_NAME))
        return COMPLEX_PRODUCT_TYPE;
      
      throw new IllegalArgumentException("Product type name is not valid.");
    }

    
}
