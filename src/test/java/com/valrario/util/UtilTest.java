/*
 * Tests three helpers from com.valrario.util: a Base91 round trip over every byte value, natural
 * ordering of file names, and zip extraction into a target folder. The zip test builds its archive
 * inside a JUnit TemporaryFolder, so each run starts from an empty folder. It checks both that
 * normal entries land under the target and that entries leading outside it are not written.
 */
package com.valrario.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void base91DecodeMakesTextThatEncodeTurnsBack() {
        assertEquals("BC", new String(Base91.decode(new byte[] {(byte) 183})));
        byte[] raw = new byte[300];
        for (int i = 0; i < raw.length; i++) {
            // 37 shares no factor with 256, so the first 256 entries take every byte value once; i
            // = 7 gives 259, which is stored as 3.
            raw[i] = (byte) (i * 37);
        }
        // Here decode turns raw bytes into text and encode turns that text back, so the round trip
        // runs decode first.
        byte[] text = Base91.decode(raw);
        assertArrayEquals(raw, Base91.encode(text));
        // characters outside the alphabet, such as line breaks, are skipped
        String wrapped = new String(text).substring(0, 40) + "\n" + new String(text).substring(40);
        assertArrayEquals(raw, Base91.encode(wrapped.getBytes()));
    }

    @Test
    public void naturalOrderSortsNumbersByValue() {
        List<String> names = Arrays.asList("file10.png", "file2.png", "file1.png", "File3.png");
        names.sort(new NaturalOrderComparator());
        // file2 before file10 shows that digit runs compare by value; File3 leading shows the
        // capital letter decides the order before any number is reached.
        assertEquals(Arrays.asList("File3.png", "file1.png", "file2.png", "file10.png"), names);
    }

    @Test
    public void zipExtractorWritesEntriesUnderTargetAndSkipsEscapes() throws Exception {
        File zip = tmp.newFile("set.zip");
        // Closing the stream at the end of the try block completes the archive before extraction
        // reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("set/"));
            out.putNextEntry(new ZipEntry("set/1.png"));
            out.write("one".getBytes());
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write("bad".getBytes());
            // a file whose folder has no entry of its own, and one in a sibling sharing the prefix
            out.putNextEntry(new ZipEntry("set/image/2.png"));
            out.write("two".getBytes());
            out.putNextEntry(new ZipEntry("../out2/escape.txt"));
            out.write("bad".getBytes());
        }
        File dest = new File(tmp.getRoot(), "out/");
        new ZipExtractor(zip.getPath(), dest.getPath() + "/").extract();
        assertEquals("one", new String(Files.readAllBytes(new File(dest, "set/1.png").toPath())));
        // The two escape entries would resolve to the temp root and to a sibling out2 folder, so
        // neither file may exist.
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
        assertEquals("two", new String(Files.readAllBytes(new File(dest, "set/image/2.png").toPath())));
        assertFalse(new File(tmp.getRoot(), "out2/escape.txt").exists());
    }
}
