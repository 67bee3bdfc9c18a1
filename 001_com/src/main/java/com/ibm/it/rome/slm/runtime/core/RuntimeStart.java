package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Runtime system start-up.
 *
 *<p>This handler sets up the runtime logger and the runtime core.
 */
public class RuntimeStart
{
	/**
	 * Singleton instance
	 */
	private static RuntimeStart start = null ;

	// components
	private SlmSystem     system ;
	private RuntimeCore   core ;
	private LogHandler    log ;


	/**
	 * Create.
	 */
	private RuntimeStart()
	{
	}


	/**
	 * Singleton instance access.
	 */
	public static synchronized RuntimeStart getInstance()
	{
		if ( RuntimeStart.start == null )
		{
			RuntimeStart.start = new RuntimeStart() ;
		}
		return RuntimeStart.start ;
	}


	/**
	 * Perform set up.
	 */
	public void setupRuntime() throws SlmException
	{
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( this ) ;

		//
		//   Logger
		//
		trace.trace( "Setting up the runtime logger ..." ) ;
		this.log = LogHandler.getInstance() ;

		//
		//   Core setup
		//
		trace.trace( "Setting up the runtime core ..." ) ;
		// getInstance may return a new core after a previous one stopped, so it is only started
		// when not already running.
		this.core = RuntimeCore.getInstance() ;
		
		if ( !this.core.isRunning() )
		{
			this.core.start() ;
		}
	}


	/**
	 * Shut down the runtime core and the runtime logger.
	 */
	public void shutdownRuntime() throws SlmException
	{
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( this ) ;

		trace.trace( "Shutting down the runtime core ..." ) ;
		// Assumes setupRuntime ran before; otherwise core is null.
		if ( this.core.isRunning() )
		{
			this.core.forceStop() ;
		}
		try
		{
			// join waits for the loop to finish its current pass; an interrupt here skips the wait
			// and the logger is shut down anyway.
			this.core.join() ;
		}
		catch ( InterruptedException exc )
		{
		}

		trace.trace( "Shutting down the runtime logger ..." ) ;
		this.log.shutdown() ;
	}
}
