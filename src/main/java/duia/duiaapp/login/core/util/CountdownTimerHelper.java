/*
 * Runs one verification-code resend countdown on Android's CountDownTimer and publishes the
 * seconds left through a static field. Starting a countdown cancels the previous one, and a
 * finished countdown resets both the count and the stored down time in prefs to 0.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

import com.evdanix.tool_core.helper.CommonPrefs;

/**
 * desc   : 重新获取 verifyCode 计时
 *
 */

public class CountdownTimerHelper {


    private static CountDownTimer timer;
    private static int remainingSeconds;

    static void setRemainingSeconds(int seconds) {
        remainingSeconds = seconds;
    }

    /**
     * 开始账号登录 重新获取验证码的倒计时器
     *
     * @param seconds 倒计时秒数
     */
    public static void startCountdown(int seconds) {
        cancelCountdown();
        // seconds * 1000 is computed in int before being widened to the long the timer takes.
        timer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onFinish() {
                setRemainingSeconds(0);
                CommonPrefs.setLoginDownTime(0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 9800 ms left becomes 9800 / 1000 = 9
                // seconds.
                setRemainingSeconds((int) millisUntilFinished / 1000);
            }
        };
        timer.start();
    }

    public static int getRemainingSeconds() {
        return remainingSeconds;
    }

    public static void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            // The count is reset only when a timer has been created; the prefs value is left as it
            // is.
            remainingSeconds = 0;
        }
    }
}
