/*
 * Builds SuperficialValidator instances from a provider of DaggerSuperficialValidation. get
 * resolves that provider and passes the result to newInstance, which calls the constructor. The
 * scope metadata records javax.inject.Singleton, but get itself makes a new validator on every
 * call, so any caching has to come from whatever wraps this factory.
 */
package dagger.internal.codegen.processingstep;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.base.DaggerSuperficialValidation;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuperficialValidator_Factory implements Factory<SuperficialValidator> {
  public final Provider<DaggerSuperficialValidation> superficialValidationProvider;

  public SuperficialValidator_Factory(
      Provider<DaggerSuperficialValidation> superficialValidationProvider) {
    this.superficialValidationProvider = superficialValidationProvider;
  }

  @Override
  public SuperficialValidator get() {
    // The dependency is fetched at call time, not in the constructor, and construction is left to
    // newInstance.
    return newInstance(superficialValidationProvider.get());
  }

  public static SuperficialValidator_Factory create(
      Provider<DaggerSuperficialValidation> superficialValidationProvider) {
    return new SuperficialValidator_Factory(superficialValidationProvider);
  }

  // Lets a caller that already holds a DaggerSuperficialValidation build a validator without a
  // provider.
  public static SuperficialValidator newInstance(
      DaggerSuperficialValidation superficialValidation) {
    return new SuperficialValidator(superficialValidation);
  }
}
