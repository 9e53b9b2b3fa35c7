/*
 * Builds the maps of client identity fields that go with requests. buildParams and buildHeaders
 * collect the same values: app id, package name, package signature, a fresh random string, a fixed
 * version string and a brand|model|OS-version device string. buildParams uses short keys and may
 * add a signature, while buildHeaders uses readable keys. buildExtraParams pairs caller-supplied
 * order data with the package name and signature. The class keeps no state of its own, and each
 * call returns a new map.
 */
package app.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {

  /** 单例模式 */
  private static volatile RequestParams instance;

  private RequestParams() {
  }

  /**
   * 获取单例.
   *
   * @return RequestParams的实例
   */
  public static RequestParams getInstance() {
    // The unlocked check skips synchronization once the instance exists.
    if (instance == null) {

      synchronized (RequestParams.class) {

        // Rechecked under the lock because two threads may both pass the first check before either
        // creates the instance.
        if (instance == null) {
          instance = new RequestParams();
        }
      }
    }

    return instance;
  }

  /**
   * 构建请求参数
   * 签名类型为0时附加签名
   */
  public Map<String, Object> buildParams(String appId, Context context) {
    Map<String, Object> params = new HashMap<>();
    String randoms = RandomUtils.randomString();
    String packageName = DeviceInfo2.getInstance().getPackageName(context);
    String packageNameSign = DeviceInfo2.getInstance().getPackageSign(context);
    // Joined with "|" into a string such as "B|M|13".
    String device =
        DeviceInfo2.getInstance().getBrand()
            + "|"
            + DeviceInfo2.getInstance().getModel()
            + "|"
            + DeviceInfo2.getInstance().getOsVersion();

    params.put("i9", packageNameSign);
    params.put("i1", appId);
    params.put("i3", Constants.client);
    params.put("i8", packageName);
    params.put("i2", randoms);
    // The same literal is hardcoded in buildHeaders, so both must change together.
    params.put("i5", "2.4.5.7");
    params.put("i6", device);
    // Only when signType is 0 does the signature go in; it is computed over the six entries
    // already in the map, so i7 is not part of its own input.
    if (Constants.signType == 0) {
      params.put("i7", SignUtils.sign(params, SignUtils.getSignKey(appId)));
    }
    return params;
  }

  /** 构建附加参数 */
  public Map<String, Object> buildExtraParams(
      String head, String orderId, JSONObject tags, Context context) {
    String packageName = DeviceInfo2.getInstance().getPackageName(context);
    String packageNameSign = DeviceInfo2.getInstance().getPackageSign(context);
    Map<String, Object> params = new HashMap<>();
    params.put("a7", head);
    params.put("a5", orderId);
    // Stored as the JSONObject itself, not its string form.
    params.put("a8", tags);
    params.put("ab", packageName);
    params.put("ac", packageNameSign);
    return params;
  }

  /** 构建请求头 */
  public Map<String, Object> buildHeaders(String appId, Context context) {
    String randoms = RandomUtils.randomString();
    String packageName = DeviceInfo2.getInstance().getPackageName(context);
    String packageNameSign = DeviceInfo2.getInstance().getPackageSign(context);
    String device =
        DeviceInfo2.getInstance().getBrand()
            + "|"
            + DeviceInfo2.getInstance().getModel()
            + "|"
            + DeviceInfo2.getInstance().getOsVersion();
    Map<String, Object> params = new HashMap<>();
    params.put("packageSign", packageNameSign);
    params.put("appId", appId);
    params.put("client", Constants.client);
    params.put("packageName", packageName);
    params.put("randoms", randoms);
    params.put("version", "2.4.5.7");
    params.put("device", device);
    return params;
  }
}
