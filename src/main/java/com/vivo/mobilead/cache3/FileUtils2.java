/*
 * Static helpers that extract a zip stream into a directory and delete file trees, either on the
 * calling thread or in the background. unzip drives extraction. It creates the target directory
 * with mkdirs and screens each entry's name and canonical path with isInsideDir before writing. It
 * then creates each output file through createFile, which builds any missing parents first.
 * deleteAsync hands deleteRecursively to ThreadUtils2 under the class lock, so asynchronous
 * deletions run one at a time.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class FileUtils2 {


    /**
     * Builds any missing parent directories first, then creates the file. Returns false when the
     * file already exists, and an IOException from createNewFile reaches the caller.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
    /**
     * 解压缩文件
     * @param filePath    保存路径
     * @param inputStream 需要解压的输入流
     */
    public static boolean unzip(String filePath,InputStream inputStream) {

        OutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        File fileDir = new File(filePath);
        try{

            if(!fileDir.exists()){
                FileUtils2.mkdirs(fileDir);
            }

            // Each entry path is built by appending the entry name to this string prefix, not
            // through the File(parent, child) constructor.
            String dir = fileDir.getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{},187);

            // ZipInputStream's charset constructor exists only from API 24, so older devices
            // decode entry names with the default UTF-8.
            if (Build.VERSION.SDK_INT >= 24) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(StringDecoder.decode(new byte[]{},24)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }

            int count = -1;

            ZipEntry entry;
            byte[] buffer = new byte[20480];

            while ((entry=zipInputStream.getNextEntry()) != null){

                File actualFile=new File(dir+entry.getName());
                // An entry whose name contains the decoded marker stops the whole extraction with
                // false. Entries already written stay on disk.
                if(entry.getName().contains(StringDecoder.decode(new byte[]{},12))){
                    return false;
                }
                // The canonical path of the target file must be the target directory itself or lie
                // beneath it; otherwise extraction stops with false.
                if(!isInsideDir(fileDir, actualFile)){
                    return false;
                }
                //如果是文件夹,直接创建
                if(entry.isDirectory()){
                    mkdirs(actualFile);
                }else {
                    try {
                        // A previous file is removed so the entry starts from an empty file, and a
                        // failed delete is ignored.
                        if(actualFile.exists()){
                            actualFile.delete();
                        }
                    } catch (Exception ignore) {
                    }

                    createFile(actualFile);

                    // The previous entry's stream is closed before the next one opens, so at most
                    // one output file is open at a time.
                    closeQuietly(outputStream);
                    outputStream = new FileOutputStream(actualFile);

                    while(true){
                        // Reads at most 4096 bytes per call. A zero-length read is retried once,
                        // and a second zero becomes an IOException, which the outer catch turns
                        // into a false result.
                        count = zipInputStream.read(buffer,0,4096);
                        if(count == 0){
                            count = zipInputStream.read(buffer,0,4096);
                        }
                        if(count < 0){
                            break;
                        }
                        if(count ==0 ){
                            closeQuietly(outputStream);
                            throw new IOException(StringDecryptor.decrypt2(new byte[]{},98));
                        }
                        outputStream.write(buffer,0,count);
                    }

                }
            }
            // 正常解压缩完成
            return true;

        } catch (Exception ex) {
            // Any failure, including canonical-path errors from isInsideDir, is logged with its
            // message and reported as false.
            LogUtil.error(StringDecryptor.decrypt2(new byte[]{},166), ex.getMessage());
            return false;
        }finally {

            // On success the last entry's stream is still open here. It is flushed, ignoring flush
            // errors, and then closed.
            if(outputStream!=null){
                try {
                    outputStream.flush();
                } catch (Exception e) {
                    // ignore
                }
                closeQuietly(outputStream);
            }
            if(zipInputStream!=null){
                closeQuietly(zipInputStream);
            }
        }


    }





    /**
     * 递归删除文件及文件夹
     *
     * @param file
     */
    public static void deleteRecursively(File file) {
        // Works depth-first, so children go before their directory, because File.delete removes
        // only empty directories. Delete results are not checked, so a failure leaves part of the
        // tree in place.
        if (null != file && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null != files && files.length > 0) {
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * 创建文件夹
     */
    private static boolean mkdirs(File dir) {
        try {
            // Missing ancestors are pushed while walking up, so popping creates them outermost
            // first. For example, with /a present and /a/b/c requested, b is created before c.
            Stack<File> dirs = new Stack<File>();
            while (dir != null && !dir.exists()) {
                dirs.push(dir);
                dir = dir.getParentFile();
            }
            boolean canMkdirs = true;
            while (dirs.size() > 0) {
                File nowDir = dirs.pop();
                // 一旦失败，后续目录不再创建
                boolean mkSuccess = canMkdirs && nowDir.mkdir();
                if (!mkSuccess) {
                    canMkdirs = false;
                }
            }
            return canMkdirs;
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator keeps sibling names from matching: with base /data/x, the path
        // /data/xy/f fails because it does not start with /data/x/.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * 异步删除
     *
     * @param path
     */
    public static void deleteAsync(final String path) {
        ThreadUtils2.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A null or empty path is skipped. The class lock serializes this deletion with
                // other async ones, and any Throwable is logged rather than propagated.
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable t) {
                    LogUtil.error(StringDecoder.decode(new byte[]{},91), t.getMessage());
                }
            }
        });
    }
}
