/*
 * Delegates Glide's options, components and manifest-parsing choice to GlideAppModule. It also
 * gives Glide a factory, so each RequestManager Glide creates is a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.evdanix.ssx.lib_common.GlideAppModule;

import java.util.Collections;
import java.util.Set;

import app.config2.GlideRequestManager;

/**
 * The app's Glide module as Glide looks it up by this name: GlideAppModule's options, and request
 * managers of the app's kind (app.config2.GlideRequestManager, which GlideHelper hands out).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * A single instance, used by every delegating method below.
     */
    private final GlideAppModule appGlideModule = new GlideAppModule();

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also reads modules from the manifest is GlideAppModule's choice.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No modules are excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                                        @NonNull Context context) {
                // Every manager Glide asks for is of the app's kind, so casting a RequestManager
                // to GlideRequestManager holds.
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
