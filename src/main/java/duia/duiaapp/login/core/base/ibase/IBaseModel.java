package duia.duiaapp.login.core.base.ibase;

/**
 * A model whose pending requests can be released.
 */
public interface IBaseModel {
    /**
     * The models on BaseMvpModel keep no subscriptions, so by default there is nothing to release.
     */
    default void onDestroy() {
    }
}
