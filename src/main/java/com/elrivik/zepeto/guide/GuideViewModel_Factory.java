/*
 * Supplies GuideViewModel objects for Dagger without dependencies: get() and newInstance both call
 * the no-argument constructor, while create() always hands back one shared factory.
 */
package com.elrivik.zepeto.guide;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GuideViewModel_Factory implements Factory<GuideViewModel> {

    /**
     * The JVM initializes this nested class on first access, so the single factory is built lazily
     * and thread-safely.
     */
    public static final class InstanceHolder {
        public static final GuideViewModel_Factory INSTANCE = new GuideViewModel_Factory();
    }

    @Override // javax.inject.Provider
    public GuideViewModel get() {
        return newInstance();
    }

    public static GuideViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GuideViewModel newInstance() {
        return new GuideViewModel();
    }
}
