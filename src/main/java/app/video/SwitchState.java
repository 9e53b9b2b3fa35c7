/*
 * Holds one process-wide boolean, enabled, which starts false and is read or written directly on
 * the lazily created instance.
 */
package app.video;

/**
 * 开关状态
 */
public class SwitchState {

    private static SwitchState instance;
    public boolean enabled = false;

    public static SwitchState getInstance() {
        if(instance == null)
            instance = new SwitchState();
        return instance;
    }
}
