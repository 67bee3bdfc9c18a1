package com.ibm.it.rome.slm.runtime.license;

/**
 * Transaction key used to record transactional entry in the agent cache; used for compatibility with the old "transaction container".
 * It is characterized by:
 * <ul>
 * <li>component ID: unique identifier of the <component> object or of the <licence> object.
 * <li>agent ID: unique identifier of the agent (managed machine)
 * <li>transaction ID: the # of the transaction retrieved from cache.
 * </ul>
 *
 */
public class CompatibleTransactionKey {

  /* --------------------------------------   CLASS ATTRIBUTES   -------------------------------------- */
   
  /** Copyright string */
  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

  /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */
 	     
  /** Agent identifier */
  private long agentID;
  
  /** Transaction identifier */
  private long transactionID;
  
  /** Component identifier or key identifier */
  private long componentID;
  
  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

  /**
   * Constructor
   *
   * @param componentID component identifier or key identifier
   * @param agentID agent identifier
   * @param transactionID transaction identifier
   */
  public CompatibleTransactionKey(long componentID, long agentID, long transactionID) {
    this.agentID = agentID;
    this.transactionID = transactionID;
    this.componentID = componentID;
  }
  
  /**
   * Equality method
   * @param obj object to compare with current one
   * @return true if both objects are equal
   */
  public final boolean equals(Object obj) {
    // Null and other types are unequal; all three identifiers must match.
    if(!(obj instanceof CompatibleTransactionKey)) return false;
    CompatibleTransactionKey transactionKey =(CompatibleTransactionKey)obj;
    return (componentID == transactionKey.componentID && transactionID == transactionKey.transactionID && agentID == transactionKey.agentID);
  }
  
  /*---------------------------
    GETTERS
   ---------------------------*/
  
  /**
   * Returns the agent identifier
   * @return the agent identifier
   */
  public long getAgentID() {
    return agentID;
  }
  
  /**
   * Returns the component identifier or key identifier
   * @return the component identifier or key identifier
   */
  public long getComponentID() {
    return componentID;
  }
  
  /**
   * Returns the transaction identifier
   * @return the transaction identifier
   */
  public long getTransactionID() {
    return transactionID;
  }
  
  /** 
   * Hashcode method
   * @return hashcode for this object
   */
  public final int hashCode() {
    // Only the low bits of the transaction identifier are taken
    return (int)transactionID;
  }

}
