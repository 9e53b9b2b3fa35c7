/*
 * Reports on the device's connection through ConnectivityManager and TelephonyManager: whether the
 * active network is Wi-Fi or available, its type name or extra info, the phone radio type, and the
 * SIM operator code. It also downloads remote content. downLoadImage reads a URL fully into memory
 * with HttpURLConnection. downloadFile fetches with an Apache HttpClient and passes the response
 * entity to entity2File, which writes it to a temporary file in the target directory and then
 * copies it to the final name, with an optional byte limit.
 */
package com.example.duia.olqbank.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 此类用于获取设备的网络类型,以及文件下载等
 */
public class NetworkUtils {
    static final String TAG="NetworkUtils";
    static final int CONNECT_TIMEOUT=15000;
    /**
     * Socket read timeout in milliseconds, applied by downloadFile.
     */
    static final int IO_TIMEOUT=10000;

    /**
     * 判断当前连接是否为wifi。
     */
    public static boolean isWifi(Context context) {
        boolean ret = true;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or one reported as unavailable, counts as not Wi-Fi.
        if (ni != null && ni.isAvailable()) {
            ret = (ConnectivityManager.TYPE_WIFI == cm.getActiveNetworkInfo().getType());
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     *  是否有Wifi连接
     *  @return 是否有Wifi连接
     */
    public static final boolean hasWifiConnection(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI. Unlike isWifi, this method does not check
        // isAvailable, so a Wi-Fi network that exists but is unavailable still returns true.
        return networkInfo!=null && networkInfo.getType()==1;
    }

    /**
     * 获取手机制式
     */
    public static String getPhoneType(Context context){
        // Only GSM and CDMA are named; any other phone type returns the empty string.
        String phoneType="";
        TelephonyManager tpm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int type = tpm.getPhoneType();
        switch(type){
            case  TelephonyManager.PHONE_TYPE_GSM:
                phoneType="GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                phoneType="CDMA";
                break;
        }
        return phoneType;
    }

    /**
     * 获取SIM卡运营商
     * <pre>
     * 需要手动添加&lt;uses-permission android:name="android.permission.READ_PHONE_STATE" /&gt;权限到manifest.xml
     * @return
     * <ul>
     * <li>46000,46002为移动</li>
     * <li>46001为联通</li>
     * <li>46003为电信</li>
     * <ul>
     */
    public static String getSimOperator(Context context){
        String operator="";
        TelephonyManager tpm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator code is read only when the SIM is READY; in any other SIM state the method
        // returns the empty string.
        if(tpm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            operator=	tpm.getSimOperator();
        }
        return operator;
    }

    /**
     * 获取网络类型
     * @return 如果没有可用网络返回null, 否则返回网络类型名称
     */
    public static String getNetWorkType(Context context) {
        // null means there is no active network, it is unavailable, or the lookup threw an
        // exception, which is logged.
        String networkType = null;
        try{
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkType=networkInfo.getTypeName();//返回  "WIFI" "MOBILE"
            }
        }catch(Exception ex){
            Log.e(TAG,"getNetType:"+ex);
        }
        return networkType;
    }

    /**
     * Works like getNetWorkType, except that for a mobile network it returns the network's extra
     * info instead of the type name. Non-mobile networks return their type name, and null has the
     * same meaning as in getNetWorkType.
     */
    public static String getNetWorkDetailType(Context context) {
        String networkType = null;
        try{
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                String temp=networkInfo.getTypeName();//返回  "WIFI" "MOBILE"
                if(!"MOBILE".equalsIgnoreCase(temp)) {
                    networkType=temp;
                }else {
                    networkType=networkInfo.getExtraInfo();//返回 "#777" ,"cmnet" ,"3gnet" ,"3gwap","cmwap"
                    // For example, a type name of "mobile" with no extra info gives "mobile#[]";
                    // the comparison ignores case and the name is kept as the system returned it.
                    if(networkType==null)
                        networkType=temp+"#"+"[]";

                }

            }
        }catch(Exception ex){
            Log.e(TAG,"getNetType:"+ex);
        }
        Log.d("TAG", "networkType:"+networkType);
        return networkType;
    }

