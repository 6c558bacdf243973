/*
 * Converts between bytes and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. A static initializer fills ENCODE_TABLE (6-bit value to character) and DECODE_TABLE
 * (ASCII code to 6-bit value, -1 for anything else) before any method runs. decode first compacts
 * the characters with stripWhitespace. It then reads four-character groups, handling the last
 * group on its own because only that group may hold padding. It reports malformed input by
 * returning null instead of throwing; encode works in three-byte groups and pads a one- or
 * two-byte tail.
 */
package app.codec;

public final class Base64Utils {

    /**
     * encode writes this character and isPadding matches it for decode, so changing it changes
     * both directions.
     */
    public static char PAD_CHAR = '=';
    /**
     * Indexed by character code, so only codes 0–127 can be mapped; isBase64Char checks the range
     * before indexing.
     */
    public static byte[] DECODE_TABLE = new byte[128];
    public static char[] ENCODE_TABLE  = new char[64];

    static {
        // Every code starts at -1, which isBase64Char reads as outside the alphabet; the loops
        // below overwrite only the 64 alphabet characters.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        // Uppercase maps to 0–25, lowercase to 26–51 and digits to 52–61, so 'T' becomes 19 and
        // 'u' becomes 46.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // Inverse of DECODE_TABLE: DECODE_TABLE[ENCODE_TABLE[k]] equals k for every k from 0 to
        // 63.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns null for a non-whitespace length not divisible by four, for any character outside
     * the alphabet, for padding anywhere but the last one or two positions, and for padding after
     * a character with nonzero unused bits; empty or whitespace-only input gives an empty array.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        char[] chars = encoded.toCharArray();
        // Whitespace is removed in place, so only the first needBytes entries of chars are
        // meaningful from here on.
        int needBytes = stripWhitespace(chars);
        if (needBytes % 4 != 0) {
            return null;
        }
        int groups = needBytes / 4;
        if (groups == 0) {
            return new byte[0];
        }

        // Sized for input with no padding; the padded branches below copy into a shorter array.
        byte[] decoded = new byte[groups * 3];
        int i = 0;
        int index = 0;
        int j = 0;

        // Handles every group except the last, each giving exactly three bytes.
        while (i < groups - 1) {
            char c1 = chars[index++];
            char c2 = chars[index++];
            char c3 = chars[index++];
            char c4 = chars[index++];
            if (!(isBase64Char(c1))) {
                return null;
            }
            if (!(isBase64Char(c2))) {
                return null;
            }
            if (!(isBase64Char(c3))) {
                return null;
            }
            if (!(isBase64Char(c4))) {
                return null;
            }

            byte[] table = DECODE_TABLE;
            byte b1 = table[c1];
            byte b2 = table[c2];
            byte b3 = table[c3];
            byte b4 = table[c4];
            // Regroups four 6-bit values into three bytes: 'TWFu' gives 19, 22, 5, 46, so
            // 19<<2|22>>4 = 77 ('M'), (22&0xF)<<4|5>>2 = 97 ('a'), and the low byte of 5<<6|46 =
            // 110 ('n').
            decoded[j++] = (byte)(b1 << 2 | b2 >> 4);
            // Shift binds before &, so this reads (b3 >> 2) & 0xF, the top four bits of b3.
            decoded[j++] = (byte)(((b2 & 0xF) << 4 | b3 >> 2 & 0xF));
            decoded[j++] = (byte)(b3 << 6 | b4);

            i++;
        }

        // The last group may carry one or two padding characters
        char c1 = chars[index++];
        // '=' has no DECODE_TABLE entry, so padding in the first two positions of the last group
        // is rejected here.
        if (!(isBase64Char(c1))) {
            return null;
        }
        char c2 = chars[index++];
        if (!(isBase64Char(c2))) {
            return null;
        }

        byte[] table = DECODE_TABLE;
        byte b1 = table[c1];
        byte b2 = table[c2];
        char c3 = chars[index++];
        char c4 = chars[index++];
        // With no padding the last group decodes like the others and the full groups * 3 array is
        // returned.
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            decoded[j++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[j++] = (byte)(((b2 & 0xF) << 4 | b3 >> 2 & 0xF));
            decoded[j] = (byte)(b3 << 6 | b4);
            return decoded;
        }
        // 'xx==' carries one byte, and the low four bits of b2 fall past it, so they must be zero:
        // 'TQ==' gives 19 and 16, 16&0xF is 0, and the byte is 19<<2|16>>4 = 77.
        if (isPadding(c3) && isPadding(c4)) {
            if ((b2 & 0xF) != 0) {
                return null;
            }
            byte[] result = new byte[(i * 3) + 1];
            System.arraycopy(decoded, 0, result, 0, (i * 3));
            // j equals i * 3 here, because the loop advanced it by three for each full group.
            result[j] = (byte)(b1 << 2 | b2 >> 4);
            return result;
        }
        // 'xxx=' carries two bytes and leaves the low two bits of b3 unused, which must be zero;
        // 'TWE=' gives 19, 22, 4 and decodes to 77, 97.
        if (!isPadding(c3) && isPadding(c4)) {
            byte b3 = DECODE_TABLE[c3];
            if ((b3 & 0x3) != 0) {
                return null;
            }
            byte[] result = new byte[(i * 3) + 2];
            System.arraycopy(decoded, 0, result, 0, (i * 3));
            result[j++] = (byte)(b1 << 2 | b2 >> 4);
            result[j] = (byte)(((b2 & 0xF) << 4) | (b3 >> 2 & 0xF));
            return result;
        }
        // Padding in the third position followed by a data character, as in 'TQ=A', ends up here.
        return null;
    }

