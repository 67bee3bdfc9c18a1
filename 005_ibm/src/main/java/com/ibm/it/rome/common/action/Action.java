package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	This action class provides an abstract implementation of the structure
 * of its subclasses. Its main goal is to give a standard structure to the 
 * Action package.
 * 
 */
public abstract class Action {

	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	/**
	 * the action's name.
	 */
	protected String  name 				= null;

	/**
	 * vector containing argument names. 
	 */
	protected Vector argumentNames 			= null; 

	/**
	 * array containing argument values.
	 */
	protected String[][]  argumentValues 	= null;
	
	/**
	 * the Action's service returns a Model Object. 
	 */
	protected Object modelObject    	= null;
	
	/**
	 * an actions is served in the context of the UserSession.
	 */
	protected UserSession userSession = null;

	/**
	 * The format of the output that this action has to produce.
	 */
	protected String outputFormat = null;

    /**
     * wild card for search operations
     */
    protected static final String[] WILD_CARD = new String[]{"*"};

    /**
     * random source used to generate the transaction tokens.
     */
    private static final SecureRandom TOKEN_RANDOM = new SecureRandom();
    
	/**
	 * the context from which the action has been called. Useful to implement 
	 * some alternative workflow when the same action is called by different 
	 * workflow; 
	 */
	protected String context = null;
	
	/**
	 * a flag true if the action is the first action executed by a workspace.
	 */
	private boolean isFirstTask = false;

    /**
     * a flag true if the action is bookmarked.
     */
    private boolean bookmarked = false;
    
    /**
     * true if the action is a popup action; popup actions don't save the shared token.
     */
    private final boolean isPopupAction;
	
	/**
	 * Stores the work area parameters into the user session, validates the
	 * shared token and runs the service while holding the user session lock.
	 */
	public void doAction() throws CmnException {
		// A name absent from argumentNames makes getIndexOfArgumentName throw, which leaves this
		// loop for the catch below. A name present but never set gives null and is skipped.
		tracer.entry("doAction");
        
        // get work area parameters from action arguments.
        String[] workAreaParam = null;
        try
        {
            if (userSession != null)
            {
                for (int i=0; i < WORK_AREA_PARAMETER_NAMES.length; i++)
                {
                    workAreaParam = getArgumentValues (getIndexOfArgumentName (WORK_AREA_PARAMETER_NAMES [i]));
                    if (workAreaParam != null)
                    {
                        // Only the first value of a work area parameter is stored in the session.
                        String workAreaParamValue = workAreaParam [0];
                        userSession.setAttribute (WORK_AREA_PARAMETER_NAMES [i], workAreaParamValue);
                    }
                }
            }
        }
        catch (CmnException ce)
        {
            // this is due to the fact that the action does not have the work
            // area parameter, in this case continue.
            tracer.debug ("A work area common parameter is missing for action {0}.", getName());        
        }
        
        if (userSession != null)
		{
			// get transaction token from action arguments.
            String[] token = null;
			try
			{
				// Index 0 of WORK_FLOW_CONTROL_PARAMETERS_NAMES is the shared token. The same name
				// is the session attribute key, so the request value and the saved value are
				// compared under one key.
				token = getArgumentValues (getIndexOfArgumentName (WORK_FLOW_CONTROL_PARAMETERS_NAMES [0]));
			}
			catch (Exception ex)
			{
                // this is due to the fact that the action does not have the shared token,
                // but continue anyway.
				tracer.debug ("A work flow common parameter is missing for action {0}.", getName());
			}
            
            String tokenValue = null;
            if (token != null)
            {
				tokenValue = token[0];
            }

			// Opening a critical section related to the user session.
			// If two or more threads try to access the user session,
			// only one of them will succeed in entering the critical section,
			// the others must wait.
			synchronized (userSession)
			{
				// Validation, status saving, service and token replacement all run under this one
				// lock, so two requests on the same session cannot both pass the check against the
				// same saved token.
				tracer.debug ("User session locked");

				// transaction token validation
				if (tokenValue != null && ! isTokenValid (tokenValue))
				{
					tracer.trace (new StringBuffer ("Incoming transaction token is not valid: ")
										.append (tokenValue).toString() );
					// Restores the memento and re-registers the finalize action, then processing
					// goes on. If recover throws, neither service nor saveToken runs, so the saved
					// token is left as it was.
					recover();
				}
				
				// Action status saving.
				saveStatus();
				
				// The status is saved before service changes the session, so a later recover can
				// undo to it. The finally replaces the token even when service throws, so a token
				// accepted here is not accepted again.
				try 
				{
					service();
				}
				finally
				{
					if (!isPopupAction)
					{
						// transaction token generation.
						saveToken();
					}
					else
					{
						// The saved token is left as is, so a token issued before the popup stays
						// valid for the next request.
						tracer.trace ("Popup action: don't save the shared token");
					}
				}
			}
			// Closing the critical section related to the user session.
			tracer.debug ("User session unlocked");
        }
		else // No user session: no critical section.
		{
            service();
        }

		tracer.exit("doAction");
    }
    
