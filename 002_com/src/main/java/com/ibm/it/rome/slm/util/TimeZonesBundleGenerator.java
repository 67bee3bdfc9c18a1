package com.ibm.it.rome.slm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class contains the logic for creating a custom Time Zones bundle from the
 * time zones offered by the JVM. It groups semantically equivalent time zones
 * per continent and prints the result in a file (by default timeZonesBundle.properties).
 * 
 * Syntax:
 * 
 * java <classpath> <package>.TimeZonesBundleGenerator [file_name_where_to_store_Bundle]
 */
public class TimeZonesBundleGenerator {

	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
	
	private File file = null;
	private OutputStream outputStream = null;
	private PrintStream printStream = null;
	
	private final static String OUTPUT_FILE_DEFAULT_NAME = "timeZonesBundle.properties"; 
	private final static String COMMENT_IDENTIFIER = "# ";
	private final static String KEY_VALUE_SEPARATOR = " = ";
	private final static String DISPLAY_NAMES_SEPARATOR = ", ";
	private final static String ID_SEPARATOR = "/";
	private final static String CONTINENT_SEPARATOR = ": ";
	private final static int DISPLAY_NAME_MAX_LENGTH = 4;
	
	
	
	/** 
	 * Default constructor. It uses the OUTPUT_FILE_DEFAULT_NAME value for creating a local copy of the
	 * generated Bundle for TimeZones, properly formatted.
	 */
	public TimeZonesBundleGenerator () {
		this(OUTPUT_FILE_DEFAULT_NAME);
	}
	
	/**
	 * Use the passed in fileNameToWrite to create a serialized version of a Java TimeZones Bundle.
	 * 
	 * @param fileNameToWrite
	 */
	public TimeZonesBundleGenerator (String fileNameToWrite) {
		// If the file cannot be opened, the error is only printed and printStream stays null, so
		// later printing throws a NullPointerException.
		try {
			this.file = new File(fileNameToWrite);
			this.outputStream = new FileOutputStream(file);
			this.printStream = new PrintStream(outputStream);
		}
		catch (Exception e) {
			// If the failure came from a null file name, file is still null and this line throws a
			// NullPointerException itself.
			System.err.println ("Could not open print stream on file " + file.getAbsolutePath());
		}
	}
	
	/**
	 * @return Returns the printStream.
	 */
	final public PrintStream getPrintStream () {
		return this.printStream;
	}
	
	/**
	 * @return a map that contains all the TimeZones defined in the java TimeZone bundle. The map Keys
	 * contains the TimeZone IDs while the Values contains the TimeZone properties,
	 */
	final public SortedMap getTimeZonesMap() {
		
		SortedMap map = new TreeMap ();
		// Ids for organizing the TimeZones Bundle
	    String[] ids = TimeZone.getAvailableIDs();
	    
	    // Sort collection
	    Arrays.sort(ids);

	    for (int i=0; i<ids.length; i++) 
	    	map.put(ids[i], TimeZone.getTimeZone(ids[i]));
	    
		return map;
	}

	/**
	 * Returns a map containing all the groups of semantically equivalent TimeZones.
	 * 
	 * @param tzMap
	 * @return the map keyed by SlmTimeZone with Vectors of TimeZone IDs as values
	 */
	final public SortedMap createTimeZonesCachedBundle (SortedMap tzMap) {
		
		/**
		 * This map is keyed by SlmTimeZone and contains Vectors that are groups of semantically equivaled
		 * TimeZones. 
		 */
		SortedMap cachedTimeZonesMap = new TreeMap();
		SlmTimeZone cachedTimeZone = null;
		Vector tzVector = null;
		
		Set set = tzMap.keySet();
		
		// Loop on initial datamap
		for (Iterator it=set.iterator(); it.hasNext(); ) {
			String ID = (String)it.next();
			cachedTimeZone = new SlmTimeZone (ID);
			
			// If there is no entry for this TimeZone creates a new entry
			if (!cachedTimeZonesMap.containsKey(cachedTimeZone)) {
				tzVector = new Vector(1);
				tzVector.addElement(ID);
				cachedTimeZonesMap.put(cachedTimeZone, tzVector);
			}
			else {
				tzVector = (Vector)cachedTimeZonesMap.get(cachedTimeZone);
				tzVector.addElement(ID);
				tzVector.trimToSize();
				// The put is redundant because the same Vector is already mapped; it leaves the
				// map unchanged.
				cachedTimeZonesMap.put(cachedTimeZone, tzVector);
			}
		}
		
		return cachedTimeZonesMap;
	}

