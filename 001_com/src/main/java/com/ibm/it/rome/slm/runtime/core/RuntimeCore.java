/*
 * Runs as one background thread that does periodic runtime work: plugging on the admin server,
 * inventory and runtime cache updates, stale license cleanup, mail recipient reload, usage
 * snapshots, and upload to and download from the admin server. Each task has a period, read from
 * system properties in minutes, and a next due time aligned to whole multiples of that period.
 * Every loop runs the tasks that are due, advances their times and sleeps 30 seconds. While
 * working, the loop holds the reserved side of the ConcurrentLock that getConcurrentLock hands
 * out, and drops it briefly for the middle tasks. getInstance builds the object, RuntimeStart
 * starts the thread, and forceStop ends it.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.update.AgentUpdate;
import com.ibm.it.rome.slm.runtime.update.CatalogUpdate;
import com.ibm.it.rome.slm.runtime.update.EntitlementUpdate;
import com.ibm.it.rome.slm.runtime.update.EventUpdate;
import com.ibm.it.rome.slm.runtime.update.TopologyUpdate;
import com.ibm.it.rome.slm.runtime.update.UnknownUpdate;
import com.ibm.it.rome.slm.scp.client.RuntimePluginClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;

/**
 * Runtime background worker.
 */
public class RuntimeCore extends Thread
{
	/**
	 * Singleton instance.
	 */
	private static RuntimeCore core = null;

	private SlmSystem          system;
	private ControlManager     control;
	private LicenseManager     license;
	private ConcurrentLock     lock;
	private TraceHandler.TraceFeeder trace;
	private boolean            running;
	/**
	 * Starts true, so the first loop that finds the runtime plugged downloads at once;
	 * forceDownload sets it again and the download step clears it.
	 */
	private boolean            download = true;
	/**
	 * Set by plugin() at thread start and on retries; snapshot, upload and download run only while
	 * it is true.
	 */
	private boolean            plugged;
	/**
	 * Each *Time field is the next due time in epoch milliseconds, and each *Period field is an
	 * interval in milliseconds.
	 */
	private long               runtimePluginTime;
	private long               runtimePluginPeriod;
	private long               inventoryUpdateTime;
	private long               inventoryUdatePeriod;
	private long               cacheUpdateTime;
	private long               cacheUpdatePeriod;
	private long               adminUploadTime;
	private long               adminUploadPeriod;
	private long               adminDownloadTime;
	private long               adminDownloadPeriod;
	private long               licenseCleanupTime;
	private long               licenseCleanupPeriod;
	private long               usageSnapshotTime;
	private long               usageSnapshotPeriod;
	private long               mailReloadTime;
	private long               mailReloadPeriod;


	/**
	 * Create.
	 */
	private RuntimeCore()
	{
		this.trace   = new TraceHandler.TraceFeeder( this ) ;
		this.system  = SlmSystem.getInstance() ;
		this.control = ControlManager.getInstance() ;
		this.license = LicenseManager.getInstance() ;
		this.lock    = new ConcurrentLock() ;

		// One timestamp is shared by all initial schedules, so tasks with equal periods fall due
		// together.
		long now = System.currentTimeMillis() ;

		this.runtimePluginPeriod       = delayTime( "runtimePluginPeriod" ) ;
		this.inventoryUdatePeriod      = delayTime( "inventoryUpdatePeriod" ) ;
		this.cacheUpdatePeriod         = delayTime( "cacheUpdatePeriod" ) ;
		this.adminUploadPeriod         = delayTime( "adminUploadPeriod" ) ;
		this.adminDownloadPeriod       = delayTime( "adminDownloadPeriod" ) ;
		this.licenseCleanupPeriod      = delayTime( "licenseCleanupPeriod" ) ;
		this.usageSnapshotPeriod       = delayTime( "usageSnapshotPeriod" ) ;
		this.mailReloadPeriod          = delayTime( "mailReloadPeriod" ) ;

		// With start 0 each schedule lands on the next multiple of its period after now, so no
		// task runs at the instant of construction.
		this.runtimePluginTime         = nextTime( 0, this.runtimePluginPeriod, now ) ;
		this.inventoryUpdateTime       = nextTime( 0, this.inventoryUdatePeriod, now ) ;
		this.cacheUpdateTime           = nextTime( 0, this.cacheUpdatePeriod, now ) ;
		this.adminUploadTime           = nextTime( 0, this.adminUploadPeriod, now ) ;
		this.adminDownloadTime         = nextTime( 0, this.adminDownloadPeriod, now ) ;
		this.licenseCleanupTime        = nextTime( 0, this.licenseCleanupPeriod, now ) ;
		this.usageSnapshotTime         = nextTime( 0, this.usageSnapshotPeriod, now ) ;
		this.mailReloadTime            = nextTime( 0, this.mailReloadPeriod, now ) ;
	}


