/*
 * Builds the Dagger application component and publishes it, together with the Application, through
 * static fields once init has run. Until init is called, getComponent, instance and application
 * all yield null.
 */
package app.component;

import android.app.Application;

import di.AppComponent;
import di.DaggerAppComponent;

public class AppComponentHolder {

    AppComponent component;

    public static AppComponentHolder instance;

    public static Application application;


    public AppComponent getComponent() {
        return component;
    }

    /**
     * The component is built and injected into this holder before the holder and application are
     * stored in the static fields.
     */
    public void init(Application application) {
        component = DaggerAppComponent.builder().application(application).build();
        component.inject(this);
        AppComponentHolder.instance = this;
        AppComponentHolder.application = application;
    }
}
