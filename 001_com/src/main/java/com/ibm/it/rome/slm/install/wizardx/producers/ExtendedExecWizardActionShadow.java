/*
 * Turns an exec wizard action into a queued command instead of running it. `execute` resolves the
 * command line and description and wraps them in a `ConsumeRunTLMGenericCommand`. It stores that
 * command in `ConsumerStore` so that it depends on whichever item was last added. When the
 * function code resolves to RTMREG, the second argument is first replaced by a quoted RTMREG
 * marker and its resolved original value is passed to the consumable separately. `build` registers
 * the consumable and product action classes, caching them in static fields shared by all
 * instances.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

public class ExtendedExecWizardActionShadow extends ExtendedExecWizardAction {
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

        /**
         * Resolved and upper-cased in `execute`; only a value equal to RTMREG after that selects
         * the password-swap branch, so the empty default takes the plain branch.
         */
        private String functionCode = "";

        private boolean waitOutput = true;

        private final String RTMREG = "RTMREG";

        // Original password argument, kept before it is replaced in the arguments.
        private String pwdArgument = null;

	/**
	 * Filled lazily by the first `build` call and then reused by every instance, so each
	 * `Class.forName` lookup happens at most once per class loader.
	 */
	static Class consumableClass;
	static Class actionClass;

	public void build(WizardBuilderSupport builder) {

    	try {
			super.build(builder);
			Class c = consumableClass;
			if (c == null)
			{
					try
					{
						// A `ClassNotFoundException` becomes `NoClassDefFoundError`, which is an
						// `Error`, so the `catch (Exception)` below does not log it and it escapes
						// `build`.
						c = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand");
					}
					catch (ClassNotFoundException ex)
					{
						throw new NoClassDefFoundError(ex.getMessage());
					}
					consumableClass = c;
			}
			builder.putClass( c.getName());

			c = actionClass;
		  if (c == null)
			{
			    try
			    {
			   		c = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
			    }
			    catch (ClassNotFoundException ex)
			    {
			   		throw new NoClassDefFoundError(ex.getMessage());
			    }
			    actionClass = c;
			}
			builder.putClass(c.getName());
			// The bean's own runtime class is registered too, alongside the two looked-up classes.
			builder.putClass(getClass().getName());
		} catch (Exception e) {
			builder.logEvent(this, "err", "Unable to build " + getClass().getName());
		}

	}

	public void execute(WizardBeanEvent event) {
            logEvent( this, "dbg", "Start execute()");
            String fc = retrieveFunctionCode().toUpperCase();
          
            Consumable consumable = null;
            
            if (RTMREG.equals( fc)) {
                // Must run before `getRealCommand(true)`, because it rewrites `arguments[1]`; the
                // built command line then carries the quoted RTMREG marker while the real value
                // travels only in `psw`.
                String psw = swapRuntimeRegisterPassword();
                consumable = new ConsumeRunTLMGenericCommand( getRealCommand( true),  getRealDescription(),  fc, psw, waitOutput);
            } else {
                consumable = new ConsumeRunTLMGenericCommand( getRealCommand( false),  getRealDescription(),  fc, waitOutput);
            }
            
            // `time` of 0 leaves the consumable's consume time unset; any other value is passed as
            // its decimal string.
            if (time!=0)
    	    	consumable.setConsumeTime( String.valueOf(time));

      
		// The last key is read before adding, so the new item is chained after the previous last
		// one; with an empty store no dependency is recorded.
		String lastKey = null;
		if ( ConsumerStore.getSize() > 0 )
		lastKey = ConsumerStore.getLastKey();
      
		ConsumerStore.add( getBeanId(), consumable);
		
                if(lastKey!=null)
                ConsumerStore.addToItemDependFrom( this.getBeanId(),  lastKey);
    
        logEvent( this, "dbg", "Start execute()");
	}

	/**
	 * Replaces the second argument with the quoted RTMREG marker.
	 * @return  The resolved value the second argument had before the swap.
	 */
	private String swapRuntimeRegisterPassword()
	{
      String result="";
      try{
          // Saves `arguments[1]` only on the first call or when it no longer holds the marker.
          // Example: first call with `$W(a.pwd)` saves it and sets `"RTMREG"`; a second call keeps
          // resolving `$W(a.pwd)` rather than the marker. Fewer than two arguments throws, which
          // is logged, and "" is returned.
          if (pwdArgument == null || !addQuoteToString(RTMREG).equals(arguments[1]))
              pwdArgument = arguments[1];
          result =  resolveString(pwdArgument).trim();
          arguments[1] = addQuoteToString(RTMREG);
          logEvent( this, "dbg", "RTMREG should be quoted: "+arguments[1]);
      }catch(Throwable t) { 
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t)); 
      }
      return result;
  }
  /**
   * Wraps the text in double quotes without escaping any quotes already inside it: `abc` becomes
   * `"abc"`.
   */
  public String addQuoteToString ( String parameter ) {
     StringBuffer result = (new StringBuffer())
                .append("\"")
                .append(parameter)
                .append("\"");
  	 return result.toString();
  }
  
  /**
   * Builds one command string: the executable path, then each resolved, canonized and trimmed
   * argument after a single space. Parts whose first space is at index 2 or later get quoted.
   * Example: `C:\Program Files\x.exe` with `-a` gives `"C:\Program Files\x.exe" -a`. On Windows
   * this is wrapped once more because the command was quoted and an argument exists.
   */
  public String getRealCommand( boolean rtmRegisterCommand )
  {
      boolean arg_quoted=false;
      boolean comm_quoted=false;
      boolean arg_okas_is=false;
      String result="";
         try{
             String cmd="";
              if (command!=null){
                  if(bundleExecutable){
                    // If `command` is null, `cmd` stays "" even when `bundleExecutable` is set,
                    // and the result starts with the arguments.
                    cmd = getProcessRuntimeLocation().trim();
                  }else { 
                    cmd= FileUtils.canonizePath(resolveString(command)).trim(); 
                  }
              }
              arg_okas_is=false;
              // inside command there is spaces
              if( cmd.indexOf(" ")>1){
                  comm_quoted=true;
                  cmd = addQuoteToString(cmd);
              }
              result = cmd;
              for ( int i=0; i<arguments.length; i++) { 
                  // Set on each iteration, so it ends true only when at least one argument exists.
                  arg_okas_is=true;
                  String argo = FileUtils.canonizePath(resolveString(arguments[i])).trim();
                  if( argo.indexOf(" ")>1){
                      arg_quoted=true;
                      argo = addQuoteToString(argo);
                  }else{
                      // In RTMREG mode every argument without such a space sets `arg_quoted`,
                      // which forces the Windows outer quotes. Only raw arguments containing "Pwd"
                      // after position 0 are themselves quoted.
                      if(rtmRegisterCommand){
                          logEvent( this, "dbg", "Rtm register occurring, arg: "+i +" here it is "+arguments[i]);
                          arg_quoted=true;
                          if(arguments[i].indexOf("Pwd")>0){
                              logEvent( this, "dbg", "Arguments is a pwd: "+arguments[i]);
                              argo = addQuoteToString(argo);
                          }
                      }
                  }
                  result = result +" "+ argo;
              }
          }catch(Throwable t) { 
                logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t)); 
          }
          
          if ( (OSInfo.getInstance().isWindows()) 
                  && ((comm_quoted && arg_okas_is) || arg_quoted)  ){
               result = addQuoteToString(result);
          }
          
          logEvent(this, "dbg",   "Command: "+result);
          return result;
  }
  
  public String retrieveFunctionCode() {
		return resolveString(functionCode);
  }
  public String getRealDescription() {
		// A null description yields "" rather than null, so the consumable always receives a
		// string.
		return (description!=null) ? resolveString(description) : "";
  }
  
  public String getFunctionCode() {
		return functionCode;
  }

  public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
  }
  
  public boolean getWaitOutput() {
		return waitOutput;
  }
  public void setWaitOutput(boolean waitOut) {
		waitOutput = waitOut;
  }
  
}
