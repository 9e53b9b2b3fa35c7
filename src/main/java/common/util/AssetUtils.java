/*
 * Reads an asset file fully into a UTF-8 string.
 */
package common.util;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetUtils {

    /**
     * 读取Assets下的文件，返回为String；
     */
    public static String readAssetText(Context mContext, String fileNameContainType) {
        String result = "";
        try {
            InputStream in = mContext.getResources().getAssets().open(fileNameContainType);
            int ch;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Reads one byte at a time until end of stream (-1). The bytes are decoded only at the
            // end, so multi-byte characters are not split.
            while ((ch = in.read()) != -1) {
                os.write(ch);
            }
            byte[] buff = os.toByteArray();
            os.close();
            in.close();
            result = new String(buff, "UTF-8"); //设置编码格式；
        } catch (Exception e) {
            // Any failure, including a missing asset, shows a short toast and returns the empty
            // string.
            Toast.makeText(mContext, "对不起，没有找到指定文件！", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

}