	/*
	 * Retrieve a delay time in milliseconds.
	 */
	private long delayTime( String property )
	{
		// The property holds minutes, e.g. "15" gives 900000 ms; a non-numeric value throws
		// NumberFormatException out of the constructor and so out of getInstance.
		return 60000L * Long.parseLong( this.system.getProperty( property ) ) ;
	}


	/**
	 * Force plugin execution.
	 */
	public void forcePlugin()
	{
		// Only clears the flag; run retries the plugin once runtimePluginTime is reached, not
		// immediately.
		this.plugged = false ;
	}


	/**
	 * Force download from admin server.
	 */
	public void forceDownload()
	{
		this.download = true ;
	}


	/**
	 * Force the stop of the core.
	 */
	public void forceStop()
	{
		this.running = false;
		// The interrupt breaks the 30-second sleep or a wait for the reserved lock, so the loop
		// sees the cleared flag soon.
		this.interrupt() ;
	}


	/**
	 * Access the concurrent access manager.
	 * @return The manager.
	 */
	public ConcurrentLock getConcurrentLock()
	{
		// While run holds the reserved lock, requests for a shared lock on this object are not
		// granted, and the reservation waits for shared holders to leave.
		return this.lock;
	}


	/**
	 * Singleton instance access.
	 */
	public static synchronized RuntimeCore getInstance()
	{
		// Synchronized so that concurrent first calls create a single instance.
		if ( RuntimeCore.core == null )
		{
			RuntimeCore.core = new RuntimeCore() ;
		}
		return RuntimeCore.core ;
	}


	/**
	 * Detect the plugged status.
	 * @return <code>true</code> if runtime is plugged on the admin server; <code>false</code> otherwise.
	 */
	public boolean isPlugged()
	{
		return this.plugged ;
	}


	/**
	 * Detect if the thread is running.
	 * @return <code>true</code> if the runtime core is running; <code>false</code> otherwise.
	 */
	public boolean isRunning()
	{
		return this.running ;
	}


	/**
	 * Compute the next normalized execution time.
	 * @param start Start time.
	 * @param period Period time.
	 * @param now Current time.
	 * @return The normalized next execution time.
	 */
	private long nextTime( long start, long period, long now )
	{
		// A zero period makes the division throw ArithmeticException, so every period property
		// must be positive.
		if ( start < now )
		{
			// Example: period 3600000 and now 7200500 give (7200500/3600000 + 1) * 3600000 =
			// 10800000; a now of exactly 7200000 also gives 10800000, so the result is always
			// strictly after now.
			return start + ( ( now - start ) / period + 1 ) * period ;
		}
		else
		{
			return start ;
		}
	}


	/**
	 * Trigger the plugin on the admin server.
	 * @return <code>true</code> if plugged; <code>false</code> otherwise.
	 */
	private boolean plugin()
	{
		this.trace.trace( "Plugging on the admin server" ) ;

		RuntimePluginClient client = new RuntimePluginClient() ;

		// A false send is a communication failure; a true send carries a service code, and only
		// code 0 counts as plugged.
		if ( client.send( true ) )
		{
			int code = client.getServiceError() ;

			switch ( code )
			{
			case 0 :
				this.trace.trace( "Plugin accepted on the admin server" ) ;
				// update writes an ID only while the stored one is zero, so IDs from the first
				// accepted plugin survive later plugins.
				update( "serverID",              client.getRuntimeID() ) ;
				update( "usageTransactionID",    client.getTransactionID() ) ;
				return true ;

			case -503 :
				this.trace.trace( "Plugin refused: illegal update" ) ;
				return false ;

			case -501 :
				this.trace.trace( "Plugin refused: unknown server" ) ;
				return false ;

			case -999 :
				this.trace.trace( "Internal error on admin server" ) ;
				return false ;

			default :
				this.trace.debug( "Unknown return code: value {0}", code );
				return false ;
			}
		}
		else
		{
			this.trace.trace( "Communication error: send" ) ;
		}
		return false ;
	}


