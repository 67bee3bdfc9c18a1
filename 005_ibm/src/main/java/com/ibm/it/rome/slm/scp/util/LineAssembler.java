package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.slm.scp.ScpStringBuffer;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Utility class designed to be an helper for the SCP subsystem.
 * It offers a set of static methods useful to compose and parse the simple
 * and complex lines that are used in the responses format for SCP UimBean Read operations.
 * <br>
 * It offers also some methods used to render catalogs objects on plain SCP lines. 
 */
public class LineAssembler {

	/**
	 * Method used to parse the SCP complex lines. It divides a string into a set of substrings.
	 * @param line SCP line to parse
	 * @param deepMarker used for cascade encoding of complex lines.
	 * @return The iterator to access the results.
	 */
	public static ScpIterator getComplexLine(String line, String deepMarker) {
		
		// StringTokenizer treats consecutive '|' as one separator and drops empty fields, so an
		// empty slot between two separators is lost and later fields shift left.
		StringTokenizer st = new StringTokenizer(line,"|"); 
		ScpContainer slist = new ScpContainer();
		// Count is taken once up front so the loop decodes exactly as many tokens as the line
		// holds; an empty line yields an empty iterator.
		int tokens = st.countTokens();

		for (int i=0; i<tokens; i++) {
			slist.add(EscapingFactory.decode(deepMarker, st.nextToken()));
		}
		
		return slist.scpIterator();
	}
	
	
	/**
	 * Concatenates a list of longs into a BLANK separated list slot.
	 * 
	 * @param c the container in which put the concatenated BLANKed list.
	 * @param list the list to concat
	 */
	public static void concatLongList(ScpContainer c, long[] list) {
		int i;
		
		// A null or empty array still occupies one slot as a single blank, so the line keeps a
		// fixed number of fields.
		if (list == null || list.length == 0) {
			c.add(" "); //$NON_NLS_1$
		} else {
			StringBuffer longs = new StringBuffer();
			for (i = 0; i < list.length ; i++) {
				longs.append(list[i]);
				// No trailing blank: {3, 7, 12} becomes "3 7 12".
				if (i < list.length - 1) {
					longs.append(" "); //$NON_NLS_1$
				}
			} 
			
			c.add(longs.toString());
		}
	}
	
	
	
	
	/**
	 * Method used to create a complex SCP line. It puts together all the substrings
	 * contained in the specified iterator using the '|' separator.
	 * @param iterator  Iterator over a list of strings.
	 * @param deepMarker used for cascade encoding of complex lines.
	 * @return  The SCP complex line
	 */
	public static ScpStringBuffer putComplexLine(Iterator iterator, String deepMarker){
		ScpStringBuffer sb = new ScpStringBuffer();
		// The first element is read without a hasNext check, so an empty iterator throws;
		// separators go only between elements, never before the first or after the last.
		Object element = iterator.next();
		// A null element is passed to the encoder as null rather than the text "null".
		sb.append(EscapingFactory.encode(deepMarker, element != null ? element.toString() : null)); 
		
		while (iterator.hasNext()) {
			sb.appendSeparator();
			element = iterator.next();
			sb.append(EscapingFactory.encode(deepMarker, element != null ? element.toString() : null)); 
		}
		
		return sb;
	}
	
	
	/**
	 * Method used to create an EntitlementCatalog line.
	 */
	public static String getEntitlementCatalogLine(long id,
												   int size,
												   int status,
												   int nEntitlements,
												   int nAlarms,
												   String deepMarker){
		
		// Field order here is the wire order of the catalog line; the reader depends on it.
		ScpContainer c = new ScpContainer();
		c.add(id);
		c.add(size);
		c.add(status);
		c.add(nEntitlements);
		c.add(nAlarms);
		return addEndLine(putComplexLine(c.iterator(), deepMarker).toString());

	}
	
	
	
	/**
	 * Method used to create an EntitlementCatalog line of the component.
	 */
	public static String getEntitlementCatalogLine(long entitlementKey,
												   int mandatory,
												   int thatch,
												   int globalActivationStatus,
												   String deepMarker){
		ScpContainer c = new ScpContainer();
		c.add(entitlementKey);
		c.add(mandatory);
		c.add(thatch);
		c.add(globalActivationStatus);
		return addEndLine(putComplexLine(c.iterator(), deepMarker).toString());
	}

	/**
	 * Method used to create a SignatureCatalog line; the per-OS list is written as one BLANK
	 * separated slot.
	 */
	public static String getSignatureCatalogLine(long signatureKey,
												 String ibmAgentSig,
												 long krlModuleKey,
												 int signatureType,
												 String logicalFileName,
												 String approvalId,
												 int osCode,
												 Long[] perOs,
												 String deepMarker) {
		long[] longList = null;
		if (perOs.length >= 1) {
			longList = new long[perOs.length];
			for (int i = 0; i < perOs.length; i++) {
				longList[i] = perOs[i].longValue();
			}
		}
		ScpContainer c = new ScpContainer();
		c.add(signatureKey);
		c.add(ibmAgentSig);
		c.add(krlModuleKey);
		c.add(signatureType);
		// osCode goes before the logical file name, unlike the parameter order.
		c.add(osCode);
		c.add(logicalFileName);
		c.add(approvalId);
		concatLongList(c, longList);
		return addEndLine(putComplexLine(c.iterator(), deepMarker).toString());
	}

	/**
	 * Method used to create a DivisionInfo line.
	 */
	public static String getDivisionInfoLine(long correctionLevel,
											 long scheduledUpgradeTime,
											 int immediately,
											 int onNextContact,
											 String deepMarker) {
		ScpContainer c = new ScpContainer();
		c.add(correctionLevel);
		c.add(scheduledUpgradeTime);
		c.add(immediately);
		c.add(onNextContact);
		return addEndLine(putComplexLine(c.iterator(), deepMarker).toString());
	}

	/**
	 * Method used to create a ModuleCatalog line.
	 */
	public static String getModuleCatalogLine(String name,
											  long moduleId,
											  int size,
											  String endDate,
											  int status,
											  Long checksum,
											  String deepMarker) {
		// A missing checksum leaves the array null, which concatLongList turns into a single blank
		// slot.
		long[] cksums = null;
		
		if (checksum != null) {
			cksums = new long[1];
			cksums[0] = checksum.longValue();
		}

		ScpContainer c = new ScpContainer();
		c.add(name);
		c.add(moduleId);
		c.add(size);
		c.add(status);
		// endDate goes after status, so its position differs from the parameter order.
		c.add(endDate);
		
		LineAssembler.concatLongList(c, cksums);
		
		return addEndLine(putComplexLine(c.iterator(), deepMarker).toString());
	}
	
	
	/**
	 * Appends a CR/LF to a stream.
	 * 
	 * @param line the string representing the original line.
	 * @return The line including the CR/LF.
	 */
	static public String addEndLine(String line) {
		// Lines end with CR then LF, in that order.
		line += '\r';
		line += '\n';
		
		return line;
	}
	
}
