/*
 * Turns server-sent Properties, which hold parallel comma-separated lists, into an ordered
 * `mapping` of download entries. For each component it decides whether to install or upgrade by
 * checking against an optional collection of installed entries. Components that are not scheduled
 * are parked in `cmNamesMap` by cm name. Exclusion, replacement and corequisite rules can then
 * move entries between the two, and `requiredUrisNumber` tracks how many scheduled entries are
 * always-required. `parseProperties` must run before `fillOnlyVersionedInfo`, which trims the
 * install-time lists to the components in `mapping`; the positional getters then read `mapping` by
 * index. Two helpers also detect the Linux distribution and the kernel bit mode.
 */
package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class SlmInstallerFilter implements CommonParametersInterface {
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Output appears only when the shared SlmLoggerManager is in applet mode with debug enabled.
	 */
	private SlmLogger logger = new SlmLoggerImpl(SlmInstallerFilter.class.getName());
	private SlmEnvironment environment;
	/**
	 * Ordered list of entries chosen for download; every positional getter indexes into it, and
	 * `putExclusiveEntry` keeps cm names unique in it.
	 */
	private SlmEntriesCollection mapping = new SlmEntriesCollection();
	/**
	 * Set to true only when `parseProperties` gets through parsing; null or empty properties set
	 * it to false, and `hasParameters` reports it.
	 */
	private boolean foundInstallation = false;
	private String userHome;
	private String fileSep;
	private String agentVersion;
	/**
	 * Set by `parseProperties`; when true, every versioned component is scheduled without looking
	 * at installed versions, and the exclusion and corequisite passes are skipped.
	 */
	private boolean forceAgentInstallation = false;
	private static final String PROPERTY_KEY_SEPARATOR = "."; //$NON-NLS-1$
	private static final String FORCE = "force"; // $NON-NLS-1$
	private static final String SPB_EXTENSION = ".spb"; //$NON-NLS-1$
	private static final String WIN_INSTALL_COMMAND = "installagent.exe"; //$NON-NLS-1$
	private static final String UNIX_INSTALL_COMMAND = "installagent"; //$NON-NLS-1$
	/**
	 * Additional commands equal to this value, in any case, are dropped instead of being
	 * collected.
	 */
	private static final String NOT_DEFINED_STRING = "NA"; // $NON-NLS-1$

	/**
	 * Entries move out of this map when `putExclusiveEntry` schedules them and back into it when
	 * `removeEntry` unschedules them.
	 */
	private Map<String, SlmEntry> cmNamesMap = Collections.synchronizedMap(new HashMap<String, SlmEntry>()); // Received entries not in the download mapping, by cm name
	private static final String COMMA_DELIMITER = ","; //$NON-NLS-1$
	/**
	 * Raised only by the `putExclusiveEntry` overloads and lowered by `removeEntry`; the plain
	 * `putEntry` overloads leave it alone.
	 */
	private int requiredUrisNumber = 0;
	/**
	 * Created in `fillOnlyVersionedInfo`, which consumes exactly one token from it for each
	 * cm-names-install token.
	 */
	private StringTokenizer additionalCommandTokenizer = null;
	/**
	 * Commands whose cm name was not in `mapping`; they fill in order, and across calls.
	 */
	private List<String> additionalCommandForDescardedUris = new ArrayList<String>();
	private List<String> additionalCommandForDownloadedUris = new ArrayList<String>();

	/**
	 * Caches user home and separator for `getFullCommand`; `getFileName` reads them from the
	 * environment again on each call.
	 */
	public SlmInstallerFilter(SlmEnvironment environment) {
		this.environment = environment;
		setUserHome(environment.getUserHome());
		setFileSep(environment.getFileSeparator());
	}

	public final void filtering(Properties p) throws SlmAppletException {
		filtering(p, null);
	}

	/**
	 * In applet mode a parse failure first records message code CODIN0905E, then the same
	 * exception is rethrown to the caller.
	 */
	public final void filtering(Properties p, SlmEntriesCollection entriesDb) throws SlmAppletException {

		try {
			parseProperties(p, entriesDb);
		} catch (SlmAppletException slmException) {
			if (environment.isApplet()) {
				SlmAppletMsgFactory.setMsgCode("CODIN0905E");
			}
			throw slmException;
		}
	}

	/*
	 * Returns -1 if the URI it's not found
	 */
	private final int findUriBySpbName(SlmEntriesCollection entriesDb, String fileName) {
		// Linear scan that compares cm names ignoring case and returns the index of the first
		// match; `putExclusiveEntry` relies on it to avoid duplicate cm names.
		int len = entriesDb.size();

		for (int i = 0; i < len; i++) {
			SlmEntry entry = entriesDb.elementAt(i);
			if (entry.getCmName().equalsIgnoreCase(fileName)) {
				return i;
			}
		}
		return -1;
	}

	/*
	 * Returns <code>null</code> if the URI it's not found or the SlmEntry representing the uri
	 */
	private final SlmEntry findUri(SlmEntriesCollection entriesDb, String fileName) {
		// Compares the entry's file name, ignoring case; for entries built here that is the local
		// path made by `getFileName`, not the URI.
		int len = entriesDb.size();

		for (int i = 0; i < len; i++) {
			SlmEntry entry = entriesDb.elementAt(i);
			if (entry.getFileName().equalsIgnoreCase(fileName)) {
				return entry;
			}
		}
		return null;
	}

	/**
	* Method responsible to parse the XML used to construct the SlmEntry objects
	* 
	* SlmEntry objects are placed into the mapping list to be used after as installation
	* directives
	* 
	* @param p - Properties object containing the XML received by the server
	* @param entriesDb - SlmEntriesCollection object that represents the entries already installed, or null
	* @throws SlmAppletException
	*/
	public final void parseProperties(Properties p, SlmEntriesCollection entriesDb) throws SlmAppletException {
		String uris, versions, signed, cmNames, executables;

		// Nothing is parsed and `mapping` is unchanged; callers see `hasParameters()` as false.
		if (p == null || p.size() == 0) {
			foundInstallation = false;
			return;
		}
		uris = p.getProperty("downloadUris");
		versions = p.getProperty("downloadUriVersions");
		signed = p.getProperty("uri-signed");
		cmNames = p.getProperty("cm-names");
		executables = p.getProperty("is-executable");

		// `Boolean.valueOf` is true only for "true" in any case; an installed collection that is
		// given but empty also forces, while a null one does not.
		forceAgentInstallation = Boolean.valueOf(p.getProperty(FORCE)).booleanValue() || (entriesDb != null && entriesDb.size() == 0);
		logger.debug("force : " + forceAgentInstallation);
		// Position i in each of the five lists describes the same component, so the lists must be
		// walked in step.
		StringTokenizer surisToken = new StringTokenizer(uris, COMMA_DELIMITER);
		StringTokenizer ssignedToken = new StringTokenizer(signed, COMMA_DELIMITER);
		StringTokenizer sversionsToken = new StringTokenizer(versions, COMMA_DELIMITER);
		StringTokenizer scmNameToken = new StringTokenizer(cmNames, COMMA_DELIMITER);
		StringTokenizer sexecutablesToken = new StringTokenizer(executables, COMMA_DELIMITER);

		int uriTokens = surisToken.countTokens();
		int signTokens = ssignedToken.countTokens();
		int versionsTokens = sversionsToken.countTokens();
		int versionsNames = scmNameToken.countTokens();
		int versionsExece = sexecutablesToken.countTokens();

		// The five counts must all match, otherwise nothing is scheduled; for example, 3 URIs with
		// 2 versions throws before any entry is added.
		List bad = checkCorrectFormat(new String[] { "downloadUris", "downloadUriVersions", "uri-signed", "cm-names", "is-executable" }, new int[] { uriTokens, signTokens, versionsTokens,
				versionsNames, versionsExece });

		if (bad.size() > 0) {
			throw new SlmAppletException("THE XSLT transformation produced wrong results, keys with different length found : " + bad.toString());
		}

		while (surisToken.hasMoreElements()) {
			String urisToken = surisToken.nextToken();
			boolean isSigned = Boolean.valueOf(ssignedToken.nextToken()).booleanValue();
			String versionsToken = sversionsToken.nextToken();
			String versionsName = scmNameToken.nextToken();
			boolean isExeces = Boolean.valueOf(sexecutablesToken.nextToken()).booleanValue();
			// A component is unversioned when its version token, trimmed, is NO_VERSION in any
			// case.
			boolean noVersion = versionsToken.trim().equalsIgnoreCase("NO_VERSION");
			boolean updOrInst = !noVersion && ((entriesDb == null) || forceAgentInstallation); // Entries without a version are never scheduled directly
			// Incremental mode: the decision depends on whether a component with the same cm name
			// is already installed.
			if (entriesDb != null && !forceAgentInstallation && !noVersion) {
				int i = findUriBySpbName(entriesDb, versionsName);
				if (i != -1) {
					// A non-negative comparison of the installed version against the offered one
					// leaves the component unscheduled; a negative result schedules it as an
					// upgrade.
					int cmp = Version.compareVersion(entriesDb.elementAt(i).getVersion(), versionsToken);
					if (cmp >= 0) {
						updOrInst = false; // modification or version already in the system
					} else {
						updOrInst = true;
					}
				} else {
					// A component that is not installed is scheduled only if its URI ends in .spb
					// or contains "installagent"; for example "pkgs/a.spb" is scheduled and
					// "pkgs/readme.txt" is not.
					updOrInst = urisToken.endsWith(SPB_EXTENSION) || urisToken.indexOf(UNIX_INSTALL_COMMAND) != -1;
				}
			}

			if (updOrInst) {
				// `updOrInst` can be true only for versioned components, so here the entry is
				// always flagged always-required and counted.
				putExclusiveEntry(urisToken, isExeces, isSigned, versionsToken, versionsName, !noVersion);
			} else {
				// Unscheduled components are remembered only in incremental mode, so the later
				// passes can promote them; unversioned ones are stored with always-required false.
				if (entriesDb != null) {
					SlmEntry entry = new SlmEntry(urisToken, isExeces, null, getFileName(urisToken), isSigned, versionsToken, versionsName);
					entry.setAlwaysRequired(!noVersion);
					cmNamesMap.put(versionsName, entry);
				}
			}
		}

		// Order matters: exclusions first remove entries and park them, replacements then promote
		// parked entries, and corequisites run last so they see the final `mapping`.
		if (entriesDb != null && !forceAgentInstallation) {
			removeExclusiveUri(p);
			addExclusiveUri(p);
			downloadCorequisitePackages(p);
		}

		// Runs in both modes, dropping the download keys so the remaining properties can be handed
		// on.
		cleanupAgentConfigurationFile(p);
		foundInstallation = true;
	}

	/*
	 * Keeps only the install entries whose cm name is in the download mapping, and the undo
	 * sequence entries whose file is in it; the additional commands are split between downloaded
	 * and discarded entries.
	 */
	public final void fillOnlyVersionedInfo(Properties properties) throws SlmAppletException {

		// The filter is keyed on `mapping`, so `parseProperties` must have run first on this
		// filter instance.
		String cmNamesInstall = properties.getProperty("cm-names-install");
		String installVersions = properties.getProperty("installVersions");
		String installUris = properties.getProperty("installUris");
		String action = properties.getProperty("action");
		String undoSequence = null;
		String failureCodes = properties.getProperty("failure-codes");
		String additionalExecCommand = properties.getProperty("additional-exec-command");
		String isUndoable = properties.getProperty("is-undoable");
		String isTransactional = properties.getProperty("is-transactional");

		StringTokenizer cmNamesInstallToken = new StringTokenizer(cmNamesInstall, COMMA_DELIMITER);
		StringTokenizer installVersionsToken = new StringTokenizer(installVersions, COMMA_DELIMITER);
		StringTokenizer installUrisToken = new StringTokenizer(installUris, COMMA_DELIMITER);
		StringTokenizer actionToken = new StringTokenizer(action, COMMA_DELIMITER);
		StringTokenizer undoSequenceToken;
		StringTokenizer failureCodesToken = new StringTokenizer(failureCodes, COMMA_DELIMITER);
		StringTokenizer isUndoableToken = new StringTokenizer(isUndoable, COMMA_DELIMITER);
		StringTokenizer isTransactionalToken = new StringTokenizer(isTransactional, COMMA_DELIMITER);
		additionalCommandTokenizer = new StringTokenizer(additionalExecCommand, COMMA_DELIMITER);

		int cmNamesInstallTokens = cmNamesInstallToken.countTokens();
		int installVersionsTokens = installVersionsToken.countTokens();
		int installUrisTokens = installUrisToken.countTokens();
		int actionTokens = actionToken.countTokens();
		int failureCodesTokens = failureCodesToken.countTokens();
		int isUndoableTokens = isUndoableToken.countTokens();
		int isTransactionalTokens = isTransactionalToken.countTokens();
		int additionalCommandTokens = additionalCommandTokenizer.countTokens();

		StringBuffer filteredCmUrisInstall = new StringBuffer();
		StringBuffer filteredVersionsInstallip = new StringBuffer();
		StringBuffer filteredInstallUris = new StringBuffer();
		StringBuffer filteredActionUris = new StringBuffer();
		StringBuffer filteredFailureCodes = new StringBuffer();
		StringBuffer filteredIsUndoable = new StringBuffer();
		StringBuffer filteredIsTransactional = new StringBuffer();

		// All eight lists must have equal token counts; the undo sequence is checked separately
		// and is not position-aligned.
		List bad = checkCorrectFormat(new String[] { "cm-names-install", "installVersions", "installUris", "action", "failure-codes", "is-undoable", "is-transactional", "additional-exec-command", },
				new int[] { cmNamesInstallTokens, installVersionsTokens, installUrisTokens, actionTokens, failureCodesTokens, isUndoableTokens, isTransactionalTokens, additionalCommandTokens });

		if (bad.size() > 0) {
			throw new SlmAppletException("THE XSLT transformation produced wrong results, keys with different length found : " + bad.toString());
		}

		boolean toAppend = false;
		String cmNameInstall = null;
		// Every iteration consumes exactly one token from every other list, whether the component
		// is kept or not, so the lists stay aligned; with names a,b,c and only b in `mapping`,
		// each output holds just its second token.
		while (cmNamesInstallToken.hasMoreElements()) {
			cmNameInstall = cmNamesInstallToken.nextToken();
			int inx = findUriBySpbName(mapping, cmNameInstall);
			if (inx != -1) {
				append(filteredCmUrisInstall, cmNameInstall, toAppend, COMMA_DELIMITER);
				append(filteredVersionsInstallip, installVersionsToken, toAppend, COMMA_DELIMITER);
				append(filteredInstallUris, installUrisToken, toAppend, COMMA_DELIMITER);
				append(filteredActionUris, actionToken, toAppend, COMMA_DELIMITER);
				append(filteredFailureCodes, failureCodesToken, toAppend, COMMA_DELIMITER);
				append(filteredIsUndoable, isUndoableToken, toAppend, COMMA_DELIMITER);
				append(filteredIsTransactional, isTransactionalToken, toAppend, COMMA_DELIMITER);
				append(additionalCommandForDownloadedUris, additionalCommandTokenizer);
				// After the first kept value, later values get a leading comma, so output looks
				// like "x,y" with no leading or trailing separator.
				if (!toAppend) {
					toAppend = true;
				}
			} else {
				// The skipped component's tokens are still consumed so the next iteration reads
				// the next component's values.
				append(additionalCommandForDescardedUris, additionalCommandTokenizer);
				installVersionsToken.nextToken();
				installUrisToken.nextToken();
				actionToken.nextToken();
				failureCodesToken.nextToken();
				isUndoableToken.nextToken();
				isTransactionalToken.nextToken();
			}
		}

		// The undo sequence is filtered by file-name match via `findUri`, independently of the
		// cm-name positions above.
		undoSequence = properties.getProperty("undoSequence");

		undoSequenceToken = new StringTokenizer(undoSequence, COMMA_DELIMITER);
		StringBuffer filteredUndoSequence = new StringBuffer();
		toAppend = false;
		String undoSequenceUri = null;
		while (undoSequenceToken.hasMoreElements()) {
			undoSequenceUri = undoSequenceToken.nextToken();
			if (findUri(mapping, undoSequenceUri) != null) {
				append(filteredUndoSequence, undoSequenceUri, toAppend, COMMA_DELIMITER);
				if (!toAppend) {
					toAppend = true;
				}
			}
		}

		properties.setProperty("cm-names-install", filteredCmUrisInstall.toString()); // cmNamesInstall
																		// contains
																		// list of
																		// components
																		// downloaded from
																		// server
		properties.setProperty("installVersions", filteredVersionsInstallip.toString());
		// Lists with nothing kept are stored as empty strings, not removed.
		properties.setProperty("installUris", filteredInstallUris.toString());
		properties.setProperty("action", filteredActionUris.toString());
		properties.setProperty("undoSequence", filteredUndoSequence.toString());
		properties.setProperty("failure-codes", filteredFailureCodes.toString());
		properties.setProperty("is-undoable", filteredIsUndoable.toString());
		properties.setProperty("is-transactional", filteredIsTransactional.toString());
		// Additional commands are no longer in the properties; they are available only through the
		// two getters.
		properties.remove("additional-exec-command");

	}

	/**
	 * This method appends the input value to <code>StringBuffer</code> with separator
	 * @param filteredUndoSequence
	 * @param undoSequenceUri
	 * @param toAppend
	 * @param separator
	 */
	private void append(StringBuffer filteredUndoSequence, String undoSequenceUri, boolean toAppend, String separator) {
		// The separator goes before the value only when `toAppend` is true, so the first value has
		// no leading comma.
		if (toAppend) {
			filteredUndoSequence.append(separator);
		}
		filteredUndoSequence.append(undoSequenceUri);

	}

	private void append(StringBuffer filteredActionUris, StringTokenizer actionToken, boolean toAppend, String separator) {
		// Consumes one token each call; the caller's loop relies on this to keep the lists in
		// step.
		String actionURI = actionToken.nextToken();
		if (actionURI == null) {
			return;
		}

		if (toAppend) {
			filteredActionUris.append(separator);
		}

		filteredActionUris.append(actionURI);

	}

	/**
	 * This methods appends the values for additional execution commands only if the value is not empty && not non-applicable.
	 * @param listOfAddtnlCommands
	 * @param additionalCommandTokenizer
	 */
	private void append(List<String> listOfAddtnlCommands, StringTokenizer additionalCommandTokenizer) {
		// Consumes one token each call, whatever the outcome, so a list may end up shorter than
		// the number of components.
		String addtnlCmdsForDownloadedURI = additionalCommandTokenizer.nextToken();
		if (addtnlCmdsForDownloadedURI == null || (addtnlCmdsForDownloadedURI.equalsIgnoreCase(NOT_DEFINED_STRING))) {
			return;
		}
		listOfAddtnlCommands.add(addtnlCmdsForDownloadedURI);

	}

	/*
	 * Add the corequisites to the current set of packages, if not already added
	 */
	public final void downloadCorequisitePackages(Properties p) {

		// `mapping.size()` is read on each pass, so corequisites added during the loop are visited
		// too and their own corequisites are pulled in transitively.
		for (int i = 0; i < mapping.size(); i++) {
			SlmEntry entry = mapping.elementAt(i);
			String cmName = entry.getCmName();
			boolean req = entry.isAlwaysRequired();
			String key = "corequisites".concat(PROPERTY_KEY_SEPARATOR).concat(cmName); //$NON-NLS-1$

			String corequisitesNames = p.getProperty(key);
			if (corequisitesNames != null) {
				// The key is removed once read, so each entry's corequisite list is applied only
				// once.
				p.remove(key);
				StringTokenizer st = new StringTokenizer(corequisitesNames, COMMA_DELIMITER);
				while (st.hasMoreElements()) {
					String cn = st.nextToken();
					SlmEntry e = cmNamesMap.get(cn);
					// Only components parked in `cmNamesMap` are added, and each inherits the
					// always-required flag of the entry that needs it; unknown or already
					// scheduled names are ignored.
					if (e != null) {
						putExclusiveEntry(e, req);
					}
				}
			}
		}
	}

	/*
	 * Remove packages having the same purpose of the currently installed packages, for example the productid.base package has the same role of the productid package, so
	 * they are interchangeable(mutually exclusive).
	 */
	public final void removeExclusiveUri(Properties p) {
		int size = mapping.size();
		// The walk uses the clone and a size fixed beforehand, while `removeEntry` changes
		// `mapping` itself; entries removed mid-loop still have their own exclusion lists applied.
		SlmEntriesCollection mappingCloned = (SlmEntriesCollection) mapping.clone();
		for (int i = 0; i < size; i++) {
			SlmEntry entry = mappingCloned.elementAt(i);
			String cmName = entry.getCmName();

			String key = "excludeUri".concat(PROPERTY_KEY_SEPARATOR).concat(cmName); //$NON-NLS-1$
			String excludedCmNames = p.getProperty(key);

			if (excludedCmNames == null) {
				continue;
			} else {
				p.remove(key);
			}

			StringTokenizer st = new StringTokenizer(excludedCmNames, COMMA_DELIMITER);
			while (st.hasMoreElements()) {
				String cn = st.nextToken();
				// Each excluded name that is scheduled is taken out and parked in `cmNamesMap`;
				// names not in `mapping` are ignored.
				removeEntry(cn);
			}
		}
	}

	/*
	 * Replace the excluded/mutually exclusive package with the real on, if it's not in mapping.
	 */
	public final void addExclusiveUri(Properties p) {
		Map cloneCmNamesMap = Collections.synchronizedMap(new HashMap());
		// clone cm names entries, skipping the ones moved to the mapping meanwhile
		cloneCmNamesMap.putAll(cmNamesMap);
		for (String cmName : (Set<String>) cloneCmNamesMap.keySet()) {

			// Skips components that were promoted into `mapping` earlier in this loop.
			if (cmNamesMap.get(cmName) == null) {
				continue;
			}
			String key = "excludeUri".concat(PROPERTY_KEY_SEPARATOR).concat(cmName); //$NON-NLS-1$
			String excludedCmNames = p.getProperty(key);
			if (excludedCmNames == null) {
				continue;
			} else {
				p.remove(key);
			}
			StringTokenizer st = new StringTokenizer(excludedCmNames, COMMA_DELIMITER);
			while (st.hasMoreElements()) {
				String cn = st.nextToken();
				// The replacement comes from the snapshot and may already be scheduled, in which
				// case `putExclusiveEntry` does nothing; it keeps its own always-required flag.
				SlmEntry e = (SlmEntry) cloneCmNamesMap.get(cn);
				if (e != null) {
					putExclusiveEntry(e);
				}
			}
		}
	}

	/*
	 * Cleanup the agent properties file, removing the entries useless for the agent
	 */
	public static final void cleanupAgentConfigurationFile(Properties p) {
		// Static and stateless; only these six keys go, so unconsumed keys such as other
		// components' corequisites entries stay.
		p.remove("downloadUris");
		p.remove("downloadUriVersions");
		p.remove("uri-signed");
		p.remove("is-executable");
		p.remove(FORCE);
		p.remove("cm-names");
	}

	/*
	 * Returns a list of keys having different size for the matched properties
	 */
	private List checkCorrectFormat(String[] l, int[] tokens) {
		// Precondition: both arrays are non-empty and of equal length. The counts array is sorted
		// in place; an empty result means every count matched, and callers only test its size and
		// print it.
		List bad = new ArrayList();
		/*
		 * It's just to show up the name of the property having a different format than the others
		 */
		int len = l.length;
		Arrays.sort(tokens);
		logger.debug("verifying the sizes");
		// After sorting, equal minimum and maximum mean every count is the same.
		if (tokens[0] == tokens[len - 1]) { // all the keys have the same size
			return bad;
		}
		logger.debug("keys with different size found");
		int first = tokens[0];
		bad.add(l[0]);
		// One name is added for each distinct count; for example counts {3,3,2} sort to {2,3,3}
		// and yield two names.
		for (int i = 1; i < len; i++) {
			if (tokens[i] != first) {
				first = tokens[i];
				bad.add(l[i]);
			}
		}
		return bad;
	}

	public void putExclusiveEntry(String uri, boolean isExeces, boolean isSigned, String versionsToken, String versionsName, boolean toBeInstlOrUpgrd) {
		// The local file name is derived from the URI; the entry is flagged and then goes through
		// the duplicate check.
		SlmEntry entry = new SlmEntry(uri, isExeces, null, getFileName(uri), isSigned, versionsToken, versionsName);
		entry.setAlwaysRequired(toBeInstlOrUpgrd);
		putExclusiveEntry(entry);
	}

	public void putExclusiveEntry(SlmEntry entry) {
		// Adds only when no entry with the same cm name, ignoring case, is already in `mapping`;
		// otherwise the call is a no-op and the counter is unchanged.
		if (findUriBySpbName(mapping, entry.getCmName()) == -1) {
			putEntry(entry);
			cmNamesMap.remove(entry.getCmName());
			if (entry.isAlwaysRequired()) {
				requiredUrisNumber++;
			}
		}
	}

	/**
	 * Like the single-argument form, but the caller's `req` overrides the entry's always-required
	 * flag before counting; the corequisite pass uses this.
	 */
	public void putExclusiveEntry(SlmEntry entry, boolean req) {
		if (findUriBySpbName(mapping, entry.getCmName()) == -1) {
			cmNamesMap.remove(entry.getCmName());
			entry.setAlwaysRequired(req);
			putEntry(entry);
			if (entry.isAlwaysRequired()) {
				requiredUrisNumber++;
			}
		}
	}

	public void removeEntry(String cmName) {
		// Takes out the first entry with this cm name, parks it under the given name, and lowers
		// the counter if it was required; an absent name is a no-op.
		int inx = findUriBySpbName(mapping, cmName);
		if (inx != -1) {
			SlmEntry entry = mapping.elementAt(inx);
			mapping.remove(inx);
			cmNamesMap.put(cmName, entry);
			if (entry.isAlwaysRequired()) {
				requiredUrisNumber--;
			}
		}
	}

	/**
	 * These overloads append without a duplicate check and without touching `requiredUrisNumber`.
	 */
	public void putEntry(String uri, boolean isExec, String parameters, boolean signed, String version, String cmName) {
		mapping.addElement(new SlmEntry(uri, isExec, parameters, getFileName(uri), signed, version, cmName));
	}

	public void putEntry(SlmEntry entry) {
		mapping.addElement(entry);
	}

	public void putEntry(String uri, boolean isExec, String parameters, boolean signed, String version) {
		mapping.addElement(new SlmEntry(uri, isExec, parameters, getFileName(uri), signed, version));
	}

	public void putEntry(String uri, boolean isExec, String parameters, boolean signed) {
		mapping.addElement(new SlmEntry(uri, isExec, parameters, getFileName(uri), signed));
	}

	public void putEntry(String uri, boolean isExec, String parameters, boolean signed, String version, String cmName, boolean req) {
		SlmEntry entry = new SlmEntry(uri, isExec, parameters, getFileName(uri), signed, version, cmName);
		entry.setAlwaysRequired(req);
		mapping.addElement(entry);
	}

	public final boolean hasParameters() {
		return foundInstallation;
	}

	public final int length() {
		return mapping.size();
	}

	public final String getUri(int pos) {
		return mapping.elementAt(pos).getUri();
	}

	public final boolean isSigned(int pos) {
		return mapping.elementAt(pos).isSigned();
	}

	public final boolean isAnExecutable(int pos) {
		return mapping.elementAt(pos).isExec();
	}

	public final String getFullCommand(int pos) {
		// Builds user home, separator, the entry's local file name, a space, then its parameters.
		StringBuffer returnStringBuffer = new StringBuffer();
		returnStringBuffer.append(userHome);
		returnStringBuffer.append(fileSep);
		returnStringBuffer.append(getLocalFileName(pos));
		returnStringBuffer.append(' ');
		returnStringBuffer.append(getParameters(pos));
		return returnStringBuffer.toString();
	}

	public final String getFullCommand(boolean isInstaller) {
		// On Windows the installer path is quoted so a user home with spaces stays one argument.
		StringBuffer returnStringBuffer = new StringBuffer();
		// On Unix this yields, for example, /home/u/installagent; on Windows it yields the quoted
		// user-home path to installagent.exe. The non-installer branch reads entry 0, so `mapping`
		// must not be empty.
		if (isInstaller) {
			if (!environment.isUnix()) { // windows
				returnStringBuffer.append("\"");
			}
			returnStringBuffer.append(userHome);
			returnStringBuffer.append(fileSep);
			returnStringBuffer.append(environment.isUnix() ? UNIX_INSTALL_COMMAND : WIN_INSTALL_COMMAND);
			if (!environment.isUnix()) { // windows
				returnStringBuffer.append("\""); 
			}
		} else {
			returnStringBuffer.append(getParameters(0));
		}
		return returnStringBuffer.toString();
	}

	public final String getLocalFileName(int pos) {
		return mapping.elementAt(pos).getFileName();
	}

	public final SlmEntry geEntryAtPos(int pos) {
		return mapping.elementAt(pos);
	}

	private String getParameters(int pos) {
		return mapping.elementAt(pos).getParameters();
	}

	private void setUserHome(String s) {
		this.userHome = s;
	}

	private void setFileSep(String s) {
		this.fileSep = s;
	}

	public String getAgentVersion() {
		return agentVersion;
	}

	public boolean forceAgentInstallation() {
		return forceAgentInstallation;
	}

	public final String getFileName(String uri) {
		// Result is user home plus separator plus everything after the last '/', for example
		// "pkgs/a.spb" with home /home/u gives /home/u/a.spb; a URI with no '/' is used whole, and
		// a null home gives just the last segment.
		final StringBuffer asb = new StringBuffer(50);

		String contributionDataDir = environment.getUserHome();
		if (contributionDataDir != null) {
			asb.append(contributionDataDir);
			asb.append(environment.getFileSeparator());
		}

		final int lindex = uri.lastIndexOf('/');

		final String jarFileOrig = uri.substring(lindex + 1, uri.length());

		asb.append(jarFileOrig);

		return asb.toString();
	}

	/**
	 * Returns the additional commands for discarded URI
	 * @return
	 */
	public final List getAdditionalCommandsForDiscardedUris() {
		// Returns the field itself, so callers see later additions.
		return additionalCommandForDescardedUris;
	}

	/**
	 * return the additional commands for the URIs those are downloaded
	 * @return
	 */
	public final List getAdditionalCommandsForDownloadedUris() {
		return additionalCommandForDownloadedUris;

	}

	public final boolean isInstallagentDownloaded() {
		// True whenever no component named exactly "installagent" is parked, which also holds
		// before `parseProperties` runs or when it ran without an installed collection.
		return (cmNamesMap.get("installagent") == null);
	}

	/**
	 * returns the number of URIs marked as mandatory
	 * @return
	 */
	public int getRequiredUrisNumber() {
		return requiredUrisNumber;
	}

	/**
	 * Reads the first line of the first release file that exists (Red Hat, then SuSE).
	 * @return "Red Hat release 3", "Red Hat release 2.1", a known SLES name, else the line itself,
	 * or "Unsupported" when no release file exists
	 */
	public String checkLinuxDistributionType() throws IOException {
		// Only the first release file that exists is read, and only its first line; Red Hat lines
		// are checked against the first two known patterns and others against the last two, in
		// order.
		String[] files = {"/etc/redhat-release", "/etc/SuSE-release"};
		String[] known = {"release 3", "release 2.1", "SuSE SLES-8", "SUSE LINUX Enterprise Server 9"};
		for (int i = 0; i < files.length; i++) {
			if (new File(files[i]).exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(files[i]));
				String line = reader.readLine();
				reader.close();
				logger.debug("the distribution type found is : " + line);
				boolean redHat = line.indexOf("Red Hat ") != -1;
				// For example "Red Hat Enterprise Linux AS release 3" returns "Red Hat release 3",
				// while a SuSE line matching neither SLES pattern is returned unchanged.
				for (int k = redHat ? 0 : 2; k < (redHat ? 2 : 4); k++)
					if (line.indexOf(known[k]) != -1)
						return redHat ? "Red Hat " + known[k] : known[k];
				return line;
			}
		}
		return "Unsupported";
	}

	/**
	 * Runs the kernel bit mode command of the OS (isainfo -k on SunOS, bootinfo -K on AIX).
	 * @return the first line of its output, or "*" for other systems
	 */
	public String seekBitMode(String os, SlmExec exec, boolean isApplet) throws IOException {
		// The OS name must match "SunOS" or "AIX" exactly, case included; any other value skips
		// running a command.
		String command = "SunOS".equals(os) ? "isainfo -k" : "AIX".equals(os) ? "bootinfo -K" : null;
		if (command == null)
			return "*";
		BufferedReader br = new BufferedReader(new InputStreamReader(exec.exec(command).getInputStream()));
		// Only the first output line is returned, or null if the command printed nothing.
		String osRelease = br.readLine();
		br.close();
		logger.debug("Command output: " + osRelease);
		return osRelease;
	}
}
