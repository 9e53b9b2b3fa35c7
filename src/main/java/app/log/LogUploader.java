/*
 * Gathers diagnostics into a zip and uploads it through OssUploader. The singleton needs init
 * first, which stores the context and app folder and fixes logDir under the app's external data
 * path. upload works on an io thread: collectLogcat dumps the filtered logcat plus any extra text
 * to log.txt, copyDatabase copies each named database into logDir, and buildZip packs the log,
 * preferences, ANR and error logs, the files directory, databases and extra paths into one
 * archive. The zip path is then handed to the main thread, which uploads it under a generated
 * name.
 */
package app.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.util.UuidUtil;
import cloud.oss.OssUploader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogUploader {

    /**
     * Set by init and used by every step that builds paths or uploads.
     */
    Context appContext;

    /**
     * Extra text appended to each log.txt; it keeps the last non-null value passed to upload.
     */
    StringBuffer extraLog;

    /**
     * Default first path segment of the uploaded object name, replaced by init.
     */
    String appFolder = "nimbo-android";
    String packageName;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    public static LogUploader instance = new LogUploader();

    public String logDir;

    public String logTag = "UpLoadLog";


    private LogUploader() {
    }


    /**
     * describe    拷贝数据库
     *
     * @param context  context
     * @param dbName   要拷贝的数据库名
     */
    private void copyDatabase(Context context, String dbName
    ) {
        // Copies the database file byte for byte into logDir under the same name, overwriting any
        // earlier copy; a missing database or any error is only logged.
        File olddatabase = null;
        try {
            // 获得db的路径
            String databaseFilename = context.getDatabasePath(dbName).getPath();
            // 创建saveDatabase实例
            olddatabase = new File(databaseFilename);
            if (!olddatabase.exists()) {
                Log.d(logTag, "db not exist");
                return;
            }
            //新建文件
            String outFileName = logDir;
            File outFileDir = new File(outFileName);
            if (!outFileDir.exists()) {
                outFileDir.mkdirs();
            }
            File newdatabase = new File(outFileName + File.separator + dbName);
            if (!newdatabase.exists()) {
                newdatabase.createNewFile();
            }
            //创建input output输入输出流并开始拷贝
            try (InputStream myInput = new FileInputStream(olddatabase);
                 FileOutputStream myOutput = new FileOutputStream(newdatabase)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of file, which ends the loop; each write uses only the
                // bytes just read.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                // try-with-resources closes both streams again, and closing a stream twice has no
                // effect.
                myOutput.close();
                myInput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LogUploader getInstance() {
        return instance;
    }

    /**
     * Must run before upload or collectLogcat, since those build every path from logDir; e.g.
     * package p.q gives <external storage>/Android/data/p.q/ossuplog.
     */
    public void init(Context appContext, String packageName, String appFolder) {
        this.appContext = appContext;
        this.packageName = packageName;
        this.appFolder = appFolder;
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Android/data/" + packageName +
                File.separator + "ossuplog";

    }


    /**
     * Returns log.txt, or null on any failure; the file is overwritten on each call, not appended
     * to.
     */
    public File collectLogcat() {
        try {

            String extraLogStr = "";
            if (null != extraLog && !TextUtils.isEmpty(extraLog.toString())) {
                extraLogStr = extraLog.toString();
            }

            ArrayList<String> clearLog = new ArrayList<String>(); // 删除logcat指令
            clearLog.add("logcat");
            clearLog.add("-c"); // 删除缓存
            ArrayList<String> commandLine = new ArrayList<String>();
            // -d dumps the current buffer and exits, so reading stdout ends; -v time prefixes each
            // line with its timestamp.
            commandLine.add("logcat");
            commandLine.add("-d");  //这个指令执行完后会退出
            commandLine.add("-v");
            commandLine.add("time");  //打印时间
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = reader
                        .readLine()) != null) {
                    // Keeps lines containing the error, debug or warning tags; info and verbose
                    // lines are dropped.
                    if (line.contains("E/") || line.contains("D/") || line.contains("W/")) {
                        sb.append(line + "\n");
                    }
                }
            } finally {
                reader.close();
            }
            // The extra log text follows the logcat lines with no separator.
            sb.append(extraLogStr);
            // 取得指定路径下的文件，相当于父目录已进入
            File dir = new File(logDir);
            if (!dir.exists()) {
                // 创建此路径
                if (!dir.mkdirs())
                    dir.mkdir();
            }
            String logfilePath = logDir + File.separator + "log.txt";
            File logfile = new File(logfilePath);
            if (!logfile.exists()) {
                logfile.createNewFile();
            }

            FileOutputStream fout = new FileOutputStream(logfile);

            try {
                fout.write(sb.toString().getBytes("UTF-8"));
            } finally {
                fout.close();
            }
            // 清除log
            Runtime.getRuntime().exec("logcat -c");
            Log.d(logTag, "log save to sd success");

            return logfile;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * @param extraLog        所需要上传的日志,无则传null
     * @param zipCommentName  压缩包的后缀说明,无则传null
     * @param extraFilePathes 需要上传的额外的文件(比如数据库),无则传null
     * @param excludePattern  zip的时候要过滤的文件的名字格式 。eg:.*\\.zip|.*\\.txt)$
     */
    public void upload(final ArrayList<String> databaseNames, final StringBuffer extraLog,
                       final String zipCommentName,
                       final ArrayList<String> extraFilePathes,
                       final String excludePattern) {

        // A null argument leaves the earlier extra log in place, so that text is appended again.
        if (extraLog != null) {
            this.extraLog = extraLog;
        }

        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        // Runs on the io thread; a null log file is tolerated by buildZip.
                        File logFile = collectLogcat();
                        if (databaseNames != null) {
                            for (String databaseName : databaseNames) {
                                copyDatabase(appContext, databaseName);
                            }
                        }
                        try {
                            // Database names go to buildZip unchanged, so null there means the
                            // whole databases folder is packed.
                            String zipPath = buildZip(appContext, logFile,
                                    databaseNames,
                                    extraFilePathes != null ? extraFilePathes : null,
                                    excludePattern);

                            emitter.onNext(zipPath);

                            emitter.onComplete();
                        }


                        catch (IOException e) {
                            // An IOException from zipping is only printed; nothing is emitted, so
                            // no upload happens and onComplete is not called.
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull String zipPath) {

                        // The object key is appFolder/uuid_comment.zip; a null zipCommentName is
                        // concatenated as the text "null".
                        String path = appFolder + File.separator;
                        String uuid = UuidUtil.getUuid();

                        String fileName = uuid + "_" + zipCommentName + ".zip";

                        // Runs on the main thread and hands the key and the local zip path to
                        // OssUploader.
                        OssUploader.getInstance(appContext)
                                .uploadLog(path + fileName, zipPath);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 打包文件压缩在一个zip包里
     *
     * @param context         Context packageName
     * @param logFile         文件
     * @param extraFilePaths  额外需要压缩进去的文件
     * @param databaseNames   获取指定的数据库
     * @param excludePattern  过滤格式
     * @throws IOException
     */
    public String buildZip(Context context, File logFile, ArrayList<String> databaseNames,
                           ArrayList<String> extraFilePaths, String excludePattern ) throws IOException {

        // java.io.File collapses the doubled separators, so these name the app's private
        // shared_prefs and databases folders.
        File spFile = new File("/data//data//" + context.getPackageName() + "//shared_prefs");
        File databaseFile = new File("/data//data//" + context.getPackageName() + "//databases");
        // ANR and error logs are looked up in logDir by fixed names and included only when
        // present.
        File anrFile = new File(logDir + "/anrlog.txt");
        File errFile = new File(logDir + "/errlog.txt");
        File filesFile = new File(context.getFilesDir().getPath());
        List<File> fileList = new ArrayList<>();

        // Every candidate is added only if it exists, so a missing piece is skipped rather than
        // failing the zip.
        if (logFile != null && logFile.exists()) {
            fileList.add(logFile);
        }
        if (spFile.exists()) {
            fileList.add(spFile);
        }
        if (anrFile.exists()) {
            fileList.add(anrFile);
        }
        if (errFile.exists()) {
            fileList.add(errFile);
        }

        if (filesFile.exists()) {
            fileList.add(filesFile);
        }
        // Given names select single database files, and empty names are ignored; null selects the
        // whole databases folder instead.
        if (databaseNames != null) {
            for (String name : databaseNames) {
                if (!TextUtils.isEmpty(name)) {
                    File databaseFileTmp = new File(context.getDatabasePath(name).getPath());
                    if (databaseFileTmp.exists()) {
                        fileList.add(databaseFileTmp);
                    }
                }
            }
        } else {
            if (databaseFile.exists()) {
                fileList.add(databaseFile);
            }
        }

        if (extraFilePaths != null) {
            for (String path : extraFilePaths) {
                File extraFile = new File(path);
                if (extraFile.exists()) {
                    fileList.add(extraFile);
                }
            }
        }


        // The archive has the same fixed name every time, so each call overwrites the previous
        // one.
        String zipPath = logDir + File.separator + "nimboMess.zip";

        File zipFile = new File(zipPath);
        if (!zipFile.exists()){
            zipFile.createNewFile();
        }

        // ZipUtil walks directories in fileList recursively and applies excludePattern to every
        // file path.
        ZipUtil.zipFiles(context, fileList, zipFile, excludePattern);

        return zipPath;

    }


}
