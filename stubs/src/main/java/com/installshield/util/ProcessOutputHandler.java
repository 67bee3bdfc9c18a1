// Stand-in for the installer engine (a host that cannot be had): what reads the output of a process that ProcessExec runs.
package com.installshield.util;

import java.io.InputStream;

public interface ProcessOutputHandler {
    void processOutputData(InputStream out);

    void processErrorData(InputStream err);
}
