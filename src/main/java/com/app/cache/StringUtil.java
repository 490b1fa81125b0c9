package com.app.cache;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.b.d.k;

/**
 * String utilities holder clazz to be used in String class operations
 * throughout the application.
 *
 */
public class StringUtil {

    /**
     * Default field separator to be used in sentence splitting.
     */
    public static final String FIELD_SEPARATOR = ":";

    /**
     * list separator for list string representation
     */
    public static final String LIST_SEPARATOR = ",";

    /**
     * Generates a two dimensional array of string tokens for the supplied
     * structure and separator will be used to split the fields.
     *
     * @param struct structure represented as array of string lines
     * @param sep
     * @return
     */
    public static String[][] splitTable(String[] struct, String sep) {
        // The first pass finds the widest row so that every row gets the same column count.
        // Missing cells stay null: rows "a:b" and "c" give a 2x2 table with res[1][1] null.
        if (struct != null) {
            String[][] res;

            int size = struct.length;
            int n = 0;
            for (int i = 0; i < size; i++) {
                String[] temp = splitKeepingEmpty(struct[i], sep);
                if (temp.length > n) {
                    n = temp.length;
                }
            }
            res = new String[size][n];

            for (int i = 0; i < size; i++) {
                String[] temp = splitKeepingEmpty(struct[i], sep);
                for (int j = 0; j < temp.length; j++) {
                    temp[j] = temp[j].trim();
                }
                System.arraycopy(temp, 0, res[i], 0, temp.length);
            }

            return res;
        }

        return null;
    }

    /**
     * Gets the int value of the supplied String token.
     *
     * @param s
     *            the string value
     *
     * @return the corresponding int value of the string. 0 will be returned in
     *         case of error.
     */
    public static int toInt(String s) {
        int result = 0;

        // A null, non-numeric or out-of-range string gives 0.
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Replaces all occurences of specified src pattern to supplied dst pattern
     * in the string.
     *
     * @param org
     * @param src
     * @param dst
     *
     * @return
     */
    protected static String replaceAll(String org, String src, String dst) {
        if (org == null || src == null || dst == null || src.length() == 0 || src.equals(dst)) {
            return org;
        }

        int start = 0;
        // Each pass goes on after the inserted dst, so text produced by a replacement is not
        // replaced again. Replacing "ab" with "b" in "aab" gives "ab".
        while ((start = org.indexOf(src, start)) != -1) {
            org = org.substring(0, start) + dst + org.substring(start + src.length());
            start += dst.length();
        }

        return org;
    }

    /**
     * Splits the string into multiple strings according to the supplied
     * separator.
     *
     * @param text the source text.
     * @param separator
     *            regular expression to split the field
     *
     * @return the list of string tokens from the string as array.
     */
    public static String[] splitKeepingEmpty(String text, String separator) {
        text += " "; //to allow empty strings in split() not to be discarded!!

        // String.split drops trailing empty tokens, and the appended space keeps them: "a::" gives
        // "a", "" and "". The separator is a regular expression, so "|" or "." must be escaped.
        String[] result = text.split(separator);

        if(result == null || result.length > 0){
            // only the last token is trimmed, removing the appended space
            result[result.length - 1] = result[result.length - 1].trim();
        }

        return result;
    }

    /**
     * Splits the string into multiple int tokens according to the supplied
     * separator.
     *
     * @param text the source text.
     * @param separator
     *            separator to split the field
     * @return the list of int tokens from the string as array.
     */
    public static int[] splitInts(String text, String separator) {
        // Tokens that do not parse become 0: "1,,3" gives [1, 0, 3]. Inner tokens are not trimmed,
        // so " 2" also gives 0.
        int[] result = null;

        String[] token = splitKeepingEmpty(text, separator);
        if (token != null) {
            result = new int[token.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = toInt(token[i]);
            }

        }

        return result;
    }

    /**
     * Reads the resource at the given path as trimmed lines.
     *
     * @param path
     * @return
     */
    public static String[] readLines(String path) {
        // Lines are trimmed. If opening or reading fails, the lines read so far are returned,
        // possibly none, but never null.
        String[] lines = null;
        DataInputStream dis = null;
        List data = new ArrayList();
        InputStream is = null;
        try {
            is = k.g(path);
            dis = new DataInputStream(is);
            String temp;
            while ((temp = dis.readLine()) != null) {
                data.add(temp.trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (Exception ee) {
            }

            try {
                is.close();
            } catch (Exception ee) {
            }
        }
        lines = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            lines[i] = (String) data.get(i);
        }
        return lines;
    }

    /**
     * Gets boolean value of passed string-key value.
     *
     * @param text
     * @return
     */
    public static boolean toBool(String text) {
        // Only "true", in any letter case, gives true. null and everything else give false.
        boolean bValue = false;

        try {
            bValue = Boolean.parseBoolean(text);
        } catch (Exception e) {
        }

        return bValue;
    }

    /**
     * Finds an arbitrary field value in by given key index and field value
     * count.
     *
     * @param key
     * @param index
     * @param text
     * @param fieldCount
     * @return
     */
    public static String findValue(String key, int index, String[] text,
                                   int fieldCount) {
        String result = "";

        // Only text[index] to text[index + fieldCount - 1] are searched, and indexes past the end
        // are skipped. The first "key:value" line wins, so key "hp" and line "hp:12" give "12".
        // Returns "" when nothing matches.
        for (int i = index; i < index + fieldCount; i++) {
            if (i < text.length) {
                if (text[i].startsWith(key + FIELD_SEPARATOR)) {
                    result = text[i].substring(key.length() + 1);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets parent directory path of specified one.
     *
     * @param currPath
     * @return
     */
    public static String parentPath(String currPath) {
        String result = "";

        // Cuts at the last slash: "a/b/c" gives "a/b". Both "abc" and "/a" give "".
        int id = currPath.lastIndexOf("/");
        if (id > -1) {
            result = currPath.substring(0, id);
        }

        return result;
    }

}
