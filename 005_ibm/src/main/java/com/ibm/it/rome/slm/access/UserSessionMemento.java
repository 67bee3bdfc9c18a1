package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

public class UserSessionMemento implements Serializable {
    
    /**
     * Contiene lo stato generico.
     */
    protected Object state = null;
    
    /**
     * contiene tutti i parametri memorizzati nel <code>Memento</code>.
     * I parametri rimangono in memoria fino alla loro cancellazione.
     */
    protected Map parameters = null;
    
    /**
     * lista FILO delle Action visitate.
     */
    protected Stack history = null;
    
    protected Stack oldHistory = null;
    
    /**
     * contiene l?azione predefinita da invocare al fine del processo.
     */
    private Action finalizeAction = null;
    
    /**
     * The history never grows beyond this many actions; store drops the oldest one to make room.
     */
    public static final int HISTORY_MAX_SIZE = 10;
    
    public static final String MEMENTO = "_MEMENTO_";
    
    public static final String CONTEXT = "_CONTEXT_";
    
    public static final String QUERY_PARAMS = "_QUERY_PARAMS_";
    
    private List listeners = null;
    
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder((this.getClass()));
    
    private final UserSession userSession;
    
    /**
     * Resetta completamente il Memento, cancellando quindi parametri, stato, history e finalizeAction.
     */
    public void clearAll() {
        // Listeners get the general clearing event first, then one event for each partial clear
        // below.
        notifyListeners(new UserSessionMementoEvent(this, 0));
        clearParameters();
        clearState();
        clearHistory();
        resetFinalizeAction();
    }
    
    /**
     * Cancella i parametri.
     */
    public void clearParameters() {
        notifyListeners(new UserSessionMementoEvent(this, 3));
        // Listeners are notified before the map is emptied, so they can still read the old
        // parameters.
        parameters.clear();
    }
    
    /**
     * Cancella lo stato.
     */
    public void clearState() {
        notifyListeners(new UserSessionMementoEvent(this, 5));
        state = null;
    }
    
    /**
     * 
     * @param actionName String
     * @return String
     */
    private String createContextId(String actionName) {
        return actionName.concat(CONTEXT);
    }
    
    /**
     * 
     * @param session UserSession
     */
    public static void createMemento(UserSession session) {
        // Only creates the memento when the session has none, so an existing one is never
        // replaced.
        if (session.getAttribute(MEMENTO) == null)
            session.setAttribute(MEMENTO, new UserSessionMemento(session));
    }
    
    /**
     * Richiede la prima action di nome <code>name</code> presente nella historyList.
     * Le Actions con nome diverso da <code>name</code> vengono eliminate.
     * Se non viene trovata nessuna Action viene lanciata l'eccezione SlmException.
     * @param name String
     * @throws SlmException
     * @return Action
     */
    public final Action getAction(String name) throws SlmException {
        Action action = null;
        
        // Unmatched actions are popped for good; when nothing matches, the history is left empty
        // and the exception is thrown.
        while (!history.isEmpty()) {
            action = (Action)history.peek();
            
            if(action.getName().equals(name))
                return action;
            
            history.pop();
        }
        
        throw new SlmException("CODWI7919E");
    }
    
    /**
     * 
     * @return Action
     */
    public final Action getLastAction() {
        if(!history.isEmpty())
            return (Action)history.peek();
        
        return null;
    }
    
    /**
     * 
     * @param dialogId String
     * @return Dialog
     */
    public final Dialog findDialog(String dialogId) {
        Dialog dialog = null;
        Action action = null;
        int sz = history.size();

        // Scans from the bottom of the stack, the oldest action, without changing the history; the
        // first dialog with a matching id wins.
        for(int i = 0 ; i < sz ; i++) {
            action = (Action)history.get(i);
            // Every stored action's model object must be a Dialog, otherwise ClassCastException is
            // thrown.
            dialog = (Dialog)action.getModelObject();

            // dialogId must not be null here.
            if(dialogId.equals(dialog.getId()))
                return dialog;
        }
        
        return null;
    }

    /**
     * 
     * @param dialogId String
     * @throws SlmException
     * @return Dialog
     */
    public final Dialog getDialog(String dialogId) throws SlmException {
        Action action = null;
        Dialog dialog = null;
        
        while (!history.isEmpty()) {
            action = (Action)history.peek();
            dialog = (Dialog)action.getModelObject();
            
            // Like getAction, this pops every newer action until the dialog is found; a miss
            // leaves the history empty.
            if (dialog.getId().equals(dialogId))
                return dialog;
            
            history.pop();
        }
        
        throw new SlmException("CODWI7915E");
    }
    