	/**
	 * The core of the action.
	 * @throws CmnException
	 */
	public abstract void service() throws CmnException;
        
    /**
     * get the action's model Object.
     */
    public Object getModelObject() {
        return modelObject;
    }
    
    /**
     * Search the argument position associated to an argument name.
     */
    public int getIndexOfArgumentName(String argumentName) throws CmnException {
        // Vector.indexOf compares with equals and returns the first match, so a duplicated name
        // always resolves to its first position.
        int position = argumentNames.indexOf(argumentName);
        if (position != -1) {
            return position;
        } else {
            throw new CmnException("CODWI7902E", null, new Object[] {argumentName});
        }
    }

	/**
	 * returns the vector containing argument names. 
	 */
	public Enumeration getArgumentNames() {
		return argumentNames.elements();
	}

	/**
	 * Allows access to an argument value; returns null if the position is
	 * out of range.
	 */
	public String[] getArgumentValues(int position) {
		// Negative and too large positions give null. A position in range can still give null when
		// no value was set there.
		if (position < argumentValues.length
			&& position > -1) {
			return argumentValues[position];
		} else {
			return null;
		}
	}

    /**
     * returns the wild card for search operations, to be overridden
     * in single Actions.
     */
    public String[] getWildCard() {
		// Every caller gets the same array instance, so changing its element changes it for all
		// actions.
		return WILD_CARD;
    }
	
	/**
	 * Allows setting an argument value.
	 */
	public void setArgumentValues (int position, String[] arg) 
	throws CmnException {
		if (position < argumentValues.length) {
			argumentValues[position] = arg;
		} else {
			throw new CmnException("CODWI7902E", null, new Object[] {argumentNames.elementAt(position)} );
		}
	}

	/**
	 * returns the name of the action. 
	 */
	public String getName() {
		return name;
	}

	/**
	 *	the constructor. Protected since it must be called using a super call
	 */
	protected Action(String name, String[] argumentNames ) 
	{
        this (name, argumentNames, false);
	}

