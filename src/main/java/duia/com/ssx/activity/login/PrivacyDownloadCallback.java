package duia.com.ssx.activity.login;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.utils.CachePathUtils;

import java.io.File;

/**
 * The offline copy of the privacy page: a failed download leaves no half copy behind.
 */
class PrivacyDownloadCallback extends RequestCallBack<File> {

	PrivacyDownloadCallback(PrivacyActivity activity) {
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.e("隐私声明已保存：" + responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e("隐私声明下载失败：" + msg);
		new File(CachePathUtils.getCachePath() + "/appprivate_ssx.jsp").delete();
	}
}
