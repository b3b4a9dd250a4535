/*
 * Scope annotation for bindings cached once per feature-level component.
 */
package radium.compass3.core.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
