package com.ibm.it.rome.common.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.EntitlementsController;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Keeps the active sessions keyed by a random userRef, expires them after 30 minutes idle, and
 * sends entitlement checks on to the controller it wraps.
 */
public abstract class AccessManager implements EntitlementsController {
    /** Tempo dopo il quale un utente viene automaticamente sconnesso (30 minuti) */
    private final long userTimeout = 1800000L;
    /** Lista utenti presenti */
    protected Map userList;
    /** Thread di cancellazione sessioni scadute */
    protected CacheUpdaterThread cleaner;

    /** Factory */
    protected AccessFactory accessFactory = null;
    /** Facility per il tracing */
    protected TraceHandler.TraceFeeder feeder = null;
    /** Listeners per logoff */
    protected Vector listeners = new Vector();
    /** Controller */
    protected EntitlementsController entitlementsController = null;

    /**
     * Costruisce un gestore per gli accessi utente e la loro contestualizzazione
     * in opportuni contesti di operazione.
     * @param accessFactory la factory che crea le sessioni utente.
     * @param controller il controller delle entitlements.
     */
    protected AccessManager(AccessFactory accessFactory, EntitlementsController controller) {
        feeder = new TraceHandler.TraceFeeder(getClass());
        // Wrapping the map makes each single call atomic, but iteration still has to be guarded
        // separately.
        userList = Collections.synchronizedMap(new Hashtable());
        this.accessFactory = accessFactory;
        this.entitlementsController = controller;
        // The cleaner thread is started inside the constructor, so it can run before a subclass
        // has finished its own construction.
        this.cleaner = new CacheUpdaterThread(this);
        cleaner.start();
    }

