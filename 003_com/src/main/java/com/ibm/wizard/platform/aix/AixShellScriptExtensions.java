/*
 * Builds, as Java strings, the shell function setPreLaunchEnvironment for the AIX launcher, which
 * reads fields from the resolved JVM file with awk and exports environment variables before
 * launch. getJVMFileParseScript makes one awk program per field name. getPreLaunchCondition embeds
 * four such programs, picks the 32-bit or 64-bit pair from `bootinfo -K`, reads the flag field
 * first and evaluates the variables field only when the flag is nonzero. The emitted function
 * expects dbg and RESOLVED_JVM to exist in the shell that runs it.
 */
package com.ibm.wizard.platform.aix;

// Class which is all shell script definitions for the AIX launchers.
public class AixShellScriptExtensions{
    
    private static final String copyright = "(C) Copyright Example Vendor 2003.";
    
    
    // Builds an awk script that prints the value of the given field from the JVM file.
    private static String getJVMFileParseScript(final String fieldName){
    
        // The literals carry several levels of backslash escaping because the text passes through
        // Java, a single-quoted shell variable, sed and an eval'd double-quoted argument before
        // awk sees it.
        StringBuffer sb = new StringBuffer();
    
        // Prints the trimmed text after the first ':' on the first line that starts with
        // fieldName. It exits at the first match, and fieldName must be followed by optional blanks
        // and ':', so AIX_32BIT_ENV_VARS does not match AIX_32BIT_ENV_VARS_FOR_PRODLAUNCHER. An
        // empty same-line value makes it read the following text, up to the next ':', as the
        // value. If no line matches, an empty line is printed.
        sb.append("BEGIN { FS=\":\"; Found=0;} ")
                .append("/^")
                .append(fieldName)
                .append("[ \\\\t]*:/ { Found = 1; ")
                .append("gsub(/^[ \\\\t]+/,\"\",$2); gsub(/[ \\\\t]+$/,\"\",$2); ")
                .append("if ($2 != \"\" ) { print $2; exit; } ")
                .append("RS=\":\"; getline val; ")
                .append("gsub(/\\\\n\\/|\\\\n\\\\n|^[ \\\\t]*|\\/$/, \"\", val); ")
                .append("gsub(/\\\\n[ \\\\t]*|[ \\\\t]*\\\\n/, \"\\\\n\", val); ")
                .append("print(val); exit; }")
                .append("END { if ( Found == 0 ) { print \"\"; }}");
        new String();
        // The returned program is one line with no single quote, which matters because the caller
        // wraps it in single quotes.
        return sb.toString();
    }

