/*
 * Builds signed customer-service request bodies and a Retrofit CustomerServiceApi that runs over
 * one OkHttpClient shared through the companion. The client starts as a plain default.
 * manualInitial swaps it for a client that logs full bodies, and destroy sets it to null.
 * makeRequest rebuilds the logging client when the field is null, then picks a base URL from
 * AppTypeUtils.environment().
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.evdanix.signature.MD5
import com.example.duia_customerService.network.CustomerServiceApi
import com.example.duia_customerService.network.HttpTool
import com.example.duia_customerService.utils.EncodeUtil

import apptype.AppTypeUtils
import user.UserHelper2

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CustomerServiceHelperForWeChatInfo {

    companion object {

        /**
         * 网络客户端
         */
        private var client: OkHttpClient? = OkHttpClient.Builder().build()

        /**
         * 手动初始化
         */
        @JvmStatic
        fun manualInitial() {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            // Replaces whatever client was held before, so the plain default is dropped once this
            // runs.
            client = OkHttpClient.Builder().addInterceptor(logging).build()
        }

        /**
         * 创建公共参数
         */
        @JvmStatic
        fun createCommonParam(skuId: Int, position: String, scene: String): String {
            // Device id plus the current millisecond is hashed, so calls made in different
            // milliseconds get different serial numbers.
            val machineNo = MD5.GetMD5Code(AppTypeUtils.deviceId() + System.currentTimeMillis())
            val machineId = AppTypeUtils.deviceId()
            val terminal = AppTypeUtils.appType()
            val source = AppTypeUtils.channel()
            val phone = UserHelper2.mobile()
            // A blank mobile number is sent as "-1"; any other is RSA-encrypted.
            val phoneString = when (phone.isBlank()) {
                true -> "-1"
                else -> EncodeUtil.RSAEncrypt(phone)
            }
            val kotlinJsonBody = mutableMapOf(
                Pair("action", "5"),
                Pair("serialNum", machineNo),
                Pair("skuCode", skuId),
                Pair("deviceId", machineId),
                Pair("platform", "1"),
                Pair("appType", terminal),
                Pair("channel", source),
                Pair("scene", scene),
                Pair("position", position),
                Pair("mobile", phoneString),
                Pair("wx", "-1"),
                Pair("qq", "-1")
            )
            // The signature is computed before its own key is added, so it covers only the twelve
            // fields above and must stay ahead of the next line.
            val signature = HttpTool.signature(kotlinJsonBody)
            kotlinJsonBody["signature"] = signature

            return GsonUtils.toJson(kotlinJsonBody)
        }

        /**
         * 释放内存
         */
        @JvmStatic
        fun destroy() {
            // After this, the next makeRequest builds the logging client rather than the plain
            // default.
            client = null
        }

        /**
         * 制作请求
         */
        @JvmStatic
        fun makeRequest(): CustomerServiceApi {

            if (null == client) {
                manualInitial()
            }

            // A new Retrofit and API proxy are built on every call, all sharing the one client.
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!)
                .baseUrl(when (AppTypeUtils.environment()) {
                    // Codes 127474 and 193010 select the two http hosts; any other value selects
                    // the https host.
                    127474 -> "http://crm-gateway.test.example/"
                    193010 -> "http://crm-gateway.rd.example/"
                    else -> "https://crm-gateway.example/"
                })
                .build()

            return retrofit.create(CustomerServiceApi::class.java)
        }
    }
}