    /**
     * Aggiunge un listener per eventi di logoff.
     * @param listener Il listener da aggiungere.
     */
    public final void addListener(LogoffUserListener listener) {
        // Null listeners are ignored and duplicates are skipped, so each listener gets every event
        // only once.
        if (listener == null) return;
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
    /**
     * Aggiunge una nuova sessione utente alla lista di quelle attive.
     * @param userSession La sessione utente da aggiungere.
     * @return Lo userRef della sessione utente aggiunta.
     */
    public String addUserSession(UserSession userSession) {
        // The ref is generated before it is stored; the check and the put are two separate steps,
        // not one atomic action.
        String userRef = generateNewUserRef();
        userList.put(userRef, userSession);
        feeder.debug("Added User: {0}, userID: {1}", new Object[] {userRef, userSession.getUserId()});
        return userRef;
    }
    /**
     * Assegna agli elementi della sessione utente le entitlement disponibili.
     * @param userSession La sessione utente per la quale assegnare le entitlements.
     * @throws CmnException Nel caso si verifichino problemi.
     */
    public OperationContextsAliasList assignEntitlements(UserSession userSession) throws CmnException
        {
        return entitlementsController.assignEntitlements(userSession);
        }
    /**
     * Aggiunge un contesto operativo ad un utente.
     *
     * @param userSess La sessione utente.
     * @param operContext Il contesto operativo da aggiungere alla sessione utente.
     * @throws CmnException Nel caso si verifichino problemi.
     */
    public void assignOperationContext(UserSession userSess, OperationContext operContext) throws CmnException
        {
        entitlementsController.assignOperationContext(userSess, operContext);
        }
    /**
     * Aggiunge, se autorizzato ad utilizzarlo, un contesto operativo ad un utente.
     * @param userSess La sessione utente.
     * @param operContextName Il nome del contesto operativo da aggiungere alla sessione utente.
     * @throws CmnException Nel caso si verifichino problemi.
     */
    public void assignOperationContext(UserSession userSess, String operContextName) throws CmnException
        {
        entitlementsController.assignOperationContext(userSess, operContextName);
        }
    /**
     * Controlla la correttezza delle entitlements assegnate. Un errore viene lanciato nel caso in cui
     * l'utente non disponga delle entitlements necessarie ad eseguire l'operazione richiesta.
     * @param userSession La sessione utente per la quale controllare le entitlements.
     * @param action L'azione eseguita dall'utente.
     * @throws CmnException Nel caso si verifichino problemi.
     */
    public void checkEntitlement(UserSession userSession, Action action) throws CmnException
        {
        entitlementsController.checkEntitlement(userSession, action);
        }
    /**
     * Cancella le sessioni non attive da pi&ugrave; di 30 minuti.
     */
    public void cleanUpUserSessions() {
        Object userRef;
        UserSession user = null;
        // The keySet iterator of a synchronized map is guarded by locking the map itself, so no
        // session can be added or removed while it runs.
        synchronized (userList) {
        for (Iterator iterator = userList.keySet().iterator(); iterator.hasNext();) {
            userRef = iterator.next();
            user = ((UserSession) userList.get((String) userRef));
            if (user != null && isUserExpired(user)) {
                feeder.debug("Logging off user: {0}", new Object[] {user.getUserId()});
                try {
                    // If the iterator cannot remove, logOffUser removes the entry and notifies the
                    // listeners itself, and then the line below notifies them a second time.
                    iterator.remove();
                }
                catch (UnsupportedOperationException e) {
                    logOffUser((String) userRef);
                }
                notifyListeners(user);
            }
        }
        }
    }
    /** Crea una nuova sessione utente per l'utente indicato. */
    public UserSession createUserSession(String userId) throws CmnException
        {
        return accessFactory.createUserSession(userId);
        }
    /**
     * Genera un nuovo identificativo per un utente connesso.
     * @return L'identificativo &egrave; formato da 16 caratteri esadecimali.
     */
    protected String generateNewUserRef() {
        String userRef = null;
        Random randomGen = new SecureRandom();
        // Each ref is 64 random bits, left-padded to 16 hex digits, for example 0x1a2b becomes
        // "0000000000001a2b". The loop repeats until the ref is not already in use.
        do {
            userRef = Long.toHexString(randomGen.nextLong());
            if (userRef.length() < 16) {
                userRef =
                    "0000000000000000".substring(userRef.length()) + userRef;
            }
        } while (userList.containsKey(userRef));
        
        return userRef;
    }
    /**
     * Ritorna il numero di utenti correntemente connessi.
     *
     *@return Il numero di utenti correntemente connessi.
     */
    public int getNumberOfUsers() {
        return userList.size();
    }
    /**
     * Ritorna la lista con gli identificativi degli utenti connessi (vedi campo userRef della
     * classe UserSession).
     * @return La lista con gli identificativi degli utenti connessi.
     */
    public Iterator getUserRefsList() {
        return userList.keySet().iterator();
    }
    /**
     * Ritorna la sessione utente correntemente in uso, o lancia un'eccezione in uno dei seguenti casi:
     * <OL>
     * <LI> userSession inesistente
     * <LI> userSession scaduta (considerata tale dopo <STRONG>userTimeout</STRONG> unit&agrave; di tempo
     *      di inattivit&agrave;, pari a 30 minuti)
     * </OL>
     * @return La sessione utente.
     * @param userRef Il riferimento &quot;criptato&quot; alla sessione utente di cui si vuole ottenere lo
     *                   userRef.
     * @exception CmnException Nel caso si verifichi qualche errore: vedi in errorDescription.
     */
    public UserSession getUserSession(String userRef) throws CmnException {
        /* Guardo se lo userRef ha qualche valore significativo */
        if ((userRef != null) && !userRef.equalsIgnoreCase("")) {
            /* Guardo se lo userRef esiste nella lista */
            if (userList.containsKey(userRef)) {
                // All three failure cases throw code 1101 with the ref as the internal parameter,
                // so callers cannot tell a missing ref from an expired one.
                CmnException aE = null;
                /* Prendo, se c'e', la userSession relativa allo userRef */
                UserSession userSession =
                    (UserSession) userList.get(userRef);
                /* Guardo se la userSession e' a posto, se scaduta lancio l'eccezione */
                if (isUserExpired(userSession)) {
                    // An expired session is removed and its listeners are notified before the
                    // exception is thrown.
                    feeder.debug("Removing user: {0}", userSession.getUserId());
                    /* rimuovo la userSession */
                    logOffUser(userRef);

                    aE =
                        new CmnException(
                            1101,
                            null,
                            new Object[] { userRef });
                    throw aE;
                } else {
                    /* Aggiorno la variabile relativa all'ultimo accesso */
                    userSession.updateLastAccessTime();
                    feeder.debug("Updated last access time for the user: {0}", userSession.getUserId());
                    return userSession;
                }
            } else {
                /* Non c'e' lo userRef tra quelli conosciuti */
                CmnException aE = null;
                aE =
                    new CmnException(
                        1101,
                        null,
                        new Object[] { userRef });
                throw aE;
            }
        } else {
            /* lo userRef non e' stato passato o e' vuoto */
            CmnException aE =
                new CmnException(
                    1101,
                    null,
                    new Object[] { userRef });
            throw aE;
        }
    }
    /**
     * Restituisce true se la sessione utente &egrave;  considerata scaduta.
     * @param userSession La sessione utente da considerare.
     * @return true se la sessione utente &egrave;  scaduta.
     */
    public boolean isUserExpired(UserSession userSession) {
        // Strictly greater: a session idle for exactly 1800000 ms is still valid. A session that
        // never logged on has lastAccessTime 0 and counts as expired.
        if ((System.currentTimeMillis() - userSession.getLastAccessTime()) > userTimeout)
            return true;
        return false;
    }
    /**
     * Sconnette l'utente con l'userSessionID passato.
     * @param userRef Lo userRef dell'utente che si vuole sconnettere.
     */
    public void logOffUser(final String userRef) {
        // Listeners are notified even for an unknown ref, and in that case the event carries a
        // null session.
        UserSession user = ((UserSession) userList.get(userRef));
        userList.remove(userRef);
        notifyListeners(user);
    }
    /**
     * Notifica ad ogni listener connesso il logoff dell'utente specificato.
     * @param userSession L'oggetto <CODE>UserSession</CODE> dell'utente sconnesso.
     */
    private final void notifyListeners(UserSession userSession) {
        // Listeners are called on the calling thread, which may be the cleaner thread; an
        // exception in one listener stops the others from being notified.
        LogoffUserEvent event = new LogoffUserEvent(this, userSession);
        for (Enumeration listenersList = listeners.elements(); listenersList.hasMoreElements();) {
            ((LogoffUserListener) listenersList.nextElement()).update(event);
        }
    }
    /**
     * Rimuove dalla sessione utente tutti gli attributi che sono istanze
     * della classe specificata.
     * @param userSession La sessione utente da cui rimuovere gli attributi.
     * @param klass La classe degli attributi da rimuovere.
     */
    public void removeInstances(UserSession userSession, Class klass) {
        for (Enumeration  attributes = userSession.getAttributeNames(); attributes.hasMoreElements();) {
            final String attribute = (String) attributes.nextElement();
            // Matches the exact class only, not subclasses. A null attribute value would throw
            // NullPointerException here.
            if (userSession.getAttribute(attribute).getClass().equals(klass)) {
                // The session is re-checked under its lock because another thread may have removed
                // the attribute after the class test.
                synchronized(userSession) {
                    if (userSession.getAttribute(attribute) != null)
                        userSession.removeAttribute(attribute);
                }
            }
        }
    }
    /**
     * Rimuove un listener dalla lista dei listener.
     * @param listener Il listener da rimuovere.
     */
    public final void removeListener(LogoffUserListener listener) {
        listeners.removeElement(listener);
    }
    
    /**
     * Thread che ogni 30 minuti rimuove le sessioni scadute degli utenti connessi.
     */
    class CacheUpdaterThread implements Runnable {
        /**
         * Sleep interval between cleanups, the same length as the session timeout, so a session
         * can live almost 60 minutes before the cleaner removes it.
         */
        private long timeToWait = 30 * 60 * 1000;
        private AccessManager accessMgr;
        private Thread cacheUpdaterThread = null;
        
        public CacheUpdaterThread(AccessManager mgr) {
            super();
            accessMgr = mgr;
        }
        
        public CacheUpdaterThread(AccessManager mgr, long time) {
            this(mgr);
            timeToWait = time;
        }
        
        public void run() {
            feeder.debug("Started ChacheUpdaterThread....");
            for (;;) {
                // Interrupts are swallowed, so the loop never ends and the thread cannot be
                // stopped this way; it is not a daemon thread.
                try {Thread.sleep(timeToWait); } catch (InterruptedException e) {}
                feeder.debug("Removing expired users session. CurrentTimeMillis: {0}", System.currentTimeMillis());
                accessMgr.cleanUpUserSessions();
            }
        }
        
        public void setTimeToWait(long time) {
            timeToWait = time;
        }
        
        public void start() {
            // Calling start again does nothing, so only one cleaner thread runs per instance.
            if (cacheUpdaterThread == null) {
                cacheUpdaterThread = new Thread(this, "CacheUpdaterThread");
                cacheUpdaterThread.start();
            }
        }
    }	
}
