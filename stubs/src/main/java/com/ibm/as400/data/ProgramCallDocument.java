/* Stand-in for the maker's AS/400 program call markup (PCML) support: calls programs of a system by the names of a PCML document. No
 * AS/400 system can be had here: the product query (prodinfo) answers from the licensed program commands recorded in the system's
 * journal; any other program is missing, and a call fails as the system does for a missing program. */
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.ObjectDoesNotExistException;

import java.util.HashMap;
import java.util.Map;

public class ProgramCallDocument {
    private final AS400 system;
    private final String docName;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public ProgramCallDocument(AS400 system, String docName) throws PcmlException {
        this.system = system;
        this.docName = docName;
    }

    /** Sets a parameter, named "program.parameter". */
    public void setValue(String name, Object value) throws PcmlException {
        // Any name is taken here; the library refuses a name its document lacks.
        values.put(name, value);
    }

    public Object getValue(String name) throws PcmlException {
        if (!values.containsKey(name)) {
            throw new PcmlException("No value " + name + " in document " + docName);
        }
        return values.get(name);
    }

    public boolean callProgram(String program) throws PcmlException {
        if (!program.equals("prodinfo"))
            throw new PcmlException(new ObjectDoesNotExistException(program + " on " + system.getSystemName()));
        String product = String.valueOf(getValue("prodinfo.productID"));
        String option = String.valueOf(getValue("prodinfo.option"));
        String restored;
        try {
            // the last restore or delete of the licensed program's option tells
            restored = system.restored(product, option);
        } catch (java.io.IOException e) {
            throw new PcmlException(e);
        }
        values.put("prodinfo.installed", Boolean.valueOf(restored != null));
        // a restore is recorded with the release that its save file holds
        String release = restored == null ? null : AS400.parameter(restored, "RLS");
        values.put("prodinfo.installedVRM", release == null ? "" : release);
        String language = restored == null ? null : AS400.parameter(restored, "LNG");
        values.put("prodinfo.primaryLanguage", language == null ? "" : language);
        return true;
    }
}
