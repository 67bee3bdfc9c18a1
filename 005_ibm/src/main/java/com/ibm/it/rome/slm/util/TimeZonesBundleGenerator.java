package com.ibm.it.rome.slm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

/**
 * <p>Class to provide a persistent version of the time zones bundle. To refresh it
 * on, for example a new platform, it is enough to run the main method of this class
 * and to add a copy of the generated file in the resources relative directory. </p>
 * The standard output file is called timeZonesBundle.properties and it is accordant
 * to the java Locale.US (for USA, English).
 */
public class TimeZonesBundleGenerator {
  
  /**
   * Standard copyright notice 
   */
  private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002. All rights reserved."; 

  /*
   * Some internal resources
   */
  private File file = null;
  private OutputStream outputStream = null;
  private PrintStream printStream = null;

  /*
   * Some useful static member
   */
  private static final String OUTPUT_FILE_DEFAULT_NAME = "timeZonesBundle.properties";
  private static final String COMMENT_IDENTIFIER = "# ";
  private static final String KEY_VALUE_SEPARATOR = " = ";
  private static final String DISPLAY_NAMES_SEPARATOR = ", ";
  private static final String ID_SEPARATOR = "/";
  private static final String CONTINENT_SEPARATOR = ": ";
  
  /* Maximum number of ids per bundle entry */
  private static final int DISPLAY_NAME_MAX_LENGTH = 4;
  
  
  /**
   * Default constructor including the default file
   */
  public TimeZonesBundleGenerator() {
    this(OUTPUT_FILE_DEFAULT_NAME);
  }
  
  
  /**
   * Constructor writing to the given file
   * @param fileName
   */
  public TimeZonesBundleGenerator(String fileName) {
    
    try {
      file = new File(fileName);
      outputStream = new FileOutputStream(file);
      printStream = new PrintStream(outputStream);
    } catch (Exception e) {
      // On failure printStream stays null, and the later writes will throw NullPointerException.
      System.err.println("Could not open print stream on file " + file.getAbsolutePath());
    }
  }
  
  
  /**
   * Returns the stream used to write on the file
   */
  public final PrintStream getPrintStream() {
    
    return printStream;
  }
  
  /**
   * Returns all the available time zones sorted by id.
   */
  public final SortedMap getTimeZonesMap() {
    
    SortedMap result = new TreeMap();
    String[] ids = TimeZone.getAvailableIDs();
    Arrays.sort(ids);
    
    for (int i = 0; i < ids.length; i++) {
      result.put(ids[i], TimeZone.getTimeZone(ids[i]));
    }
    
    return result;
  }
  
  /** 
   * Groups the ids of the given map by time zones with the same rules.
   */
  public final SortedMap createTimeZonesCachedBundle(SortedMap timeZones) {
    
    String id = null;
    TimeZone timeZone = null;
    Vector ids = null;
    SortedMap bundle = new TreeMap();
    SlmTimeZone newTimeZone = null;
    
    for (Iterator iter = timeZones.keySet().iterator(); iter.hasNext();) {
      id = (String) iter.next();
      newTimeZone = new SlmTimeZone(id);
      // The lookup relies on compareTo, so any id whose rules match an existing key joins that
      // key's vector instead of starting a new one.
      if (!bundle.containsKey(newTimeZone)) {
        // Unique key-vector, may have one or more ids
        ids = new Vector (1);
        ids.addElement(id);
        bundle.put(newTimeZone, ids);
      }
      else {
        ids = (Vector) bundle.get(newTimeZone);
        ids.addElement(id);
        ids.trimToSize();
        bundle.put(newTimeZone, ids);
      }
    }
    
    return bundle;
  }
  
  /**
   * Replaces the time zone keys with their ids.
   */ 
  public final SortedMap formatCachedBundle(SortedMap returnedBundle) {
    
    SlmTimeZone newTimeZone = null;
    Vector ids = null;
    Vector displayNames = new Vector();
    SortedMap bundle = new TreeMap();
    
    for (Iterator iter = returnedBundle.keySet().iterator(); iter.hasNext();) {
      newTimeZone = (SlmTimeZone) iter.next();
      ids = (Vector) returnedBundle.get(newTimeZone);
      // Each entry is keyed by the id of the first zone that created the group, which is the
      // alphabetically first id since the input map is sorted.
      bundle.put(newTimeZone.getID(), (Vector) returnedBundle.get(newTimeZone));
    }
    
    return bundle;
  }
  
