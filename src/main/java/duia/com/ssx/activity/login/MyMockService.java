package duia.com.ssx.activity.login;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class MyMockService extends Service {

	public MyMockService() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns a plain Binder with no methods of its own, and each bind gets a new instance.
		return new Binder();
	}

}
