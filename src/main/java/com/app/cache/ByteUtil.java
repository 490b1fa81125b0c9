/*
 * Static helpers for byte arrays: a position-dependent xor mask applied to both ends of an array,
 * in-memory GZIP and ZIP decompression, and upper-case hex output. The decompressors print read
 * errors as stack traces rather than throwing them.
 */
package com.app.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * Byte helpers: masking, decompression and hex conversion.
 *
 */
public class ByteUtil {

    /**
     * Number of bytes that scramble masks at each end of the array.
     */
    private static final int MAX_CHUNK = 64;

    /**
     * exclusive-or mask
     *
     * @param data
     * @param index
     * @return
     */
    public static byte xorMask(byte data, int index) {
        byte res;
        // The mask depends only on index modulo 4, and masking twice with the same index restores
        // the byte. Example: data 0x12 at index 5 uses 0x55 and gives 0x47. A negative index not
        // divisible by 4 gives a negative remainder and falls to the default mask.
        switch ((short) (index % 4)) {
            case 0: {
                res = (byte) (data ^ 0xFF);
                break;
            }
            case 1: {
                res = (byte) (data ^ 0x55);
                break;
            }
            case 2: {
                res = (byte) (data ^ 0x0F);
                break;
            }
            case 3: {
                res = (byte) (data ^ 0xF0);
                break;
            }
            default: {
                res = (byte) (data ^ 0xFF);
            }
        }
        return res;
    }

    /**
     * Applies the xor mask in place to up to 64 bytes at the start and up to
     * 64 bytes at the end of the array.
     *
     * @param origin
     * @return the same array
     */
    public static byte[] scramble(byte[] origin) {
        int count;
        // Null and empty arrays are returned unchanged.
        if (origin != null && origin.length > 0) {
            count = 0;
            for (int i = 0; i < MAX_CHUNK && i < origin.length; i++) {
                origin[i] = xorMask(origin[i], i);
            }
            // The tail pass masks each byte by its own index. When the array is shorter than 128
            // bytes the two passes overlap, and the shared bytes are masked twice, which restores
            // them. With length 100, bytes 36 to 63 end unchanged, and an array of 64 bytes or
            // fewer ends wholly unchanged.
            for (int j = origin.length - 1; count < MAX_CHUNK && j >= 0; j--) {
                origin[j] = xorMask(origin[j], j);
                count += 1;
            }
        }

        return origin;
    }

    /**
     * GZIP uncompress method
     *
     * @param data
     * @return
     */
    public static byte[] gunzip(byte[] data) {
        byte[] result = null;

        GZIPInputStream gzin = null;
        ByteArrayInputStream bin = null;
        ByteArrayOutputStream bout = null;
        try {
            bin = new ByteArrayInputStream(data);
            gzin = new GZIPInputStream(bin);

            byte[] buf = new byte[1024];
            int num;
            bout = new ByteArrayOutputStream();
            while ((num = gzin.read(buf, 0, buf.length)) != -1) {
                bout.write(buf, 0, num);
            }
            // Taken before the closes, so a failure while closing still returns the data.
            result = bout.toByteArray();

            bout.flush();
            bout.close();
            gzin.close();
            bin.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Each close is tried on its own so one failure does not skip the others; a stream
            // still null after an early failure throws here, and that is ignored.
            try {
                bout.close();
            } catch (Exception e) {
            }
            try {
                gzin.close();
            } catch (Exception e) {
            }
            try {
                bin.close();
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * ZIP uncompress method; returns the content of the last entry read.
     *
     * @param data
     * @return
     */
    public static byte[] unzip(byte[] data) {
        byte[] result = null;
        ZipInputStream zin = null;
        ByteArrayInputStream bin = null;

        try {
            bin = new ByteArrayInputStream(data);
            zin = new ZipInputStream(bin);

            byte[] buf;
            int num;
            ByteArrayOutputStream bout;
            // An archive with no entries, or input that fails before any entry is read, returns
            // null.
            while (zin.getNextEntry() != null) {
                buf = new byte[1024];
                bout = null;
                try {
                    bout = new ByteArrayOutputStream();
                    while ((num = zin.read(buf, 0, buf.length)) != -1) {
                        bout.write(buf, 0, num);
                    }
                    result = bout.toByteArray();
                    bout.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        bout.close();
                    } catch (Exception e) {
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                zin.close();
            } catch (Exception e) {
            }

            try {
                bin.close();
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Converts the bytes to an upper-case hex string.
     *
     * @param bytes
     * @return
     *
     */
    public static String toHex(byte[] bytes) {
        // The capacity is only a starting size; the buffer grows to hold two characters per byte.
        StringBuffer hex = new StringBuffer(bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255: byte -1 becomes ff, and 0x0A
            // becomes a, which is padded to 0A below.
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() < 2) {
                hex.append(0);
            }

            hex.append(temp.toUpperCase());
        }

        return hex.toString();
    }

}
