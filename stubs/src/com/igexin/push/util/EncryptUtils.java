// Stand-in for the Getui push SDK's cipher helper (com.igexin.push.util.EncryptUtils), which no registry serves.
// The SDK's own cipher is not rebuilt: the stand-in hands back a copy of the bytes.
package com.igexin.push.util;

import java.util.Arrays;

public class EncryptUtils {

    public static byte[] getBytesEncrypted(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }
}
