/*
 * Empty started service that callers switch on and off with startBackground and stopBackground
 * through the application context. It offers no binding, and START_NOT_STICKY keeps the system
 * from recreating it after killing the process.
 */
package com.evdanix.duiavideomodule.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.evdanix.tool_core.helper.AppContextHolder

/**
 * 后台播放时运行的服务，让播放在离开界面后继续
 */
class VideoPlayerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    companion object {
        @JvmStatic
        fun startBackground() {
            val context = AppContextHolder.getContext()
            context.startService(Intent(context, VideoPlayerService::class.java))
        }

        @JvmStatic
        fun stopBackground() {
            val context = AppContextHolder.getContext()
            context.stopService(Intent(context, VideoPlayerService::class.java))
        }
    }
}
