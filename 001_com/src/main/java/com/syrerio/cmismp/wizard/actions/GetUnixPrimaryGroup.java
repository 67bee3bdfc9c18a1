package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

/**
 * Used to get the Unix primary group name of a user.
 */

public class GetUnixPrimaryGroup extends WizardAction
{
	private String userId = "";
    private String group = "";
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// runs "id" for the user and takes the primary group name
	//  from its output.
	/**
	 * execute
	 * 
	 * executes the WizardAction
	 * 
	 * @param - WizardBeanEvent e -- WizardBeanEvent
	 */
	public void execute( WizardBeanEvent e )
	{
        OSInfo os = new OSInfo();
        // Skipped entirely on Windows or with an empty raw userId; group then keeps its previous
        // value.
        if ( ! os.isWindows() && userId != null &&  userId.length() > 0)
        {
            CLIExecutor locCli = new CLIExecutor();
            String[] cmd = new String[1];
            StringBuffer stdOut = new StringBuffer();
            StringBuffer stdErr = new StringBuffer();
            String outString = "";
            String uid = resolveString( userId );
            // A single string holding both command and user id. How it is split is up to
            // CLIExecutor.
            cmd[0] = "id " + uid;

            try
            {
                locCli.runCLI(cmd, stdOut, stdErr);
                outString = stdOut.toString().trim();
            }
            catch ( Exception ex )
            {
                // Failures are logged at debug level only. outString stays "", so the error branch
                // below reports it.
                logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString( ex ) );
            }

            if ( outString != null && outString.indexOf("gid=") >= 0 )
            {
                // e.g. uid=1001(user) gid=1001(staff) groups=1001(staff)
                String app1 = outString.substring( outString.indexOf("gid="));
                // E.g. "uid=1001(user) gid=1001(staff) groups=1001(staff)": cutting at "gid=" and
                // taking the text between the next '(' and ')' gives "staff".
                group = app1.substring( app1.indexOf( '(' ) + 1, app1.indexOf( ')' ));
            }
            else
            {
                logEvent( this, "err",  "Could not determine UNIX primary group for user " + uid );
            }
        }
	}

	/**
	 * Get property group
	 * 
	 * @return - the primary group name 
	 */
	public String getGroup()
	{
        return group;
	}

	public void setGroup(String name)
	{
        group = name;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String name)
	{
		userId = name;
	}

	public void build(WizardBuilderSupport support)
	{
		super.build(support);

		try
		{
			// The static cache is shared by all instances, so Class.forName runs at most once once
			// it succeeds.
			Class c = cachedClass;
			if (c == null) // is it in cache?
			{
				// no,  load the class, using Class.forName();
				try
				{
					c = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
				cachedClass = c; // then, put it in the cache      
			}

			// Registers ExceptionHelper by name with the build support, since this bean uses it at
			// run time.
			support.putClass(c.getName());
		}
		catch (Exception ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
	}

	static Class cachedClass;
}
