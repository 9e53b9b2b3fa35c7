/*
 * Builds ServiceLocatorImpl instances from two pi.a_2 providers, passing each through ph.a_2.a and
 * handing it to ServiceLocatorInjector; create is a static shortcut for the constructor.
 */
package app.locator;

import secondservice.SecondServiceType;

import firstservice.FirstServiceType;

public final class ServiceLocatorImplFactory implements ph.b_2<ServiceLocatorImpl> {
  private final pi.a_2<FirstServiceType> firstProvider;
  private final pi.a_2<SecondServiceType> secondProvider;

  public ServiceLocatorImplFactory(pi.a_2<FirstServiceType> firstProvider,
      pi.a_2<SecondServiceType> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ServiceLocatorImplFactory create(pi.a_2<FirstServiceType> firstProvider,
      pi.a_2<SecondServiceType> secondProvider) {
    return new ServiceLocatorImplFactory(firstProvider, secondProvider);
  }

  @Override
  public ServiceLocatorImpl get() {
    // Construction must come before injection; until both inject calls finish, the instance's
    // provider fields are unset and getService would throw on the null firstProvider.
    ServiceLocatorImpl serviceLocatorImpl=new ServiceLocatorImpl();
    ServiceLocatorInjector.injectFirstProvider(serviceLocatorImpl, ph.a_2.a(firstProvider));
    ServiceLocatorInjector.injectSecondProvider(serviceLocatorImpl, ph.a_2.a(secondProvider));
    return serviceLocatorImpl;
  }
}
