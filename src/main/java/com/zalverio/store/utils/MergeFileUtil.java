/*
 * Concatenates PCM WAV files into one output file. The first usable input supplies the 44-byte
 * header. The first 44 bytes of every input are read and dropped, and the rest of each file is
 * copied in list order. Once all inputs are written and the stream is closed, fixHeader rewrites
 * the two size fields from the final file length. If any I/O error occurs, the partial output is
 * deleted and the header is not patched.
 */
package com.zalverio.store.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 合并 PCM WAV 文件：沿用第一个文件的格式头，依次拼接各文件的音频数据，再改写头里的长度字段
 */
public class MergeFileUtil {

    /**
     * 标准 WAV 头长度
     */
    private static final int WAV_HEADER_SIZE = 44;

    public static void mergeWav(List<File> inputs, File output) {
        // A null or empty list, or a null output, writes nothing and creates no file.
        if (inputs == null || inputs.isEmpty() || output == null) {
            return;
        }
        File parent = output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        boolean failed = false;
        try {
            fos = new FileOutputStream(output);
            byte[] header = new byte[WAV_HEADER_SIZE];
            boolean headerWritten = false;
            byte[] buffer = new byte[8192];
            for (File input : inputs) {
                // Inputs of 44 bytes or less hold no audio, so they are skipped; an empty list of
                // usable inputs leaves an empty output file.
                if (input == null || !input.exists() || input.length() <= WAV_HEADER_SIZE) {
                    continue;
                }
                FileInputStream fis = new FileInputStream(input);
                try {
                    byte[] fileHeader = new byte[WAV_HEADER_SIZE];
                    int read = 0;
                    // A single read may return fewer bytes than asked for, so the loop keeps
                    // reading until the whole header is consumed or the stream ends.
                    while (read < WAV_HEADER_SIZE) {
                        int n = fis.read(fileHeader, read, WAV_HEADER_SIZE - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    // Only the first usable file's header is written; the headers of later files
                    // are read only so the stream moves past them.
                    if (!headerWritten) {
                        System.arraycopy(fileHeader, 0, header, 0, WAV_HEADER_SIZE);
                        fos.write(header);
                        headerWritten = true;
                    }
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fis.close();
                }
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (failed) {
            output.delete();
            return;
        }
        // The header is patched only after the output stream is closed, so output.length() reports
        // the full merged size.
        fixHeader(output);
    }

    /**
     * 改写 RIFF 块长度(偏移 4)和 data 块长度(偏移 40)，小端序
     */
    private static void fixHeader(File output) {
        if (!output.exists() || output.length() < WAV_HEADER_SIZE) {
            return;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(output, "rw");
            // Example: inputs of 1044 and 2044 bytes give a 3044-byte output, so dataLen is 3000
            // and the RIFF size is 3036, which is the file length minus the 8-byte RIFF id and
            // size.
            long dataLen = output.length() - WAV_HEADER_SIZE;
            raf.seek(4);
            raf.write(intToLittleEndian((int) (dataLen + 36)));
            raf.seek(40);
            raf.write(intToLittleEndian((int) dataLen));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] intToLittleEndian(int value) {
        // Writes the lowest byte first; 3036 (0x0BDC) becomes the bytes DC 0B 00 00.
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff), (byte) ((value >> 24) & 0xff)};
    }
}
