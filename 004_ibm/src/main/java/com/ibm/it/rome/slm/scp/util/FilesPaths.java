package com.ibm.it.rome.slm.scp.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FilesPaths {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	public static String OS_WINDOWS = "Windows";
	public static String OS_UNIX = "Unix";
	public static String OS_OS400 = "OS/400";

	protected List preprocPatterns = null;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(FilesPaths.class);

	/**
	 * Each entry must be a String.
	 */
	public FilesPaths(List regex) {
		// Create pattern's list, turning each '*' wildcard into ".*"
		preprocPatterns = new ArrayList();
		Iterator it = regex.iterator();
		while (it.hasNext()) {
			String reg = (String) it.next();
			// Only '*' is translated; every other character, '\' and '.' included, stands for itself.
			reg = Pattern.quote(reg).replaceAll("\\*", "\\\\E.*\\\\Q");
			Pattern pattern = Pattern.compile(reg);
			preprocPatterns.add(pattern);
		}
	}

	/**
	 * Returns false for a null path; matches() needs the whole path to match a pattern, not just a
	 * part of it.
	 */
	public boolean search(String path) {

		// Search if the path correspond to one of the reference paths
		trace.jdebug("search", "Search a match for path " + path);
		if (path != null) {
			Iterator it = preprocPatterns.iterator();
			while (it.hasNext()) {
				Pattern pattern = (Pattern) it.next();
				Matcher matcher = pattern.matcher(path);
				if (matcher.matches()) {
					trace.jdebug("search", "Match found from pattern : " + pattern.pattern());
					return true;
				}
			}
		}
		return false;
	}
	
}
