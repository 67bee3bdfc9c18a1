/*
 * Keeps one process-wide cache of persistent objects, grouped by their exact runtime class, so
 * that loaded objects can be found again by local OID, external OID, signature natural key or
 * platform name. A static singleton holds a map from each class to an inner HashMap, whose keys
 * are those identifiers and whose values are the objects; every public method is static and
 * reaches the inner maps through getInnerMap. add fills the inner maps, the get methods read them,
 * remove deletes keys, and initialize discards everything by replacing the singleton. Product and
 * Version objects are never stored.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureNaturalKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PORegistry 
{
  static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";

  /**
   * Created when the class loads, so the static methods work before initialize is ever called;
   * initialize swaps in a fresh instance.
   */
  private static PORegistry soleInstance = new PORegistry();

  /**
   * Maps a Class to its inner HashMap; that inner map mixes Long local OIDs, String external OIDs,
   * signature natural keys and platform names as keys, so one object can sit under up to three
   * keys.
   */
  private Map   poRegistry = null;

  private PORegistry ()
  {
    this.poRegistry = new HashMap();
  }

  //---------------------------------------------------------------------

  public static void add (PersistentObject aPersistentObject)
  {
    if (aPersistentObject == null)
      return;

    // The following two lines forbid registration of local and external OID
    if (aPersistentObject instanceof Product)
      return;

    if (aPersistentObject instanceof Version)
      return;

    // Grouping uses the exact runtime class, so a subclass instance is not found by a lookup on
    // its superclass; getAllBySuperclassExternalOid covers that case.
    Class    clazz     = aPersistentObject.getClass ();
    Map      innerMap  = null;

    //
    // If the Map related to the class of the passed,
    // PersistentObject does not exist, create it.
    //
    if (!soleInstance.poRegistry.containsKey (clazz))
      soleInstance.poRegistry.put (clazz, new HashMap ());

    //
    // Retrieve the inner Map and insert in it the passed
    // PersistentObject
    //
    innerMap = getInnerMap (clazz);

    // The map was created just above if it was missing, so this check does not skip the insert.
    if (innerMap != null)
    {
      // An object that is not a Signature or Platform and has neither OID leaves only an empty
      // inner map behind, so hasDataFor still reports false for its class.
      if (aPersistentObject.getLocalOID () != null)
        innerMap.put (aPersistentObject.getLocalOID (), aPersistentObject);

      if (aPersistentObject.getExternalOID () != null)
        innerMap.put (aPersistentObject.getExternalOID (), aPersistentObject);

      // External OIDs and platform names are both Strings in the same inner map, so a Platform
      // whose name equals another Platform's external OID replaces that entry.
      if (Signature.class.isAssignableFrom (aPersistentObject.getClass ()))
        innerMap.put (((Signature)aPersistentObject).getNaturalKey (), aPersistentObject);
      else
      if (aPersistentObject instanceof Platform)
        innerMap.put (((Platform) aPersistentObject).getName (), aPersistentObject);
    }
  }

  //---------------------------------------------------------------------

  public static void addAll (List aList)
  {
    if (aList == null)
      return;

    // Each element must be a PersistentObject or the cast throws ClassCastException; null elements
    // are passed on and skipped by add.
    for (Iterator it = aList.iterator (); it.hasNext (); )
    {
      PersistentObject po = (PersistentObject) it.next ();

      add (po);
    }
  }

  //---------------------------------------------------------------------

  public static void remove (PersistentObject aPersistentObject)
  {
    if (aPersistentObject == null)
      return;

    // The two OID entries are removed, together with a Signature's natural-key entry or a
    // Platform's name entry.
    remove (aPersistentObject.getClass (), aPersistentObject.getLocalOID ());
    // Keys come from the object's current values, so an entry added under an OID, natural key or
    // name that has since changed stays in the map.
    remove (aPersistentObject.getClass (), aPersistentObject.getExternalOID ());

    // Emptied inner maps are kept rather than dropped, so hasDataFor turns false once every entry
    // of a class is removed.
    Map innerMap = getInnerMap (aPersistentObject.getClass ());

    if (innerMap != null)
    {
      if (aPersistentObject instanceof Signature)
        innerMap.remove (((Signature) aPersistentObject).getNaturalKey ());
      else
      if (aPersistentObject instanceof Platform)
        innerMap.remove (((Platform) aPersistentObject).getName ());
    }
  }

  //---------------------------------------------------------------------

  public static void remove (Class aClass, Long aLocalOID)
  {
    remove (aClass, aLocalOID, null);
  }

  //---------------------------------------------------------------------

  public static void remove (Class aClass, String anExternalOID)
  {
    remove (aClass, null, anExternalOID);
  }

  //---------------------------------------------------------------------

  private static void remove (Class aClass, Long aLocalOID, String anExternalOID)
  {
    // A class that was never added has no inner map, so removal does nothing.
    Map innerMap = getInnerMap (aClass);

    if (innerMap != null)
    {
      if (aLocalOID != null)
        innerMap.remove (aLocalOID);

      if (anExternalOID != null)
        innerMap.remove (anExternalOID);
    }
  }

  //---------------------------------------------------------------------

  public static PersistentObject get (Class aClass, Long aLocalOID)
  {
    return get (aClass, aLocalOID, null);
  }

  //---------------------------------------------------------------------

  public static PersistentObject get (Class aClass, long aLocalOID)
  {
    // Boxes the primitive so that it matches the Long keys stored by add.
    return get (aClass, new Long (aLocalOID));
  }

  //---------------------------------------------------------------------

  public static PersistentObject get (Class aClass, String anExternalOID)
  {
    return get (aClass, null, anExternalOID);
  }

  //---------------------------------------------------------------------

  private static PersistentObject get (Class aClass, Long aLocalOID, String anExternalOID)
  {
    PersistentObject   po       = null;
    HashMap            innerMap = (HashMap) getInnerMap (aClass);

    if (innerMap != null)
    {
      if (aLocalOID != null)
         po = (PersistentObject) innerMap.get (aLocalOID);

      // If both identifiers were passed, the external lookup overrides the local one even when it
      // finds nothing; the public overloads pass only one.
      if (anExternalOID != null)
         po = (PersistentObject) innerMap.get (anExternalOID);
    }

    return po;
  }

  //---------------------------------------------------------------------

  public static List getAll (Class aClass)
  {
    // An object stored under several keys, say local OID 5 and external OID "A", appears once per
    // key, so the list can hold the same object more than once; an unknown class gives an empty
    // list, not null.
    List     list     = new ArrayList ();
    HashMap  innerMap = (HashMap) getInnerMap (aClass);

    if (innerMap != null)
    {
      for (Iterator it = innerMap.values ().iterator (); it.hasNext (); )
      {
        PersistentObject po = (PersistentObject) it.next ();

        list.add (po);
      }
    }

    return list;
  }

  /**
   * Scans every registered class that is aClass or a subclass of it and returns the first object
   * found under the external OID; HashMap key order is unspecified, so when several classes hold
   * that OID, which one is returned is not fixed.
   */
  public static PersistentObject getAllBySuperclassExternalOid (Class aClass, String anExternalOid)
  {
     Set     allKeys  = soleInstance.poRegistry.keySet();

     for (Iterator i = allKeys.iterator  (); i.hasNext   (); )
     {
         Class     currentClass = (Class) i.next();

         if (aClass.isAssignableFrom (currentClass))
         {
            PersistentObject current = PORegistry.get (currentClass, anExternalOid);

            if (current != null)
            {
               return current;
            }
         }
     }
     return null;
  }

  public static Platform getPlatform (String aPlatformName)
  {
    List      allPlatform = null;
    Iterator  it          = null;

    allPlatform = getAll (Platform.class);

    if (allPlatform == null)
      return null;
    else
    if (allPlatform.size() == 0)
      return null;

    for (it = allPlatform.iterator(); it.hasNext(); )
    {
      Platform current = (Platform) it.next();

      // The match ignores case, unlike the exact name key that add stores, so "AIX" finds a
      // platform named "aix" here but not through get.
      if (current.getName().equalsIgnoreCase (aPlatformName))
        return current;
    }

    return null;
  }

  public static Vendor getVendor (String aVendorName)
  {
    List     allVendor = null;
    Iterator it        = null;

    allVendor = getAll (Vendor.class);

    if (allVendor == null)
      return null;
    else
    if (allVendor.size() == 0)
      return null;

    for (it = allVendor.iterator(); it.hasNext(); )
    {
      Vendor current = (Vendor) it.next();

      // Vendors are stored only under their OIDs, so a lookup by name is a linear,
      // case-insensitive scan.
      if (current.getName().equalsIgnoreCase (aVendorName))
        return current;
    }

    return null;
  }

  public static Signature getSignature (Class aClass, SignatureNaturalKey aSignatureNaturalKey)
  {
    HashMap  innerMap = (HashMap) getInnerMap (aClass);

    // Finds only the natural-key entries that add stores for Signature objects of exactly this
    // class.
    if (innerMap != null)
      return (Signature) innerMap.get (aSignatureNaturalKey);
    else
      return null;
  }

  public static boolean hasDataFor (Class aClass)
  {
    HashMap   innerMap = (HashMap) getInnerMap (aClass);

    if (innerMap == null)
      return false;

    // An inner map can exist but be empty, after removals or after adding an object with no keys,
    // and that counts as no data.
    if (innerMap.size () == 0)
      return false;
    else
      return true;
  }

  //---------------------------------------------------------------------

  public static void initialize ()
  {
    if (soleInstance != null)
      soleInstance = null;

    // Replacing the instance discards every cached object; callers holding earlier results keep
    // their own references.
    soleInstance = new PORegistry ();
  }

  //---------------------------------------------------------------------

  private static Map getInnerMap (Class aClass)
  {
    // Returns null for a class that add has never seen, which every caller checks before using the
    // map.
    return (HashMap) soleInstance.poRegistry.get (aClass);
  }
}
