// Example of an application that uses the licence toolkit (006's xslm, a library) through the native agent (the TlmAgent stand-in):
// requests a licence for each name given, keeps them while the toolkit checks them, then releases them.
// Arguments: the seconds to keep the licences, then the names (files of the agent's catalog).
package tlmagent;

import com.ibm.it.rome.xslm.ITLMApplicationLicense;
import com.ibm.it.rome.xslm.ITLMApplicationToolkit;
import java.util.ArrayList;
import java.util.List;

public class ToolkitExample {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: ToolkitExample <seconds> <name>...");
            System.exit(2);
        }
        ITLMApplicationToolkit toolkit = ITLMApplicationToolkit.getInstance("toolkit_trace.log", "toolkit_msg.log", ITLMApplicationToolkit.TRACE_CONF_FILE_LEVEL);
        List<ITLMApplicationLicense> held = new ArrayList<ITLMApplicationLicense>();
        for (int i = 1; i < args.length; i++)
            try {
                ITLMApplicationLicense license = toolkit.requestBasicLicense(args[i], null);
                System.out.println(args[i] + ": status " + license.getStatus());
                held.add(license);
            } catch (Exception e) {
                System.out.println(args[i] + ": " + e);
            }
        Thread.sleep(Long.parseLong(args[0]) * 1000);
        for (ITLMApplicationLicense license : held) {
            String name = license.getAppName();
            license.release();
            System.out.println(name + ": released");
        }
        System.exit(0);
    }
}
