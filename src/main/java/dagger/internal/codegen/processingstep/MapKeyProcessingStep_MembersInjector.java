/*
 * Supplies a MapKeyProcessingStep that already exists with the four dependencies it inherits. The
 * four providers are saved by the constructor. On every injectMembers call, one value is taken
 * from each provider and handed, together with the instance, to the matching static helper on
 * TypeCheckingProcessingStep_MembersInjector. Nothing here constructs the step, and no provider
 * value is kept between calls.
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
public final class MapKeyProcessingStep_MembersInjector implements MembersInjector<MapKeyProcessingStep> {
  public final javax.inject.Provider<XMessager> messagerProvider;

  public final javax.inject.Provider<CompilerOptions> compilerOptionsProvider;

  public final javax.inject.Provider<SuperficialValidator> superficialValidatorProvider;

  public final javax.inject.Provider<MonitoringModules> monitoringModulesProvider;

  /**
   * Saves the providers without calling them; nothing is resolved until injection.
   */
  public MapKeyProcessingStep_MembersInjector(
      javax.inject.Provider<XMessager> messagerProvider,
      javax.inject.Provider<CompilerOptions> compilerOptionsProvider,
      javax.inject.Provider<SuperficialValidator> superficialValidatorProvider,
      javax.inject.Provider<MonitoringModules> monitoringModulesProvider) {
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  /**
   * Static equivalent of the constructor, returning the MembersInjector interface so callers need
   * not name this class.
   */
  public static MembersInjector<MapKeyProcessingStep> create(
      javax.inject.Provider<XMessager> messagerProvider,
      javax.inject.Provider<CompilerOptions> compilerOptionsProvider,
      javax.inject.Provider<SuperficialValidator> superficialValidatorProvider,
      javax.inject.Provider<MonitoringModules> monitoringModulesProvider) {
    return new MapKeyProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(MapKeyProcessingStep instance) {
    // Runs in a fixed order of messager, compiler options, validator, monitoring modules; an
    // exception from any provider leaves the remaining members unset.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
