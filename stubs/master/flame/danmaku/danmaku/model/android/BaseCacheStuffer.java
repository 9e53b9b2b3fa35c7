// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the drawing-cache stuffer and its Proxy, told when a danmaku is drawn and released.
package master.flame.danmaku.danmaku.model.android;

import danmaku.Danmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(Danmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(Danmaku danmaku);
    }
}
