// Stand-in for the installer engine's build tool (a host that cannot be had): the property editor of a directory name.
package com.installshield.beans.editors;

import java.beans.PropertyEditorSupport;

public class DirectoryNameEditor extends PropertyEditorSupport {
}
