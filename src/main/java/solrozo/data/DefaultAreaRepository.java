/*
 * Concrete area repository adding nothing beyond the inherited locator and cache.
 */
package solrozo.data;

import app.locator.ServiceLocator;

public class DefaultAreaRepository  extends BaseAreaRepository{


    public DefaultAreaRepository(ServiceLocator serviceLocator) {
        super(serviceLocator);
    }


}
