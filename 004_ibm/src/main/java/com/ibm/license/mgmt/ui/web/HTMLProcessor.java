package com.ibm.license.mgmt.ui.web;

import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class implements an HTML Processor for the TLM Web Interface
 */
public class HTMLProcessor {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001,2008. " +
		"All rights reserved.";
	
	private static TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder(HTMLProcessor.class);
	
	private List<ElementProcessor> registeredProcessors;
	
	/**
	 * Processors keep the array order; that order decides which one handles a token when several
	 * match.
	 */
	public HTMLProcessor(ElementProcessor[] elementProcessors) {
		registeredProcessors = new ArrayList<ElementProcessor>();
		Collections.addAll(registeredProcessors, elementProcessors);
	}
	
	/**
	 * Rewrites every match of the combined pattern and copies the unmatched text between matches
	 * unchanged. With no processors the pattern is empty and matches the empty string at every
	 * position.
	 */
	public String process(String input) {
		// combine all elements' patterns into a global one
		Iterator it = registeredProcessors.iterator();
		String completePattern = "";
		while (it.hasNext()) {
			if (completePattern.length() != 0)
				completePattern += "|";
			completePattern +=
				((ElementProcessor)it.next()).getPattern();
		}
		
		tracer.jtrace("process",
				"process page with pattern: " + completePattern);
		// Processor patterns are plain alternatives, so any capturing groups they contain are
		// renumbered within the combined pattern.
		Matcher matcher = Pattern.compile(completePattern)
			.matcher(input);
		StringBuffer output =
			new StringBuffer();
		int prev=0;
		int count=0;
		String token;
		it = registeredProcessors.iterator();
		while (matcher.find()) {
			output.append(input.substring(prev, matcher.start()));
			// extract matched token
			token = matcher.group(0);
			// check all processors:
			// the first matching processor handles the token
			for (ElementProcessor processor : registeredProcessors) {
				if (processor.matches(token)) {
					// token found; process it
					output.append(processor.processElement(matcher));
					break;
				}
			}
			// Advancing prev past the match keeps the replaced text from being copied again.
			prev = matcher.end();
		}
		// append last part of the input which is not matched
		output.append(input.substring(prev));
		
		return output.toString();
	}
	
}
