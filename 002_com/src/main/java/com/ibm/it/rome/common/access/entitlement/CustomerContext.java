package com.ibm.it.rome.common.access.entitlement;

/**
 * Class defining the customer context
 * 
 *@ibm-api 
 */

public class CustomerContext extends OperationContext {
  
  /** Constant defining the operation context type Customer*/
  public final static String CUSTOMER   = "Customer";

  /**
   * Create a CustomerContext
   * 
   * @param context String
   *  aliasCustomer name
   */
  public CustomerContext( String context )
  
  {
    // Fixes the type to CUSTOMER, so only the value varies: the argument becomes the context
    // value.
    super( CUSTOMER,context );
  }
}
