/*
 * Fills in the four dependencies a MultibindingAnnotationsProcessingStep inherits from
 * TypeCheckingProcessingStep: the messager, compiler options, superficial validator and monitoring
 * modules. It holds one Provider per dependency. injectMembers calls get on each provider and
 * passes the value to the matching static setter on TypeCheckingProcessingStep_MembersInjector, so
 * the field writes are defined in one place for this subclass and the parent.
 */
package dagger.internal.codegen.processingstep;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultibindingAnnotationsProcessingStep_MembersInjector implements MembersInjector<MultibindingAnnotationsProcessingStep> {
  // Each provider is asked for a value on every injectMembers call, so whether the instance is
  // shared or fresh depends on the provider.
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  // Only stores the providers and calls no get, so nothing is resolved until injectMembers runs.
  public MultibindingAnnotationsProcessingStep_MembersInjector(
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  // Static counterpart of the constructor that returns the injector behind the MembersInjector
  // interface.
  public static MembersInjector<MultibindingAnnotationsProcessingStep> create(
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    return new MultibindingAnnotationsProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(MultibindingAnnotationsProcessingStep instance) {
    // Uses the same order as the parent injector's own injectMembers: messager, compiler options,
    // validator, then monitoring modules.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
