/*
 * Manages one process-wide messaging connection through a lazily created singleton. connect stores
 * the listener, builds the options and the client object held in mqttClient, and registers a
 * callback that forwards connection completion and every incoming message to that listener. It
 * then connects, uploads the token only if connecting did not throw, and subscribes to
 * yunclass/<clientId>. publish writes to that same topic family, and release disconnects and
 * clears the singleton so the next getInstance builds a fresh one.
 */
package com.bokecc.sskt.base;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bokecc.sskt.base.utils.MqttSignature;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.a.a.a.a.c.b_2;
import org.a.a.a.a.e;
import org.a.a.a.a.i;
import org.a.a.a.a.j;
import org.a.a.a.a.k;
import org.a.a.a.a.m;
import org.a.a.a.a.o;
import org.a.a.a.a.p;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttManager {
    private k mqttClient;
    private m connectOptions;
    private boolean connected;
    private boolean ready = true;
    private i mqttCallback = new MqttCallbackBus();
    private static MqttManager instance = null;
    private OnSendMessageListener sendListener;

    private MqttManager() {
        connected = false;
    }

    /**
     * Creates the instance on the first call and again after release() has set it to null.
     */
    public static MqttManager getInstance() {
        if (null == instance) {
            instance = new MqttManager();
        }
        return instance;
    }


    /**
     * If disconnect throws, the exception is printed and swallowed before instance is cleared, so
     * the old instance remains in place.
     */
    public void release() {
        try {
            if (null != instance) {
                instance.disconnect();
                instance = null;
                sendListener = null;
                connected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void connect(String host, String clientId, String token, @NonNull OnSendMessageListener sendListener) {
        this.sendListener = sendListener;
        String tmpDir = System.getProperty("java.io.tmpdir");
        b_2 dataStore = new b_2(tmpDir);
        try
        {
            String usernameSign = dataStore.aR.split("@@@")[0];
            MqttSignature.mqttSignature(usernameSign, "YOUR_MQTT_SECRET_KEY");
            connectOptions = new m();
            connectOptions.a(new String[]{"ssl://" + host + ":8883"});
            connectOptions.a(true);
            connectOptions.a(100);
            connectOptions.b(4);
            connectOptions.b(true);
            Log.i("ContentValues", "creatConnect: " + host);
            this.mqttClient = new k("ssl://" + host + ":8883", dataStore.aR, dataStore);
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
            // Registered before connectClient runs, so the completion call made while connecting
            // reaches sendListener.onSuccess.
            mqttClient.a(new j() {
                public void connectComplete(boolean b, String s) {
                    if (null != MqttManager.this.sendListener) {
                        MqttManager.this.sendListener.onSuccess(s);
                    }
                }

                public void connectionLost(Throwable cause) {
                    System.out.println("mqtt connection lost");
                }

                public void deliveryComplete(e token) {
                    System.out.println("deliveryComplete:" + token.c());
                }

                public void messageArrived(String topic, p msg) throws Exception {
                    System.out.println("messageArrived:" + topic + "------" + new String(msg.a()));
                    // Every message is handed to the listener whatever its topic; the two $SYS
                    // notices below are only logged in addition.
                    if (null != MqttManager.this.sendListener) {
                        MqttManager.this.sendListener.sendMqTtMessage(topic, msg);
                    }

                    if (topic.equals("$SYS/tokenInvalidNotice")) {
                        Log.i("ContentValues", "messageArrived -->1: ");

                    } else if (topic.equals("$SYS/tokenExpireNotice")) {
                        //Token过期消息通知
                        Log.i("ContentValues", "messageArrived -->2: ");
                    }
                }
            });


            // The token is sent only when the connect call returned without throwing. subscribe is
            // tried either way and returns false on its own when mqttClient.c() is false.
            if (connectClient()) {
                uploadToken(token);
            }
            subscribe(clientId);
        } catch (o e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when mqttClient exists and the call with connectOptions did not throw; any
     * exception is printed and turned into false.
     */
    private boolean connectClient() {
        if (null != this.mqttClient) {
            try {
                this.mqttClient.a(this.connectOptions);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * Sends msg, encoded with the platform default charset, to yunclass/<clientId> at level 2,
     * which the inline comment calls the QoS. Returns true only if mqttClient exists and the send
     * call did not throw.
     */
    boolean publish(String clientId, String msg) {
        final boolean[] issuccess = {false};
        p mqttMessage = new p(msg.getBytes());
        mqttMessage.b(2);//设置QOs级别

        try {
            if (null != this.mqttClient) {
                this.mqttClient.a("yunclass/" + clientId, mqttMessage);
                issuccess[0] = true;
            }
        } catch (o e) {
            e.printStackTrace();
        }
        return issuccess[0];
    }


    /**
     * Sends a JSON body of the form {"token": <token>, "type": "RW"} to $SYS/uploadToken at level
     * 1; JSON and send errors are printed and ignored.
     */
    private void uploadToken(String token) {
        try {
            if (null != this.mqttClient) {
                JSONObject obj = new JSONObject();
                obj.put("token", token);
                obj.put("type", "RW");
                p message = new p(obj.toString().getBytes());
                message.b(1);
                this.mqttClient.a("$SYS/uploadToken").a(message).a();
            }
        } catch (o e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes at level 2 to the same yunclass/<clientId> topic that publish writes to, and
     * returns false when there is no client, when c() is false, or when the call throws.
     */
    public boolean subscribe(String clientId) {
        if (null != this.mqttClient && this.mqttClient.c()) {
            try {
                this.mqttClient.a("yunclass/" + clientId, 2);
                return true;
            } catch (o e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * Does nothing unless mqttClient exists and c() is true, so calling release before connect
     * only clears the singleton state.
     */
    private void disconnect() throws o {
        if (null != this.mqttClient && this.mqttClient.c()) {
            this.mqttClient.a();
        }
    }

    /**
     * onSuccess receives the string passed to connectComplete, and sendMqTtMessage receives every
     * incoming topic and message.
     */
    public interface OnSendMessageListener {
        void onSuccess(String s);

        void sendMqTtMessage(String topic, p msg);
    }
}
