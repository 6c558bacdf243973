/*
 * Checks Base64Utils against standard Base64 values for each padding length. It also checks that
 * malformed input yields null, while whitespace-only input yields an empty array. Md5Utils is
 * checked against well-known MD5 digests in uppercase hex, and its sign string is built from a
 * parameter map.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;

import app.helper.Md5Utils;

public class CodecTest {

    @Test
    public void base64MatchesKnownValuesAndRefusesMalformedInput() {
        assertEquals("TWFu", Base64Utils.encode("Man".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("TWE=", Base64Utils.encode("Ma".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("TQ==", Base64Utils.encode("M".getBytes(StandardCharsets.US_ASCII)));
        // High bytes encode with the standard alphabet's '/' character.
        assertEquals("//79", Base64Utils.encode(new byte[]{-1, -2, -3}));
        // The newline inside the input is skipped, and the two groups decode into one array.
        assertArrayEquals("Many".getBytes(StandardCharsets.US_ASCII), Base64Utils.decode("TWFu\neQ=="));
        assertArrayEquals(new byte[]{-1, -2, -3}, Base64Utils.decode("//79"));
        assertArrayEquals(new byte[0], Base64Utils.decode(" "));
        // Three characters is not a whole group of four, so the result is null.
        assertNull(Base64Utils.decode("TWF"));
        // The padded group has non-zero leftover bits, so it is refused.
        assertNull(Base64Utils.decode("TR=="));
        // Padding in the middle of a group is refused.
        assertNull(Base64Utils.decode("T=Fu"));
    }

    @Test
    public void md5AndSignMatchKnownDigests() {
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5Utils.md5(""));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.md5("abc"));
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // a and b appear in key order though they were put in reverse, and c, whose value is
        // empty, is left out.
        assertEquals("a1b2ss", Md5Utils.buildSignString(params, "s"));
        // sign is the MD5 of the sign string built from the same map and secret.
        assertEquals(Md5Utils.md5("a1b2ss"), Md5Utils.sign(params, "s"));
    }
}