	/**
	 * Background execution.
	 */
	public void run()
	{
		UnknownDetection detection = new UnknownDetection() ;
		AgentUpdate      agents    = new AgentUpdate()  ;
		TopologyUpdate   topology  = new TopologyUpdate() ;
		EntitlementUpdate licenses = new EntitlementUpdate() ;
		EventUpdate      events    = new EventUpdate() ;
		UnknownUpdate    unknowns  = new UnknownUpdate() ;
		CatalogUpdate    catalog   = new CatalogUpdate() ;

		// The first plugin attempt runs before the loop, so the first pass already knows whether
		// server tasks may run.
		this.plugged = plugin();
		this.setName( "RuntimeCore" ) ;
		this.trace.trace( "Start working" ) ;
		this.running = true ;

		while ( this.running )
		{
			long now = System.currentTimeMillis() ;

			// True when any task is due. The plugin retry counts only while unplugged, and
			// snapshot, upload and download count only while plugged. A pending forced download
			// counts whatever its due time.
			boolean locked =

				(
				   ( (now >= this.runtimePluginTime) && !this.plugged )
				   || (now >= this.inventoryUpdateTime)
				   || (now >= this.cacheUpdateTime)
				   || (now >= this.licenseCleanupTime)
				   || (now >= this.mailReloadTime)
				   || ( (now >= this.usageSnapshotTime) && this.plugged )
				   || ( (now >= this.adminUploadTime) && this.plugged )
				   || ( ( (now >= this.adminDownloadTime) || this.download ) && this.plugged )
				)

			;

			try
			{
				if ( locked )
				{
					// If interrupted, requestReserved has already dropped the reservation, so no
					// release is needed; this continue is outside the try/finally below, so it
					// also skips the 30-second sleep.
					this.lock.requestReserved( true ) ;
				}
			}
			catch ( InterruptedException e )
			{
				this.trace.trace( "Interrupted while waiting for reserved lock" ) ;
				continue ;
			}

			try
			{
				if ( locked )
				{
					if ( (now >= this.runtimePluginTime) && !this.plugged )
					{
						this.trace.trace( "Trying plugin again" ) ;
						this.plugged = plugin() ;
						// Advanced even after a failed plugin, so the next retry waits a full
						// period.
						this.runtimePluginTime = nextTime( 0, this.runtimePluginPeriod, now );
					}

					if ( now >= this.inventoryUpdateTime )
					{
						this.trace.trace( "Updating inventory" ) ;
						detection.updateAgentsInventory() ;
						this.inventoryUpdateTime = nextTime( 0, this.inventoryUdatePeriod, now ) ;
					}

					if ( now >= this.cacheUpdateTime )
					{
						this.trace.trace( "Updating runtime cache" ) ;
						detection.updateRuntimeCache() ;
						// Reloaded right after the cache update, so the license manager works from
						// the cache just written.
						this.license.loadRuntimeCache() ;
						this.cacheUpdateTime = nextTime( 0, this.cacheUpdatePeriod, now ) ;
					}

					// These three tasks run with the reserved lock dropped, so shared requests are
					// granted meanwhile; the lock is taken again before upload and download.
					boolean lockRequested = (now >= this.licenseCleanupTime) || (now >= this.mailReloadTime) || ( (now >= this.usageSnapshotTime) && this.plugged) ;

					if ( lockRequested )
					{
						this.lock.releaseReserved();
					}

					if ( now >= this.licenseCleanupTime )
					{
						this.trace.trace( "Cleaning stale licenses" ) ;
						this.license.cleanupAllStaleLicenses() ;
						this.licenseCleanupTime = nextTime( 0, this.licenseCleanupPeriod, now ) ;
					}

					if ( now >= this.mailReloadTime )
					{
						this.trace.trace( "Reloading e-mail recipients" ) ;
						LogHandler.reloadRecipients() ;
						this.mailReloadTime = nextTime( 0, this.mailReloadPeriod, now ) ;
					}

					if ( (now >= this.usageSnapshotTime) && this.plugged )
					{
						this.trace.trace( "Sending usage snapshot" ) ;
						sendUsageSnapshot( events ) ;
						this.usageSnapshotTime = nextTime( 0, this.usageSnapshotPeriod, now ) ;
					}

					if ( lockRequested )
					{
						try
						{
							this.lock.requestReserved( true ) ;
						}
						catch ( InterruptedException e )
						{
							// This continue still runs the finally below, which calls
							// releaseReserved (it only clears the flag) and then sleeps.
							continue ;
						}
					}

					if ( (now >= this.adminUploadTime) && this.plugged )
					{
						this.trace.trace( "Uploading data to admin server" ) ;
						agents.sendPluggedAgents() ;
						agents.sendAgentsInventory() ;
						agents.findInactiveAgents() ;
						unknowns.sendUnknownModules() ;
						this.adminUploadTime = nextTime( 0, this.adminUploadPeriod, now ) ;
					}

					if ( ( (now >= this.adminDownloadTime) || this.download ) && this.plugged )
					{
						this.trace.trace( "Downloading data from admin server" ) ;
						// Cleared before the receives, so a failing download does not force
						// another on every loop; a forceDownload arriving meanwhile stays set for
						// the next pass.
						this.download = false;
						topology.receiveTopology() ;
						catalog.receiveCatalog() ;
						licenses.receiveEntitlement() ;
						// Reloaded after topology, catalog and entitlements are received, so the
						// cache reflects the new data.
						this.license.loadRuntimeCache();
						this.adminDownloadTime = nextTime( 0, this.adminDownloadPeriod, now ) ;
					}
				}
			}
			catch ( Throwable e )
			{
				// Any failure skips the rest of this pass; the skipped tasks keep their old due
				// times and run again on the next loop.
				this.trace.debug( "UNEXPECTED ERROR : " + e.getMessage() ) ;
				this.trace.error( e ) ;
			}
			finally
			{
				if ( locked )
				{
					// Runs on success, failure and a failed re-acquire alike, so the reservation
					// never outlives a pass.
					this.lock.releaseReserved() ;
				}
				try
				{
					// The fixed pause bounds how late a task can run after its due time, about 30
					// seconds.
					Thread.sleep( 30000L ) ;
				}
				catch ( InterruptedException e )
				{
					// An interrupt here comes from forceStop; the while condition then sees
					// running false and the loop ends.
					this.trace.trace( "Interrupted while sleeping before next loop" ) ;
				}
			}
		}
		this.trace.trace( "Stop working" );
		// Cleared so a later getInstance builds a new thread, since a finished Thread cannot be
		// started again.
		core = null ;
	}


