/*
 * Rewrites a file by XOR-ing every byte with a fixed character code. The result is written beside
 * the original under a name built by buildBackupPath, and then the original is deleted. It returns
 * the new path, or an empty string when the input is empty or missing or an I/O error occurs.
 */
package app.db;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileXorUtil {

    public static String encryptFile(String filePath){
        // XOR with the same code is its own inverse, so running the transform again on the output
        // restores the original bytes.
        int xorCode = 'X';
        if(TextUtils.isEmpty(filePath)){
            return "";
        }
        File orgFile = new File(filePath);
        if(!orgFile.exists()){
            return "";
        }
        String xorPath = buildBackupPath(filePath);

        File xorFile = new File(xorPath);

        // An earlier output is removed first; the stream below is also opened with append set to
        // false.
        if(xorFile.exists()){
            xorFile.delete();
        }
        InputStream   in  = null;
        OutputStream  out  = null;
        try {
            in  = new FileInputStream(orgFile);
            out  = new FileOutputStream( xorFile, false );
            byte[] buffer = new byte[1024];
            byte[] encryptData = new byte[1024];
            int count = -1;
            while((count = in.read(buffer)) > 0){
                for (int i = 0; i < count; i++) {
                    // Only the first count bytes of the buffer are valid on a short read, so both
                    // the loop and the write stop at count.
                    encryptData[i] = (byte) (buffer[i] ^ xorCode);
                }
                out.write(encryptData, 0, count);
                out.flush();
            }
            in.close();
            out.close();

            // The original is deleted only after both streams closed without exception; on failure
            // it stays, and a partial output may remain.
            orgFile.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return xorPath;
    }



    public static String buildBackupPath(String filePath) {
        // Inserts the marker before the last dot, e.g. "rec/a.aac" becomes "rec/a_A_.aac". With no
        // dot, lastIndexOf gives -1 and substring throws, so callers must pass a path that has an
        // extension.
        int lastPointIdx = filePath.lastIndexOf(".");
        String filePathPre = filePath.substring(0, lastPointIdx);
        String filePathSuffix = filePath.substring(lastPointIdx);
        String backUpSubfix = "_A_";
        String xorPath = filePathPre + backUpSubfix + filePathSuffix;

        return xorPath;
    }

    /**
     * Close helper for finally blocks: null is skipped and a close failure is only printed, so it
     * cannot change the caller's result. Streams that were already closed are closed again with no
     * effect.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
