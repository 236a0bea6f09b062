// Stand-in for the toolkit's Base64 codec: hands on to java.util.Base64.
package beldetia.license;

public class Base64 {

    public static String encodeToString(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