	/**
	 * Send a snapshot of usage to the admin server.
	 * @param eventUpdate The EventUpdate instance.
	 */
	private boolean sendUsageSnapshot( EventUpdate eventUpdate )
	{
		ArrayList list = new ArrayList() ;
		// synchSnapshot fills the list and returns a counter, and both go to sendEvents.
		long counter = this.license.synchSnapshot( list ) ;

		LogHandler.LogFeeder logFeeder = new LogHandler.LogFeeder();
		// If the flush fails, nothing is sent; run ignores the result and still advances the
		// snapshot time.
		try {
			/* flush pending events */
			logFeeder.flush();
		} catch ( SlmException exc ) {
			/* return false in case of error */
			return false;
		}

		/* send events to Admin Server */
		eventUpdate.sendEvents( list, counter, true );
		return true;
	}


	/**
	 * Update an ID field, only if not set previously.
	 * @param name Control name.
	 * @param id ID value.
	 */
	private void update( String name, long id )
	{
		String stored = this.control.getControl( name );

		// The stored value must parse as a long, or NumberFormatException escapes; any nonzero
		// value is kept.
		if ( Long.parseLong( stored ) != 0 )
		{
			this.trace.data( "Keeping stored ID: " + name + "=" + stored ) ;
		}
		else
		{
			String value = new Long( id ).toString() ;
			this.trace.data( "Updating ID: " + name + "=" + value ) ;
			this.control.setControl( name, value ) ;
		}
	}
}
