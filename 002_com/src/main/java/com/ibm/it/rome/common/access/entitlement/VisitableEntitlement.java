package com.ibm.it.rome.common.access.entitlement;

/**
 * This interface lets visitors to visit visitable objects.
 * An Object should implement this interface in order to be made visitable.
 * As a consequence, for each class that implements this interface, a visit method must be
 * provided in the EntitlementVisitor abstract class and implemented into all its subclasses.
 * 
 *@ibm-api 
 */
public interface VisitableEntitlement {
  /** 
   * Accept a visitor that visits this object. 
   * @param visitor A visitor that will visit this.
   */
  public void accept(EntitlementVisitor visitor);
}