	/**
	 * 
	 * Formats the cached bundle in order to have keys that are effectively TimeZone Ids. This allows supporting natural
	 * sorting of collection and avoid using SlmTimeZone keys.
	 * 
	 * @param cachedBundleMap
	 * @return the map keyed by TimeZone ID
	 */
	final public SortedMap formatCachedBundle (SortedMap cachedBundleMap) {
		
		SortedMap cachedTimeZonesMap = null;
		Vector tzVector = null;
		
		// Final map that contains the bundle picture
		cachedTimeZonesMap = new TreeMap();
		
		// SlmTimeZone instances for indexing the map
		Set set = cachedBundleMap.keySet();
		
		// Loop on initial datamap
		for (Iterator it=set.iterator(); it.hasNext(); ) {
			SlmTimeZone cachedTimeZone = (SlmTimeZone)it.next();
			// Re-key the entry by the TimeZone ID
			cachedTimeZonesMap.put(cachedTimeZone.getID(), (Vector)cachedBundleMap.get(cachedTimeZone));
		}
		
		return cachedTimeZonesMap;
	}
	
	/**
	 * 
	 * @param cachedBundleMap
	 * @return Returns a map containing sub-collections of non uniformly shaped Vectors that are homogeneous 
	 * inside them for geographic areas.
	 */
	final public SortedMap splitCachedBundle (SortedMap cachedBundleMap) {
		
		// TimeZones Vector for a given index
		Vector tzVector = null;
		// The main vector that will contain the SubBundles
		Vector subBundles = null;
		// Map containing semantically equivaled cached TimeZones
		SortedMap subBundle = null;
		// Key from the Cached TimeZones Map 
		String key = null;
		// Final map containing the previous subbundles splitted per Continent
		SortedMap finalBundleMap = null;

		subBundle = null;
		subBundles = new Vector();
		finalBundleMap = new TreeMap();

		// Loop before for getting the total length of the bundle.  
		for (Iterator it = cachedBundleMap.keySet().iterator(); it.hasNext();) {
			
			key = (String) it.next();
			tzVector = (Vector) cachedBundleMap.get(key);

			// Groups spanning several continents are split per continent
			if (!belongToSameContinent(tzVector)) {
				subBundle = createSplittedSubBundle(tzVector);
				subBundles.addElement(subBundle);					
			}
		}

		// Trim to effective size the collection
		subBundles.trimToSize();
		
		/**
		 * If we have a split vector we update our final Bundle. We also update the cached bundle.
		 */
		for (int i=0; i<subBundles.size(); i++) {
			finalBundleMap.putAll((SortedMap)subBundles.elementAt(i));
		}
		
		/**
		 * Add to the TimeZone bundle the entries that belongs to single Vectors of
		 * the cached bundle.
		 */
		cachedBundleMap.putAll(finalBundleMap);
		cachedBundleMap = resizeCachedBundle (cachedBundleMap);
		
		return cachedBundleMap;
	}

