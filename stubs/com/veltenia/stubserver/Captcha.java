package com.veltenia.stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: picture codes (captchas). A code is 4 characters from letters and
 * digits that can't be mistaken for each other; its picture is a PNG drawn with java.awt.
 */
final class Captcha {

    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new Random();

    private Captcha() {
    }

    static String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return code.toString();
    }

    /** A 120x40 PNG of code: each character in its own colour and tilt, over a few noise lines. */
    static byte[] png(String code) throws IOException {
        int w = 120;
        int h = 40;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F6F4));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(150 + RANDOM.nextInt(80), 150 + RANDOM.nextInt(80), 150 + RANDOM.nextInt(80)));
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            double tilt = (RANDOM.nextDouble() - 0.5) * 0.6;
            int x = 10 + i * 27;
            int y = 30;
            g.rotate(tilt, x + 8, y - 10);
            g.setColor(new Color(RANDOM.nextInt(110), RANDOM.nextInt(110), RANDOM.nextInt(110)));
            g.drawString(String.valueOf(code.charAt(i)), x, y);
            g.rotate(-tilt, x + 8, y - 10);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