	/**
	 *	the constructor. Protected since it must be called using a super call
	 */
	protected Action(String name, String[] argumentNames, boolean isPopupAction ) 
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
        this.isPopupAction = isPopupAction;
		this.name = name;
		if (argumentNames == null)
		{
			// Names and values share indices. With no subclass arguments there are 3 slots:
			// TaskAssistant 0, Portfolio 1, SharedToken 2.
			this.argumentNames = new Vector(WORK_AREA_PARAMETER_NAMES.length +
                                   WORK_FLOW_CONTROL_PARAMETERS_NAMES.length);
			
			// load common work area parameters.
			for (int i = 0; i < WORK_AREA_PARAMETER_NAMES.length; i++)
			{
				this.argumentNames.addElement (WORK_AREA_PARAMETER_NAMES[i]);
			}
			
			// load common work flow parameters.
			for (int i = 0; i < WORK_FLOW_CONTROL_PARAMETERS_NAMES.length; i++)
			{
				this.argumentNames.addElement (WORK_FLOW_CONTROL_PARAMETERS_NAMES[i]);
			}
			
			argumentValues = new String[WORK_AREA_PARAMETER_NAMES.length + 
			                            WORK_FLOW_CONTROL_PARAMETERS_NAMES.length][];
		}
		else
		{
			// Subclass names come first, then the work area names, then the shared token. With
			// argumentNames {"a","b"} there are 5 slots: TaskAssistant 2, Portfolio 3, SharedToken
			// 4.
			int argsLength = argumentNames.length;
			this.argumentNames = new Vector(argsLength + 
			                       WORK_AREA_PARAMETER_NAMES.length + 
			                       WORK_FLOW_CONTROL_PARAMETERS_NAMES.length);
			for (int i = 0; i < argsLength; i++)
			{
				this.argumentNames.addElement(argumentNames[i]);
			}
			
			// load common work area parameters.
			for (int i = 0; i < WORK_AREA_PARAMETER_NAMES.length; i++)
			{
				this.argumentNames.addElement (WORK_AREA_PARAMETER_NAMES[i]);
			}
			
			// load common work flow parameters.
			for (int i = 0; i < WORK_FLOW_CONTROL_PARAMETERS_NAMES.length; i++)
			{
				this.argumentNames.addElement (WORK_FLOW_CONTROL_PARAMETERS_NAMES[i]);
			}
			
			argumentValues = 
			new String[argsLength + 
			           WORK_AREA_PARAMETER_NAMES.length + 
			           WORK_FLOW_CONTROL_PARAMETERS_NAMES.length][]; 
		}
	}

	public void setUserSession(UserSession session) {
		userSession = session;
	}

	public void setArgumentNames(Vector argumentNames) {
		// All previous values are dropped. The new array is sized to the new names so indices stay
		// aligned.
		argumentValues = new String[argumentNames.size()][];
		this.argumentNames = argumentNames;
	}
    
	/**
	 * Leaves name, argument names, argument values and tracer null. They must be set before
	 * doAction or any argument lookup runs.
	 */
	protected Action() {
        isPopupAction = false;
    }
    
    /**
     * reads the context from which the action has been called.
     */
    final public String getContext() {
        return context;
    }

	/**
	 * sets the context from which the action has been called.
	 */
	final public void setContext(String context) {
		this.context = context;
	}

    final public String getOutputFormat() {
        return outputFormat;
    }
    
    final public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }
	
	/**
	 * Method executed by the framework to signifiy the action is the first of
	 * a workflow.
	 */
	final public void setFirstTask(boolean firstTask)
	{
		this.isFirstTask = firstTask;
	}
	
    /**
     * reads the bookmarked flag.
     */
    final public boolean isBookmarked()
    {
        return bookmarked;
    }
    
    /**
     * sets the boomrked flag.
     */
    final protected void setBookmarked(boolean bookmarked)
    {
        this.bookmarked = bookmarked;
    }
    
	/**
	 * Save the generated token into the session.
	 * @throws CmnException.
	 */
	final protected void saveToken() 
	throws CmnException 
	{
		tracer.entry("saveToken");
		// Without a session no token is generated or stored.
		if (userSession == null)
		{
			return;
		}

		String token = generateToken();
		userSession.setAttribute(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0], token );
		tracer.debug("Token {0} set into session.", token);
		
		tracer.exit("saveToken");
	}
		
	/**
	 * Generate a singular pieace of information for the connected user.
	 * The token is built from random data and encoded as hexadecimal text.
	 * @throws CmnException.
	 */
	final protected String generateToken() 
	throws CmnException 
	{
		tracer.entry("generateToken");

		// 16 random bytes give a 32 character token. The & 0xff maps a signed byte to 0..255, and
		// the padding keeps two digits per byte: byte -1 gives "ff", byte 10 gives "0a".
		byte[] bytes = new byte[16];
		TOKEN_RANDOM.nextBytes(bytes);

		StringBuffer tokenSb = new StringBuffer(bytes.length * 2);
		for (int i=0; i<bytes.length; i++)
		{
			int v = bytes[i] & 0xff;
			if (v < 0x10)
			{
				tokenSb.append('0');
			}
			tokenSb.append(Integer.toHexString(v));
		}

		tracer.exit("generateToken");
		return tokenSb.toString();
	}
	
	/**
	 * Tests the incoming token value against the one saved into the session.
	 * @param tokenValue 
	 * @return true if the token is valid, false otherwise.
	 */
	final protected boolean isTokenValid (String tokenValue)
	{
        if (tokenValue == null)
        {
            return false;
        }
        else
        {
    		// userSession must not be null here. When no token has been saved yet, userToken is
    		// null and the check fails.
    		String userToken = (String)userSession.getAttribute(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
    		return tokenValue.equals(userToken);
        }
	}

	/**
	 * function to be executed when an action receives an invalid content.
	 */
	protected void recover() throws CmnException
	{
		tracer.debug ("Recovering status of user session memento...");
		
		// Get the user session memento.
		UserSessionMemento mem = 
		   UserSessionMemento.getMemento (userSession);

		// Undo ...
		mem.undo(this);
		
		// Re-register the action to finalize
		if (isFirstTask)
		{
			// Start from the chain.
			mem.resetFinalizeAction();
		}
		else
		{
			// When this is not the first task, a previous action must be in the memento, otherwise
			// CODIF1504E is thrown.
			Action a = mem.getLastAction();
			if (a == null)
			{
				throw new CmnException("CODIF1504E");
			}

			a.registerToFinalize(mem);
		}
	}

	/** 
	 * saves the action's status into the UserSession 
	 */
	protected void saveStatus()
	{
		// Store memento into session
		UserSessionMemento mem = UserSessionMemento.getMemento (userSession);
		mem.saveStatus();
	}
	
    /**
     * copies the arguments into the target action.
     */
    protected final void copyArguments(Action target) {
        // Both clones are shallow. The target gets its own Vector and outer array but shares each
        // inner String[] with this action.
        target.argumentNames = argumentNames == null ? null : (Vector)argumentNames.clone();
        target.argumentValues = argumentValues == null ? null : (String[][])argumentValues.clone();
    }
    
    /**
     * Finalizes the action; does nothing by default.
     */
    public void finalizeService() throws CmnException {
    	// OVERRIDDEN WITHIN THE SUBCLASSES
    }

    /**
     * Registers this action in the memento as the action to finalize.
     * Overwritten within subclasses that need finalization.
     */
    public void registerToFinalize(UserSessionMemento mem)
    {
    	// By default this action itself becomes the one to finalize.
    	mem.setFinalizeAction(this);
    }
    
    protected FlowController controller = null;
    
    protected TraceHandler.TraceFeeder tracer = null;
    
    
    /**
     * the parameter used by the work flows.
     */
    protected static final String[] WORK_FLOW_CONTROL_PARAMETERS_NAMES = new String[]{"SharedToken"};

    /**
     * the work area parameters stored into the user session.
     */
    private static final String[] WORK_AREA_PARAMETER_NAMES  = new String[]{"TaskAssistant", "Portfolio"};
}
