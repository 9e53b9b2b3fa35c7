/*
 * Singleton locator whose providers are set by field injection after the no-arg constructor runs;
 * lookups delegate to the first provider's service.
 */
package app.locator;

import javax.inject.Inject;
import javax.inject.Singleton;

import secondservice.SecondServiceType;

import firstservice.FirstServiceType;

@Singleton
public class ServiceLocatorImpl implements ServiceLocator {

    @Inject
    public nh.a_2<FirstServiceType> firstProvider;
    @Inject
    public nh.a_2<SecondServiceType> secondProvider;

    @Inject
    public ServiceLocatorImpl() {}

    @Override
    public <T> T getService(Class<?> name) {
        return firstProvider.get().getService(name);
    }
}