  /**
   * Adds an entry for each continent of the ids grouped under a key, then resizes the entries.
   */ 
  public final SortedMap splitCachedBundle(SortedMap returnedBundle) {
  
   
    String id = null;
    Vector ids = null;
    Vector splittedVector = new Vector();
    
    for (Iterator iter = returnedBundle.keySet().iterator(); iter.hasNext();) {
      id = (String) iter.next();
      ids = (Vector) returnedBundle.get(id);
      
      // If there are more than one continent related to this id
      // we must split the vector in other entries (SortedMap)
      if (!belongToSameContinent(ids)) {
        splittedVector.addElement(createSplittedSubBundle(ids));
      }
    }
    
    // Takes out the new founded entries
    splittedVector.trimToSize();
    for (int i = 0; i < splittedVector.size(); i++) {
      // A sub-map key equal to the group's own first id replaces the original mixed entry.
      returnedBundle.putAll((SortedMap) splittedVector.elementAt(i));
    }
    
    return resizeCachedBundle(returnedBundle);
  
  }
  
  
  /**
   * Splits the map in smaller chunks depending on the number of keys, which results in more readable lines.
   */
  private final SortedMap resizeCachedBundle(SortedMap stringTypedMap) {
    
    SortedMap resultMap = null;
    Vector nameList = null;
    int nrOfPackets = 0;
    int listTop = 0;
    int listIndex = 0;
    Vector valueSubList = new Vector();

    resultMap = new TreeMap();
    
    // Creates smaller vectors
    for (Iterator iter = stringTypedMap.keySet().iterator(); iter.hasNext();) {
      
      String key = (String) iter.next();
      nameList = (Vector) stringTypedMap.get(key);
      
      // Calculates how many packets to create with each vector
      if (nameList.size() % DISPLAY_NAME_MAX_LENGTH != 0) {
        // The division is integer division, so Math.ceil has no effect and the +1 does the
        // rounding up: 10 ids give 10 / 4 + 1 = 3 packets of 4, 4 and 2.
        nrOfPackets = (int) Math.ceil(nameList.size() / DISPLAY_NAME_MAX_LENGTH) + 1;
      }
      else {
        nrOfPackets = (int) Math.ceil(nameList.size() / DISPLAY_NAME_MAX_LENGTH);
      }
      
      // Creates small vectors to replace the bigger old one
      for (int i = 0; i < nrOfPackets; i++) {
        listTop = ((i + 1) * DISPLAY_NAME_MAX_LENGTH) <= nameList.size() ? 
                          ((i + 1) * DISPLAY_NAME_MAX_LENGTH) 
                        : nameList.size();
        valueSubList = new Vector(nameList.subList(i * DISPLAY_NAME_MAX_LENGTH, listTop));
        // Each chunk is keyed by its own first id, so one big group becomes several bundle lines.
        resultMap.put((String) valueSubList.get(0), valueSubList);
      }
    }

    return resultMap;
}
  
  /**
   * <b>Scope: </b> find the zone name of an existing object
   * <br/>
   */
  private final String findContinent(Vector ids, int index) {
    
    String name = (String) ids.elementAt(index);
    int i = name.indexOf(ID_SEPARATOR);
    if (i != -1) {
      name = name.substring(0, name.indexOf(ID_SEPARATOR));
    }
    
    return name;
  }
  
  /**
   * <b>Scope: </b> returns the "city" name from an id like "Europe/Rome"
   * <br/>
   */
  private final static String removeContinent(String anId) {
    
    if (anId.indexOf(ID_SEPARATOR) == -1) {
      return anId;
    }
    else {
      return anId.substring(anId.indexOf(ID_SEPARATOR) + 1); 
    }
  }
  
  /**
   * <b>Scope: </b> check if all the ids belong to the same continent
   * <br/>
   */
  private final boolean belongToSameContinent(Vector ids) {
    
    boolean answer = true;
    // Compares every id with the continent of the first one; an empty vector would throw here.
    final String CONTINENT_NAME = findContinent(ids, 0);
    String continentName = null;
    
    for (int i = 1; i < ids.size(); i++) {  
      continentName = findContinent(ids, i);
      if (!continentName.equals(CONTINENT_NAME)) {
        answer = false;
        break;
      }
    }
    
    return answer;
  }
  
