/*
 * Reads a whole file into a UTF-8 string by allocating a buffer of the file's length and filling
 * it completely.
 */
package com.zaldario.jzgsportal.uitl;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * 文件的文本内容，读取失败时为""
     */
    public static String readFile(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readFully throws EOFException if the file is shorter than the buffer, which lands in
            // the IOException branch and yields "".
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