    /**
     * 
     * @return Dialog
     */
    public final Dialog getDialog() {
        return (Dialog)getModelObject();
    }

    /**
     * 
     * @return Object
     */
    public final  Object getModelObject() {
        if(!history.isEmpty())
            return ((Action)history.peek()).getModelObject();
        
        return null;
    }

    /**
     * Risale l'history fino alla prima action marcata come bookmark.
     * @return Action
     */
    public final Action getBookmarkedAction() {
        Action action = null;
        
        // Each step pops one action; getBackAction stops popping at one element, where this loop
        // stops too, and returns null on an empty history, where this returns null too.
        do {
            action = getBackAction();
        } while(action != null && !action.isBookmarked() && history.size() > 1);
        
        return action;
    }
    
    /**
     * Ottiene l?action che occorre richiamare nel caso in cui si voglia tornare indietro ad una pagina precedente del
     * visualizzatore oppure si sia scelto di abbandonare i dati eventualmente modificati.
     * @return Action
     */
    public Action getBackAction() {
        if(history.empty())
            return null;
        
        // con una sola action nell'history non si puo' tornare indietro
        if(history.size() == 1)
            return (Action)history.peek();
        
        // The current action is dropped, so after this call the returned action is the top of the
        // history.
        history.pop();

        return (Action)history.peek();
    }

    /**
     * 
     * @return String
     */
    public String getContext() {
        if (history.empty())
            return null;
        
        Action action = (Action)history.peek();
        if (action == null)
            return null;
        
        // The context is the parameter stored under the action name plus the CONTEXT suffix, for
        // example "list" is read from "list_CONTEXT_".
        return getParameter(createContextId(action.getName()));
    }

    /**
     * 
     * @return String
     */
    public String getContext(String context) {
        return getParameter(createContextId(context));
    }

    /**
     * 
     * @param session UserSession
     */
    public static UserSessionMemento getMemento(UserSession session) {
        UserSessionMemento memento = null;
        
        // Creates and registers the memento on first access, so callers always get one back.
        if (session.getAttribute(MEMENTO) == null) {
            memento = new UserSessionMemento(session);
            session.setAttribute(MEMENTO, memento);
        }
        else
            memento = (UserSessionMemento)session.getAttribute(MEMENTO);
        
        return memento;
    }
    
    /**
     * richiede il parametro di chiave <code>key</code>.
     * @param key String
     * @return Object
     * @throws ClassCastException
     */
    public Object getObjectParameter(String key) throws ClassCastException {
        return parameters.get(key);
    }
    
    /**
     *
     * @param key String
     * @throws ClassCastException
     * @return String
     */
    public String getParameter(String key) throws ClassCastException {
        // A value stored with putObjectParameter or putMultipleValuedParameter throws
        // ClassCastException here.
        return (String)parameters.get(key);
    }
    
    /**
     *
     * @param key String
     * @throws ClassCastException
     * @return String[]
     */
    public String[] getParameters(String key) throws ClassCastException {
        return (String[])parameters.get(key);
    }
    
    /**
     * Ottiene l?action che occorre richiamare nel caso in cui si voglia ricaricare i dati relativi alla stessa.
     * @return Action
     */
    public Action getReloadAction() {

        if (history.empty())
            return null;
        
        return (Action)history.peek();
    }
    
    /**
     * Getter for finalizeAction Property.
     * @return Action
     */
    public Action getFinalizeAction() {
        return finalizeAction;
    }
    
    /**
     * Setter for finalizeAction Property.
     * @param action Action
     */
    public void setFinalizeAction(Action action) {
        finalizeAction = action;
    }
    
    /**
     * Resetta la finalizeAction.
     */
    public void resetFinalizeAction() {
        finalizeAction = null;
    }
    
    /**
     * Getter per state Property.
     * @return Object
     */
    public Object getState() {
        return state;
    }
    
    /**
     * 
     * @param key String
     * @param values String[]
     */
    public void putMultipleValuedParameter(String key, String[] values) {
        // Listeners are notified after the insert, so they see the new value.
        parameters.put(key, values);
        notifyListeners(new UserSessionMementoEvent(this, 6));
    }
    
    /**
     * 
     * @param key String
     * @param value Object
     */
    public void putObjectParameter(String key, Object value) {
        parameters.put(key, value);
        notifyListeners(new UserSessionMementoEvent(this, 6));
    }

    /**
     * Associa un parametro (di tipo singolo) al Memento stesso.
     * @param key String
     * @param value String
     */
    public void putSingleValuedParameter(String key, String value) {
        parameters.put(key, value); 
        notifyListeners(new UserSessionMementoEvent(this, 6));
    }

