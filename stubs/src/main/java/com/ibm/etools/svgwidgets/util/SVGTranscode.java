// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;

import javax.imageio.ImageIO;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;

/** Turns an SVG document into a JPEG image: Batik draws it, the JDK's ImageIO writes it. */
public class SVGTranscode {

    private SVGTranscode() {
    }

    public static void transcode2JPEG(String svg, OutputStream out) throws IOException, TranscoderException {
        ImageTranscoder t = new ImageTranscoder() {
            public BufferedImage createImage(int width, int height) {
                return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            }

            public void writeImage(BufferedImage img, TranscoderOutput output) throws TranscoderException {
                BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = rgb.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.drawImage(img, 0, 0, null);
                g.dispose();
                try {
                    ImageIO.write(rgb, "jpg", output.getOutputStream());
                } catch (IOException e) {
                    throw new TranscoderException(e);
                }
            }
        };
        t.transcode(new TranscoderInput(new StringReader(svg)), new TranscoderOutput(out));
        out.flush();
    }
}
