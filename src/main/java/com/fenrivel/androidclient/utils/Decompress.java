/*
 * Extracts a zip archive into a directory on a background thread and reports the outcome through a
 * callback. The constructor stores the delegate and starts the thread at once, so extraction
 * begins as soon as the object is created. The archive is read from the given stream when one is
 * supplied, and otherwise from the file at the zip path. The delegate is called on the worker
 * thread with false after all entries are written, or with true if an exception escapes.
 */
package com.fenrivel.androidclient.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

    /// The interface to delegate.
    public IUnzippable delegate = null;

    // The unzipping buffer.
    private int BUFFER_SIZE = 2048;

    public Decompress(final String zipPath, final InputStream inputStream, final String location, IUnzippable delegate) {

        this.delegate = delegate;

        // Starts decompressing.
        new Thread(() -> {
            unzip(zipPath, inputStream, location);
        }).start();
    }

    private void unzip(String zipPath, InputStream inputStream, String location) {
        ZipInputStream targetStream;
        byte buffer[] = new byte[BUFFER_SIZE];

        try  {
            // Appending a slash lets entry names be concatenated directly; for example, location
            // "/data/out" and entry "a/b.txt" give "/data/out/a/b.txt".
            if (!location.endsWith("/")) {
                location += "/";
            }
            File f = new File(location);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
            if(inputStream != null) {
                targetStream = new ZipInputStream(inputStream);
            }
            else {
                targetStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath), BUFFER_SIZE));
            }

            try {
                // The trailing separator keeps a sibling such as "/data/out2" from passing the
                // prefix test for the root "/data/out".
                String rootPath = f.getCanonicalPath() + File.separator;
                ZipEntry ze = null;
                for (ze = targetStream.getNextEntry();
                     ze != null;
                     ze = targetStream.getNextEntry()) {

                    // Create a file on disk.
                    String path = location + ze.getName();
                    File unzipFile = new File(path);

                    // Skip entries that would land outside the target directory.
                    if (!unzipFile.getCanonicalPath().startsWith(rootPath)) {
                        // For example, entry "../x.txt" under "/data/out/" canonicalizes to
                        // "/data/x.txt" and is dropped; the next getNextEntry call skips its
                        // remaining data.
                        continue;
                    }

                    if (ze.isDirectory()) {
                        if(!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    }
                    else {
                        // check for and create parent directories if they don't exist
                        File parentDir = unzipFile.getParentFile();
                        if ( null != parentDir ) {
                            if ( !parentDir.isDirectory() ) {
                                parentDir.mkdirs();
                            }
                        }

                        // Unzip the files on the disk.
                        FileOutputStream fileOutputStream = new FileOutputStream(unzipFile, false);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);

                        try  {
                            int readBytes;
                            while ((readBytes = targetStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                                bufferedOutputStream.write(buffer, 0, readBytes);
                            }

                            // Closing the entry positions the stream for the next getNextEntry
                            // call.
                            targetStream.closeEntry();
                        }
                        finally {
                            // Flush and close the streams.
                            bufferedOutputStream.flush();
                            // Closing the buffered stream also closes the underlying file stream,
                            // even when reading the entry failed.
                            bufferedOutputStream.close();
                        }
                    }
                }
            }
            finally {
                targetStream.close();
            }
            // Reached only after the zip stream has been closed without error.
            delegate.unzipCallback(false);
        }
        catch (Exception e) {
            // Any failure, including one while opening or closing streams, reports true; files
            // that were already extracted are left on disk.
            delegate.unzipCallback(true);
        }
    }
}
