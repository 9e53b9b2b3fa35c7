package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

/**
 * 自启动服务: started by the hub, it keeps the push connection up (resumes push whenever it starts) and asks the
 * system to start it again when it is killed.
 */
public class ZiqidongService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		JPushInterface.resumePush(getApplicationContext());
		return START_STICKY;
	}
}
