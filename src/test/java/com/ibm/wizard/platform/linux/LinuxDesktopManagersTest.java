package com.ibm.wizard.platform.linux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.service.WizardServices;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The .desktop files that the Linux desktop managers write for the installer's shortcuts. */
class LinuxDesktopManagersTest {

    @Test
    void gnomePutsTheShortcutInItsProgramGroupAndPrunesTheGroupWhenItIsRemoved(@TempDir Path home) throws Exception {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            GNOMEDesktopManager manager = new GNOMEDesktopManager(new WizardServices());
            String user = LinuxDesktopManager.USER_SPECIFIC_DESKTOPICON;
            manager.createDesktopItem(user, "Tivoli/Tools", "Admin", "/opt/tlm/admin.sh", "-x", "admin.png", "", new Properties());

            Path apps = home.resolve(".gnome/apps");
            assertEquals(List.of("Encoding=UTF-8", "[Desktop Entry]", "Name=Admin", "Comment=", "Exec=\"/opt/tlm/admin.sh\" -x",
                    "Icon=admin.png", "Terminal=0", "Type=Application"), Files.readAllLines(apps.resolve("Tivoli/Tools/Admin.desktop")));
            assertTrue(Files.readAllLines(apps.resolve("Tivoli/.directory")).contains("Name=Tivoli"));
            assertTrue(Files.exists(apps.resolve("Tivoli/Tools/.directory")));
            assertFalse(Files.exists(apps.resolve(".directory")));

            manager.removeDesktopItem(user, "Tivoli/Tools", "Admin");
            assertFalse(Files.exists(apps.resolve("Tivoli")));
            assertTrue(Files.isDirectory(apps));
        } finally {
            System.setProperty("user.home", userHome);
        }
    }

    @Test
    void gnome2WritesTheTerminalFlagAndTheCategoriesOfTheShortcut(@TempDir Path applications) throws Exception {
        System.setProperty("is.linux.gnome2.desktop", applications.toString());
        try {
            Properties extra = new Properties();
            extra.put(LinuxDesktopManager.TERMINAL_PROPERTY_ID, Boolean.TRUE);
            extra.put(LinuxDesktopManager.CATEGORY_PROPERTY_ID, new String[] {"Application", "Utility"});
            new GNOME2DesktopManager(new WizardServices()).createDesktopItem(LinuxDesktopManager.SYSTEM_WIDE_DESKTOPICON, null,
                    "Admin", "/opt/tlm/admin.sh", "-x", "admin.png", "", extra);

            assertEquals(List.of("Encoding=UTF-8", "[Desktop Entry]", "Name=Admin", "Exec=\"/opt/tlm/admin.sh\" -x", "Icon=admin.png",
                    "Terminal=1", "Type=Application", "Categories=Application;Utility;"),
                    Files.readAllLines(applications.resolve("Admin.desktop")));
        } finally {
            System.clearProperty("is.linux.gnome2.desktop");
        }
    }
}
