package com.ibm.it.rome.slm.scp.util.old;

/** 
 * This class takes care of composing fully-qualified class names from
 * simple class names.
 *
 */
public class ClassNameUtil {

	private ClassNameUtil(){
	}

    /**
	 * This is intended to check if a String is a class name or not.
	 * You might obtain false positive result if a string is composed
	 * by two strings. Be careful!
	 */
	public static boolean isFullyQualified(String clazz) {
        // Any dot counts, so "a.b" with no package still passes as qualified.
        if (clazz.indexOf(".")>=0) return true;
        return false;
    }

	public final static String getServiceFullyQualified(String clazz) {
		// The name is prefixed without checking; pass a simple name only.
		return "com.ibm.it.rome.slm.scp.service."+clazz;
	}

	public final static String getStreamPolicyFullyQualified(String clazz) {
		return "com.ibm.it.rome.slm.scp.util."+clazz ;
	}
}
