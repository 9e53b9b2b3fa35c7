/*
 * Implements j with handlers that log the toString of each arriving message and leave the other
 * notifications empty.
 */
package com.bokecc.sskt.base;

import android.util.Log;

import org.a.a.a.a.e;
import org.a.a.a.a.j;
import org.a.a.a.a.p;

public class MqttCallbackBus implements j {

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String topic, p message) {
        //subscribe后得到的消息会执行到这里面
        Log.i("ContentValues", "messageArrived: " + message.toString());
    }

    @Override
    public void deliveryComplete(e token) {
        //publish后会执行到这里
    }

    @Override
    public void connectComplete(boolean reconnect,String url) {

    }

    public interface mqttArrive {
        void mqttRcv(String msg);
    }
}