    /**
     * Returns null for null input and an empty string for an empty array; otherwise emits four
     * characters per started three-byte group, so 4 bytes give 8 characters.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        
        // bits is a multiple of 8, so remainder can only be 0, 8 or 16, meaning a tail of zero,
        // one or two bytes.
        int remainder = bits % 24;
        int cnt = bits / 24;
        int charCount = (remainder != 0) ? (cnt + 1) * 4 : cnt * 4;
        char[] output = new char[charCount];

        int i = 0;
        int index = 0;
        int charIndex = 0;

        while (i < cnt) {
            byte b1 = data[index++];
            byte b2 = data[index++];
            byte b3 = data[index++];
            byte b4 = (byte)(b2 & 0xF);
            byte b5 = (byte)(b1 & 0x3);
            // Java bytes are signed and >> copies the sign bit, so for negative values the XOR
            // clears the copied high bits: 0x80 (-128) >> 2 is -32, and -32 ^ 0xC0 cast to byte is
            // 32.
            byte b6 = (byte)(((b1 & 0xFFFFFF80) == 0 ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xC0)));
            // The same correction for the top four bits of b2 (mask 0xF0) and the top two bits of
            // b3 (mask 0xFC).
            byte b7 = (byte)(((b2 & 0xFFFFFF80) == 0 ? (byte)(b2 >> 4) : (byte)(b2 >> 4 ^ 0xF0)));
            byte b8 = (byte)(((b3 & 0xFFFFFF80) == 0 ? (byte)(b3 >> 6) : (byte)(b3 >> 6 ^ 0xFC)));
            output[charIndex++] = ENCODE_TABLE[b6];
            // Splices leftover bits onto the next byte's leading bits: 2 bits of b1 with 4 of b2,
            // then 4 of b2 with 2 of b3, so each index stays within 0–63.
            output[charIndex++] = ENCODE_TABLE[(b5 << 4) | b7];
            output[charIndex++] = ENCODE_TABLE[(b4 << 2) | b8];
            output[charIndex++] = ENCODE_TABLE[b3 & 0x3F];

            i++;
        }

        switch (remainder) {
            // A single trailing byte gives two characters and two pads, so 77 ('M') becomes
            // 'TQ=='.
            case 8: {
                byte b1 = data[index];
                byte b2 = (byte)(b1 & 0x3);
                byte b3 = (byte)(((b1 & 0xFFFFFF80) == 0 ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xC0)));
                output[charIndex++] = ENCODE_TABLE[b3];
                output[charIndex++] = ENCODE_TABLE[(b2 << 4)];
                output[charIndex++] = PAD_CHAR;
                output[charIndex++] = PAD_CHAR;
                break;
            }
            // Two trailing bytes give three characters and one pad, so 77, 97 ('Ma') become
            // 'TWE='.
            case 16: {
                byte b1 = data[index++];
                byte b2 = data[index++];
                byte b3 = (byte)(b2 & 0xF);
                byte b4 = (byte)(b1 & 0x3);
                byte b5 = (byte)(((b1 & 0xFFFFFF80) == 0 ? (byte)(b1 >> 2) : (byte)(b1 >> 2 ^ 0xC0)));
                byte b6 = (byte)(((b2 & 0xFFFFFF80) == 0 ? (byte)(b2 >> 4) : (byte)(b2 >> 4 ^ 0xF0)));
                output[charIndex++] = ENCODE_TABLE[b5];
                output[charIndex++] = ENCODE_TABLE[b6 | (b4 << 4)];
                output[charIndex++] = ENCODE_TABLE[(b3 << 2)];
                output[charIndex++] = PAD_CHAR;
                break;
            }
        }
        return new String(output);
    }

    /**
     * The range test comes first, so characters above 127 never index past DECODE_TABLE.
     */
    public static boolean isBase64Char(char c) {
        return (c < 128) && (DECODE_TABLE[c] != -1);
    }

    public static boolean isPadding(char c) {
        return (c == PAD_CHAR);
    }

    /**
     * Moves each non-whitespace character to the front of the same array, keeping order, and
     * returns their count; entries past that count keep their old values, and null yields 0.
     */
    public static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int len = chars.length;
        int index = 0;
        for (int i = 0; i < len; i++) {
            if (!(isWhitespace(chars[i]))) {
                chars[index++] = chars[i];
            }
        }
        return index;
    }

    /**
     * Only space, CR, LF and tab are skipped; a form feed, for example, makes decode return null.
     */
    public static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }
}
