/*
 * Builds and parses pipe-delimited protocol lines. Each builder adds fields in a fixed order to an
 * ScpContainer. putComplexLine then escapes each field for the given version through
 * EscapingFactory and joins the fields with the buffer's separator. addEndLine appends CRLF.
 * getComplexLine does the reverse: it splits on '|' and decodes each token. The add order in each
 * builder is the field layout of the line, so reordering the calls changes the line.
 */
package com.ibm.it.rome.slm.scp.util.old;

import com.ibm.it.rome.slm.scp.old.ScpStringBuffer;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * This class assembles/disassembles the various types of lines according to
 * SCP.
 *
 */
public class LineAssembler {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	public static ScpIterator getComplexLine(String line, String version) {
        // StringTokenizer drops empty tokens, so in "a||b" the empty middle field is lost and
        // later fields shift left.
        StringTokenizer st = new StringTokenizer(line,"|");
        ScpContainer container = new ScpContainer() ;
        int count = st.countTokens() ;
    	for (int i=0;i<count;i++) {
    	    container.add( EscapingFactory.decode(version,st.nextToken()) );
    	}
        return container.scpIterator() ;
	}
	
	public static void concatLongList(ScpContainer container, long[] longList) {
		// Writes a single space for a null or empty array, which keeps the field's position.
		// Otherwise it joins the values with single spaces, so {3, 7} becomes "3 7".
		if (longList==null || longList.length==0) {
			container.add(" ");
		} else
		{
			StringBuffer buf = new StringBuffer();
			for (int i=0;i<longList.length;i++) {
				buf.append(longList[i]);
				if (i<longList.length-1) buf.append(" ");
			}
			container.add(buf.toString());
		}
	}
	
	public static ScpStringBuffer putComplexLine(Iterator iterator, String version) {
		ScpStringBuffer buf = new ScpStringBuffer();
		// The iterator must hold at least one element, or next() throws NoSuchElementException.
		// Separators go only between fields, never at the ends.
		Object value = iterator.next();
		// A null value reaches encode as null; below version "1.2" that becomes a single space.
		buf.append( EscapingFactory.encode(version, (value==null)?null:value.toString() ) );
		while (iterator.hasNext()) {		
			buf.appendSeparator();
			value = iterator.next();
			buf.append( EscapingFactory.encode(version, (value==null)?null:value.toString()) );
		}
		return buf;
	}
	
	public static String getAgentInfoLine(String agentId, String host, long startUpgrade, long endUpgrade, 
										  String hostOS, String krlServiceLevels, long startBundle, int slot,
	    								  String version) {

		ScpContainer container = new ScpContainer() ;
		container.add(agentId);
		container.add(host);
		container.add(startUpgrade);
		container.add(endUpgrade);
		container.add(hostOS);
		container.add(krlServiceLevels);
		container.add(startBundle);
		container.add(slot);
		return addEndLine(
		
		           putComplexLine(container.iterator(),version).
		           toString());
	}
	
	public static String getDivisionInfoLine(long correctionLevel, long scheduledUpgradeTime,
			                         int immediately, int onNextContact, String version) {

		ScpContainer container = new ScpContainer() ;
		container.add(correctionLevel);
		container.add(scheduledUpgradeTime);
		container.add(immediately);
		container.add(onNextContact);
		
		return addEndLine(
		
	                putComplexLine(container.iterator(),version).toString());
	}
	
	/**
	 * Five-field entitlement line; the four-argument overload below writes a different four-field
	 * layout.
	 */
	public static String getEntitlementCatalogLine(long unused1, int unused2, int unused3, int type, int durationInYear, String version) {

		ScpContainer container = new ScpContainer() ;
		container.add(unused1);
		container.add(unused2);
		container.add(unused3);
		container.add(type);
		container.add(durationInYear);
		
		return addEndLine(
		
	                putComplexLine(container.iterator(),version).toString());
	}
	
	public static String getEntitlementCatalogLine(long entitlementKey, int mandatory, int thatch, int globalActivationStatus, String version) {

		ScpContainer container = new ScpContainer() ;
		container.add(entitlementKey);
		container.add(mandatory);
		container.add(thatch);
		container.add(globalActivationStatus);
		
		return addEndLine(
		
	                putComplexLine(container.iterator(),version).toString());
	}
	
	/**
	 * The field order differs from the parameter order: osSkipMask precedes digest. perSO, if
	 * given, is the last field; otherwise the last field is a single space.
	 */
	public static String getModuleCatalogLine(String file, long fileId, int fileSize, String digest, int osSkipMask, Long perSO, String version) {

		long[] longList = null;

		if (perSO!=null) {
			longList = new long[1];
			longList[0] = perSO.longValue();
		}

		ScpContainer container = new ScpContainer() ;
		container.add(file);
		container.add(fileId);
		container.add(fileSize);
		container.add(osSkipMask);
		container.add(digest);
		concatLongList(container, longList);
		
		return addEndLine(
		
	                putComplexLine(container.iterator(),version).toString());
	}
	
	/**
	 * Same layout as the module line, with instructions after digest and the optional perSO last.
	 */
	public static String getSignatureCatalogLine(String file, long fileId, int fileSize, String digest, String instructions, int osSkipMask, Long perSO, String version) {

		long[] longList = null;

		if (perSO!=null) {
			longList = new long[1];
			longList[0] = perSO.longValue();
		}

		ScpContainer container = new ScpContainer() ;
		container.add(file);
		container.add(fileId);
		container.add(fileSize);
		container.add(osSkipMask);
		container.add(digest);
		container.add(instructions);
		concatLongList(container, longList);
		
		return addEndLine(
		
	                putComplexLine(container.iterator(),version).toString());
	}
	
	public static String getSignatureCatalogLine(long signatureKey, String ibmAgentSig, 
			                             long krlModuleKey, int signatureType,
			                             String logicalFileName,
			                             String approvalId, int osCode, Long[] perOs, 
			                             String version) {
		int i = 0;
		long[] longList = null;
		
		// perOs must be non-null, and each element too. An empty array leaves longList null,
		// giving a single-space last field.
		if (perOs.length>=1) {
			longList = new long[perOs.length];
		    for (i=0; i<perOs.length; i++) {
		        longList[i] = perOs[i].longValue(); 
		    }
		}

		ScpContainer container = new ScpContainer() ;
		container.add(signatureKey);
		container.add(ibmAgentSig);
		container.add(krlModuleKey);
		container.add(signatureType);
		// osCode is written before logicalFileName and approvalId, unlike the parameter order.
		container.add(osCode);
		container.add(logicalFileName);
		container.add(approvalId);
		concatLongList(container, longList);

		return addEndLine(
		
	                putComplexLine(container.iterator(),version).toString());
	}
	
	public static String addEndLine(String toAdd) {
		// Every built line ends with CR then LF.
		return toAdd+'\r'+'\n';
	}
}
