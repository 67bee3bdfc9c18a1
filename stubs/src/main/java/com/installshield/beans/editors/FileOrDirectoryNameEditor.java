// Stand-in for the installer engine's build tool (a host that cannot be had): the property editor of a file or directory name.
package com.installshield.beans.editors;

import java.beans.PropertyEditorSupport;

public class FileOrDirectoryNameEditor extends PropertyEditorSupport {
}