    /**
     * Setter for state Property.
     * @param value Object
     */
    public void setState(Object value) {
        state = value;
        notifyListeners(new UserSessionMementoEvent(this, 4));
    }

    /**
     * Inserisce un'action nello storico.
     * Se l'action eredita da <code>StorableAction</code> allora viene memorizzata.
     * Se la actionHistory e' piena la action piu' vecchia viene eliminata.
     * @param action Action
     * @param context String
     * @return boolean successo / insuccesso dell'operazione
     */
    public boolean store(Action action, String context) {
        boolean isStored = false;
    
        // registra l?action alla quale occorre tornare una volta terminato il processo corrente
        action.registerToFinalize(this);
        
        if (action instanceof StorableAction) {
            
            isStored = true;
            
            // At the limit, the bottom of the stack (the oldest action) is removed before the
            // push, keeping the size at HISTORY_MAX_SIZE.
            if (history.size() == HISTORY_MAX_SIZE) {
                history.removeElementAt(0);
            }
            
            history.push(action);
            // The context is saved under the action's name, so a later store with the same name
            // overwrites it.
            putSingleValuedParameter(createContextId(action.getName()), context);
            notifyListeners(new UserSessionMementoEvent(this, 2));
        }
        
        return isStored;
    }
    
    /**
     * Unico costruttore possibile per il Memento.
     * Viene inoltrato il riferimento alla sessione di lavoro.
     * @param userSession Reference alla SessioneDiLavoro.
     */
    private UserSessionMemento(final UserSession userSession) {
        // A TreeMap keeps parameters ordered by key and rejects null keys.
        parameters = new TreeMap();
        history = new Stack();
        this.userSession = userSession;
        this.listeners = new ArrayList();
    }
    
    /**
     * 
     * @param memento UserSessionMementoListener
     * @return boolean
     */
    public boolean addListener(UserSessionMementoListener memento) {
        // The same listener is never registered twice.
        if (this.listeners.contains(memento))
            return false;
        else
            return this.listeners.add(memento);
    }
    
    /**
     * Clears the history stack.
     */
    public void clearHistory() {
        notifyListeners(new UserSessionMementoEvent(this, 1));
        // Clearing the history also drops the state, with no state-clearing event sent.
        state = null;
        history.removeAllElements();
    }
    
    /**
     * Ottiene la Reference alla sessione di lavoro.
     * @return UserSession
     */
    public final UserSession getUserSession() {
        return this.userSession;
    }
    
    /**
     * Dispatches the event to every registered listener according to its type.
     * @param event UserSessionMementoEvent
     */
    private final void notifyListeners(UserSessionMementoEvent event) {
        try {
            UserSessionMementoListener listener = null;
            int eventType = event.getEventType();
            int sz = listeners.size();
        
            for (int i = 0; i < sz; i++) {
                listener = (UserSessionMementoListener)listeners.get(i);
            
                // The type numbers match the event codes used by the methods above; a new code
                // needs a case here.
                switch (eventType) {
                    case 0 :
                        listener.mementoClearing(event);
                        break;
                    case 1 :
                        listener.mementoHistoryClearing(event);
                        break;
                    case 2 :
                        listener.mementoHistoryChanged(event);
                        break;
                    case 3 :
                        listener.mementoParametersClearing(event);
                        break;
                    case 4 :
                        listener.mementoStateChanged(event);
                        break;
                    case 5 :
                        listener.mementoStateClearing(event);
                        break;
                    case 6 :
                        listener.mementoParameterInserted(event);
                        break;
                    default :
                        tracer.trace("Unknown event type. Cannot notify any listener. Event type {0}", new Integer(eventType));
                }
            }
        } catch (Exception e) {
            tracer.error(e);
            tracer.trace("An exception was caught during event dispatch. Fail silently.");
        }
    }
    
    /**
     * 
     * @param memento UserSessionMementoListener
     * @return boolean
     */
    public boolean removeListener(UserSessionMementoListener memento) {
        return this.listeners.remove(memento);
    }
    
    /**
     * Restores the history saved by {@link #saveStatus()}.
     * @param action Action
     */
    public void undo(Action action) {
        // Before any saveStatus there is nothing to restore, and the history is kept. A copy is
        // restored, so a second undo restores the saved history again.
        if (oldHistory != null)
            history = (Stack)oldHistory.clone();
    }
    
    /**
     * Saves a copy of the current history.
     */
    public void saveStatus() {
        // A shallow copy: the stack is new but holds the same Action objects.
        oldHistory = (Stack)history.clone();
    }
}
