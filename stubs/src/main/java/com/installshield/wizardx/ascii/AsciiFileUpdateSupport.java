// Stand-in for the installer engine (a host that cannot be had): what an action that updates a text file offers to ModifyFile.
package com.installshield.wizardx.ascii;

public interface AsciiFileUpdateSupport {
    String resolveString(String s);
}
