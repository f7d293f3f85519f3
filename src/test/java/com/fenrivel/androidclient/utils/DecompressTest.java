package com.fenrivel.androidclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DecompressTest {

    @Test
    public void unzipsAStreamOrAFileIntoTheFolderAndSkipsEntriesOutsideIt() throws Exception {
        File root = Files.createTempDirectory("unzip").toFile();
        // The ../ entry would resolve to root, one level above each target folder, and the last
        // assert checks it is not there.
        byte[] zip = zip("game/index.html", "<html/>", "game/cards/ace.txt", "11", "../outside.txt", "x");
        File zipFile = new File(root, "game.zip");
        Files.write(zipFile.toPath(), zip);

        // false means the callback reported no error. One run reads the stream and the other reads
        // the file.
        assertFalse(unzip(null, new ByteArrayInputStream(zip), new File(root, "stream").getPath()));
        assertFalse(unzip(zipFile.getPath(), null, new File(root, "file").getPath()));
        for (String folder : new String[] {"stream", "file"}) {
            assertEquals("<html/>", Files.readString(new File(root, folder + "/game/index.html").toPath()));
            assertEquals("11", Files.readString(new File(root, folder + "/game/cards/ace.txt").toPath()));
        }
        assertFalse(new File(root, "outside.txt").exists());
    }

    @Test
    public void aMissingOrCutZipFileReportsAnError() throws Exception {
        File root = Files.createTempDirectory("unzip").toFile();
        // The repeat keeps the deflated data long enough that 60 bytes end inside it, past the
        // 45-byte local header (30 fixed plus 15 for the name).
        byte[] zip = zip("game/index.html", "<html>" + "<p>Briscola</p>".repeat(500) + "</html>");

        assertTrue(unzip(new File(root, "missing.zip").getPath(), null, root.getPath()));
        assertTrue(unzip(null, new ByteArrayInputStream(Arrays.copyOf(zip, 60)), root.getPath()));
    }

    /** Unzips and returns the error flag that the callback got. */
    private static boolean unzip(String zipPath, InputStream stream, String location) throws Exception {
        CompletableFuture<Boolean> hasError = new CompletableFuture<>();
        new Decompress(zipPath, stream, location, hasError::complete);
        // A callback that never comes fails with a timeout instead of hanging the test.
        return hasError.get(10, TimeUnit.SECONDS);
    }

    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments go in name, text pairs, and an odd count throws.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes());
            }
        }
        return bytes.toByteArray();
    }
}
