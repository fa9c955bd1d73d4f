// SwapResourceTypes: swaps two resource type ids of package 0x7f inside an apk linked by aapt v1.
//
// Why: aapt v1 always gives the 'attr' type id 0x01, but this app needs attr at 0x03 (fixed ids in a
// committed library R.java). The build links with a public.xml where attrs read 0x7f01xxxx and some other
// type sits at 0x03, then runs this tool with "1 3" to exchange the two type ids everywhere in the output:
//   - resources.arsc: the package's type-name string pool, the id byte of every type spec / type chunk,
//     every reference value (incl. bag parents and bag keys); each bag's maps are re-sorted by key.
//   - every compiled binary XML: the resource map ids and every attribute / CDATA typed value.
// All other zip entries are copied with identical content and the same compression method.
// R.java files are not handled here (swap 0x7fAA <-> 0x7fBB textually).
//
// Usage: java tools/SwapResourceTypes.java <in.apk> <out.apk> <typeIdA> <typeIdB>   (e.g. "1 3" or "0x01 0x03")

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SwapResourceTypes {
    static final int APP_PACKAGE = 0x7f;
    static int typeA, typeB;
    static int valuesChanged, bagsResorted, typeChunksChanged, xmlFilesChanged;

    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("usage: java SwapResourceTypes.java <in.apk> <out.apk> <typeIdA> <typeIdB>");
            System.exit(2);
        }
        if (new File(args[0]).getCanonicalFile().equals(new File(args[1]).getCanonicalFile())) {
            System.err.println("SwapResourceTypes: error: <in.apk> and <out.apk> must differ");
            System.exit(2);
        }
        try {
            typeA = Integer.decode(args[2]);
            typeB = Integer.decode(args[3]);
            if (typeA < 1 || typeA > 255 || typeB < 1 || typeB > 255 || typeA == typeB) {
                fail("type ids must be distinct and in 1..255");
            }
            rewriteApk(args[0], args[1]);
        } catch (IllegalStateException | IllegalArgumentException | IndexOutOfBoundsException | IOException ex) {
            new File(args[1]).delete();                      // never leave a half-written apk behind
            System.err.println("SwapResourceTypes: error: " + ex.getMessage());
            System.exit(1);
        }
        System.out.printf("SwapResourceTypes: types 0x%02x<->0x%02x: %d type chunks, %d values/keys, %d bags re-sorted, %d binary xml files%n",
                typeA, typeB, typeChunksChanged, valuesChanged, bagsResorted, xmlFilesChanged);
    }

    static void rewriteApk(String inPath, String outPath) throws IOException {
        boolean sawTable = false;
        try (ZipFile in = new ZipFile(inPath);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outPath))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().equals("resources.arsc")) {
                    swapTable(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                    sawTable = true;
                } else if (isCompiledXmlName(e.getName()) && isBinaryXml(data)) {
                    swapXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), e.getName());
                    xmlFilesChanged++;
                }
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                o.setTime(e.getTime());
                if (e.getComment() != null) o.setComment(e.getComment());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        if (!sawTable) fail("no resources.arsc in " + inPath);
    }

    static void fail(String message) {
        throw new IllegalStateException(message);
    }

    static int u8(ByteBuffer b, int pos) { return b.get(pos) & 0xff; }
    static int u16(ByteBuffer b, int pos) { return b.getShort(pos) & 0xffff; }

    static int swapTypeId(int id) {
        return id == typeA ? typeB : id == typeB ? typeA : id;
    }

    /** Maps a resource id 0xPPTTEEEE: swaps TT when PP is the app package, leaves everything else alone. */
    static int swapRef(int ref) {
        if ((ref >>> 24) != APP_PACKAGE) return ref;
        int type = (ref >>> 16) & 0xff;
        int newType = swapTypeId(type);
        if (newType == type) return ref;
        valuesChanged++;
        return (ref & 0xff00ffff) | (newType << 16);
    }

    /** Rewrites a Res_value {u16 size; u8 res0; u8 dataType; u32 data} at pos if it holds a reference. */
    static void swapValue(ByteBuffer b, int pos) {
        int dataType = u8(b, pos + 3);
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(pos + 4, swapRef(b.getInt(pos + 4)));
        }
    }

    // ---------------------------------------------------------------- resources.arsc

    static void swapTable(ByteBuffer b) {
        if (u16(b, 0) != 0x0002) fail("resources.arsc does not start with a RES_TABLE_TYPE chunk");
        boolean sawApp = false;
        for (int c = u16(b, 2); c < b.getInt(4); c += b.getInt(c + 4)) {
            if (u16(b, c) == 0x0200) sawApp |= swapPackage(b, c);   // RES_TABLE_PACKAGE_TYPE
        }
        if (!sawApp) fail("resources.arsc has no package with id 0x7f");
    }

    static boolean swapPackage(ByteBuffer b, int p) {
        int headerSize = u16(b, p + 2);
        int end = p + b.getInt(p + 4);
        boolean isApp = b.getInt(p + 8) == APP_PACKAGE;
        if (isApp) {
            int typeIdOffset = headerSize >= 288 ? b.getInt(p + 284) : 0;
            swapTypeNames(b, p + b.getInt(p + 268), typeIdOffset);
        }
        for (int c = p + headerSize; c < end; c += b.getInt(c + 4)) {
            int chunkType = u16(b, c);
            if ((chunkType == 0x0202 || chunkType == 0x0201) && isApp) {   // TYPE_SPEC, TYPE
                int id = u8(b, c + 8);
                if (swapTypeId(id) != id) typeChunksChanged++;
                b.put(c + 8, (byte) swapTypeId(id));
            }
            if (chunkType == 0x0201) swapEntries(b, c);
            if (chunkType == 0x0206) fail("staged alias chunks are not supported");
        }
        return isApp;
    }

    /** Type id n is string n-1 of the type string pool: exchange the two offsets (string data stays put). */
    static void swapTypeNames(ByteBuffer b, int pool, int typeIdOffset) {
        if (u16(b, pool) != 0x0001) fail("package type strings are not a string pool");
        int count = b.getInt(pool + 8);
        int a = typeA - 1 - typeIdOffset, bIdx = typeB - 1 - typeIdOffset;
        if (a < 0 || bIdx < 0 || a >= count || bIdx >= count) {
            fail("type id out of range: the package has " + count + " type names");
        }
        String nameA = poolString(b, pool, a), nameB = poolString(b, pool, bIdx);
        int offsets = pool + u16(b, pool + 2);
        int tmp = b.getInt(offsets + 4 * a);
        b.putInt(offsets + 4 * a, b.getInt(offsets + 4 * bIdx));
        b.putInt(offsets + 4 * bIdx, tmp);
        b.putInt(pool + 16, b.getInt(pool + 16) & ~1);   // clear SORTED_FLAG: the order changed
        System.out.printf("SwapResourceTypes: type 0x%02x '%s' <-> type 0x%02x '%s'%n", typeA, nameA, typeB, nameB);
    }

    /** Decodes string i of a string pool (UTF-8 or UTF-16), for the log message. */
    static String poolString(ByteBuffer b, int pool, int i) {
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        int pos = pool + b.getInt(pool + 20) + b.getInt(pool + u16(b, pool + 2) + 4 * i);
        if (utf8) {
            pos += (u8(b, pos) & 0x80) != 0 ? 2 : 1;            // length in chars
            int len = u8(b, pos);                                // length in bytes
            if ((len & 0x80) != 0) { len = ((len & 0x7f) << 8) | u8(b, pos + 1); pos += 2; } else { pos += 1; }
            byte[] bytes = new byte[len];
            b.get(pos, bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
        int len = u16(b, pos);
        if ((len & 0x8000) != 0) { len = ((len & 0x7fff) << 16) | u16(b, pos + 2); pos += 4; } else { pos += 2; }
        byte[] bytes = new byte[len * 2];
        b.get(pos, bytes);
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    /** Walks the entries of one RES_TABLE_TYPE chunk and rewrites their values. */
    static void swapEntries(ByteBuffer b, int c) {
        int headerSize = u16(b, c + 2);
        int flags = u8(b, c + 9);
        int entryCount = b.getInt(c + 12);
        int entriesStart = c + b.getInt(c + 16);
        for (int i = 0; i < entryCount; i++) {
            int offset;
            if ((flags & 0x01) != 0) {                      // FLAG_SPARSE: {u16 index; u16 offset/4}
                offset = u16(b, c + headerSize + 4 * i + 2) * 4;
            } else if ((flags & 0x02) != 0) {               // FLAG_OFFSET16: u16 offset/4, 0xffff = none
                int o = u16(b, c + headerSize + 2 * i);
                if (o == 0xffff) continue;
                offset = o * 4;
            } else {
                offset = b.getInt(c + headerSize + 4 * i);
                if (offset == -1) continue;                 // NO_ENTRY
            }
            int e = entriesStart + offset;
            int size = u16(b, e), entryFlags = u16(b, e + 2);
            if ((entryFlags & 0x0008) != 0) {               // FLAG_COMPACT: dataType in high byte of flags
                int dataType = entryFlags >>> 8;
                if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
                    b.putInt(e + 4, swapRef(b.getInt(e + 4)));
                }
            } else if ((entryFlags & 0x0001) != 0) {        // FLAG_COMPLEX: a bag (ResTable_map_entry)
                b.putInt(e + 8, swapRef(b.getInt(e + 8)));  // parent
                swapBag(b, e + size, b.getInt(e + 12));
            } else {
                swapValue(b, e + size);
            }
        }
    }

    /** Rewrites each ResTable_map {u32 name; Res_value value} and re-sorts them by name (unsigned). */
    static void swapBag(ByteBuffer b, int maps, int count) {
        List<byte[]> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int m = maps + 12 * i;
            b.putInt(m, swapRef(b.getInt(m)));
            swapValue(b, m + 4);
            byte[] item = new byte[12];
            b.get(m, item);
            items.add(item);
        }
        List<byte[]> sorted = new ArrayList<>(items);
        sorted.sort((x, y) -> Integer.compareUnsigned(keyOf(x), keyOf(y)));
        if (!sorted.equals(items)) {                        // same array objects: equal only if order unchanged
            bagsResorted++;
            for (int i = 0; i < count; i++) b.put(maps + 12 * i, sorted.get(i));
        }
    }

    static int keyOf(byte[] item) {
        return ByteBuffer.wrap(item).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
    }

    // ---------------------------------------------------------------- binary XML

    static boolean isCompiledXmlName(String name) {
        return name.equals("AndroidManifest.xml") || (name.startsWith("res/") && name.endsWith(".xml"));
    }

    static boolean isBinaryXml(byte[] d) {
        if (d.length < 8) return false;
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        return u16(b, 0) == 0x0003 && u16(b, 2) == 8 && b.getInt(4) == d.length;
    }

    static void swapXml(ByteBuffer b, String name) {
        int[] resourceMap = new int[0];
        for (int c = 8; c < b.limit(); c += b.getInt(c + 4)) {
            int chunkType = u16(b, c), headerSize = u16(b, c + 2);
            if (chunkType == 0x0180) {                      // RES_XML_RESOURCE_MAP_TYPE: u32 ids[]
                resourceMap = new int[(b.getInt(c + 4) - headerSize) / 4];
                for (int i = 0; i < resourceMap.length; i++) {
                    int pos = c + headerSize + 4 * i;
                    resourceMap[i] = swapRef(b.getInt(pos));
                    b.putInt(pos, resourceMap[i]);
                }
            } else if (chunkType == 0x0102) {               // RES_XML_START_ELEMENT_TYPE
                swapElement(b, c + headerSize, resourceMap, name);
            } else if (chunkType == 0x0104) {               // RES_XML_CDATA_TYPE: u32 data; Res_value
                swapValue(b, c + headerSize + 4);
            }
        }
    }

    /** ResXMLTree_attrExt: ns, name, u16 attributeStart, attributeSize, attributeCount, ... */
    static void swapElement(ByteBuffer b, int ext, int[] resourceMap, String file) {
        int start = u16(b, ext + 8), size = u16(b, ext + 10), count = u16(b, ext + 12);
        long previousId = -1;
        for (int i = 0; i < count; i++) {
            int attr = ext + start + size * i;            // ns, name, rawValue, Res_value typedValue
            swapValue(b, attr + 12);
            int nameIndex = b.getInt(attr + 4);
            long id = nameIndex >= 0 && nameIndex < resourceMap.length ? resourceMap[nameIndex] & 0xffffffffL : 0;
            if (id == 0) continue;
            // The runtime expects an element's attributes sorted by resource id; the swap must not break that.
            if (id < previousId) {
                fail(file + ": attributes of an element are no longer sorted by resource id after the swap");
            }
            previousId = id;
        }
    }
}
