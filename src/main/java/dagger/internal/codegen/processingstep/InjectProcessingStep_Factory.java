/*
 * Builds fully wired InjectProcessingStep instances. get first constructs a step through
 * newInstance, using the registry from its provider. It then pushes the four inherited
 * dependencies in through the static helpers on TypeCheckingProcessingStep_MembersInjector and
 * returns the step. Every get call creates a new step with its own empty processed-element set and
 * reads all five providers again.
 */
package dagger.internal.codegen.processingstep;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.InjectBindingRegistry;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InjectProcessingStep_Factory implements Factory<InjectProcessingStep> {
  public final Provider<InjectBindingRegistry> injectBindingRegistryProvider;

  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  /**
   * Only stores the five providers; none of them is called before get.
   */
  public InjectProcessingStep_Factory(Provider<InjectBindingRegistry> injectBindingRegistryProvider,
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    this.injectBindingRegistryProvider = injectBindingRegistryProvider;
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  @Override
  public InjectProcessingStep get() {
    // Construction must come first, because member injection needs an existing instance; the
    // registry is the only constructor argument.
    InjectProcessingStep instance = newInstance(injectBindingRegistryProvider.get());
    // These four calls match the ones InjectProcessingStep_MembersInjector makes, in the same
    // order, so both paths leave a step wired the same way.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; it builds a new factory on each call.
   */
  public static InjectProcessingStep_Factory create(
      Provider<InjectBindingRegistry> injectBindingRegistryProvider,
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    return new InjectProcessingStep_Factory(injectBindingRegistryProvider, messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  /**
   * Runs only the constructor, so a step obtained here has none of the four inherited members set
   * until a members injector or get fills them.
   */
  public static InjectProcessingStep newInstance(InjectBindingRegistry injectBindingRegistry) {
    return new InjectProcessingStep(injectBindingRegistry);
  }
}
