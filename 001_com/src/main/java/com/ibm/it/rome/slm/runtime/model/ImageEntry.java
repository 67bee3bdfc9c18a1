package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.graphics.SerializedImage;

import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the object model for the representation in ImageEntryView class
 */

public class ImageEntry extends ResultPageEntry {

	/**
	 <code>ImageEntry</code>  - Entry type for a generic image
	 */
	public static final String 	IMAGE_ENTRY = "ImageEntry";
	
	/* the physical image this ImageEntry wraps upon */ 
	private SerializedImage image 	= null;
	
	/* the String value of image's title */
	private String title 				= null;
	
	/* the Map representing image mapping of attributes */
	private Map    imageAttributes 	= null;
		
	/* private default constructor */
	private ImageEntry() {
		// Leaves the title null. This private constructor is never used within this class.
		super(IMAGE_ENTRY);
		this.image = null;
	}
	
	/**
	 * Constructs an ImageEntry by setting a <code>SerializedImage</code> for
	 * this entry and set the title. 
	 */
	public ImageEntry(SerializedImage image)
	{
		super (IMAGE_ENTRY);
		this.image = image;
		// A null image throws NullPointerException here. Example title: "IMAGE [img/a.png]".
		this.title = "IMAGE [".concat(image.getRelativeUrlPathName()).concat("]");
	}
	
	/**
	 * The <code>createImageAttributes</code> method returns a Map representing
	 * attributes for an <code>ImageEntry</code>, mapping each key to the value
	 * at the same position.
	 * @param keys <code>Strings</code> representing keys whithin the resultant Map.
	 * @param values a <code>Strings</code> list representing the mapped values relative to
	 * the given keys;
	 */
	public static final Map createImageAttributes(String[] keys, String[] values)
	{
		Map mp = null;
		// Both arrays must be non-null and the same length. A later duplicate key overwrites an
		// earlier one.
		if (keys != null && values != null && keys.length == values.length)
		{
			// A TreeMap keeps the attributes sorted by key and rejects null keys.
			mp = new TreeMap ();
			for (int i=0; i<keys.length; i++)
			{
				mp.put(keys[i], values[i]);
			}
		}else throw new IllegalArgumentException("ERROR. Keys or values are NULL or array length disagree.");
		return mp;
	}
	
/**
 * Gets the height of the image wrapped by this <code>ImageEntry</code>
 * @return int the height.
 */
    public final int getHeight()
    {
        return this.image.getHeight();
    }
	
	/**
	 * Gets the Map containing the attributes of the image wrapped by this 
	 * <code>ImageEntry</code>
	 * @return Map the attribute map.
	 */
	public Map getImageAttributes()
	{
		return this.imageAttributes;
	}
	
	/**
	 * Gets the the relative URL pathname to the root folder for HTML pages and imgs
	 * @return String the relative URL pathname to the root folder for HTML pages and imgs
	 */
	public final String getRelativeUrlPathName()
	{
		return this.image.getRelativeUrlPathName();
	}
	
	/**
	 * Gets a <code>String</code> representing the title of the image wrapped by the ImageEntry
	 * @return String the title
	 */
    
    
	public String getTitle()
	{
		return this.title;
	}
	
	/**
	 * Gets the <code>URL</code> representing this <code>ImageEntry</code>
	 * @return URL object pointing to this <code>ImageEntry</code>
	 */
	public final URL getUrl()
	{
		return this.image.getUrl();
	}
	/**
	 * Gets the width of the image wrapped by this <code>ImageEntry</code>
	 * @return int the width.
	 */
	public final int getWidth()
	{
		return this.image.getWidth();
	}
	
	/**
	 * Sets the map for this <code>ImageEntry</code>
	 * @param map the map to be associated with this ImageEntry
	 */
	public void setImageAttributes(Map map)
	{
		// The map is stored by reference, so entries given the same map share it.
		this.imageAttributes = map;
	}
	
	/**
	 * Sets the title for this <code>ImageEntry</code>
	 * @param title the title to be associated with this ImageEntry
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	
	
	
}//end-ImageEntry
