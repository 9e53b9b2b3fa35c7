package appmodule;

/**
 * What a feature module hands back to the app when it is set up.
 */
public interface ModuleApi {
}
