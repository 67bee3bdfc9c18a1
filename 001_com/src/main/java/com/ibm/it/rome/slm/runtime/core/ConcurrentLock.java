package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Concurrent access management.
 */
public class ConcurrentLock
{
	private TraceHandler.TraceFeeder trace;
	private boolean     reserved;
	private int         shared;


	/**
	 * Create.
	 */
	public ConcurrentLock()
	{
		this.trace    = new TraceHandler.TraceFeeder( this ) ;
		this.reserved = false;
		this.shared   = 0;
	}


	/**
	 * Reserve a reserved lock.
	 * @param wait <code>true</code> if wait is allowed; <code>false</code> otherwise.
	 * @throws InterruptedException if interrupted during wait.
	 */
	public boolean requestReserved( boolean wait ) throws InterruptedException
	{
		boolean accepted = false;

		// Polls once a second rather than using wait/notify, so a release is seen up to a second
		// late.
		while ( true )
		{
			synchronized ( this )
			{
				if ( !this.reserved )
				{
					this.reserved = true;
					accepted      = true;
					this.trace.trace( "Reservation accepted: waiting for reserved lock ..." );
				}
			}
			if ( accepted )
			{
				break;
			}
			if ( !wait )
			{
				return false;
			}
			Thread.sleep( 1000 );
		}

		// The reservation is taken before draining shared holders, so no new shared lock can start
		// while this waits for the count to reach zero.
		boolean denied = (this.shared != 0) && !wait;

		while ( (this.shared != 0) && !denied )
		{
			try
			{
				Thread.sleep( 1000 );
			}
			catch ( InterruptedException exc )
			{
				denied = true;
			}
		}

		if ( denied )
		{
			// Undo the reservation so a denied or interrupted request never leaves the lock held.
			this.reserved = false;
			if ( wait )
			{
				throw new InterruptedException();
			}
			else
			{
				return false;
			}
		}
		else
		{
			this.trace.trace( "Reserved lock granted" );
			return true;
		}
	}


	/**
	 * Release a reserved lock.
	 */
	public void releaseReserved()
	{
		synchronized ( this )
		{
			this.reserved = false ;
			this.trace.trace( "Reserved lock released" ) ;
		}
	}


	/**
	 * Reserve a shared lock.
	 * @param wait <code>true</code> if wait is allowed; <code>false</code> otherwise.
	 * @throws InterruptedException if interrupted during wait.
	 */
	public boolean requestShared( boolean wait ) throws InterruptedException
	{
		while ( true )
		{
			boolean accepted = false;

			synchronized ( this )
			{
				if ( !this.reserved )
				{
					this.shared++;
					accepted = true;
					this.trace.trace( "Shared lock granted (total shared: {0})", this.shared );
				}
			}
			if ( accepted )
			{
				return true;
			}
			if ( !wait )
			{
				return false;
			}
			Thread.sleep( 1000 );
		}
	}


	/**
	 * Release a shared lock.
	 */
	public void releaseShared()
	{
		synchronized ( this )
		{
			// Callers must pair every successful requestShared with exactly one release, or the
			// count never returns to zero and requestReserved waits forever.
			this.shared-- ;
			this.trace.trace( "Shared lock released (total shared: {0})", this.shared ) ;
		}
	}
}
