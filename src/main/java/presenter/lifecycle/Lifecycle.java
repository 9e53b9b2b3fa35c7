/*
 * Callbacks for start, stop, view-destroy and destroy lifecycle events.
 */
package presenter.lifecycle;

/**
 * <P><B>功能描述</B>
 *   生命周期回调接口
 * </P>
 */
public interface Lifecycle {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
