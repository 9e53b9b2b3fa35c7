/*
 * Records microphone audio to one file path as AAC in an ADTS stream at 8000 Hz. startRecording
 * configures and starts the MediaRecorder created with the instance. stopRecording stops, releases
 * and nulls that recorder, so an instance supports one start and stop cycle. Setup failures are
 * logged and shown to the user as a short toast rather than thrown.
 */
package app.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;

import java.io.File;

public class AudioRecorder {
    /**
     * Sampling rate in hertz, shared by all instances.
     */
    private static int sampleRate = 8000;

    private MediaRecorder recorder = new MediaRecorder();
    private final String filePath;
    private Context context;

    public AudioRecorder(String fpath, Context context) {
        filePath = fpath;
        this.context = context;
    }

    public void startRecording() {
        // Without mounted external storage the call returns silently and nothing is recorded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File recordFile = new File(filePath).getParentFile();
        // The parent folder is created when missing; if mkdirs fails the method returns without
        // touching the recorder.
        if (!recordFile.exists() && !recordFile.mkdirs()) {
            return;
        }
        try {
            // MediaRecorder requires this order: source, then output format, then encoder and file
            // settings, then prepare, then start; reordering makes the calls throw
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setOutputFile(filePath);

            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.e("LuntanRecorder", "OnError what = " + what + " , extra = " + extra);
                    // reset returns the recorder to its idle state after a runtime error, so it
                    // has to be configured again before it can record.
                    mr.reset();
                }
            });
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    Log.e("LuntanRecorder", "onInfo what = " + what + " , extra = " + extra);
                }
            });

            recorder.prepare();
            recorder.start();

        } catch (Exception e) {
            Log.e("LuntanRecorder", android.util.Log.getStackTraceString(e));
            // Any exception from setup, including one caused by a denied microphone permission,
            // ends here; the toast asks the user to check the recording permission.
            Toast.makeText(context, "请检查您的录音权限是否被禁用", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        try {
            // The null check turns a second stop call into a no-op after release.
            if (recorder == null) {
                return;
            }
            try {
                recorder.stop();
            } finally {
                // finally makes sure the native recorder is released even when stop throws, for
                // example when too little audio was captured; the outer catch then only logs.
                recorder.release();
                recorder = null;
            }

        } catch (Exception e) {
            Log.e("LuntanRecorder", android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

}
