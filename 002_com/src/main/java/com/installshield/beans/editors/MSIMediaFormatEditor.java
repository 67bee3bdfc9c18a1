/*
 * Edits an MSIMediaFormat: it turns the numeric media format code into a readable label, and
 * setValue rejects any code outside 1 to 8. Text input is ignored, so the value changes only
 * through setValue. createUI supplies MSIMediaFormatEditorUI. The protected constants give names,
 * sizes and cluster sizes for each media kind; getAsText draws on the INFO strings and the two
 * unit names.
 */
package com.installshield.beans.editors;

import com.installshield.isje.build.MSIMediaFormat;

public class MSIMediaFormatEditor extends AbstractEditor {

	private static final String UNKNOWN_ARCHIVE_NAME = "Unknown Archive Type"; 
	private static final String SIZE_NOT_APPLICABLE_STRING = "n\\a"; 
	
	protected static final int MEDIA_SIZE_NOT_APPLICABLE = -1;
	protected static final String UNIT_MB_NAME = "MB";
	protected static final String UNIT_GB_NAME = "GB";

	/*
	 * Media Format - Network Image Settings
	 */
	protected static final String NETWORK_IMAGE_NAME = "Network Image";
	protected static final String NETWORK_IMAGE_INFO_STRING = "Network Image (Unlimited)";
	protected static final String NETWORK_IMAGE_FORMAT_SIZE_STRING = "Unlimited";
	protected static final String NETWORK_IMAGE_FORMAT_SIZE_UNIT_STRING = UNIT_GB_NAME;
	protected static final String NETWORK_IMAGE_CLUSTER_SIZE_STRING = SIZE_NOT_APPLICABLE_STRING;

	/*
	 * Media Format - CD-ROM Settings
	 */
	protected static final String CDROM_NAME = "CD-ROM";
	protected static final String CDROM_INFO_STRING = "CD-ROM (650 MB - 2048 Byte Clusters)";
	protected static final String CDROM_FORMAT_SIZE_STRING = "650";
	protected static final String CDROM_FORMAT_SIZE_UNIT_STRING = UNIT_MB_NAME;
	protected static final String CDROM_CLUSTER_SIZE_STRING = "2048";

	/*
	 * Media Format - DVD-5 Settings
	 */
	protected static final String DVD_5_NAME = "DVD-5";
	protected static final String DVD_5_INFO_STRING = "DVD-5 (4.38 GB - 2048 Byte Clusters)";
	protected static final String DVD_5_FORMAT_SIZE_STRING = "4.38";
	protected static final String DVD_5_FORMAT_SIZE_UNIT_STRING = UNIT_GB_NAME;
	protected static final String DVD_5_CLUSTER_SIZE_STRING = "2048";

	/*
	 * Media Format - DVD-9 Settings
	 */
	protected static final String DVD_9_NAME = "DVD-9";
	protected static final String DVD_9_INFO_STRING = "DVD-9 (7.36 GB - 2048 Byte Clusters)";
	protected static final String DVD_9_FORMAT_SIZE_STRING = "7.36";
	protected static final String DVD_9_FORMAT_SIZE_UNIT_STRING = UNIT_GB_NAME;
	protected static final String DVD_9_CLUSTER_SIZE_STRING = "2048";

	/*
	 * Media Format - DVD-10 Settings
	 */
	protected static final String DVD_10_NAME = "DVD-10";
	protected static final String DVD_10_INFO_STRING = "DVD-10 (8.75 GB - 2048 Byte Clusters)";
	protected static final String DVD_10_FORMAT_SIZE_STRING = "8.75";
	protected static final String DVD_10_FORMAT_SIZE_UNIT_STRING = UNIT_GB_NAME;
	protected static final String DVD_10_CLUSTER_SIZE_STRING = "2048";

	/*
	 * Media Format - DVD-18 Settings
	 */
	protected static final String DVD_18_NAME = "DVD-18";
	protected static final String DVD_18_INFO_STRING = "DVD-18 (15.83 GB - 2048 Byte Clusters)";
	protected static final String DVD_18_FORMAT_SIZE_STRING = "15.83";
	protected static final String DVD_18_FORMAT_SIZE_UNIT_STRING = UNIT_GB_NAME;
	protected static final String DVD_18_CLUSTER_SIZE_STRING = "2048";

	/*
	 * Media Format - Custom Settings
	 */
	protected static final String CUSTOM_NAME = "Custom";

