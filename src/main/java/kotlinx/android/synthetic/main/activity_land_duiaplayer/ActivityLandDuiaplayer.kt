package kotlinx.android.synthetic.main.activity_land_duiaplayer

import android.app.Activity
import com.evdanix.duiavideomiddle.player.LandDuiaVideoPlayer
import com.evdanix.duiavideomodule.R

/**
 * Views of activity_land_duiaplayer, looked up by id on the Activity.
 */
val Activity.land_player: LandDuiaVideoPlayer
    get() = findViewById<LandDuiaVideoPlayer>(R.id.land_player)!!
