/*
 * Hashes the UTF-8 bytes of the text and writes each of the 16 digest bytes as two hex digits. Any
 * checked exception is rethrown wrapped in a RuntimeException.
 */
package gugu.com.dingzengbao.utlis;

import java.security.MessageDigest;

/**
 * MD5 digest of a string as 32 lower-case hex digits.
 */
public class MD5 {

    public static String getMd5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns a negative byte such as -1 into 255, so it prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