	/*
	 * Media Format - Web Ready Settings
	 */
	protected static final String WEB_NAME = "Web";
	protected static final String WEB_INFO_STRING = "Web";
	protected static final String WEB_FORMAT_SIZE_STRING = "Unlimited";
	protected static final String WEB_FORMAT_SIZE_UNIT_STRING = UNIT_GB_NAME;
	protected static final String WEB_CLUSTER_SIZE_STRING = SIZE_NOT_APPLICABLE_STRING;

	/**
	 * Starts as a fresh MSIMediaFormat, so getValue and getAsText have an object to work on before
	 * any setValue call.
	 */
	private MSIMediaFormat mediaFormat = new MSIMediaFormat();

	/**
	 * Returns a text representation of the current setting.
	 */
	public String getAsText() {
		// Stays as the unknown label for any code the switch does not list.
		String mediaFormatAsLabel = UNKNOWN_ARCHIVE_NAME;

		String sizeUnit;

		switch (mediaFormat.getMediaFormat())
		{
			case 2: // CD-ROM
				mediaFormatAsLabel = CDROM_INFO_STRING;
				break;

			case 3: // DVD-5
				mediaFormatAsLabel = DVD_5_INFO_STRING;
				break;

			case 4: // DVD-9
				mediaFormatAsLabel = DVD_9_INFO_STRING;
				break;

			case 5: // DVD-10
				mediaFormatAsLabel = DVD_10_INFO_STRING;
				break;

			case 6: // DVD-18
				mediaFormatAsLabel = DVD_18_INFO_STRING;
				break;

			case 8: // Web
				mediaFormatAsLabel = WEB_INFO_STRING;
				break;

			case 7: // Custom
				// A formatSizeUnit of 0 means megabytes, and any other value means gigabytes.
				sizeUnit = (mediaFormat.getFormatSizeUnit() == 0) 
									? UNIT_MB_NAME : UNIT_GB_NAME;
				// Unlike the fixed kinds, this label is built from the stored values. For example,
				// format size 700, unit 0 and cluster size 512 give "Custom (700 MB - 512 Byte
				// Clusters)".
				mediaFormatAsLabel = "Custom" + 
									" (" + 
									mediaFormat.getFormatSize() +
									" " +
									sizeUnit +
									" - " +
									mediaFormat.getClusterSize() + 
									" Byte Clusters" + 
									")";
				break;

			case 1: // Network Image
				mediaFormatAsLabel = NETWORK_IMAGE_INFO_STRING;
				break;
		}

		return mediaFormatAsLabel;

	}

	/**
	 * Returns the MSIMediaFormat as an object.
	 */
	public Object getValue() {
		return mediaFormat;
	}

	/**
	 * This operation is not supported for this type.
	 */
	public void setAsText(String text) {
	}

	/**
	 * Sets our value to the parameter passed.
	 *
	 * @param value the new value for this object - this must be an MSIMediaFormat.
	 */
	public void setValue(Object value) {
		// instanceof is false for null, so null is rejected with this same message rather than
		// stored.
		if (!(value instanceof MSIMediaFormat))
		{
			throw new IllegalArgumentException("value must be MSIMediaFormat");
		}

		MSIMediaFormat newValue = (MSIMediaFormat)value;

		// The check runs before assignment, so a rejected value leaves the previous format in
		// place.
		if ( !acceptValue(newValue) )
		{
			throw new IllegalArgumentException(
				"Media format is invalid: " + newValue.getMediaFormat());
		}

		// Stores the caller's own object rather than a copy, and getValue returns that same
		// object, so later changes to it show up in getAsText.
		mediaFormat = (MSIMediaFormat)value;
	}

	/**
	 * Checks only the media format code, not the size, unit or cluster values, so a custom format
	 * passes with any sizes. The order of the tests has no effect.
	 */
	private boolean acceptValue(MSIMediaFormat value)
	{
		boolean valueAccepted = false;

		// media format types 1 through 8 are known
		if ( 
			( value.getMediaFormat() == 1 ) ||
			( value.getMediaFormat() == 2 ) ||
			( value.getMediaFormat() == 3 ) ||
			( value.getMediaFormat() == 4 ) ||
			( value.getMediaFormat() == 5 ) ||
			( value.getMediaFormat() == 6 ) ||
			( value.getMediaFormat() == 8 ) ||
			( value.getMediaFormat() == 7 )
		)
		{
			valueAccepted = true;
		}

		return valueAccepted;
	}

    /**
     * Creates and returns a new EditorUI matching this editor.
     */
	protected EditorUI createUI() {
		return new MSIMediaFormatEditorUI();
	}
}
