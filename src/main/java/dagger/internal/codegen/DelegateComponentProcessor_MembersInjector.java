/*
 * Fills the injectable fields of a DelegateComponentProcessor from seven providers. The
 * constructor or create only stores the providers. Each injectMembers call then resolves every
 * provider and passes the value to the matching static setter, which casts the target and assigns
 * the field directly. Those static setters take the target as Object and can also be called on
 * their own with a value already in hand, without going through the providers. Direct assignment
 * means the target fields must be reachable from this package.
 */
package dagger.internal.codegen;

import com.google.common.collect.ImmutableList;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.codegen.base.ClearableCache;
import dagger.internal.codegen.base.SourceFileGenerator;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.internal.codegen.binding.InjectBindingRegistry;
import dagger.internal.codegen.binding.MembersInjectionBinding;
import dagger.internal.codegen.validation.ExternalBindingGraphPlugins;
import dagger.internal.codegen.validation.ValidationBindingGraphPlugins;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingStep;

import java.util.Set;

import javax.inject.Provider;

/**
 * Nothing is resolved when the injector is built, so one injector can serve many instances. Each
 * injectMembers call asks every provider again and gets whatever that provider hands out at that
 * moment.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DelegateComponentProcessor_MembersInjector implements MembersInjector<DelegateComponentProcessor> {
  public final Provider<InjectBindingRegistry> injectBindingRegistryProvider;

  public final Provider<SourceFileGenerator<ContributionBinding>> factoryGeneratorProvider;

  public final Provider<SourceFileGenerator<MembersInjectionBinding>> membersInjectorGeneratorProvider;

  // The list is passed through exactly as the provider returns it. Any order among the processing
  // steps is fixed by whoever builds the list, not here.
  public final Provider<ImmutableList<XProcessingStep>> processingStepsProvider;

  public final Provider<ValidationBindingGraphPlugins> validationBindingGraphPluginsProvider;

  public final Provider<ExternalBindingGraphPlugins> externalBindingGraphPluginsProvider;

  // The set is stored as given. Nothing here adds, removes or copies its elements.
  public final Provider<Set<ClearableCache>> clearableCachesProvider;

  // No provider is checked for null here. A null provider shows up later as a NullPointerException
  // inside injectMembers, not at construction.
  public DelegateComponentProcessor_MembersInjector(
      Provider<InjectBindingRegistry> injectBindingRegistryProvider,
      Provider<SourceFileGenerator<ContributionBinding>> factoryGeneratorProvider,
      Provider<SourceFileGenerator<MembersInjectionBinding>> membersInjectorGeneratorProvider,
      Provider<ImmutableList<XProcessingStep>> processingStepsProvider,
      Provider<ValidationBindingGraphPlugins> validationBindingGraphPluginsProvider,
      Provider<ExternalBindingGraphPlugins> externalBindingGraphPluginsProvider,
      Provider<Set<ClearableCache>> clearableCachesProvider) {
    this.injectBindingRegistryProvider = injectBindingRegistryProvider;
    this.factoryGeneratorProvider = factoryGeneratorProvider;
    this.membersInjectorGeneratorProvider = membersInjectorGeneratorProvider;
    this.processingStepsProvider = processingStepsProvider;
    this.validationBindingGraphPluginsProvider = validationBindingGraphPluginsProvider;
    this.externalBindingGraphPluginsProvider = externalBindingGraphPluginsProvider;
    this.clearableCachesProvider = clearableCachesProvider;
  }

  // Same as calling the constructor, with the arguments in the same order. The two
  // SourceFileGenerator parameters differ only in their type argument, so a swap is caught at
  // compile time rather than at run time.
  public static MembersInjector<DelegateComponentProcessor> create(
      Provider<InjectBindingRegistry> injectBindingRegistryProvider,
      Provider<SourceFileGenerator<ContributionBinding>> factoryGeneratorProvider,
      Provider<SourceFileGenerator<MembersInjectionBinding>> membersInjectorGeneratorProvider,
      Provider<ImmutableList<XProcessingStep>> processingStepsProvider,
      Provider<ValidationBindingGraphPlugins> validationBindingGraphPluginsProvider,
      Provider<ExternalBindingGraphPlugins> externalBindingGraphPluginsProvider,
      Provider<Set<ClearableCache>> clearableCachesProvider) {
    return new DelegateComponentProcessor_MembersInjector(injectBindingRegistryProvider, factoryGeneratorProvider, membersInjectorGeneratorProvider, processingStepsProvider, validationBindingGraphPluginsProvider, externalBindingGraphPluginsProvider, clearableCachesProvider);
  }

  @Override
  public void injectMembers(DelegateComponentProcessor instance) {
    // Each provider is resolved right before its own setter, in the order written. If a get() call
    // or a setter throws, the fields set above it keep their new values and the ones below keep
    // their old ones. The instance can therefore end up partly injected.
    injectInjectBindingRegistry(instance, injectBindingRegistryProvider.get());
    injectFactoryGenerator(instance, factoryGeneratorProvider.get());
    injectMembersInjectorGenerator(instance, membersInjectorGeneratorProvider.get());
    injectProcessingSteps(instance, processingStepsProvider.get());
    injectValidationBindingGraphPlugins(instance, validationBindingGraphPluginsProvider.get());
    injectExternalBindingGraphPlugins(instance, externalBindingGraphPluginsProvider.get());
    injectClearableCaches(instance, clearableCachesProvider.get());
  }

  // Takes the target as Object, so passing anything that is not a DelegateComponentProcessor fails
  // with a ClassCastException at the cast. The annotation names the exact field this method
  // writes.
  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.injectBindingRegistry")
  public static void injectInjectBindingRegistry(Object instance,
      InjectBindingRegistry injectBindingRegistry) {
    ((DelegateComponentProcessor) instance).injectBindingRegistry = injectBindingRegistry;
  }

  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.factoryGenerator")
  public static void injectFactoryGenerator(Object instance,
      SourceFileGenerator<ContributionBinding> factoryGenerator) {
    ((DelegateComponentProcessor) instance).factoryGenerator = factoryGenerator;
  }

  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.membersInjectorGenerator")
  public static void injectMembersInjectorGenerator(Object instance,
      SourceFileGenerator<MembersInjectionBinding> membersInjectorGenerator) {
    ((DelegateComponentProcessor) instance).membersInjectorGenerator = membersInjectorGenerator;
  }

  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.processingSteps")
  public static void injectProcessingSteps(Object instance,
      ImmutableList<XProcessingStep> processingSteps) {
    ((DelegateComponentProcessor) instance).processingSteps = processingSteps;
  }

  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.validationBindingGraphPlugins")
  public static void injectValidationBindingGraphPlugins(Object instance,
      ValidationBindingGraphPlugins validationBindingGraphPlugins) {
    ((DelegateComponentProcessor) instance).validationBindingGraphPlugins = validationBindingGraphPlugins;
  }

  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.externalBindingGraphPlugins")
  public static void injectExternalBindingGraphPlugins(Object instance,
      ExternalBindingGraphPlugins externalBindingGraphPlugins) {
    ((DelegateComponentProcessor) instance).externalBindingGraphPlugins = externalBindingGraphPlugins;
  }

  // Same pattern as the setters above: the set is assigned by reference. Later changes made
  // through that reference are visible to the processor.
  @InjectedFieldSignature("dagger.internal.codegen.DelegateComponentProcessor.clearableCaches")
  public static void injectClearableCaches(Object instance, Set<ClearableCache> clearableCaches) {
    ((DelegateComponentProcessor) instance).clearableCaches = clearableCaches;
  }
}
