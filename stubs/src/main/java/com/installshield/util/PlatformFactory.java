// Stand-in for the installer engine (a host that cannot be had): makes the platforms that the build knows.
package com.installshield.util;

public class PlatformFactory {
    public Platform[] createPredefinedPlatforms() {
        return new Platform[] {new Platform("Windows", "", "", "Windows", "Windows"), new Platform("Linux", "", "", "Linux", "Unix"),
            new Platform("AIX", "", "", "AIX", "Unix"), new Platform("SunOS", "", "", "Solaris", "Unix"),
            new Platform("HP-UX", "", "", "HP-UX", "Unix"), new Platform("OS/400", "", "", "OS/400", "OS/400")};
    }
}
