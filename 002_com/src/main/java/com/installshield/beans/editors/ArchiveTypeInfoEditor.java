/*
 * Property editor for an ArchiveTypeInfo value, mapping the numeric archive type codes 1 to 4 to
 * display names that the editor UI reuses for its combo box. Values come in only through setValue,
 * which rejects anything that is not one of those four types, and editing happens through the UI
 * rather than through text.
 */
package com.installshield.beans.editors;

import com.installshield.archive.ArchiveTypeInfo;

/**
 * Editor that allows user to specify an archive type, which also includes
 * field that allow for specification of custom size archive type properties.
 */
public class ArchiveTypeInfoEditor extends AbstractEditor 
{

	private static final String UNKNOWN_ARCHIVE_NAME = "Unknown Archive Type";

	/**
	 * These names are package-visible because the editor UI uses them both as combo items and to
	 * map the selection back to a type code.
	 */
	static final String ZIP_ARCHIVE_NAME = "Single Jar Archive";

	static final String DIR_ARCHIVE_NAME = "Directory Archive";
	
    static final String CUSTOM_ARCHIVE_NAME = "Custom Size Archive";
    
    static final String CDROM_ARCHIVE_NAME = "CDROM Archive";

	private ArchiveTypeInfo archiveType = new ArchiveTypeInfo();

	   public String getAsText()
	   {
		   String archiveName = UNKNOWN_ARCHIVE_NAME;

		   // Any type code other than 1 to 4 is shown as "Unknown Archive Type".
		   switch ( archiveType.getArchiveType() )
		   {

		   case 1:
			   archiveName = ZIP_ARCHIVE_NAME;
			   break;

		   case 2:
			   archiveName = DIR_ARCHIVE_NAME;
			   break;
			   
		   case 3:
			   archiveName = CUSTOM_ARCHIVE_NAME;
			   break;
			   
		   case 4:
			   archiveName = CDROM_ARCHIVE_NAME;
			   break;
		   }

		   return archiveName;
	   }

	   public Object getValue()
	   {
		   return archiveType;
	   }

	   /**
	    * Text input is ignored; the value can only be changed through setValue, normally called by
	    * the editor UI.
	    */
	   public void setAsText(String text)
	   {
	   }

	   public void setValue(Object obj)
	   {
		   // Non-ArchiveTypeInfo values and unaccepted type codes throw IllegalArgumentException,
		   // leaving the previous value in place.
		   if ( obj instanceof ArchiveTypeInfo )
		   {
			   ArchiveTypeInfo archTypeInfo = (ArchiveTypeInfo)obj;
			   if ( acceptValue(archTypeInfo) )
			       	archiveType = (ArchiveTypeInfo)obj;
			   else
				   throw new IllegalArgumentException("Archive type is invalid: " +
					   archTypeInfo.getArchiveType());
		   }
		   else
			   throw new IllegalArgumentException("value must be ArchiveTypeInfo");
	   }

	   /**
	    * Accepts the jar (1), directory (2), custom size (3) and CD-ROM (4) archive types.
	    */
	   private boolean acceptValue( ArchiveTypeInfo archTypeInfo )
	   {
		   boolean accept = false;
		   if ( archTypeInfo.getArchiveType() == 1 )
			   accept = true;
		   else if ( archTypeInfo.getArchiveType() == 2 )
			   accept = true;
           else if ( archTypeInfo.getArchiveType() == 3 )
               accept = true;
           else if ( archTypeInfo.getArchiveType() == 4 )
               accept = true;
           
		   return accept;
	   }

	protected EditorUI createUI() {
		return new ArchiveTypeInfoEditorUI();
	}

}
