/*
 * Looks up a service object by class, with a caller-chosen return type.
 */
package app.locator;

public interface ServiceLocator {
    <T> T getService(Class<?> name);
}
