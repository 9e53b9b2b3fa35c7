package com.evdanix.duiavideomiddle.hepler

import com.evdanix.modulevideo.model.VideoOptionModel

/** 播放器选项（ijk 的 player 类，category 4）：清晰度越高缓冲越大，都开启精确 seek */
fun buildVideoOption(sourceType: Int): List<VideoOptionModel> = listOf(
    VideoOptionModel(4, "enable-accurate-seek", 1L),
    VideoOptionModel(4, "max-buffer-size", (sourceType.coerceIn(1, 3) * 5 * 1024 * 1024).toLong())
)
