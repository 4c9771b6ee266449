/*
 * Builds DerivedFromFrameworkInstanceRequestRepresentation objects by joining four per-call
 * arguments with two shared dependencies taken from providers. The constructor or create only
 * stores the XProcessingEnv and BindsTypeChecker providers. get reads both providers and hands all
 * six values to newInstance, which calls the constructor. Callers that already hold all six values
 * can call newInstance directly.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.BindsTypeChecker;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.internal.codegen.binding.FrameworkType;
import dagger.internal.codegen.model.RequestKind;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DerivedFromFrameworkInstanceRequestRepresentation_Factory {
  public final Provider<XProcessingEnv> processingEnvProvider;

  public final Provider<BindsTypeChecker> bindsTypeCheckerProvider;

  public DerivedFromFrameworkInstanceRequestRepresentation_Factory(
      Provider<XProcessingEnv> processingEnvProvider,
      Provider<BindsTypeChecker> bindsTypeCheckerProvider) {
    this.processingEnvProvider = processingEnvProvider;
    this.bindsTypeCheckerProvider = bindsTypeCheckerProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same two providers in the same order.
   */
  public static DerivedFromFrameworkInstanceRequestRepresentation_Factory create(
      Provider<XProcessingEnv> processingEnvProvider,
      Provider<BindsTypeChecker> bindsTypeCheckerProvider) {
    return new DerivedFromFrameworkInstanceRequestRepresentation_Factory(processingEnvProvider, bindsTypeCheckerProvider);
  }

  /**
   * The framework representation is typed Object here and cast to RequestRepresentation, so any
   * other type fails with a ClassCastException at this call rather than at compile time.
   */
  public static DerivedFromFrameworkInstanceRequestRepresentation newInstance(
      ContributionBinding binding, Object frameworkRequestRepresentation,
      RequestKind requestKind, FrameworkType frameworkType, XProcessingEnv processingEnv,
      BindsTypeChecker bindsTypeChecker) {
    return new DerivedFromFrameworkInstanceRequestRepresentation(binding, (RequestRepresentation) frameworkRequestRepresentation, requestKind, frameworkType, processingEnv, bindsTypeChecker);
  }

  public DerivedFromFrameworkInstanceRequestRepresentation get(ContributionBinding binding,
      RequestRepresentation frameworkRequestRepresentation, RequestKind requestKind,
      FrameworkType frameworkType) {
    // Each call reads both providers again, so whether instances share one XProcessingEnv and
    // BindsTypeChecker depends on what those providers return.
    return newInstance(binding, frameworkRequestRepresentation, requestKind, frameworkType, processingEnvProvider.get(), bindsTypeCheckerProvider.get());
  }
}
