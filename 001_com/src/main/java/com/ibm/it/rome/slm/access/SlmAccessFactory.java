package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.AccessFactory;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationHierarchy;

/**
 * The class SlmAccessFactory is the concrete implementation of the SLM
 * UserSession factory.
 *
 * @see com.ibm.it.rome.common.access.AccessFactory
 */

public class SlmAccessFactory extends AccessFactory {

	/**
	* The constant value is "Anonymous".
	*
	*/

   public static final String ANONYMOUS_USER_ID = "Anonymous";

   /**
	* The constructor of the class to be invoked by the subclasses.
	*/

   public SlmAccessFactory() {
       ;
   }

   /**
	* No OperationHierarchy is bound with the factory product.
	* 
	* @return always null
	*/

   public OperationHierarchy createOperationHierarchy() {
       // Callers must handle a null hierarchy.
       return null;
   }

   /**
	* This retrieves a new instance of the UserSession.
	*
	* @param userId The id of the user associated to the UserSession
	*/

   public UserSession createUserSession(String userId) {
       // The new session fetches the SlmAccessManager singleton in its constructor, so the manager
       // is created on first use.
       return new SlmXMLUserSession(userId);
   }
}