	/**
	 * Resize the passed in cachedBundle when inner semantically equivaled timeZones array length is
	 * greater than DISPLAY_NAME_MAX_LENGTH.
	 * 
	 * We generate other sub-rows in order to accomplish this logic.
	 * 
	 * @param cachedBundleMap
	 * @return SortedMap 
	 */
	private final SortedMap resizeCachedBundle (SortedMap cachedBundleMap) {

		Vector tzVector = null;
		// Map containing semantically equivaled cached TimeZones
		SortedMap subBundle = null;
		// Key from the Cached TimeZones Map 
		String key = null;
		// Final map containing the previous subbundles splitted per Continent
		SortedMap finalBundleMap = null;
		// Collection used for resizing original subBundle vectors
		Vector tmpVector = null;
		
		subBundle = null;
		finalBundleMap = new TreeMap();

		// Loop before for getting the total length of the bundle.  
		for (Iterator it = cachedBundleMap.keySet().iterator(); it.hasNext();) {

			key = (String) it.next();
			tzVector = (Vector) cachedBundleMap.get(key);

			int callsNumber = 0;

			// Number of chunks of size 4, rounded up; for example, 9 IDs give 9 / 4 + 1 = 3
			// chunks. Math.ceil has no effect because the division is already integer.
			if (tzVector.size() % DISPLAY_NAME_MAX_LENGTH	== 0)
				callsNumber = (int) Math.ceil(tzVector.size() / DISPLAY_NAME_MAX_LENGTH);
			else
				callsNumber = (int) Math.ceil(tzVector.size() / DISPLAY_NAME_MAX_LENGTH) + 1;

			// Resize original vector
			for (int i = 0; i < callsNumber; i++) {

				int subListLimit = (i + 1) * DISPLAY_NAME_MAX_LENGTH <= tzVector.size() ? (i + 1) * DISPLAY_NAME_MAX_LENGTH
						: tzVector.size();
				tmpVector = new Vector(tzVector.subList(i * DISPLAY_NAME_MAX_LENGTH, subListLimit));
				// Each chunk is keyed by its own first ID. For 9 IDs, the chunks hold IDs 0-3, 4-7
				// and 8.
				finalBundleMap.put((String) tmpVector.get(0), tmpVector);
			}
		}
		
		return finalBundleMap;
	}
	
	
	
	/**
	 * Returns the continent prefix of the ID at index, or the whole ID when it has no "/".
	 */
	private final String findContinent (Vector tzVector, int index) {
		
		String ID = (String)(tzVector.elementAt(index));

		return (ID.indexOf(ID_SEPARATOR) != -1 ? ID.substring(0, ID.indexOf(ID_SEPARATOR)) : ID);
	}

	/**
	 * Drops everything up to and including the first "/"; for example, "America/New_York" becomes
	 * "New_York".
	 */
	private final static String removeContinent (String ID) {
		return (ID.indexOf(ID_SEPARATOR) != -1 ? ID.substring(ID.indexOf(ID_SEPARATOR) + 1) : ID);
	}
	
	
	
	/**
	 * @param tzVector
	 * @return true if all the passed in vector belongs to the same Continent, false otherwise
	 */
	private final boolean belongToSameContinent (Vector tzVector) {
		
		boolean belongToSameContinent     = true;
		String firstTimeZoneID            = findContinent(tzVector, 0);
		String checkedTimeZoneID          = null;
		
		for (int i=1; i<tzVector.size(); i++) {
			
			checkedTimeZoneID = findContinent (tzVector, i);
			
			if (!checkedTimeZoneID.equals(firstTimeZoneID)) {
				belongToSameContinent = false;
				break;
			}
		}
		return belongToSameContinent;
	}

