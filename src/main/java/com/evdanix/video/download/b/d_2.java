package com.evdanix.video.download.b;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import duia.com.ssx.application.SoftApplication;

/**
 * The video module's connection to its download service, held on the application context: b() lets it go when
 * the hub closes. Unbinding a connection the service does not hold throws IllegalArgumentException.
 */
public class d_2 {
	private static final d_2 INSTANCE = new d_2();

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	public static d_2 a() {
		return INSTANCE;
	}

	public void b() {
		try {
			SoftApplication.instance.unbindService(connection);
		} catch (IllegalArgumentException e) {
			// the connection is not bound; nothing to release
		}
	}
}
