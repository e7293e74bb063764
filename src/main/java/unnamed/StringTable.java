/*
 * Loads localized strings lazily on the first getString call. It picks a resource named after the
 * microedition.locale property, then its two-letter prefix, then /en.loc. readStringTable parses
 * the binary table but keeps only the string array and the separator character. The other sections
 * are read only to move through the stream. loadResource replaces the table from a named resource.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StringTable {
    private static String[] strings;
    private static boolean loaded;
    /**
     * After a failure, getString returns an empty string. Because loaded stays false, the load is
     * retried on the next call.
     */
    private static boolean loadFailed;
    public static char separator = '.';

    public static String getString(int id) {
        if (!loaded) {
            // For example, locale de-DE tries /de-DE.loc, then /de.loc, then /en.loc. A two-letter
            // locale such as de skips the prefix step. String.class resolves these absolute paths
            // from the resource root.
            try {
                InputStream stream = null;
                String locale;
                String path;
                if ((locale = System.getProperty("microedition.locale")) != null
                        && ((stream = (path = "/" + locale + ".loc").getClass().getResourceAsStream(path)) == null)
                        && locale.length() > 2) {
                    path = "/" + locale.substring(0, 2) + ".loc";
                    stream = path.getClass().getResourceAsStream(path);
                }
                if (stream == null) {
                    stream = "/en.loc".getClass().getResourceAsStream("/en.loc");
                }
                if (stream != null) {
                    try {
                        StringTable.readStringTable(new DataInputStream(stream));
                    } finally {
                        stream.close();
                    }
                    loaded = true;
                    loadFailed = false;
                } else {
                    loadFailed = true;
                }
            } catch (Exception e) {
                loadFailed = true;
            }
            if (loadFailed) {
                return "";
            }
        }
        // id must be less than the number of strings in the loaded table.
        return strings[id];
    }

    /**
     * Unlike getString, a missing resource throws here. A successful read also marks the table
     * loaded, so getString will not later reload it from the locale.
     */
    public static void loadResource(String name) throws IOException {
        InputStream stream = name.getClass().getResourceAsStream(name);
        if (stream == null) {
            throw new IOException();
        }
        try {
            StringTable.readStringTable(new DataInputStream(stream));
        } finally {
            stream.close();
        }
    }

    /**
     * Layout: an int count with that many UTF strings, then an int count of UTF name/value pairs,
     * then an int count of groups. Each group is an unsigned-byte length, that many UTF strings
     * and length minus one unsigned-byte indices. Fixed trailing fields follow.
     */
    private static void readStringTable(DataInput in) throws IOException {
        try {
            int i;
            int count = in.readInt();
            String[] table = new String[count];
            for (i = 0; i < count; ++i) {
                table[i] = in.readUTF();
            }
            // Assigned before the rest is parsed. If a later field fails, the new strings stay in
            // place while loaded is not set.
            strings = table;
            count = in.readInt();
            String[] macroNames = new String[count];
            String[] macroValues = new String[count];
            for (i = 0; i < count; ++i) {
                macroNames[i] = in.readUTF();
                macroValues[i] = in.readUTF();
            }
            count = in.readInt();
            String[][] extras = new String[count][];
            short[][] indices = new short[count][];
            for (i = 0; i < count; ++i) {
                int len = in.readUnsignedByte();
                String[] extra = new String[len];
                for (int j = 0; j < len; ++j) {
                    extra[j] = in.readUTF();
                }
                // A group of length 0 asks for an array of size -1. The resulting exception is
                // rethrown as an IOException.
                short[] matchIndices = new short[len - 1];
                for (int j = 0; j < len - 1; ++j) {
                    matchIndices[j] = (short)in.readUnsignedByte();
                }
                extras[i] = extra;
                indices[i] = matchIndices;
            }
            in.readUTF();
            in.readUTF();
            in.readChar();
            in.readChar();
            // Of the seven chars read here, only the third is kept.
            StringTable.separator = in.readChar();
            in.readChar();
            in.readChar();
            in.readChar();
            in.readChar();
            in.readUTF();
            String dateString = in.readUTF();
            // Three more UTF strings follow only when this one is non-empty.
            if (dateString.length() > 0) {
                in.readUTF();
                in.readUTF();
                in.readUTF();
            }
            loaded = true;
            loadFailed = false;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Runtime errors such as a negative array size become IOException, so callers handle a
            // single exception type.
            throw new IOException(e.toString());
        }
    }
}