	/**
	 * 
	 * @param tzVector
	 * @return a map of consecutive same-continent groups, keyed by the first ID of each group
	 */
	private final SortedMap createSplittedSubBundle (Vector tzVector) {

		SortedMap timeZonesSubset = null;
		
		timeZonesSubset = new TreeMap();
		
		
		/** 
		 * Variabili per split condition
		 */
		// Checked TimeZone
		String checkedTimeZoneID = null;
		// The previous TimeZone
		String refTimeZoneID = (String)(tzVector.elementAt(0));
		// Current TimeZone Continent
		String checkedTimeZoneContinent = null;
		// The previous TimeZone Continent
		String refTimeZoneContinent = findContinent(tzVector, 0);
		// Tickets Vector
		Vector ticketSet = new Vector();
		
		ticketSet.addElement(refTimeZoneID);
		
		// Loop and split collection
		for (int j=1; j<tzVector.size(); j++) {
			
			checkedTimeZoneID = (String)(tzVector.elementAt(j));
			checkedTimeZoneContinent = findContinent (tzVector, j);
			
			/**
			 * Split condition 1:
			 * 
			 * if (1) belongs to the same continent, then add ID to the Bundle;
			 * if not, (2) create a new bundle between refTimeZoneid and the 
			 * previous (j-1) ID and add the previous ID to the Timezones to select;
			 * then (3) updates reference colleciton of timezoneids
			 * 
			 */
			// (1) Update current ticket vector
			if (checkedTimeZoneContinent.equals(refTimeZoneContinent))
				ticketSet.addElement(checkedTimeZoneID);
			// (2) and (3) Close current timeZonesSubset and create another one
			else {
				ticketSet.trimToSize();
				timeZonesSubset.put(TimeZone.getTimeZone(refTimeZoneID).getID(), ticketSet);
				refTimeZoneID = checkedTimeZoneID;
				refTimeZoneContinent = checkedTimeZoneContinent;
				
				// New ticket vector for this sub-collection
				ticketSet = new Vector();
				ticketSet.addElement(refTimeZoneID);
			}
			
			/**
			 * Split condition 2:
			 * 
			 * If we are at the last element of the collection add
			 * Set if this is the last subset...
			 */
			if (j == tzVector.size() - 1) {
				timeZonesSubset.put(TimeZone.getTimeZone(refTimeZoneID).getID(), ticketSet);
			}
		}
		
		return timeZonesSubset;
	}
	
	/** 
	 * @return the formatted display name that the cycle has generated for the passed in map group
	 * 
	 * 
	 * @param ids
	 */
	private final String formatDisplayName (Vector ids) {
		
		String finalDisplayName = null;
		String displayName = null;
		
		// If this TimeZone has only one TimeZone with unique processing
		if ((ids.size() == 1) && (((String)(ids.elementAt(0))).length() == 3)) {

			String ID = (String)(ids.elementAt(0));
			// Load the java TimeZone object
			TimeZone timeZone = TimeZone.getTimeZone(ID);
			// Display name   
			displayName = timeZone.getDisplayName(true, TimeZone.LONG, Locale.US);
			// GMT TimeZones will contain the DisplayName as its ID
			if (displayName.startsWith("GMT") && displayName.length() > 3)
				displayName = ID;
		}
		// Multiple TimeZone
		else {
			// Only the first ID's continent is shown; splitting earlier makes every ID in a group
			// share it.
			String continent = findContinent(ids, 0); 
			displayName = continent + CONTINENT_SEPARATOR;
			
			for (int i=0; i<ids.size(); i++)
				displayName += removeContinent ((String)(ids.elementAt(i))) + DISPLAY_NAMES_SEPARATOR;

			// Removes the trailing ", " added by the loop.
			displayName = displayName.substring(0, displayName.length() - DISPLAY_NAMES_SEPARATOR.length());
			displayName = displayName.replace('_', ' ');
		}

		// Clear unwanted white spaces at the end
		displayName.trim();
		
		finalDisplayName = displayName;
		
		
		return finalDisplayName;
	}
	
