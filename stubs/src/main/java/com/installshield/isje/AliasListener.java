// Stand-in for the installer engine's build tool (a host that cannot be had): a listener of the changes to the path aliases.
package com.installshield.isje;

public interface AliasListener {
    void aliasAdded(String aliasName);

    void aliasRenamed(String originalAliasName, String newAliasName);

    void aliasDeleted(String aliasName);

    void aliasPathChanged(String aliasName);
}
