// Stand-in for the installer engine (a host that cannot be had): the product action that expands a zip archive into the install location.
package com.installshield.extras.product;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ExpandArchive extends ProductAction {
    private String archive = "";
    private String destination = "";
    private final List expanded = new ArrayList();

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void install(ProductActionSupport support) throws ProductException {
        File dest = new File(resolveString(destination));
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(resolveString(archive)));
            try {
                for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                    File f = new File(dest, e.getName());
                    if (!f.getCanonicalPath().startsWith(dest.getCanonicalPath()))
                        throw new IOException("entry outside the destination: " + e.getName());
                    if (e.isDirectory())
                        f.mkdirs();
                    else {
                        f.getParentFile().mkdirs();
                        OutputStream out = new FileOutputStream(f);
                        try {
                            com.installshield.util.FileUtils.copy(in, out);
                        } finally {
                            out.close();
                        }
                    }
                    expanded.add(0, f);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ProductException(e);
        }
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
        for (int i = 0; i < expanded.size(); i++)
            ((File) expanded.get(i)).delete();
    }
}
