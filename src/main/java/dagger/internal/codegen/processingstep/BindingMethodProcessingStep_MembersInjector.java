/*
 * Supplies four values to a BindingMethodProcessingStep that already exists, using the same scheme
 * as the other step injectors here. For each field, injectMembers takes one value from the
 * provider and passes it, with the instance, to a static method on
 * TypeCheckingProcessingStep_MembersInjector. It builds no instance, so it only completes an
 * object obtained elsewhere.
 */
package dagger.internal.codegen.processingstep;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BindingMethodProcessingStep_MembersInjector implements MembersInjector<BindingMethodProcessingStep> {
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  public BindingMethodProcessingStep_MembersInjector(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Stored as given; a null provider is not rejected here and fails only once injectMembers
    // reaches it.
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  public static MembersInjector<BindingMethodProcessingStep> create(
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Typed as MembersInjector so callers see only injectMembers; arguments keep the constructor's
    // order.
    return new BindingMethodProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(BindingMethodProcessingStep instance) {
    // Each provider is called again on every injectMembers call, in the order messager, compiler
    // options, superficial validator, monitoring modules.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
