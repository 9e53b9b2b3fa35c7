// Stand-in for DanmakuFlameMaster's danmaku item (master.flame.danmaku BaseDanmaku), under the flattened name the app imports; nothing reads its fields.
package danmaku;

public class Danmaku {
}
