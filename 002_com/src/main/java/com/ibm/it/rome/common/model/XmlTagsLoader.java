package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public abstract class XmlTagsLoader {
	private static final Properties xmlTagProperties;
	private static final String XML_TAGS_BASE_NAME = "xmlExport";

	static {
		xmlTagProperties = new Properties();
		// The file is read once when the class loads, from the configuration folder.
		String rootPath = SlmRoot.getInstance().getConfFileLocation();
		File tagsFile = new File(rootPath, XML_TAGS_BASE_NAME + ".properties");
		try {
			xmlTagProperties.load(new FileInputStream(tagsFile));
		} catch (IOException e) {
			// do nothing
		}
	}

	private XmlTagsLoader() {
		//prevent instantiation
	}

	/**
	 * 
	 * @param tag the tag to get the value.
	 * @param defValue the default value returned if none is found.
	 * @return the tag value.
	 */
	public static final String getTag(String tag, String defValue) {
		return xmlTagProperties.getProperty(tag, defValue);
	}

	/**
	 * @param tag the tag to get the value.
	 * @return the value for the specified tag, the tag itself if none is found.
	 */
	public static final String getTag(String tag) {
		// Falls back to the tag name itself, so an absent entry never yields null.
		return getTag(tag, tag);
	}
	
}
