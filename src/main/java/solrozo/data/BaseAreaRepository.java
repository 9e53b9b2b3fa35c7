/*
 * Base for the area repositories: holds the injected service locator that supplies API clients,
 * plus a response cache created for each instance.
 */
package solrozo.data;

import app.locator.ServiceLocator;
import storage.SecondServiceType;

import javax.inject.Inject;

public class BaseAreaRepository {

    protected ServiceLocator factory;
    protected SecondServiceType cache;

    @Inject
    public BaseAreaRepository(ServiceLocator serviceLocator){
        factory = serviceLocator;
        cache = new SecondServiceType();
    }
}
