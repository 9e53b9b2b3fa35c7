/*
 * Starts the shared video player core through VideoCoreManager.
 */
package com.evdanix.solsatia.helper;

public class SolsaTiaInit {

    /**
     * 视频播放器初始化
     *
     */
    public static void initVideoCore(){
        //视频播放器
        com.evdanix.solsatia.core.utils.VideoCoreManager.getInstance().init();
    }


}
