/*
 * decode turns arbitrary bytes into text over the 91-symbol alphabet, putting 13 or 14 bits into
 * each pair of symbols. encode turns such text back into bytes and ignores bytes outside the
 * alphabet. Both keep a little-endian bit queue and share one rule: a 13-bit chunk above 88 takes
 * 13 bits, otherwise 14.
 */
package com.valrario.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base91 codec over the alphabet below.
 */
public final class Base91 {
    public static final byte[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!#$%&()*+,./:;<=>?@[]^_`{|}~\"".getBytes();
    /**
     * Maps each byte value to its alphabet index, or to -1 for bytes outside the alphabet.
     */
    private static final byte[] decodeTable;
    private static final int alphabetLength = alphabet.length;

    static {
        decodeTable = new byte[256];

        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = (byte) -1;
        }

        for (int i = 0; i < alphabetLength; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    public static byte[] encode(byte[] bytes) {
        // Each pair of symbols becomes one value. Example: indices 65 and 0 give 65 + 0*91 = 65,
        // which is not above 88, so it takes 14 bits and yields the single byte 65.
        ByteBuffer result = ByteBuffer.allocate(Math.round(bytes.length / 1.1F));
        int queue = 0;
        int numBits = 0;
        int val = -1;

        for (int i = 0; i < bytes.length; i++) {
            if (decodeTable[bytes[i] & 0xff] == -1) {
                continue;
            }

            if (val == -1) {
                val = decodeTable[bytes[i] & 0xff];
            } else {
                val += decodeTable[bytes[i] & 0xff] * alphabetLength;
                queue |= val << numBits;
                numBits += (val & 8191) > 88 ? 13 : 14;

                do {
                    result.put((byte) queue);
                    queue >>= 8;
                    numBits -= 8;
                } while (numBits > 7);
                val = -1;
            }
        }

        if (val != -1) {
            queue |= val << numBits;
            result.put((byte) queue);
        }

        // Copies into an array of exactly the written length; flip is called through Buffer so the
        // call links to the method Buffer itself declares.
        ByteBuffer outputBuffer = ByteBuffer.allocate(result.position());
        ((Buffer) result).flip();
        outputBuffer.put(result.array(), 0, result.limit());
        return outputBuffer.array();
    }

    public static byte[] decode(byte[] bytes) {
        ByteBuffer result = ByteBuffer.allocate((int) Math.ceil(bytes.length * 1.34F));
        int queue = 0;
        int numBits = 0;

        for (int i = 0; i < bytes.length; i++) {
            queue |= (bytes[i] & 0xff) << numBits;
            numBits += 8;

            if (numBits > 13) {
                int val = queue & 8191;

                // A chunk of 88 or less takes a 14th bit, so a value is at most 88 + 8192 = 8280,
                // below 91*91 = 8281, and both symbol indices stay under 91.
                if (val > 88) {
                    queue >>= 13;
                    numBits -= 13;
                } else {
                    val = queue & 16383;
                    queue >>= 14;
                    numBits -= 14;
                }

                result.put(alphabet[val % alphabetLength]);
                result.put(alphabet[val / alphabetLength]);
            }
        }

        // Example: the single input byte 65 ends here with queue 65 and 8 bits and produces
        // indices 65 and 0; the second symbol is left out only when fewer than 8 bits remain and
        // queue is 90 or less.
        if (numBits > 0) {
            result.put(alphabet[queue % alphabetLength]);

            if (numBits > 7 || queue > 90) {
                result.put(alphabet[queue / alphabetLength]);
            }
        }

        ByteBuffer outputBuffer = ByteBuffer.allocate(result.position());
        ((Buffer) result).flip();
        outputBuffer.put(result.array(), 0, result.limit());
        return outputBuffer.array();
    }
}
