/*
 * Gives the danmaku cache stuffer a proxy whose drawing and release hooks both do nothing.
 */
package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

import danmaku.Danmaku

/**
 * 弹幕缓存适配器
 */
class CacheStufferAdapter : BaseCacheStuffer.Proxy() {

    override fun prepareDrawing(danmaku: Danmaku, changed: Boolean) {

    }

    override fun releaseResource(danmaku: Danmaku) {

    }
}
