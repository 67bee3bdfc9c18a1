package com.syrerio.cmismp.wizard.panels;

import com.syrerio.cmismp.util.ParmDefaults;
import com.syrerio.cmismp.util.ParmSet;

import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * CommonStatusLogger - This object is used to store messages pertaining to
 * the status of the current installation.  The add method requires an
 * object name, a message, and possibly some properties; the object name
 * being the key to each object's vector entry.
 *
 *
 */
public class CommonStatusLogger
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-C06\n" +
		"(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	/**
	 * Lazily created by getInstance with no synchronization, so two threads calling it at once
	 * could each build an instance; each construction replaces the static collections below.
	 */
	private static CommonStatusLogger instance = null;

	/**
	 * All state is static although reached through the singleton: constructing a second instance
	 * would discard every logged entry and cached ParmSet.
	 */
	private static List items = null;
	private static CommonStatusLoggerObject features = null;

	private static ParmDefaults defaulter = null;
	/**
	 * Maps an installation kit name to its ParmSet; filled on demand by getParmSet and never
	 * emptied here.
	 */
	private static Hashtable parmSets = null;
	/**
	 * Name passed to the latest getParmSet call; getCurrentParmSet reads it and returns null until
	 * it is set.
	 */
	private static String lastSet = null;


	/**
	 * CommonStatusLogger Private Constructor; use getInstance().
	 */
	private CommonStatusLogger()
	{
		items = new Vector();
		parmSets  = new Hashtable();
		defaulter = new ParmDefaults();
	}


	/**
	 * getInstance - This static method returns the value of the instance
	 * class variable.  If the instance variable has not been
	 * initialized, it will constructed and the method
	 * will always return a non-null object.
	 *
	 * @return - A CommonStatusLogger object.
	 */
	public static CommonStatusLogger getInstance()
	{
		// The check and the assignment are not atomic, so callers on several threads must
		// serialize the first call themselves.
		if ( instance == null )
			instance = new CommonStatusLogger();

		return instance;
	}


	/**
	 * getParmSet - Fetches the ParmSet for a
	 * specific installation kit.
	 *
	 * Note:  Take care when using this method.
	 * CommonStatusLogger remembers the most recently requested
	 * ParmSet object.  This means that the parm system is
	 * somewhat limited and only allows you to work with 1 ParmSet at
	 * time.  To get around this, this method needs to be called
	 * frequently when working with different installation kits.
	 *
	 * See also getCurrentParmSet() .
	 *
	 * @param  name - A String object that represents the name of
	 *			    some installation kit.
	 *
	 * @return - The corresponding ParmSet object for the
	 *			 installation kit in question.
	 */
	public ParmSet getParmSet( String name )
	{
		ParmSet rc = null;

		// A null name makes Hashtable.get throw NullPointerException, so every caller must supply
		// a kit name.
		rc = (ParmSet)CommonStatusLogger.parmSets.get(name);
		if ( rc != null )
		{
			CommonStatusLogger.lastSet = name;
		}
		else
		{
			// Cache miss: the default set is stored under the name, so later calls return that
			// same object and edits made through it persist.
			rc = CommonStatusLogger.defaulter.getDefaultSet(name);
			CommonStatusLogger.parmSets.put(name, rc);
			CommonStatusLogger.lastSet = name;
		}

		return rc;
	} // public ParmSet getParmSet( String name ) .


	/**
	 * getCurrentParmSet - Returns the most recent ParmSet object
	 * referenced by getParmSet().
	 *
	 * @return - The corresponding ParmSet object for the
	 *			 installation kit in question.  If no stored set is
	 *			 found, an empty ParmSet object will be returned.
	 *			 Returns null if getParmSet() has never been called.
	 */
	public ParmSet getCurrentParmSet()
	{
		ParmSet rc = null;

		if ( CommonStatusLogger.lastSet != null )
		{
			// A stored value is only missing if the table was changed elsewhere; a fresh empty
			// ParmSet is returned in that case and is not cached.
			rc = (ParmSet)CommonStatusLogger.parmSets.get(CommonStatusLogger.lastSet);
			if ( rc == null )
				rc = new ParmSet();
		}
		return rc;
	} // public ParmSet getCurrentParmSet() .


	/**
	 * setInstallFeatures - Loads a special CommonStatusLoggerObject.
	 *  This CommonStatusLoggerObject is used to store the requested
	 *  features.  It is separate so the data can be easily retrieved.
	 *
	 * @param key - A String with the object name (key) to store.
	 * @param message - A String with the message to put in the data structure.
	 * @param prop - A Properties structure with additional information.
	 */
	public void setInstallFeatures( String key, String message, Properties prop )
	{
		// Held apart from items, so clear() and deleteEntry() never touch it; each call replaces
		// the previous features object.
		features = new CommonStatusLoggerObject( key, message, prop );
	}


	/**
	 * getInstallFeatures - Gets the special CommonStatusLoggerObject
	 *  with the requested features for the current install.
	 *
	 * @return Returns a CommonStatusLoggerObject.
	 */
	public CommonStatusLoggerObject getInstallFeatures()
	{
		return features;
	}


	/**
	 * add - Loads a CommonStatusLoggerObject into the Vector data structure
	 *
	 * @param key - A String with the object name (key) to store.
	 * @param message - A String with the message to put in the data structure.
	 * @param prop - A Properties structure with additional information.
	 *
	 */
	public void add( String key, String message, Properties prop )
	{
		// Duplicate keys are allowed; getEntry(String) and deleteEntry only ever find the first
		// match.
		items.add( new CommonStatusLoggerObject( key, message, prop) );
	}


	/**
	 * clear - Removes all of the elements in the Vector data structure
	 *
	 */
	public void clear()
	{
		if ( items != null )
		{
			items.clear();
		}
	}


	/**
	 * deleteEntry - Deletes a CommonStatusLoggerObject element
	 * stored in the Vector data structure.
	 *
	 * @param key - A String with the object name (key)
	 */
	public void deleteEntry( String key )
	{
		// Removes only the first entry whose key equals the argument, then stops. An entry stored
		// with a null key throws NullPointerException when it is compared.
		if ( items != null )
		{
			CommonStatusLoggerObject item = null;
			for ( int i = 0; i < items.size(); i++ )
			{
				item = getEntry( i );
				// Compares with the stored key as the receiver, so a null argument never matches
				// and causes no exception.
				if (  item.getKey().equals( key ) )
				{
					items.remove( i );
					break;
				}

			} // END for ( int i = 0; i < items.size(); i++ ) .

		} // END if ( items != null ) .
	}


	/**
	 * getEntry - Returns the CommonStatusLoggerObject from the
	 * Vector data structure matching this key.  If no entry matches,
	 * the last entry is returned (null if the Vector is empty).
	 *
	 * @param key - A String with the object name (key)
	 */
	public CommonStatusLoggerObject getEntry( String key )
	{
		CommonStatusLoggerObject item = null;

		int counter = 0;
		// When no key matches, item still holds the last entry examined, so callers cannot tell a
		// miss from a match on the last entry without checking getKey().
		while ( counter < items.size() )
		{
			item = (CommonStatusLoggerObject)((Vector)items).elementAt( counter );
			// This also throws NullPointerException if any entry stored before the match has a
			// null key.
			if ( item.getKey().equals( key ) )
				break;
			else
				counter++;
		}
		return item;
	}


	/*
	 * getEntry - Returns the CommonStatusLoggerObject from the Vector data structure
	 * at this index.
	 *
	 * @index - The position of the entry
	 */
	public CommonStatusLoggerObject getEntry( int index )
	{
		// Out-of-range indexes throw ArrayIndexOutOfBoundsException. The cast is valid only
		// because the constructor always creates a Vector.
		return (CommonStatusLoggerObject)((Vector)items).elementAt( index );
	}


	/**
	 * size - returns the number of objects currently stored in
	 * the Vector data structure.
	 *
	 * @return - Returns -1 if the Vector has not been created, otherwise a value
	 * >= zero is returned.
	 */
	public int size()
	{
		// The -1 case occurs only before getInstance has run, since the constructor always creates
		// the Vector.
		return ( items != null ) ? items.size() : -1;
	}


	/**
	 * saveState - Does nothing; always returns true.
	 */
	public boolean saveState()
	{
		return true;
	}


	/**
	 * resumeState - Does nothing; always returns true.
	 */
	public boolean resumeState()
	{
		return true;
	}

} // END public class CommonStatusLogger() .
