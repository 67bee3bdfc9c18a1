package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.StringTokenizer;

/**
 * CMIAddTivoliRootRoles is a class that is used to add Tivoli Roles to the
 * root TMR user.
 * 
 * @see CommonProductAction
 * @see com.installshield.product.ProductAction
 */
public class CMIAddTivoliRootRoles extends CommonProductAction implements Executable {

  /////////////////////////////////////////////////////////////////////////////
  //    CONSTANTS
  /////////////////////////////////////////////////////////////////////////////	
  public static final String CR = "Licensed Materials - Property of IBM\n"
    + "5724-C06\n"
    + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
    + '\n';

	
  /////////////////////////////////////////////////////////////////////////////
  //    IMPL. ProductAction METHODS
  /////////////////////////////////////////////////////////////////////////////
  /**
   * This method is called when the install is to be started.  If there is a problem
   * the ProductException thrown.
   *@param support support information from the install engine <BR>
   *
   *@exception ProductException thrown if there is a problem.
   */
  public void install(ProductActionSupport support)
    throws ProductException {
    //set up the message for the progress bar
    logEvent( this, "dbg", "Enter install" );
    setProgressBarLabel( support );
    try {
      // Any failure is recorded and rethrown as error 601, which stops this install action.
      wSetAdminRole();
    } catch ( ServiceException se ) {
      Throwable tee = ExceptionHelper.unwrap( se );
      // A command failure is reported with the command's own standard output; any other service
      // error gets a generic message.
      if ( tee instanceof WCmdFailedException ) {
        registerInstallFailure( stdOutBuff.toString() );
      } else {
        registerInstallFailure( getString( "ERROR_cli_execute_fail" ) );
      }
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString( tee ) );
      throw new ProductException( 601, "CLI executor threw an Exception" );
    }
    updateProgressBar( support );
    logEvent( this, "dbg", "Exit install" );
  }//end install() 

  /**
   * This method is called when the uninstall is to be started.  A ProductException
   * is thrown if it fails for some reason.
   *@param support  support information from the Install Engine <BR>
   *
   *@exception ProductException - throw if there is a problem.
   */
  public void uninstall(ProductActionSupport support)
    throws ProductException {
    //not implemented
  }//end uninstall()

  /////////////////////////////////////////////////////////////////////////////
  //    PUBLIC ACCESSOR METHODS
  /////////////////////////////////////////////////////////////////////////////
  public String[] getRoleList() {
    return this.roleList;
  }

  public void setRoleList( String[] roleList ) {
    this.roleList = roleList;
  }


	
  /////////////////////////////////////////////////////////////////////////////
  //    PRIVATE HELPER METHODS
  /////////////////////////////////////////////////////////////////////////////	
  /**
   * Add the roles in the role list to the global roles of the current administrator.
   */
  private void wSetAdminRole(  )
    throws ServiceException {
    logEvent( this, "dbg", "Enter wSetAdminRole" );
	// The buffers are shared by every command, so they are cleared before each run to keep each
	// parsed output separate.
	stdOutBuff.setLength( 0 );
	stdErrBuff.setLength( 0 );
	GenericCustomService service = (GenericCustomService) getService( "TMEService" );
    logEvent( this, "dbg", "Located TME Service" );
    
    String cmd = "wgetadmin -o";
    registerInstallCommand( cmd );
	service.invokeMethod( "runCommand", new Class[]{ cmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()}, new Object[]{ cmd, stdOutBuff, stdErrBuff } );
	// The object id printed by "wgetadmin -o" is placed as-is into the idlcall command that
	// follows.
	String objectid = stdOutBuff.toString().trim();
	
	stdOutBuff.setLength( 0 );
	stdErrBuff.setLength( 0 );
	cmd = "idlcall " + objectid + " get_capabilities | idlarg 2 | idlarg 2";
    registerInstallCommand( cmd );
	service.invokeMethod( "runCommand", new Class[]{ cmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()}, new Object[]{ cmd, stdOutBuff, stdErrBuff } );
	cmd = stdOutBuff.toString().trim();
	// A null result means every configured role is already held, so no user lookup or wsetadmin
	// call is made.
	cmd = analyzeRoles( cmd );
	
	if ( cmd != null ) {
		stdOutBuff.setLength( 0 );
		stdErrBuff.setLength( 0 );
		String userCmd = "wgetadmin -n";
        registerInstallCommand( userCmd );
		service.invokeMethod( "runCommand", new Class[]{ userCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()}, new Object[]{ userCmd, stdOutBuff, stdErrBuff } );
		String user = stdOutBuff.toString().trim();
		stdOutBuff.setLength( 0 );
		stdErrBuff.setLength( 0 );
	
		// The role list is joined after "global," with colons between roles, then the user name
		// follows after a space.
		cmd = "wsetadmin -r global," + cmd + ' ' + user;
        registerInstallCommand( cmd );
		service.invokeMethod( "runCommand", new Class[]{ cmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()}, new Object[]{ cmd, stdOutBuff, stdErrBuff } );
	}
    logEvent( this, "dbg", "Exit wSetAdminRole" );
  }//end wSetAdminRole

  private String analyzeRoles( String capability ) {
    logEvent( this, "dbg", "Enter analyzeRoles" );
    String roleString = null;
    // The output is expected to be wrapped in one character at each end, with a count first and
    // then role tokens. The count is one more than the number of roles, so a count of 1 or less
    // means no roles.
    if ( capability != null && capability.length() >= 1 ) {
      String roleString2 = capability.substring( 1, capability.length() - 1 ).trim();
      int index = roleString2.indexOf( ' ' );
      // This throws if the output has no space or the first token is not an integer.
      int howmany = Integer.parseInt( roleString2.substring( 0, index ).trim() );
      if ( howmany <= 1 ) {
        roleString = buildRoleString();    // easy one - we have an empty list
      } else {
        roleString2 = roleString2.substring( index ).trim();
        // For example, a count of 3 means two role tokens follow, and only that many tokens are
        // read.
        String[] roles = new String[howmany - 1];
        StringTokenizer st = new StringTokenizer( roleString2 );
        for ( int i = 0; i < howmany - 1; i++ ) {
          roles[i] = st.nextToken();
        }
        roleString = buildRoleString( roles );
        logEvent( this, "dbg", "Exit analyzeRoles" );
      }
    } else {
      roleString = buildRoleString();
    }
    return roleString;
  }//end analyzeRoles method
  
  /**
   * Returns only the configured roles. If the role list is empty, the final substring gets -1 and
   * throws.
   */
  private String buildRoleString() {
    logEvent( this, "dbg", "Enter buildEmptyRoleString" );
    // easy one - no roles, just use ours
    int count = 0;
    String retval = "";
    String[] roles = this.getRoleList();
    for ( count = 0; count < roles.length; count++ ) {
      retval += roles[count] + ':';
    }
    logEvent( this, "dbg", "Exit buildEmptyRoleString" );  
    return retval.substring( 0, retval.length() - 1 );
  }//end buildRoleString method 

  private String buildRoleString( String[] roles ) {
    // see if our roles are already in the list
    // each entry of roles[] has a delimiter at both ends, which is stripped here.
    logEvent( this, "dbg", "Enter buildRoleString" );
    String retval = "";
    boolean changed = false;
    String[] roles2 = this.getRoleList();
    for ( int count = 0; count < roles.length; count++ ) {
      // Each existing role keeps its order and has one delimiter character stripped from each end
      // before a colon is added.
      retval += roles[count].substring( 1, roles[count].length() - 1 ) + ':';
    }
    for ( int count = 0; count < roles2.length; count++ ) {
      // This is a substring test on the joined text, so a configured role that sits inside a
      // longer existing name is taken as present.
      if ( retval.indexOf( roles2[count] ) == -1 ) {
        changed = true;
        retval += roles2[count] + ':';
      }
    }
    logEvent( this, "dbg", "Exit buildRoleString" );
    // Null means nothing was added; otherwise the trailing colon is removed.
    return changed ? retval.substring( 0, retval.length() - 1 ) : null;
  }//end buildRoleString method	

  /////////////////////////////////////////////////////////////////////////////
  //    Executable OVERRIDE METHODS
  /////////////////////////////////////////////////////////////////////////////
  /*
   * Handles the executing of the command and the returning of the return code.
   */
  public int exec() {
    int returnCode = 0;
    try {
      try {
        logEvent( this, "dbg", "Entering exec" );
        this.wSetAdminRole();
        // exec reports through the buffers, not by throwing: 0 means success, 8 a service failure,
        // and 12 any other exception.
        stdOutBuff.append( '\n' + getString( "MESSAGE_command_complete" ) );
      } catch ( ServiceException se ) {
        stdOutBuff.append( '\n' + getString( "ERROR_command_failed" ) );
        if ( se.getMessage() != null ) {
          // The exception message is used as a resource key for getString.
          stdErrBuff.append( '\n' + getString( se.getMessage() ) + '\n' + ExceptionHelper.convertStackTraceToString( se ) );
          this.logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString( se ) );
        }
        returnCode = 8;
      } catch ( Exception ex ) {
        stdOutBuff.append( '\n' + getString( "ERROR_command_failed" ) );
        if ( ex.getMessage() != null ) {
          stdErrBuff.append( '\n' + getString( ex.getMessage() ) + '\n' + ExceptionHelper.convertStackTraceToString( ex ) );
          this.logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ex ) );
        }
        returnCode = 12;
      }
    } catch ( Throwable thr ) {
    }
    logEvent( this, "dbg", "Exit exec" );
    return returnCode;
  }//end exec() method
    
  public String getStdOut() {
    return stdOutBuff.toString();
  }//end getStdOut()
  
  public String getStdErr() {
    return stdErrBuff.toString();
  }//end getStdErr() 
  
  /////////////////////////////////////////////////////////////////////////////
  //     BUILDER
  /////////////////////////////////////////////////////////////////////////////	
  public void build(ProductBuilderSupport support) {
    super.build( support );
    try {
      // The classes are looked up by name once and cached in static fields, then registered so
      // that ExceptionHelper and the TMEService custom service are packaged with this action.
      Class hlpClass = exceptionHelperClass;
      if ( hlpClass == null ) {
        try {
          hlpClass = Class.forName( "com.syrerio.cmismp.util.ExceptionHelper" );
        } catch ( ClassNotFoundException ex ) {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        exceptionHelperClass = hlpClass;
      }
      support.putClass( hlpClass.getName() );
      Class svcClass = tmeServiceClass;
      if ( svcClass == null ) {
        try {
          svcClass = Class.forName( "com.syrerio.cmismp.services.TMEService" );
        } catch ( ClassNotFoundException ex ) {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        tmeServiceClass = svcClass;
      }
      support.putCustomService( "TMEService", svcClass.getName() );
    } catch ( Exception ex ) {
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ex ) );
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  //    private VARIABLES
  /////////////////////////////////////////////////////////////////////////////	
  private String[] roleList = new String[0];
  private StringBuffer stdOutBuff = new StringBuffer();
  private StringBuffer stdErrBuff = new StringBuffer();
  static Class exceptionHelperClass;
  static Class tmeServiceClass;
}//end class
