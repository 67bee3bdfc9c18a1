package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * <p>
 * Title: ConnectionTestAction
 * </p>
 * <p>
 * Description: This class tests the connectivity to WebSphere
 * </p>
 * 
 */

public class ConnectionTestAction
	extends AsynchronousWizardAction
	implements Runnable
{
	public static final String CR = CopyRight.COPYRIGHT;

	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";

	public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	// Bean properties
	private String description = "";

	private String hostName = "";

	private String portNumber = "";

	private String contextName = "";

	private boolean goodConnection = false;

	private boolean portInUse = false;

	private boolean goBackToWasPing = false; // there is a problem, go back to the panel to rectify it

	private int returnValue = 0;

	private boolean waitForCompletion = true;

	// Managing the progress percentage indicator control
	private int secondsPerIncrement = 0;

	private int percentMilestone = 0;

	private long lastTime = 0;

	// Misc
	private boolean finished = false;

	private String message = "";

	public ConnectionTestAction()
	{
	}

	public boolean isWaitForCompletion()
	{
		return this.waitForCompletion;
	}

	public void setWaitForCompletion( boolean waitForCompletion )
	{
		this.waitForCompletion = waitForCompletion;
	}

	public int getReturnValue()
	{
		return this.returnValue;
	}

	/**
	 * This method is called by the ISMP builder.
	 */
	public void build( WizardBuilderSupport support )
	{
		super.build( support );

		try
		{
			support.putClass( this.getClass().getName() );
		}
		catch ( Exception e )
		{
			support.logEvent( this, "err", "Unable to build " + this.getClass().getName() );
		}
	}

	public void execute( WizardBeanEvent event )
	{
		this.logEvent( this, "dbg", "Start execute()" );
		String ismpMode = Utility.determineMode( event );

		// Silent mode runs the test on the calling thread, with no progress bar or dialog.
		// goBackToWasPing keeps whatever value it already had.
		if ( ismpMode.equals( "silent" ) )
		{
			this.logEvent( this, "dbg", "Testing WAS connection for silent mode" );
			this.executeProcess();
		}
		else
		{
			finished = false;
			goodConnection = false;
			goBackToWasPing = false;

			String wasHost = resolveString( "$W(wasPing.wasHost)" );

			// With no host entered, no test runs and goBackToWasPing stays false, so the wizard
			// moves on.
			if ( wasHost == null || wasHost.length() == 0 )
			{
				this.logEvent( this, "dbg", "returning with goBackToWasPing as " + ( goBackToWasPing ? "true" : "false" ) );
				return;
			}

			getState().setStatusDescription( resolveString( description ) ); // Descriptive text for the progress indicator
			resetProgress();
			// The worker thread runs executeProcess. This thread polls finished every 250 ms and
			// drives the progress bar meanwhile.
			Thread thread = new Thread( this );
			thread.setPriority( Thread.NORM_PRIORITY );
			thread.start();

			if ( waitForCompletion )
			{
				// Let the worker thread run until its finished.
				while ( !finished )
				{
					try
					{
						Thread.sleep( 250 );
					}
					catch ( InterruptedException e )
					{
						throw new Error(); // Unexpected interruption.
					}

					// Update GUI elements based on status of worker thread.
					incrementProgress();
				}
			}
			else
			{
				// Let the worker thread run until its finished.
				while ( !finished )
				{
					try
					{
						Thread.sleep( 250 );
					}
					catch ( InterruptedException e )
					{
						throw new Error(); // Unexpected interruption.
					}
				}
			}

			// Finished. Make sure progress is set to 100%
			if ( !getState().isCanceled() )
			{
				// After a cancel the bar is left where it stopped rather than jumped to 100.
				getState().setPercentComplete( 100 );
			}

			// Pop up message
			if ( goodConnection )
			{
				goBackToWasPing = false;
				getWizard().getUI().displayUserMessage(
					LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources",
						"UserInputPanel.title" ), message, 1 );
			}
			else
			{
				// A failed test sends the user back to the connection panel to correct the
				// details.
				goBackToWasPing = true;
				getWizard().getUI().displayUserMessage(
					LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources",
						"UserInputPanel.title" ), message, 3 );
			}
		}

		this.logEvent( this, "dbg", "finished=" + ( finished ? "true" : "false" ) + " -- goodConnection="
			+ ( goodConnection ? "true" : "false" ) + " -- portInUse=" + ( portInUse ? "true" : "false" )
			+ " -- goBackToWasPing=" + ( goBackToWasPing ? "true" : "false" ) );
		this.logEvent( this, "dbg", "Stop execute()" );
	}

	// Update the progress control
	private void resetProgress()
	{
		// Start at 0% with one increment per second; each milestone reached halves the pace.
		secondsPerIncrement = 1;
		// Milestones grow by half the remaining distance while the pace halves. Starting from 33
		// at 1 s per step, the next milestone is 33+floor(67/2)=66 at 2 s, then 66+17=83 at 4 s,
		// then 91 at 8 s.
		percentMilestone = 33;
		lastTime = System.currentTimeMillis();
		getState().setPercentComplete( 0 );
	}

	// Update the progress control
	private void incrementProgress()
	{
		// The bar never passes 99 on its own; only execute sets 100.
		if ( getState().getPercentComplete() >= 99 )
		{
			return;
		}
		if ( getState().getPercentComplete() >= percentMilestone )
		{
			// reached a progress milestone
			percentMilestone += Math.floor( ( 100 - percentMilestone ) / 2 );
			secondsPerIncrement *= 2;
		}

		// See if time to increment the progress control
		long now = System.currentTimeMillis();
		// This is whole seconds since the last step, truncated, so 1999 ms counts as 1.
		now = ( now - lastTime ) / 1000;

		if ( now >= secondsPerIncrement )
		{
			getState().incrementProgress( 1 );
			lastTime = System.currentTimeMillis();
		}
	}

	public void cancel()
		throws OperationRejectedException
	{
		super.cancel();
	}

	// Check the port and test the connection to the server
	private void executeProcess()
	{
		this.logEvent( this, "dbg", "Start executeProcess()" );

		// Pull the connection details from the panel, by way of Wizard
		String wasHost = resolveString( "$W(wasPing.wasHost)" );
		String port = resolveString( "$W(wasPing.port)" );
		String contextName = resolveString( "$W(wasPing.contextName)" );

		// Check the port
		this.checkIfPortInUse( port );

		// Now test the server connection
		StringBuffer messageBuffer = new StringBuffer();

		// With an empty host only the port is checked. message then holds the port result and
		// goodConnection keeps its earlier value.
		if ( wasHost.length() != 0 )
		{
			this.logEvent( this, "dbg", "Starting connectivity test : (host,port,context)=(" + wasHost + "," + port + ","
				+ contextName + ")" );
			goodConnection = Utility.testServerConnectivity( wasHost, port, contextName, messageBuffer );
			// The result is published as a JVM system property so other code in the same installer
			// can read it.
			System.setProperty( "connectStatus", ( goodConnection ? "true" : "false" ) );
			this.logEvent( this, "dbg", "Ending connectivity test : (status,message)=(" + ( goodConnection ? "true" : "false" )
				+ "," + messageBuffer + ")" );

			if ( goodConnection )
			{
				this.message = LocalizedStringResolver.resolve( ewiBundle, "wasPing.connSuccess", new String[]
				{
					wasHost, port, contextName
				} );
			}
			else
			{
				this.message = LocalizedStringResolver.resolve( ewiBundle, "wasPing.connFailed", new String[]
				{
					wasHost, port, contextName
				} );
			}
		}

		// finished is set last so the polling loop sees the message and flags already in place.
		finished = true;
		this.logEvent( this, "dbg", "Stop execute()" );
	}

	// Check to see if the port is being used
	private void checkIfPortInUse( String port )
	{
		this.logEvent( this, "dbg", "Start checkIfPortInUse()" );

		this.portInUse = false;

		try
		{
			// A non-numeric port makes parseInt throw. It is caught below, portInUse stays false,
			// and the exception message is used.
			if ( !Utility.isPortAvailable( Integer.parseInt( port ) ) )
			{
				this.logEvent( this, "dbg",
					"Warning: The installation has detected that a required port is currently in use by another application: "
						+ port );
				this.message = LocalizedStringResolver.resolve( ewiBundle, "wasPing.portInUse", new String[]
				{
					port
				} );
				// This message is replaced by the connection message when a host is given, but
				// portInUse stays set.
				this.portInUse = true;
			}
			else
			{
				this.logEvent( this, "dbg", "Information: The installation has verified that a required port is available for use "
					+ port + '.' );
			}
		}
		catch ( Exception e )
		{
			this.logEvent( this, "dbg", "Caught exception trying to validate port " + port );
			this.message = LocalizedStringResolver.resolve( ewiBundle, "wasPing.exception", new String[]
			{
				port
			} );
		}
		this.logEvent( this, "dbg", "portInUse=" + ( portInUse ? "true" : "false" ) );
		this.logEvent( this, "dbg", "Stop checkIfPortInUse()" );
	}

	// Interface implementation
	public void run()
	{
		this.executeProcess();
	}

	// The following are the getters and setters exposed to ISMP via the bean shell
	public boolean isGoodConnection()
	{
		return this.goodConnection;
	}

	public void setGoodConnection( boolean goodConnection )
	{
		this.goodConnection = goodConnection;
	}

	public String getContextName()
	{
		return this.contextName;
	}

	public void setContextName( String contextName )
	{
		this.contextName = contextName;
	}

	public String getHostName()
	{
		return this.hostName;
	}

	public void setHostName( String hostName )
	{
		this.hostName = hostName;
	}

	public String getPortNumber()
	{
		return this.portNumber;
	}

	public void setPortNumber( String portNumber )
	{
		this.portNumber = portNumber;
	}

	public boolean isGoBackToWasPing()
	{
		return this.goBackToWasPing;
	}

	public void setGoBackToWasPing( boolean goBackToWasPing )
	{
		this.goBackToWasPing = goBackToWasPing;
	}

	public boolean isPortInUse()
	{
		return this.portInUse;
	}

	public void setPortInUse( boolean portInUse )
	{
		this.portInUse = portInUse;
	}

	public void setReturnValue( int returnValue )
	{
		this.returnValue = returnValue;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}
}
