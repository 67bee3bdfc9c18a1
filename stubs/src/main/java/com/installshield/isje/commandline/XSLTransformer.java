// Stand-in for the installer engine (a host that cannot be had): applies a style sheet to an XML file and writes the result (which may be the input file).
package com.installshield.isje.commandline;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLTransformer {
    private final String input;
    private final String styleSheet;
    private final String output;

    public XSLTransformer(String input, String styleSheet, String output) {
        this.input = input;
        this.styleSheet = styleSheet;
        this.output = output;
    }

    public void performTransformation() throws MalformedXSLTransformationException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer(new StreamSource(new File(styleSheet)))
                .transform(new StreamSource(new File(input)), new StreamResult(out));
            Files.write(new File(output).toPath(), out.toByteArray());
        } catch (TransformerException | IOException e) {
            throw new MalformedXSLTransformationException(input + ": " + e.getMessage(), e);
        }
    }
}
