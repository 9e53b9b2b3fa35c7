/*
 * Records microphone audio as AAC in a 3GPP file at 8000 Hz, written to the path given at
 * construction. start returns silently when external storage is not mounted or the parent folder
 * can neither be found nor created; on any setup error it shows a toast and logs. stop stops and
 * then always releases the MediaRecorder.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class MyRecorder {

	private static int SAMPLE_RATE_IN_HZ = 8000;// 设置采样率

	private final MediaRecorder recorder = new MediaRecorder();
	private final String path;
	private Context context; 
	public MyRecorder(String path,Context context) {
		this.path = path;
		this.context = context;
	}

	/**
	 * 开始录音
	 */
	public void start() {
		// 判断是否安装sdcard，创建文件，录音
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 在此判断文件夹是否存在，若不存在则新建
			File parentfile = new File(path);
			parentfile = parentfile.getParentFile();
			// The empty branch is the success path: the code goes on only when the folder exists
			// or mkdirs creates it.
			if (parentfile.exists() || parentfile.mkdirs()) {

			}else {
				return;
			}

		}else {
			
			return;
		}

		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 第一步.设置音频源（MIC表示麦克风）
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 第二步.这个参数表示输出格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 第三步.设置音频的编码为AAC

			recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);// 第四步.设置采样率
			recorder.setOutputFile(path);// 第五步.设置输出文件

			recorder.prepare();// 第六步.准备录音
			recorder.start();
		} catch (Exception e) {
			Toast.makeText(context, "请检查您的录音权限是否被禁用", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 */
	public void stop() {

		try {
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Release runs even if stop throws. After that the instance cannot start again, so
			// each recording needs a new MyRecorder.
			recorder.release();
		}

	}

	/**
	 * 获得录音时的振幅，根据振幅显示效果
	 */
	public double getAmplitude() {
		// getMaxAmplitude gives the peak reading since the previous call, so polling it drives the
		// level display while recording.
		return (recorder != null ? (recorder.getMaxAmplitude()) : 0);

	}
}
