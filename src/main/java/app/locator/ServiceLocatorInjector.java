/*
 * Static setters that write the two public provider fields of a ServiceLocatorImpl; each call
 * overwrites whatever value was there.
 */
package app.locator;

import secondservice.SecondServiceType;

import firstservice.FirstServiceType;

public final class ServiceLocatorInjector {
  public static void injectSecondProvider(ServiceLocatorImpl instance,
      nh.a_2<SecondServiceType> secondProvider) {
    instance.secondProvider = secondProvider;
  }

  public static void injectFirstProvider(ServiceLocatorImpl instance,
      nh.a_2<FirstServiceType> firstProvider) {
    instance.firstProvider = firstProvider;
  }
}
