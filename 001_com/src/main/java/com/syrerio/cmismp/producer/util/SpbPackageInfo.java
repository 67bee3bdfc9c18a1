package com.syrerio.cmismp.producer.util;

import com.syrerio.cmismp.util.SWDSoftwarePackage;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds information about a software package bundle.
 *
 */
public class SpbPackageInfo {
    
  /** The copyright message */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
  
  /** The string description of the package. This is not a numeric ID */
  private String description = "";

  /** 
   * The flagToReport of the package.
   */
  private String flagToReport = "";

  private boolean rollbackable = false;

  /**
   * If an install is undoable (that is, must always
   * be undone). This term refers to SPB rollback behavior.
   */
  private boolean installUndoable = false;

  /** If the package has been selected for install. */
  private boolean selected = true;

  /** The element packages for this "package" */
  private List packElements = new ArrayList(); // containing XmlObj

  /** The 'accept elements' for this package */
  private List acceptElements = new ArrayList(); // containing SWDSoftwarePackage

  /** The eligible packages which we may create accepts for */
  private List eligiblePacks = new ArrayList(); // containing SWDSoftwarePackage
  
  /**
   * Ctor
   */
  public SpbPackageInfo( String desc ) {
    description = desc;
  }

  /**
   * Ctor
   */
  public SpbPackageInfo( String desc, boolean roll, XmlObj elem ) {
    this( desc );
    rollbackable = roll;
    // Both flags start from the same rollback value and can be changed separately afterwards.
    installUndoable = roll;
    
    // The field initializer has already set packElements by the time this runs, so this check
    // never finds null.
    if ( packElements == null ) {
      packElements = new ArrayList();
    }
    
    // A null element is skipped, so the package is then not installable.
    if ( elem != null ) packElements.add( elem );
  }

  /**
   * Ctor
   */
  public SpbPackageInfo( String desc, boolean roll, List elems ) {
    this( desc );
    rollbackable = roll;
    installUndoable = roll;
    // Copies the given list, so later changes to the caller's list do not reach this package. A
    // null list throws NullPointerException.
    packElements = new ArrayList( elems );
  }

  /**
   * Two packages are equal when their descriptions match, ignoring case.
   */
  public boolean equals( Object obj )
  {
    boolean equals = false;

    // Uses the same rule as hashCode: the description. Two descriptions that differ only in case
    // count as equal here and give the same hash code. A null description throws NullPointerException.
    if (( obj != null ) && ( obj instanceof SpbPackageInfo )) {
      String desc = ((SpbPackageInfo) obj).getDescription();
      if ( getDescription().equalsIgnoreCase( desc )) {
        equals = true;
      }
    }

    return equals;
  }

  /**
   * Implemetnation of standard Object-specified method to return
   * a hash code for this object.
   */
  public int hashCode()
  {
    // Uses the description with case folded per character, matching equals. This throws
    // NullPointerException if setDescription was given null.
    int hash = 0;
    for ( int i = 0; i < description.length(); i++ ) {
      hash = 31 * hash + Character.toLowerCase( Character.toUpperCase( description.charAt( i ) ) );
    }
    return hash;
  }

  /**
   * Is this package installable. That is, does it have any elements
   * that are to be installed.
   */
  public boolean isInstallable() {
    // A package with no elements is never installable, whether or not it is selected.
    return ( packElements.isEmpty() ? false : true );
  }

  /**
   * Add the passed in XmlObj representing a single product
   * element for the psckage.
   */
  public void addPackElement( XmlObj elem ) {
    // Null elements are ignored, so the list never holds a null.
    if ( elem != null ) packElements.add( elem );
  }

  /**
   * Get the product element at the passed index for the package
   * @param index the index of the desired element
   * @return XmlObj the element object
   */
  public XmlObj getPackElementAt( int index ) {
    // Throws IndexOutOfBoundsException when the index is outside 0 to size minus 1.
    return (XmlObj) packElements.get( index );
  }

  /** Various getters and setters .... */

  public String getDescription()
  {
    return description;
  }

  public void setDescription( String desc )
  {
    description = desc;
  }

  public String getFlagToReport() {
    return flagToReport;
  }

  public void setFlagToReport( String packageFlag ) {
    flagToReport = packageFlag;
  }

  public boolean getRollbackable() {
    return rollbackable;
  }

  public void setRollbackable( boolean roll ) {
    rollbackable = roll;
  }

  public boolean getInstallUndoable() {
    return installUndoable;
  }

  public void setInstallUndoable( boolean undo ) {
    installUndoable = undo;
  }

  public boolean getSelected() {
    return selected;
  }

  public void setSelected( boolean sel ) {
    selected = sel;
  }