    /**
     * Returns the complete text of the function followed by a blank line, built fresh on each
     * call.
     */
    public static String getPreLaunchCondition(){
        
        StringBuffer sb = new StringBuffer();
    
        new String();
    
        new String();
        
        new String();
        
         new String();
        
        sb.append("setPreLaunchEnvironment() {\n");
        
        sb.append("\n");
        
        // Each _FOR_PRODLAUNCHER field acts as a flag (LOADP) and the shorter-named field holds
        // the variable lines (VARS). For example, a 64-bit kernel uses SCRIPT3 for the flag and
        // SCRIPT4 for the variables.
        String prodLauncher32bits = getJVMFileParseScript("AIX_32BIT_ENV_VARS_FOR_PRODLAUNCHER");
        String prodLauncher32bit_expr = getJVMFileParseScript("AIX_32BIT_ENV_VARS");
        String prodLauncher64bits = getJVMFileParseScript("AIX_64BIT_ENV_VARS_FOR_PRODLAUNCHER");
        String prodLauncher64bit_expr = getJVMFileParseScript("AIX_64BIT_ENV_VARS");
        
        // Single quotes stop the shell from expanding $2 and other awk text when the variable is
        // assigned.
        sb.append("  SCRIPT1='").append(prodLauncher32bits).append("'\n");
        sb.append("\n");
        sb.append("  SCRIPT2='").append(prodLauncher32bit_expr).append("'\n");
        sb.append("\n");
        sb.append("  SCRIPT3='").append(prodLauncher64bits).append("'\n");
        sb.append("\n");
        sb.append("  SCRIPT4='").append(prodLauncher64bit_expr).append("'\n");
        sb.append("\n");
        sb.append("\n");
        sb.append("\n");
        // A non-root user gets 1 before any JVM file is read.
        sb.append("    if (( `id -u` != 0 )) ; then\n");
        sb.append("        dbg \"Need to be root.\"\n");
        sb.append("        return 1;\n");
        sb.append("    fi\n");
        sb.append("\n");
        // Any kernel width other than 32 or 64, or a failing bootinfo, ends the function with 1.
        sb.append("    kern_bits=`bootinfo -K`\n");
        sb.append("    if (( $? != 0 )) ; then\n");
        sb.append("        dbg \"bootinfo -K returned '$?' -- unable to execute?\"\n");
        sb.append("        return 1\n");
        sb.append("    fi\n");
        sb.append("\n");
        sb.append("    if (( ${kern_bits} == 32 )) ; then\n");
        // The sed pipeline escapes backslashes, double quotes and $digit references so the awk
        // program survives being placed inside the double-quoted awk command below and run through
        // eval.
        sb.append("          CHECK_VAR=`echo ${SCRIPT1} | sed 's/\\\\\\\\/\\\\\\\\\\\\\\\\/g' | sed 's/\\\"/\\\\\\\"/g' | sed 's/\\\\\\$[0-9]/\\\\\\&/g'`\n");
        sb.append("          CHECK_VAL=`echo ${SCRIPT2} | sed 's/\\\\\\\\/\\\\\\\\\\\\\\\\/g' | sed 's/\\\"/\\\\\\\"/g' | sed 's/\\\\\\$[0-9]/\\\\\\&/g'`\n");
        sb.append("\n");
        sb.append("    elif (( ${kern_bits} == 64 )) ; then\n");
        sb.append("          CHECK_VAR=`echo ${SCRIPT3} | sed 's/\\\\\\\\/\\\\\\\\\\\\\\\\/g' | sed 's/\\\"/\\\\\\\"/g' | sed 's/\\\\\\$[0-9]/\\\\\\&/g'`\n");
        sb.append("          CHECK_VAL=`echo ${SCRIPT4} | sed 's/\\\\\\\\/\\\\\\\\\\\\\\\\/g' | sed 's/\\\"/\\\\\\\"/g' | sed 's/\\\\\\$[0-9]/\\\\\\&/g'`\n");
        sb.append("\n");
        sb.append("    else\n");
        sb.append("        dbg \"bootinfo -K returned '${kern_bits}'\"\n");
        sb.append("        return 1\n");
        sb.append("    fi\n");
        sb.append("\n");
        sb.append("    if [[ ( ! -n \"${RESOLVED_JVM}\" ) && ( -e \"${RESOLVED_JVM}\" ) ]] ; then\n");
        sb.append("        echo \"RESOLVED_JVM not set or doesn't exist\"\n");
        sb.append("        return 1;\n");
        sb.append("    fi\n");
        sb.append("\n");
        sb.append("\n");
        // The commands are kept as strings and run with eval so that the escaped quotes around the
        // awk program are parsed again.
        sb.append("    LOADP_QUERY=\"awk \\\"${CHECK_VAR}\\\" ${RESOLVED_JVM}\"\n");
        sb.append("    VARS_QUERY=\"awk \\\"${CHECK_VAL}\\\" ${RESOLVED_JVM}\"\n");
        sb.append("\n");
        sb.append("    LOADP=`eval ${LOADP_QUERY}`\n");
        sb.append("\n");
        // An empty flag means the field was not found, which is treated as success with nothing
        // exported.
        sb.append("    if [[ ( ! -n \"${LOADP}\" ) ]] ; then \n");
        sb.append("        dbg \"LOADP not set\"\n");
        sb.append("        return 0;\n");
        sb.append("    fi\n");
        sb.append("\n");
        sb.append("\n");
        // A flag such as 1 triggers the export and 0 skips it. An output line LIBPATH=/x becomes
        // "export LIBPATH=/x; ", and eval then runs these exports in the current shell.
        sb.append("    if (( ${LOADP} != 0 )) ; then\n");
        sb.append("\n");
        sb.append("        VARS=`eval ${VARS_QUERY}`\n");
        sb.append("        VARS2=`echo \"${VARS}\" | awk '{print \"export \" $0 \"; \" };'`\n");
        sb.append("        eval ${VARS2}\n");
        sb.append("        dbg \"setPreLaunchEnvironment: ---${VARS2}----\"\n");
        sb.append("        return 0;\n");
        sb.append("\n");
        sb.append("    fi\n");
        sb.append("\n");
        // Reached when the flag is zero, which is also a success.
        sb.append("    return 0;\n");
        sb.append("\n");
        sb.append("}\n");
        sb.append("\n");
        
        return sb.toString();
    }
}
