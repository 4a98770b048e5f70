// Stands in for the app's remote API server: the media it serves (placeholder images, silent mp3), AES payloads, uploads.
package server;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

final class Media {
    private Media() {}

    /** A 64x64 PNG in a colour picked from seed. */
    static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((seed & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    /** Silent MPEG-1 Layer III, 128 kbit/s mono 44.1 kHz: 417-byte frames of 1152 samples. */
    static byte[] silentMp3(int seconds) {
        int frames = seconds * 44100 / 1152;
        byte[] b = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            b[i * 417] = (byte) 0xFF; b[i * 417 + 1] = (byte) 0xFB; b[i * 417 + 2] = (byte) 0x90; b[i * 417 + 3] = (byte) 0xC4;
        }
        return b;
    }

    static byte[] placeholder(String what) { return ("placeholder " + what).getBytes(StandardCharsets.US_ASCII); }

    /** hex(ASCII of Base64(AES/ECB/PKCS5Padding(json, key))), the form the app's AESUtils decrypts. */
    static String aesHex(String json, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String b64 = Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return HexFormat.of().formatHex(b64.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The bytes of the multipart/form-data part called name, or null. */
    static byte[] multipartFile(byte[] body, String type, String name) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return null;
        byte[] sep = ("--" + type.substring(bi + 9).replace("\"", "").trim()).getBytes(StandardCharsets.US_ASCII);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int head = at + sep.length, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), head);
            int next = indexOf(body, sep, head);
            if (headEnd < 0 || next < 0) return null;
            String h = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
            if (h.contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