  /**
   * <b>Scope: </b> splits the vector comoposed by more than one time zone in sub-vectors, 
   * regading to the original territory
   * <br/>
   * returns a SortedMap
   */
  private final SortedMap createSplittedSubBundle(Vector vector) {
    
    SortedMap map = new TreeMap();
    final String NEW_KEY = (String) vector.elementAt(0);
    String key = NEW_KEY;
    String referenceContinentName = findContinent(vector, 0);
    String continentName = null;
    
    Vector ids = null;
    // Adds the first element as key of the new sub-vector 
    ids = new Vector();
    ids.addElement(key);
    
    // Consecutive ids with the same continent stay together, and a change of continent starts a
    // new sub-vector keyed by its first id; a continent that comes back later gets a separate
    // entry.
    for (int i = 1; i < vector.size(); i++) {
      
      String id = (String) vector.elementAt(i);
      continentName = findContinent(vector, i);
      if (continentName.equals(referenceContinentName)) {
        ids.addElement(id);
      }
      else {
        ids.trimToSize();
        map.put(TimeZone.getTimeZone(key).getID(), ids);
        
        // Creates a new sub-vector because we met a different continent
        key = id;
        referenceContinentName = continentName;
        ids = new Vector(); 
        ids.addElement(key);
      }
      
      // Ensures that last vector is added
      if (i == vector.size() - 1) {
        map.put(TimeZone.getTimeZone(key).getID(), ids);
      }
    }
    
    return map;
  }
    
    
  /**
   * <b>Scope: </b> to format the bundle without duplicates and with clean entries to simplify
   * a translation process
   * <br/>
   * 
   */
  private final String formatDisplayName(Vector vector) {
    
    final Locale locale = Locale.US;
    String displayName = null;
    String continentName = null;
    String result = null;
    
    // A single entry ...
    if ((vector.size() == 1) && (((String) vector.elementAt(0)).length() == 3)) {
      final String ID = (String) vector.elementAt(0);
      final TimeZone zone = TimeZone.getTimeZone(ID);
      displayName = zone.getDisplayName(
        true,
        TimeZone.LONG,
        locale);
      
      if (displayName.startsWith("GMT") && displayName.length() > "GMT".length()) {
        result = ID;  
      }
      else {
        result = displayName;
      }
    }
    else {
      // Multiple entry
      continentName = findContinent(vector, 0);
      result = continentName + CONTINENT_SEPARATOR;
      for (int i = 0; i < vector.size(); i++) {
        result +=  removeContinent((String)vector.elementAt(i)) 
                    + DISPLAY_NAMES_SEPARATOR;
      }
      
      // Drops the trailing ", " and turns underscores into spaces, e.g. "America: New York,
      // Detroit".
      result = result.substring(0, result.length() - DISPLAY_NAMES_SEPARATOR.length()).replace('_', ' ');
      
    }
    
    // The trimmed string is discarded; the result is returned as built.
    result.trim();
    return result;

  }
  
    
  /**
   * <b>Scope: </b> to serialiaze the bundle into a file
   * <br/>
   */
  public final void serializeBundle(SortedMap bundle) {
    
    Vector vector = null;
    String entry = null;
    for (Iterator iter = bundle.keySet().iterator(); iter.hasNext();) {
      entry = (String) iter.next();
      vector = (Vector) bundle.get(entry);
      printStream.println(entry + KEY_VALUE_SEPARATOR + 
                      formatDisplayName(vector));
    }
  }
    
  public final void printHeader(SortedMap bundle) {
    
    printStream.println(COMMENT_IDENTIFIER + "This is the default Time Zones bundle of SLM");
    printStream.println("");
    printStream.println(COMMENT_IDENTIFIER + "It has been generated with JVM " + 
                                        System.getProperty("java.vm.version") + 
                                        " by " + 
                                        System.getProperty("java.vm.vendor"));
    printStream.println(COMMENT_IDENTIFIER + "The nr of available time zones for this JVM is " + 
                                        bundle.size());                                        
    printStream.println("");
  }
  
  /**
   * <b>Scope: </b> print some useful info on statistic   
   * <br/>
   */
  public final void printFooter(SortedMap bundle) {
    
    printStream.println("");
    printStream.println(COMMENT_IDENTIFIER + "Nr of time zones in this bundle: " + 
                                            bundle.size());

  }
  
  
  /**
   * Prints the help syntax
   */
  private static final void printHelp() {
    System.out.println("");
    System.out.println("Usage:");
    System.out.println("");
    System.out.println("TimeZoneTest outputFileName (default: TimeZonesBundle.properties)");
  }
  
  /**
   * Do the main job
   *
   */
  public static void main(String[] args) {
    
    if (args.length > 0 && args[0].trim().equals("-help")) {
      TimeZonesBundleGenerator.printHelp();
      System.exit(0);
    }
    
    System.out.println("Initializing data output stream...");
    TimeZonesBundleGenerator timeZoneHandler =
                        args.length == 0 ?
                            new TimeZonesBundleGenerator()
                          : new TimeZonesBundleGenerator(args[0]);
                          
    
    System.out.println("Creating cached bundle...");
    SortedMap sortedTimeZones = timeZoneHandler.getTimeZonesMap();
    SortedMap cachedTimeZones = timeZoneHandler.createTimeZonesCachedBundle(sortedTimeZones);
    
    System.out.println("Formatting cached bundle...");
    SortedMap formattedTimeZones = timeZoneHandler.formatCachedBundle(cachedTimeZones);
    
    System.out.println("Splitting cached bundle...");
    SortedMap splittedTimeZones = timeZoneHandler.splitCachedBundle(formattedTimeZones);
    
    System.out.println("Serializing bundle... ");
    // The header counts all the JVM ids, while the footer counts the written entries.
    timeZoneHandler.printHeader(sortedTimeZones);
    timeZoneHandler.serializeBundle(splittedTimeZones);
    timeZoneHandler.printFooter(splittedTimeZones);
    
    // Flushes the buffer, to be sure that all the data has written
    System.out.println("Closing data output stream");
    try {
      // Flushing before closing pushes the PrintStream buffer out to the file.
      timeZoneHandler.getPrintStream().flush();
      timeZoneHandler.getPrintStream().close();
    } catch(Exception e) {
      System.err.println("Could not close data output stream");
    }
    
    // All done, bundle is created
    System.out.println("Done...bundle is ready");

  } 
}
