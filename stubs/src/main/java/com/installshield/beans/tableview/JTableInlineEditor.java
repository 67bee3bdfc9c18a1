// Stand-in for the installer engine's build tool (a host that cannot be had): an editor that a property table shows in its cells.
package com.installshield.beans.tableview;

public interface JTableInlineEditor {
}