	/**
	 * Serialize the bundle into a file in TimeZonesBundle file format
	 * 
	 * @param resultMap
	 */
	final public void serializeBundle (SortedMap resultMap) {
		
		String key = null;
		Vector ids = null;
		String displayName = null;
		
		
		// Loop before for getting the total length of the bundle.  
		for (Iterator it = resultMap.keySet().iterator(); it.hasNext();) {
			
			key = (String)it.next();
			ids = (Vector)resultMap.get(key);
			// Format Display Name
			displayName = formatDisplayName (ids);
			// Print row in file
			printStream.println(key + KEY_VALUE_SEPARATOR + displayName);
		}
	}
	
	/**
	 * Print the header to the passed in printStream 
	 */
	final public void printHeader (SortedMap map) {
		
		printStream.println(COMMENT_IDENTIFIER + "This is the default Time Zones bundle of SLM");
		printStream.println("");
		// The header counts every zone in the JVM, while the footer counts the lines in the
		// bundle.
		printStream.println(COMMENT_IDENTIFIER + "It has been generated with JVM " + System.getProperty("java.vm.version") + " by " + System.getProperty("java.vm.vendor"));
		printStream.println(COMMENT_IDENTIFIER + "The nr of available time zones for this JVM is " + map.size());
		printStream.println("");
	}

	/**
	 * Print the final footer to the passed in printStream
	 */
	final public void printFooter (SortedMap map) {

		printStream.println("");
		printStream.println(COMMENT_IDENTIFIER + "Nr of time zones in this bundle: " + map.size());
	}
	
	/**
	 * Prints to stdout the help documentation for using the tool
	 */
	private final static void printHelp ( ) {
		
		System.out.println("");
		System.out.println("Usage:");
		System.out.println("");
		// The help text shows the default file name with a capital T, while the actual default is
		// timeZonesBundle.properties.
		System.out.println("TimeZoneTest outputFileName (default: TimeZonesBundle.properties)"); 
	}

	
	
	public static void main(String[] args) {

		TimeZonesBundleGenerator tzManager = null;
		SortedMap tzMap = null;
		SortedMap cachedTimeZonesMap = null;
		SortedMap sortedStringMappedMap = null;
		SortedMap finalTmpMap = null;
		
		// Parse command line arguments
		if (args.length > 0) {
			// Only "-help" is recognised; any other first argument is taken as the output file
			// name.
			if (args[0].trim().equals("-help")) {
				printHelp ();
				System.exit(0);
			}
		}
		
		System.out.println ("Initializing data output stream...");
		// Instantiates the tool
		tzManager = args.length == 0 ? new TimeZonesBundleGenerator() : new TimeZonesBundleGenerator (args[0]);
		
		System.out.println ("Creating cached bundle...");
		// Get collection where storing the groups of semantically equivaled timeZones
		tzMap = tzManager.getTimeZonesMap ();
		// Group the previous map by semantically equivalent SlmTimeZone keys
		cachedTimeZonesMap = tzManager.createTimeZonesCachedBundle(tzMap);
		
		System.out.println ("Formatting cached bundle...");
		// Returns a map whose keys are TimeZone IDs instead of SlmTimeZone objects
		sortedStringMappedMap = tzManager.formatCachedBundle(cachedTimeZonesMap);

		System.out.println ("Splitting cached bundle...");
		// Split the cached bundle and update entries that contains display names
		finalTmpMap = tzManager.splitCachedBundle(sortedStringMappedMap);
		
		
		// ***********
		// Bundle serialization code
		// ***********
		System.out.println ("Serializing bundle... ");
		// The header gets the raw JVM map and the footer gets the final map, so the two counts
		// differ.
		tzManager.printHeader (tzMap);
		tzManager.serializeBundle (finalTmpMap);
		tzManager.printFooter (finalTmpMap);
		
		// Close stream
		System.out.println ("Closing data output stream");
		try {
			tzManager.getPrintStream().flush();
			tzManager.getPrintStream().close();
		}
		catch (Exception e) {
			System.err.println("Could not close data output stream");
		}
		
		System.out.println("Done...bundle is ready");
	}
}
