package com.ibm.it.rome.common.access;

import com.ibm.it.rome.common.access.entitlement.OperationHierarchy;

/**
 * Abstract factory for the operation hierarchy and for user sessions;
 * AccessManager.createUserSession delegates to the factory it is given.
 */
public abstract class AccessFactory {
    /**
     * Costruttore protetto senza alcuna inizializzazione.
     */
    protected AccessFactory() {
    }
    /**
     * Crea l'oggetto <CODE>OperationHierarchy</CODE>.
     * @return L'oggetto <CODE>OperationHierarchy</CODE> creato.
     */
    public abstract OperationHierarchy createOperationHierarchy();
    /**
     * Crea una sessione utente e lo inizializza con il nome passato.
     * @param userId L'identificativo dell'utente.
     * @return La sessione utente creata.
     */
    public abstract UserSession createUserSession(String userId);
}
