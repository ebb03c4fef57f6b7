package com.valrario.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzip文件到指定路徑
 * 使用方法
 * ZipExtractor zipExtractor = new ZipExtractor("file.zip", "/data/temp/unzip");
 * zipExtractor.extract();
 */
public final class ZipExtractor {
    private String zipPath = "";
    private String destDir = "";

    /**
     * destDir is created at once. Entry names are appended to it by plain concatenation, so it
     * needs a trailing separator: "/data/out/" + "a.txt".
     */
    public ZipExtractor(String pZip, String pDir) {
        zipPath = pZip;
        destDir = pDir;
        createDirectory("");
    }

    /**
     * Any exception stops the whole extraction; it is printed and the result is false.
     */
    public final boolean extract() {
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zin = new ZipInputStream(fis);
            BufferedInputStream bis = new BufferedInputStream(zin);
            ZipEntry ze = zin.getNextEntry();

            while (ze != null) {
                if (!isInsideDestination(ze.getName())) {
                    // skip entries that would be written outside the destination directory
                    ze = zin.getNextEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    createDirectory(ze.getName());
                } else {
                    // Parent folders are created here, since an archive may list no directory
                    // entries.
                    new File(destDir + ze.getName()).getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(destDir + ze.getName());
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    byte data[] = new byte[1024];
                    int nLen = 0;

                    // ZipInputStream returns -1 at the end of each entry, so this loop copies one
                    // entry only.
                    while ((nLen = bis.read(data)) != -1) {
                        bos.write(data, 0, nLen);
                    }

                    zin.closeEntry();
                    // Closing bos first flushes its buffer into fos; closing fos first would lose
                    // the buffered bytes.
                    bos.close();
                    fos.close();
                }
                ze = zin.getNextEntry();
            }

            bis.close();
            zin.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private boolean isInsideDestination(String path) throws IOException {
        // Canonical paths resolve '..' and symbolic links before the prefix check, which ends at a
        // separator so that a sibling such as "/data/out2" is not taken for "/data/out".
        String destPath = new File(destDir).getCanonicalPath() + File.separator;
        String targetPath = new File(destDir + path).getCanonicalPath();
        return targetPath.startsWith(destPath);
    }

    private void createDirectory(String path) {
        File dir = new File(destDir + path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
