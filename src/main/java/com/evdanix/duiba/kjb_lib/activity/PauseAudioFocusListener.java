/*
 * Audio focus listener whose callback does nothing for any focusChange value, so losing or
 * regaining focus starts no action here.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.media.AudioManager;

/**
 * 界面暂停时占住音频焦点，让网页里的音视频停下；焦点变化无需处理
 */
class PauseAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    PauseAudioFocusListener(NewsDetailActivity activity) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
