package com.ibm.it.rome.slm.util.export;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class SerializedObject
{
	private final URL url;
	private String relativeURLPath = null;
	
	
	/**
	 * Private constructor to always initialize <code>URL</code> field.
	 */
	private SerializedObject()
	{
		// Leaves the URL null; this constructor is private and is never called by the other
		// constructors.
		this.url = null; 
	}

	/***
	 * @param file
	 */
	public SerializedObject(File file) throws MalformedURLException
	{
		this(file.toURL(), null);
	}

	/***
	 * Creates a new SerializedObject taking a file 
	 * and a common root path.
	 * @param file
	 * @param commonRoot
	 */
	public SerializedObject(File file, String commonRoot) throws MalformedURLException
	{
		this(file.toURL(), commonRoot);
	}

	/***
	 * @param url
	 */
	public SerializedObject(URL url)
	{
		this(url, null);
	}

	/***
	 * Creates a new instance and it built the relative URL 
	 * starting from absolute one and the common root.
	 * @param url
	 * @param commonRoot
	 */
	public SerializedObject(URL url, String commonRoot)
	{
		this.url = url;
		this.relativeURLPath = createRelativeURLPathName(commonRoot);
	}
	
	
	/**
	 * Creates a relative path name.
	 * If commonRoot is null, the result is the absolute path name 
	 * (url method) else it will be the relative path name from commonRoot.
	 * @param commonRoot common root path name
	 */
	private String createRelativeURLPathName(String commonRoot)
	{
		String currentURLPath = getUrl().toString();

		if(commonRoot == null)
		{
			return currentURLPath;
		}
		else
		{
			// The relative path starts at the first occurrence of commonRoot and includes it, e.g.
			// "file:/a/tmp/x.xml" with root "tmp" gives "tmp/x.xml"; when the root is not found,
			// the full URL is kept.
			int index = currentURLPath.indexOf(commonRoot);
			if(index>=0)
				return currentURLPath.substring(index);
			else
				return currentURLPath;
		}
			
	}

	/**
	 * @return Returns the relativeURLPath.
	 */
	public String getRelativeURLPath()
	{
		return relativeURLPath;
	}

	/**
	 * @return Returns the url.
	 */
	public final URL getUrl()
	{
		return url;
	}
}
