package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.IndexDescription;

/**
 * Wizard action whose only effect is one IndexDescription added to DescriptionStore per execute;
 * nothing is added while indexName is unset.
 */
public class RegisterIndexDescription extends WizardAction {
	/**
	 * Requests the index name.
	 */
	public String getIndexName() {
		return indexName;
	}
	
	public void setIndexName( String iName ) {
		indexName = iName;
	}


	/**
	 * Requests the file name for which to search.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName( String fName ) {
		fileName = fName;
	}
	
	
	/**
	 * Requests the optional file name for which to search, if present.
	 */
	public String getOptFileName() {
		return optFileName;
	}
	
	public void setOptFileName( String ofName ) {
		optFileName = ofName;
	}
	
	
	/**
	 * Requests the Disk Description.
	 */
	public String getDiskDescription() {
		return diskDescription;
	}
	
	public void setDiskDescription( String dd ) {
			diskDescription = dd;
	}

	/**
	 * Requests the Product Description.
	 */
	public String getProductDescription() {
		return productDescription;
	}
	
	public void setProductDescription( String pd ) {
			productDescription = pd;
	}

	
	/**
	 * Requests the Search String.
	 */
	public String getSearchString() {
		return searchString;
	}
	
	public void setSearchString( String ss ) {
			searchString = ss;
	}



	/**
	 * Requests the Optional Search String.
	 */
	public String getOptSearchString() {
		return optSearchString;
	}
	
	public void setOptSearchString( String oss ) {
			optSearchString = oss;
	}




	/**
	 * Main routine for the Wizard Action - resolves the properties,
	 * builds an IndexDescription from them and adds it to the
	 * DescriptionStore.
	 */
	public void execute(WizardBeanEvent event) {
		
		// Get Index name
		if ( indexName != null ) {
			// Each property is resolved separately and a null result becomes "", so
			// buildIndexDescription can call length() and equals() without null checks.
			rIndexName = resolveString( indexName );
			if ( rIndexName == null ) rIndexName="";
						
			// Get the file name
			rFileName = resolveString( fileName );
			if ( rFileName == null ) rFileName = "";
			
			// Get the product description
			rProductDescription = resolveString( productDescription );
			if ( rProductDescription == null ) rProductDescription = "";
			
			
			// Get the disk description
			rDiskDescription = resolveString( diskDescription );
			if ( rDiskDescription == null ) rDiskDescription = "";
						
			
			// Get the search string
			rSearchString = resolveString( searchString );
			if ( rSearchString == null ) rSearchString = "";
			
			// Get the optional file name
			rOptFileName = resolveString( optFileName );
			if ( rOptFileName == null ) rOptFileName = "";
									
			// Get the optional search string
			rOptSearchString = resolveString( optSearchString );
			if ( rOptSearchString == null ) rOptSearchString = "";
			
			logEvent( this, "dbg", "Creating IndexDescription into DescriptionStore");
			// Must run after all resolved fields are set; buildIndexDescription reads only the
			// r-prefixed copies, never the raw properties.
			buildIndexDescription();
			// A new IndexDescription is created on every execute, so running this action twice
			// with the same index name adds it to the store twice.
			DescriptionStore.addIndexDescription( idesc );
		}
	} // end execute

	/**
	 * A value is applied only when longer than one character, so both "" and a one-character
	 * string such as "x" count as absent and leave the IndexDescription default.
	 */
	private void buildIndexDescription() {
		idesc = new IndexDescription( rIndexName );
		// With no usable file name the index name is used as the file name; for example index
		// "db2" with file "" gives file name "db2".
		if ( rFileName.length() > 1 ) idesc.setFileName( rFileName );
		else idesc.setFileName( rIndexName );
		if ( rProductDescription.length() > 1 ) 
			idesc.setProductDescription( rProductDescription );
		if ( rDiskDescription.length() > 1 ) 
			idesc.setDiskName( rDiskDescription );
		if ( rSearchString.length() > 1 ) 
			idesc.setSearchString( rSearchString );
		else if ( rIndexName.equals( idesc.getFileName() ) ) 			
			idesc.setSearchString( rProductDescription );
		if ( rOptFileName.length() > 1 ) 
			idesc.setOptFileName( rOptFileName );
		if ( rOptSearchString.length() > 1 ) 
			idesc.setOptSearchString( rOptSearchString );
	}
	
	/*
	 * ********************************************
	 *     class attributes
	 * ********************************************
	 */	

	private String indexName = null;
	/**
	 * Raw property values as set by the wizard, possibly holding variables; they stay null until
	 * set.
	 */
	private String fileName = null;
	private String productDescription = null;
	private String diskDescription = null;
	private String searchString = null;
	private String optFileName = null;
	private String optSearchString = null;
	
	/**
	 * Resolved copies, overwritten on each execute; they start as "" so they are never null.
	 */
	private String rIndexName = "";
	private String rFileName = "";
	private String rProductDescription = "";
	private String rDiskDescription = "";
	private String rSearchString = "";	
	private String rOptFileName = "";
	private String rOptSearchString = "";
	
	private IndexDescription idesc;
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