  /**
   * Always return a fresh copy of the installable elements
   */
  public ArrayList getPackElements() {
    // Changing the returned list has no effect on this package. The elements themselves are
    // shared, not copied.
    return new ArrayList( packElements );
  }

  /**
   * Allow the client to set a new list of elements to be
   * installed
   */
  public void setPackElements( List elems ) {
    // Copying first keeps this correct when a caller passes back this package's own list. Clearing
    // first would otherwise empty the source list as well.
    List tmpList = new ArrayList( elems );
    packElements.clear();
    packElements.addAll( tmpList );
  }

  /**
   * Always return a fresh copy of the accept elements
   */
  public ArrayList getAcceptElements() {
    return new ArrayList( acceptElements );
  }

  /**
   * Allow the client to set a new list of accept elements to be
   * installed
   */
  public void setAcceptElements( List elems ) {
    // Copying before clearing makes it safe to pass in the current list.
    List tmpList = new ArrayList( elems );
    acceptElements.clear();
    acceptElements.addAll( tmpList );
  }

  /**
   * Add the passed in SWDSofwarePackage to the 
   * the list of eligible packages for this element.
   */
  public void addEligiblePack( SWDSoftwarePackage pack ) {
    // Null packages are ignored.
    if ( pack != null ) eligiblePacks.add( pack );
  }

  /**
   * Always return a fresh copy of the eligible elements
   */
  public ArrayList getEligibleSwdPackages() {
    return new ArrayList( eligiblePacks );
  }

  /**
   * Allow the client to set a new list of eligible elements to be
   * installed
   */
  public void setEligibleSwdPackages( List swdPackages ) {
    // Copying before clearing makes it safe to pass in the current list.
    List tmpList = new ArrayList( swdPackages );
    eligiblePacks.clear();
    eligiblePacks.addAll( tmpList );
  }

  /**
   * Simpel method to stringify the info about this package.
   */
  public String dump() {
    // Prints one labelled line per field. Each list is shown as bracketed ids, for example
    // "PackElements  : [p1]  [p2] ".
    StringBuffer dump = new StringBuffer();
    
    dump.append( new StringBuffer( "\nDescription   : " ).append( description ).append( '\n' ).toString() );
    dump.append( new StringBuffer( "FlagToReport  : " ).append( flagToReport ).append( '\n' ).toString() );
    dump.append( new StringBuffer( "Rollbackable  : " ).append( new Boolean( rollbackable ).toString() ).append( '\n' ).toString() );
    dump.append( new StringBuffer( "Undoable      : " ).append( new Boolean( installUndoable ).toString() ).append( '\n' ).toString() );
    dump.append( new StringBuffer( "Selected      : " ).append( new Boolean( selected ).toString() ).append( '\n' ).toString() );
    
    // Dump produuct elements
    StringBuffer packNames = new StringBuffer();

    // Each element must be an XmlObj that has a productElement.productId path, or the cast fails.
    for ( int i = 0; i < packElements.size(); i++ ) {
      XmlObj elem = (XmlObj) packElements.get( i );

      // The path to the element
      String name = elem.getElementValue( "productElement.productId" );

      packNames.append( new StringBuffer( " [" ).append( name ).append( "] " ).toString() );
    }
    dump.append( new StringBuffer( "PackElements  :" ).append( packNames.toString() ).append( '\n' ).toString() );
    
    // Accept elements
    StringBuffer acceptNames = new StringBuffer();

    // Accept and eligible entries must be SWDSoftwarePackage objects; they are shown by patch id.
    for ( int i = 0; i < acceptElements.size(); i++ ) {
      SWDSoftwarePackage swdPack = (SWDSoftwarePackage) acceptElements.get( i );

      // The id of the accept element
      String name = swdPack.getPatchId();

      acceptNames.append( new StringBuffer( " [" ).append( name ).append( "] " ).toString() );
    }
    dump.append( new StringBuffer( "AcceptElems   :" ).append( acceptNames.toString() ).append( '\n' ).toString() );
    
    // Eligible packageselements
    StringBuffer eligibleNames = new StringBuffer();

    for ( int i = 0; i < eligiblePacks.size(); i++ ) {
      SWDSoftwarePackage swdPack = (SWDSoftwarePackage) eligiblePacks.get( i );

      // The id of the eligible element 
      String name = swdPack.getPatchId();

      eligibleNames.append( new StringBuffer( " [" ).append( name ).append( "] " ).toString() );
    }
    dump.append( new StringBuffer( "ElegibleElems :" ).append( eligibleNames.toString() ).append( '\n' ).toString() );
    
    return dump.toString();
  }

} // EoC