    /**
     * 判定网络是否可用
     * @return 此功能函数，需要提供android.permission.ACCESS_NETWORK_STATE权限
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Requires the network state permission; with no active network, the method returns false.
        return (network != null ? network.isAvailable() : false);
    }

    /**
     * 下载网络图片的方法,返回byte[]
     * @return byte[]
     * @throws Exception
     */
    public static byte[] downLoadImage(String path) throws Exception {
        // Only MalformedURLException, ProtocolException and ConnectionPoolTimeoutException become
        // a null return. Any other I/O failure, including a connect timeout, is thrown to the
        // caller.
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection ) url.openConnection();
            conn.setRequestMethod("GET");
            // Sets a 5-second connect timeout; no read timeout is set, so a stalled stream can
            // block this thread.
            conn.setConnectTimeout(5 * 1000);
            InputStream inStream = null;
            try {
                inStream = conn.getInputStream();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                // The whole body is collected in memory in chunks of up to 8 KB, with a 1 ms sleep
                // after each chunk.
                byte[] buffer = new byte[1024*8];
                int i = -1;
                while ((i = inStream.read(buffer)) != -1) {
                    b.write(buffer,0,i);
                    Thread.sleep(1);
                }
                byte[] bb = b.toByteArray();
                b.close();
                return bb;
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception ignore) {
                    }
                }
                conn.disconnect();
            }
        }catch (ConnectionPoolTimeoutException e){
            return null;
        }catch (MalformedURLException e){
            return null;
        }catch (ProtocolException e){
            return null;
        }
    }

    /**
     * 下载文件
     * @param maxBytes	要下载的字节限制,小于或等于0为不限制
     * @param path		要保存的文件路径
     * @param fileName		要保存的文件名称
     * @return 是否下载成功
     */
    public static boolean downloadFile(int maxBytes, String url, String path, String fileName) throws Exception{
        HttpParams params = new BasicHttpParams();
        // 设置Socket TimeOut
        HttpConnectionParams.setSoTimeout(params, IO_TIMEOUT);
        // 设置TCP连接TimeOut
        HttpConnectionParams.setConnectionTimeout(params, 10000);

        // 是否处理重定向
        HttpClientParams.setRedirecting(params, true);

        DefaultHttpClient httpClient = new DefaultHttpClient(params);

        try {
            HttpGet request = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(request);

            // Only a 200 response with an entity reaches the disk; any other status returns false
            // without creating a file.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                HttpEntity entity = httpResponse.getEntity();
                // 处理文件
                if (entity != null) {
                    return entity2File(maxBytes, entity, path, fileName);
                }else{
                    return false;
                }

            } else {
                return false;
            }
        } finally {
            // The connection manager is shut down on every exit path, including when entity2File
            // throws; errors from the shutdown are ignored.
            try {
                httpClient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns true only when the whole body is non-empty, stays within maxBytes, and has been
     * copied into path/fileName. Any limit breach or empty body returns false before the
     * destination file is opened.
     */
    static boolean entity2File(int maxBytes, HttpEntity entity, String path, String fileName)throws Exception{
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream instream = entity.getContent();
        if (instream == null) {
            return false;
        }

        InputStream inputStream = null;

        OutputStream outputStream = null;
        RandomAccessFile randomFile = null;

        try {

            // A declared length above the int range is rejected before the cast. An unknown length
            // is reported as -1, which passes the next check, so the limit is then enforced while
            // reading.
            if (entity.getContentLength() > Integer.MAX_VALUE) {
                return false;
            }

            int lengthOfFile = (int) entity.getContentLength();

            // 要下载的字节限制
            if (lengthOfFile >= 0 && maxBytes > 0 && lengthOfFile > maxBytes) {
                return false;
            }

            //下载到一个临时文件
            File pathFile = new File(path);
            if(!pathFile.exists()){
                // The result of mkdirs is not checked; if the directory cannot be used,
                // createTempFile throws an IOException to the caller.
                pathFile.mkdirs();
            }
            File tempFile = File.createTempFile("tempimage", ".tmp", new File(path));
            if(tempFile == null) {
                return false;
            }
            randomFile = new RandomAccessFile(tempFile, "rw");
            // The temp file's directory entry is removed right after it is opened. Writes and
            // reads continue through the open RandomAccessFile handle, so no named temporary file
            // is left behind.
            tempFile.delete();
            randomFile.setLength(0L);

            inputStream = instream;
            byte[] data = new byte[4096];
            int count = 0;
            int fileTotal = 0;
            //开始写文件
            while (true) {

                // At end of stream, inputStream is closed and nulled. It is the same object as
                // instream, which the finally block closes again.
                if ((count = inputStream.read(data)) == -1) {
                    inputStream.close();
                    inputStream = null;
                    break;
                }

                fileTotal += count;

                // Example: with maxBytes 4096, chunks of 4096 and then 1 byte make the total 4097,
                // so false is returned and the destination file is never opened.
                if (maxBytes > 0 && fileTotal > maxBytes) {
                    return false;
                }

                randomFile.write(data, 0, count);
                Thread.sleep(1);

            }

            //将临时文件copy到指定文件
            if(fileTotal > 0){
                // The file position is moved back to the start before copying, because writing
                // left it at the end.
                randomFile.seek(0L);
                // FileOutputStream replaces any existing file with the same name.
                outputStream = new FileOutputStream(new File(path, fileName));
                while((count = randomFile.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }

                outputStream.close();
                outputStream = null;
            } else {
                return false;
            }
            randomFile.close();

            return true;

        } finally {

            // Closes whatever is still open on any exit path, including a false return or an
            // exception, and ignores errors on close.
            if (instream != null) {
                try {
                    instream.close();
                    instream = null;
                } catch (Exception ignore) {
                }
            }

            if (outputStream != null) {

                try {
                    outputStream.close();
                    outputStream = null;
                } catch (Exception ignore) {
                }
            }

            if (randomFile != null) {

                try {
                    randomFile.close();
                } catch (Exception ignore) {
                }
            }
        }
    }


}
