package com.ibm.it.rome.slm.runtime.service.util;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * It search if a path in a map of "preProcessed patterns"
 */
public abstract class FilesPaths {
	public static String OS_WINDOWS = "Windows";
	public static String OS_UNIX = "Unix";
	public static String OS_OS400 = "OS/400";
	protected List preprocPatterns = null;
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnknownFilesUtility.class);
	
	public FilesPaths(List patterns) {
		super();
		
		preprocPatterns = new Vector(5);
		
		String pattern;
		PreProcessedPattern preprocPattern;
		for (Iterator i = patterns.iterator(); i.hasNext(); ) {
			pattern = (String) i.next();
			preprocPattern = UnknownFilesUtility.splitPattern(pattern);
			if ( preprocPattern != null ) {
				preprocPatterns.add(preprocPattern);
			}
		}
	}

	public boolean search ( String path ) {
		boolean result = false;
		if ( path != null ) {
			for (Iterator i=preprocPatterns.iterator(); i.hasNext() && result==false; ) {
				PreProcessedPattern preprocPattern = (PreProcessedPattern) i.next();				
				
				/** 
				 * A pattern made only of wildcards has no tokens and matches every path,
				 * so the pattern comparison is skipped and the result is set to true.
				 */				  
				if (preprocPattern.getTokens().size() == 0)				
					result = true;
				else
					result = UnknownFilesUtility.wildcardMatch(preprocPattern, path);				
			}
		}
		
		return result;

	}
}
