// Stand-in for the HTTP request library (not part of this build): the disk cache.
package http;

import network.CacheHeaders;
import system.LanguageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

/**
 * Records in dir.directory(). A record's data file holds only the body bytes (so it can be played
 * directly) and is named by a hash of the key; "<name>.meta" beside it keeps the key, serverDate,
 * ttl and softTtl. entries holds the records without their data; size is the sum of the data bytes.
 */
public final class Transport {

    public final LanguageInfo dir;
    public final LinkedHashMap<String, CacheHeaders> entries = new LinkedHashMap<>();
    public long size;

    public Transport(LanguageInfo dir) {
        this.dir = dir;
    }

    /** Reads the records stored by earlier runs. */
    public synchronized void initialize() {
        File[] files = dir.directory().listFiles();
        if (files == null) {
            return;
        }
        for (File meta : files) {
            if (!meta.getName().endsWith(".meta")) {
                continue;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(meta))) {
                String key = in.readUTF();
                CacheHeaders record = new CacheHeaders(0);
                record.serverDate = in.readLong();
                record.ttl = in.readLong();
                record.softTtl = in.readLong();
                entries.put(key, record);
                size += getFile(key).length();
            } catch (IOException e) {
                meta.delete();
            }
        }
    }

    public synchronized File getFile(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            // Files are named by SHA-1, unlike Volley, which joins the hash codes of the key's two
            // halves.
            return new File(dir.directory(), String.format("%040x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** The record with its data, or null when there is none. */
    public synchronized CacheHeaders get(String key) {
        CacheHeaders stored = entries.get(key);
        if (stored == null) {
            return null;
        }
        CacheHeaders record = copy(stored);
        try {
            record.data = Files.readAllBytes(getFile(key).toPath());
        } catch (IOException e) {
            remove(key);
            return null;
        }
        return record;
    }

    /**
     * This never evicts; Volley's DiskBasedCache prunes entries once its size limit, 5 MB by
     * default, would be passed.
     */
    public synchronized void put(String key, CacheHeaders record) {
        remove(key);
        File file = getFile(key);
        File meta = new File(file.getPath() + ".meta");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file);
                DataOutputStream metaOut = new DataOutputStream(new FileOutputStream(meta))) {
            out.write(record.data);
            metaOut.writeUTF(key);
            metaOut.writeLong(record.serverDate);
            metaOut.writeLong(record.ttl);
            metaOut.writeLong(record.softTtl);
        } catch (IOException e) {
            file.delete();
            meta.delete();
            return;
        }
        entries.put(key, copy(record));
        size += record.data.length;
    }

    public synchronized void remove(String key) {
        File file = getFile(key);
        if (entries.remove(key) != null) {
            size -= file.length();
        }
        file.delete();
        new File(file.getPath() + ".meta").delete();
    }

    /** The record without its data. */
    private static CacheHeaders copy(CacheHeaders record) {
        CacheHeaders copy = new CacheHeaders(0);
        copy.serverDate = record.serverDate;
        copy.ttl = record.ttl;
        copy.softTtl = record.softTtl;
        return copy;
    }
}
