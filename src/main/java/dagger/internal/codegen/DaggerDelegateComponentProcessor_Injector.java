/*
 * Builds and links the object graph behind DelegateComponentProcessor. The static factory()
 * returns a Factory, and its create call checks its three inputs and builds an InjectorImpl, which
 * links its providers once in initialize. InjectorImpl then fills the processor's fields: the
 * registry, the generators, the list of processing steps, the plugin holders and the caches to
 * clear. When components are written, componentGenerator hands over a
 * TopLevelImplementationComponentFactory; each binding graph gets a
 * TopLevelImplementationComponentImpl, whose builders produce
 * CurrentImplementationSubcomponentImpl objects. Those share the top-level per-file cache and
 * wrapper implementation, and wire their own representations, with cycles bridged by
 * DelegateFactory placeholders.
 */
package dagger.internal.codegen;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dagger.internal.codegen.base.ClearableCache;
import dagger.internal.codegen.base.DaggerSuperficialValidation;
import dagger.internal.codegen.base.DaggerSuperficialValidation_Factory;
import dagger.internal.codegen.base.ElementFormatter_Factory;
import dagger.internal.codegen.base.SourceFileGenerator;
import dagger.internal.codegen.binding.BindingDeclarationFormatter;
import dagger.internal.codegen.binding.BindingDeclarationFormatter_Factory;
import dagger.internal.codegen.binding.BindingFactory;
import dagger.internal.codegen.binding.BindingFactory_Factory;
import dagger.internal.codegen.binding.BindingGraph;
import dagger.internal.codegen.binding.BindingGraphConverter_Factory;
import dagger.internal.codegen.binding.BindingGraphFactory;
import dagger.internal.codegen.binding.BindingGraphFactory_Factory;
import dagger.internal.codegen.binding.BindingNode_Factory_Factory;
import dagger.internal.codegen.binding.BindsTypeChecker;
import dagger.internal.codegen.binding.BindsTypeChecker_Factory;
import dagger.internal.codegen.binding.ComponentDeclarations_Factory_Factory;
import dagger.internal.codegen.binding.ComponentDescriptor;
import dagger.internal.codegen.binding.ComponentDescriptor_Factory_Factory;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.internal.codegen.binding.DelegateDeclaration;
import dagger.internal.codegen.binding.DelegateDeclaration_Factory_Factory;
import dagger.internal.codegen.binding.DependencyRequestFactory;
import dagger.internal.codegen.binding.DependencyRequestFactory_Factory;
import dagger.internal.codegen.binding.DependencyRequestFormatter;
import dagger.internal.codegen.binding.DependencyRequestFormatter_Factory;
import dagger.internal.codegen.binding.InjectBindingRegistry;
import dagger.internal.codegen.binding.InjectionAnnotations;
import dagger.internal.codegen.binding.InjectionAnnotations_Factory;
import dagger.internal.codegen.binding.InjectionSiteFactory_Factory;
import dagger.internal.codegen.binding.KeyFactory;
import dagger.internal.codegen.binding.KeyFactory_Factory;
import dagger.internal.codegen.binding.MembersInjectionBinding;
import dagger.internal.codegen.binding.MethodSignatureFormatter;
import dagger.internal.codegen.binding.MethodSignatureFormatter_Factory;
import dagger.internal.codegen.binding.ModuleDescriptor;
import dagger.internal.codegen.binding.ModuleDescriptor_Factory_Factory;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.binding.MonitoringModules_Factory;
import dagger.internal.codegen.binding.MultibindingDeclaration;
import dagger.internal.codegen.binding.MultibindingDeclaration_Factory_Factory;
import dagger.internal.codegen.binding.OptionalBindingDeclaration_Factory_Factory;
import dagger.internal.codegen.binding.ProductionBinding;
import dagger.internal.codegen.binding.SourceFiles_Factory;
import dagger.internal.codegen.binding.SubcomponentDeclaration;
import dagger.internal.codegen.binding.SubcomponentDeclaration_Factory_Factory;
import dagger.internal.codegen.bindinggraphvalidation.BindingGraphValidationModule_ProvidePluginsFactory;
import dagger.internal.codegen.bindinggraphvalidation.CompositeBindingGraphPlugin_Factory;
import dagger.internal.codegen.bindinggraphvalidation.CompositeBindingGraphPlugin_Factory_Impl;
import dagger.internal.codegen.bindinggraphvalidation.DependencyCycleValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.DependsOnProductionExecutorValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.DuplicateBindingsValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.IncompatiblyScopedBindingsValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.InjectBindingValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.MapMultibindingValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.MissingBindingValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.NullableBindingValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.ProvisionDependencyOnProducerBindingValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.SetMultibindingValidator_Factory;
import dagger.internal.codegen.bindinggraphvalidation.SubcomponentFactoryMethodValidator_Factory;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.internal.codegen.compileroption.ProcessingEnvironmentCompilerOptions;
import dagger.internal.codegen.compileroption.ProcessingEnvironmentCompilerOptions_Factory;
import dagger.internal.codegen.componentgenerator.ComponentGeneratorModule_ComponentHjarGeneratorFactory;
import dagger.internal.codegen.componentgenerator.ComponentGenerator_Factory;
import dagger.internal.codegen.componentgenerator.ComponentHjarGenerator_Factory;
import dagger.internal.codegen.componentgenerator.CurrentImplementationSubcomponent;
import dagger.internal.codegen.componentgenerator.CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideChildComponentImplementationFactoryFactory;
import dagger.internal.codegen.componentgenerator.CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideTopLevelImplementationFactory;
import dagger.internal.codegen.componentgenerator.TopLevelImplementationComponent;
import dagger.internal.codegen.kotlin.KotlinMetadataFactory;
import dagger.internal.codegen.kotlin.KotlinMetadataFactory_Factory;
import dagger.internal.codegen.kotlin.KotlinMetadataUtil;
import dagger.internal.codegen.kotlin.KotlinMetadataUtil_Factory;
import dagger.internal.codegen.processingstep.AssistedFactoryProcessingStep;
import dagger.internal.codegen.processingstep.AssistedFactoryProcessingStep_Factory;
import dagger.internal.codegen.processingstep.AssistedInjectProcessingStep;
import dagger.internal.codegen.processingstep.AssistedInjectProcessingStep_Factory;
import dagger.internal.codegen.processingstep.AssistedProcessingStep;
import dagger.internal.codegen.processingstep.AssistedProcessingStep_Factory;
import dagger.internal.codegen.processingstep.BindingMethodProcessingStep;
import dagger.internal.codegen.processingstep.BindingMethodProcessingStep_Factory;
import dagger.internal.codegen.processingstep.BindsInstanceProcessingStep;
import dagger.internal.codegen.processingstep.BindsInstanceProcessingStep_Factory;
import dagger.internal.codegen.processingstep.ComponentHjarProcessingStep;
import dagger.internal.codegen.processingstep.ComponentHjarProcessingStep_Factory;
import dagger.internal.codegen.processingstep.ComponentProcessingStep;
import dagger.internal.codegen.processingstep.ComponentProcessingStep_Factory;
import dagger.internal.codegen.processingstep.InjectProcessingStep;
import dagger.internal.codegen.processingstep.InjectProcessingStep_Factory;
import dagger.internal.codegen.processingstep.MapKeyProcessingStep;
import dagger.internal.codegen.processingstep.MapKeyProcessingStep_Factory;
import dagger.internal.codegen.processingstep.ModuleProcessingStep;
import dagger.internal.codegen.processingstep.ModuleProcessingStep_Factory;
import dagger.internal.codegen.processingstep.MonitoringModuleGenerator_Factory;
import dagger.internal.codegen.processingstep.MonitoringModuleProcessingStep;
import dagger.internal.codegen.processingstep.MonitoringModuleProcessingStep_Factory;
import dagger.internal.codegen.processingstep.MultibindingAnnotationsProcessingStep;
import dagger.internal.codegen.processingstep.MultibindingAnnotationsProcessingStep_Factory;
import dagger.internal.codegen.processingstep.ProcessingStepsModule_ProcessingStepsFactory;
import dagger.internal.codegen.processingstep.SuperficialValidator_Factory;
import dagger.internal.codegen.processingstep.TypeCheckingProcessingStep_MembersInjector;
import dagger.internal.codegen.validation.AnyBindingMethodValidator;
import dagger.internal.codegen.validation.AnyBindingMethodValidator_Factory;
import dagger.internal.codegen.validation.BindingGraphValidator;
import dagger.internal.codegen.validation.BindingGraphValidator_Factory;
import dagger.internal.codegen.validation.BindingMethodValidatorsModule_IndexValidatorsFactory;
import dagger.internal.codegen.validation.BindsInstanceMethodValidator;
import dagger.internal.codegen.validation.BindsInstanceMethodValidator_Factory;
import dagger.internal.codegen.validation.BindsInstanceParameterValidator;
import dagger.internal.codegen.validation.BindsInstanceParameterValidator_Factory;
import dagger.internal.codegen.validation.BindsMethodValidator_Factory;
import dagger.internal.codegen.validation.BindsOptionalOfMethodValidator_Factory;
import dagger.internal.codegen.validation.ComponentCreatorValidator;
import dagger.internal.codegen.validation.ComponentCreatorValidator_Factory;
import dagger.internal.codegen.validation.ComponentDescriptorValidator;
import dagger.internal.codegen.validation.ComponentDescriptorValidator_Factory;
import dagger.internal.codegen.validation.ComponentHierarchyValidator_Factory;
import dagger.internal.codegen.validation.ComponentValidator;
import dagger.internal.codegen.validation.ComponentValidator_Factory;
import dagger.internal.codegen.validation.DependencyRequestValidator_Factory;
import dagger.internal.codegen.validation.DiagnosticMessageGenerator;
import dagger.internal.codegen.validation.DiagnosticMessageGenerator_Factory_Factory;
import dagger.internal.codegen.validation.DiagnosticReporterFactory_Factory;
import dagger.internal.codegen.validation.ExternalBindingGraphPlugins;
import dagger.internal.codegen.validation.ExternalBindingGraphPlugins_Factory;
import dagger.internal.codegen.validation.InjectBindingRegistryImpl_Factory;
import dagger.internal.codegen.validation.InjectValidator;
import dagger.internal.codegen.validation.InjectValidator_Factory;
import dagger.internal.codegen.validation.MapKeyValidator;
import dagger.internal.codegen.validation.MapKeyValidator_Factory;
import dagger.internal.codegen.validation.MembersInjectionValidator_Factory;
import dagger.internal.codegen.validation.ModuleValidator;
import dagger.internal.codegen.validation.ModuleValidator_Factory;
import dagger.internal.codegen.validation.MultibindsMethodValidator_Factory;
import dagger.internal.codegen.validation.ProducesMethodValidator_Factory;
import dagger.internal.codegen.validation.ProvidesMethodValidator_Factory;
import dagger.internal.codegen.validation.ValidationBindingGraphPlugin;
import dagger.internal.codegen.validation.ValidationBindingGraphPlugins;
import dagger.internal.codegen.validation.ValidationBindingGraphPlugins_Factory;
import dagger.internal.codegen.writing.AnnotationCreatorGenerator;
import dagger.internal.codegen.writing.AnnotationCreatorGenerator_Factory;
import dagger.internal.codegen.writing.AnonymousProviderCreationExpression_Factory;
import dagger.internal.codegen.writing.AnonymousProviderCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.AssistedFactoryRequestRepresentation_Factory;
import dagger.internal.codegen.writing.AssistedFactoryRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.BindingRepresentations_Factory;
import dagger.internal.codegen.writing.ComponentCreatorImplementationFactory_Factory;
import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.internal.codegen.writing.ComponentImplementation_Factory;
import dagger.internal.codegen.writing.ComponentInstanceRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ComponentInstanceRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ComponentMethodRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ComponentMethodRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ComponentNames;
import dagger.internal.codegen.writing.ComponentNames_Factory;
import dagger.internal.codegen.writing.ComponentProvisionRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ComponentProvisionRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ComponentRequestRepresentations;
import dagger.internal.codegen.writing.ComponentRequestRepresentations_Factory;
import dagger.internal.codegen.writing.ComponentRequirementExpressions;
import dagger.internal.codegen.writing.ComponentRequirementExpressions_Factory;
import dagger.internal.codegen.writing.ComponentRequirementRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ComponentRequirementRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ComponentWrapperImplementation;
import dagger.internal.codegen.writing.ComponentWrapperImplementation_Factory;
import dagger.internal.codegen.writing.DelegateRequestRepresentation_Factory;
import dagger.internal.codegen.writing.DelegateRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.DelegatingFrameworkInstanceCreationExpression_Factory;
import dagger.internal.codegen.writing.DelegatingFrameworkInstanceCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.DependencyMethodProducerCreationExpression_Factory;
import dagger.internal.codegen.writing.DependencyMethodProducerCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.DependencyMethodProviderCreationExpression_Factory;
import dagger.internal.codegen.writing.DependencyMethodProviderCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.DerivedFromFrameworkInstanceRequestRepresentation_Factory;
import dagger.internal.codegen.writing.DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.DirectInstanceBindingRepresentation_Factory;
import dagger.internal.codegen.writing.DirectInstanceBindingRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.FactoryGenerator;
import dagger.internal.codegen.writing.FactoryGenerator_Factory;
import dagger.internal.codegen.writing.FrameworkInstanceBindingRepresentation_Factory;
import dagger.internal.codegen.writing.FrameworkInstanceBindingRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.GeneratedImplementation;
import dagger.internal.codegen.writing.ImmediateFutureRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ImmediateFutureRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.InaccessibleMapKeyProxyGenerator;
import dagger.internal.codegen.writing.InaccessibleMapKeyProxyGenerator_Factory;
import dagger.internal.codegen.writing.InjectionOrProvisionProviderCreationExpression_Factory;
import dagger.internal.codegen.writing.InjectionOrProvisionProviderCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.MapFactoryCreationExpression_Factory;
import dagger.internal.codegen.writing.MapFactoryCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.MapRequestRepresentation_Factory;
import dagger.internal.codegen.writing.MapRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.MembersInjectionBindingRepresentation_Factory;
import dagger.internal.codegen.writing.MembersInjectionBindingRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.MembersInjectionMethods_Factory;
import dagger.internal.codegen.writing.MembersInjectionRequestRepresentation_Factory;
import dagger.internal.codegen.writing.MembersInjectionRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.MembersInjectorGenerator;
import dagger.internal.codegen.writing.MembersInjectorGenerator_Factory;
import dagger.internal.codegen.writing.MembersInjectorProviderCreationExpression_Factory;
import dagger.internal.codegen.writing.MembersInjectorProviderCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.ModuleProxies;
import dagger.internal.codegen.writing.ModuleProxies_ModuleConstructorProxyGenerator_Factory;
import dagger.internal.codegen.writing.OptionalFactories_Factory;
import dagger.internal.codegen.writing.OptionalFactories_PerGeneratedFileCache_Factory;
import dagger.internal.codegen.writing.OptionalFactoryInstanceCreationExpression_Factory;
import dagger.internal.codegen.writing.OptionalFactoryInstanceCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.OptionalRequestRepresentation_Factory;
import dagger.internal.codegen.writing.OptionalRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.PrivateMethodRequestRepresentation_Factory;
import dagger.internal.codegen.writing.PrivateMethodRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ProducerCreationExpression_Factory;
import dagger.internal.codegen.writing.ProducerCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.ProducerFactoryGenerator;
import dagger.internal.codegen.writing.ProducerFactoryGenerator_Factory;
import dagger.internal.codegen.writing.ProducerFromProviderCreationExpression_Factory;
import dagger.internal.codegen.writing.ProducerFromProviderCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.ProducerNodeInstanceRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ProducerNodeInstanceRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ProductionBindingRepresentation_Factory;
import dagger.internal.codegen.writing.ProductionBindingRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ProviderInstanceRequestRepresentation_Factory;
import dagger.internal.codegen.writing.ProviderInstanceRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.ProviderInstanceSupplier_Factory;
import dagger.internal.codegen.writing.ProviderInstanceSupplier_Factory_Impl;
import dagger.internal.codegen.writing.ProvisionBindingRepresentation_Factory;
import dagger.internal.codegen.writing.ProvisionBindingRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.SetFactoryCreationExpression_Factory;
import dagger.internal.codegen.writing.SetFactoryCreationExpression_Factory_Impl;
import dagger.internal.codegen.writing.SetRequestRepresentation_Factory;
import dagger.internal.codegen.writing.SetRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.SimpleMethodRequestRepresentation_Factory;
import dagger.internal.codegen.writing.SimpleMethodRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.StaticFactoryInstanceSupplier_Factory;
import dagger.internal.codegen.writing.StaticFactoryInstanceSupplier_Factory_Impl;
import dagger.internal.codegen.writing.SubcomponentCreatorRequestRepresentation_Factory;
import dagger.internal.codegen.writing.SubcomponentCreatorRequestRepresentation_Factory_Impl;
import dagger.internal.codegen.writing.SwitchingProviderInstanceSupplier_Factory;
import dagger.internal.codegen.writing.SwitchingProviderInstanceSupplier_Factory_Impl;
import dagger.internal.codegen.writing.UnscopedDirectInstanceRequestRepresentationFactory_Factory;
import dagger.internal.codegen.writing.UnscopedFrameworkInstanceCreationExpressionFactory_Factory;
import dagger.internal.codegen.writing.UnwrappedMapKeyGenerator;
import dagger.internal.codegen.writing.UnwrappedMapKeyGenerator_Factory;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XFiler;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingStep;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;
import dagger.spi.model.BindingGraphPlugin;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

@DaggerGenerated
public final class DaggerDelegateComponentProcessor_Injector {
  /**
   * Returns a new Factory on each call. A Factory keeps no state, so separate create calls yield
   * independent InjectorImpl graphs, and no scoped singleton is ever shared between them.
   */
  public static DelegateComponentProcessor.Injector.Factory factory() {
    return new Factory(0);
  }

  public static final class Factory implements DelegateComponentProcessor.Injector.Factory {
    public Factory() {
    }

    public Factory(int unused) {
    }

    @Override
    public DelegateComponentProcessor.Injector create(XProcessingEnv processingEnv,
        ImmutableSet<BindingGraphPlugin> externalPlugins,
        ImmutableSet<dagger.spi.BindingGraphPlugin> legacyExternalPlugins) {
      // All three inputs are checked before anything is built. A null therefore fails here,
      // instead of much later inside some provider's get() when the first step or validator is
      // created.
      Preconditions.checkNotNull(processingEnv);
      Preconditions.checkNotNull(externalPlugins);
      Preconditions.checkNotNull(legacyExternalPlugins);
      // The returned injector owns every DoubleCheck and SingleCheck singleton for this
      // environment. Objects meant to be shared, such as the inject-binding registry and the
      // validators, are shared only among callers that keep using this one instance.
      return new InjectorImpl(processingEnv, externalPlugins, legacyExternalPlugins);
    }
  }

  /**
   * One instance is made for each top-level binding graph being written. Its two DoubleCheck
   * providers make the per-file cache and the wrapper implementation single objects, and every
   * CurrentImplementationSubcomponentImpl built through this component's builders receives them.
   */
  public static final class TopLevelImplementationComponentImpl implements TopLevelImplementationComponent {
    public final InjectorImpl injectorImpl;

    /**
     * Self-reference handed to every builder, so that nested components reach back to this
     * component's shared providers instead of getting their own.
     */
    public final TopLevelImplementationComponentImpl topLevelImplementationComponentImpl = this;

    /**
     * Always returns the graph given to the constructor. Each nested component's ComponentNames
     * reads this top-level graph, not the nested component's own graph.
     */
    public Provider<BindingGraph> bindingGraphProvider;

    /**
     * Each get() returns a new builder bound to this component. Nested components receive this
     * provider for their child-implementation factory, so children built through it stay within
     * the same top-level component.
     */
    public Provider<CurrentImplementationSubcomponent.Builder> currentImplementationSubcomponentBuilderProvider;

    /**
     * Wrapped in DoubleCheck, so the first cache created is the only one for this top-level graph.
     * The OptionalFactories of every nested component are handed this same provider.
     */
    public Provider perGeneratedFileCacheProvider;

    /**
     * Built from the top-level graph on the first get() and reused after that. Each nested
     * component's top-level-implementation provider is handed this provider, so they all see one
     * wrapper object.
     */
    public Provider<ComponentWrapperImplementation> componentWrapperImplementationProvider;

    private TopLevelImplementationComponentImpl(InjectorImpl injectorImpl,
        BindingGraph bindingGraphParam) {
      this.injectorImpl = injectorImpl;

      // initialize must run inside the constructor, because
      // currentImplementationSubcomponentBuilder and every nested component read the provider
      // fields it assigns.
      initialize(bindingGraphParam);

    }

    @Override
    public CurrentImplementationSubcomponent.Builder currentImplementationSubcomponentBuilder() {
      // Returns a fresh, empty builder on each call. The caller must set all four values,
      // including the three Optionals, before build() succeeds.
      return new CurrentImplementationSubcomponentBuilder(injectorImpl, topLevelImplementationComponentImpl);
    }

    /**
     * The order matters. bindingGraphProvider is assigned before the wrapper provider captures it,
     * because Java passes the field's current value; swapping the two lines would hand the wrapper
     * factory null. The builder provider is an anonymous class, not a fixed instance, so each
     * get() yields a separate builder.
     */
    public final void initialize(final BindingGraph bindingGraphParam) {
      this.currentImplementationSubcomponentBuilderProvider = new Provider<CurrentImplementationSubcomponent.Builder>() {
        @Override
        public CurrentImplementationSubcomponent.Builder get() {
          return new CurrentImplementationSubcomponentBuilder(injectorImpl, topLevelImplementationComponentImpl);
        }
      };
      // Takes no inputs. Wrapping it in DoubleCheck turns the per-file cache into one shared
      // object per top-level component, however many nested components use it.
      this.perGeneratedFileCacheProvider = DoubleCheck.provider(OptionalFactories_PerGeneratedFileCache_Factory.create());
      this.bindingGraphProvider = InstanceFactory.create(bindingGraphParam);
      this.componentWrapperImplementationProvider = DoubleCheck.provider(ComponentWrapperImplementation_Factory.create(bindingGraphProvider));
    }
  }

  /**
   * One instance is made for each component implementation being written, built by
   * CurrentImplementationSubcomponentBuilder from a binding graph and three parent Optionals. Only
   * four providers here are wrapped in DoubleCheck: requirement expressions, members-injection
   * methods, request representations and the component implementation. None of the other
   * factory-backed providers is cached in this class.
   */
  public static final class CurrentImplementationSubcomponentImpl implements CurrentImplementationSubcomponent {
    public AnonymousProviderCreationExpression_Factory anonymousProviderCreationExpressionProvider;

    public AssistedFactoryRequestRepresentation_Factory assistedFactoryRequestRepresentationProvider;

    /**
     * Holds this component's own graph, which for a nested component differs from the top-level
     * graph that componentNamesProvider reads.
     */
    public Provider<BindingGraph> bindingGraphProvider;

    public Provider componentCreatorImplementationFactoryProvider;

    /**
     * Starts as a DelegateFactory placeholder and gets its scoped delegate only as the last step
     * of initialize. The implementation depends on providers that themselves take this one, so the
     * real provider cannot exist before them.
     */
    public Provider<ComponentImplementation> componentImplementationProvider;

    public ComponentInstanceRequestRepresentation_Factory componentInstanceRequestRepresentationProvider;

    public ComponentMethodRequestRepresentation_Factory componentMethodRequestRepresentationProvider;

    public Provider<ComponentNames> componentNamesProvider;

    public ComponentProvisionRequestRepresentation_Factory componentProvisionRequestRepresentationProvider;

    /**
     * Also a DelegateFactory placeholder, filled near the end of initialize once the three
     * binding-representation factories it needs have been built on top of it.
     */
    public Provider<ComponentRequestRepresentations> componentRequestRepresentationsProvider;

    /**
     * Wrapped in DoubleCheck, so every representation in this component that takes requirement
     * expressions shares one object.
     */
    public Provider<ComponentRequirementExpressions> componentRequirementExpressionsProvider;

    public ComponentRequirementRequestRepresentation_Factory componentRequirementRequestRepresentationProvider;

    public DelegateRequestRepresentation_Factory delegateRequestRepresentationProvider;

    public DelegatingFrameworkInstanceCreationExpression_Factory delegatingFrameworkInstanceCreationExpressionProvider;

    public DependencyMethodProducerCreationExpression_Factory dependencyMethodProducerCreationExpressionProvider;

    public DependencyMethodProviderCreationExpression_Factory dependencyMethodProviderCreationExpressionProvider;

    public DerivedFromFrameworkInstanceRequestRepresentation_Factory derivedFromFrameworkInstanceRequestRepresentationProvider;

    public DirectInstanceBindingRepresentation_Factory directInstanceBindingRepresentationProvider;

    /**
     * factoryProvider through factoryProvider36 hold providers of each representation's Factory
     * interface, produced by the matching createFactoryProvider call. Their numbers follow the
     * order of assignment in initialize, so read initialize to learn which representation a given
     * number wraps.
     */
    public Provider factoryProvider;

    public Provider factoryProvider2;

    public Provider factoryProvider3;

    public Provider factoryProvider4;

    public Provider factoryProvider5;

    public Provider factoryProvider6;

    public Provider factoryProvider7;

    public Provider factoryProvider8;

    public Provider factoryProvider9;

    public Provider factoryProvider10;

    public Provider factoryProvider11;

    public Provider factoryProvider12;

    public Provider factoryProvider13;

    public Provider factoryProvider14;

    public Provider factoryProvider15;

    public Provider factoryProvider16;

    public Provider factoryProvider17;

    public Provider factoryProvider18;

    public Provider factoryProvider19;

    /**
     * The only numbered provider here that starts as a DelegateFactory. It stands for the
     * framework-instance binding representation factory, which cannot be built until factories
     * that already captured this placeholder exist.
     */
    public Provider factoryProvider20;

    public Provider factoryProvider21;

    public Provider factoryProvider22;

    public Provider factoryProvider23;

    public Provider factoryProvider24;

    public Provider factoryProvider25;

    public Provider factoryProvider26;

    public Provider factoryProvider27;

    public Provider factoryProvider28;

    public Provider factoryProvider29;

    public Provider factoryProvider30;

    public Provider factoryProvider31;

    public Provider factoryProvider32;

    public Provider factoryProvider33;

    public Provider factoryProvider34;

    public Provider factoryProvider35;

    public Provider factoryProvider36;

    public FrameworkInstanceBindingRepresentation_Factory frameworkInstanceBindingRepresentationProvider;

    public ImmediateFutureRequestRepresentation_Factory immediateFutureRequestRepresentationProvider;

    public InjectionOrProvisionProviderCreationExpression_Factory injectionOrProvisionProviderCreationExpressionProvider;

    public MapFactoryCreationExpression_Factory mapFactoryCreationExpressionProvider;

    public MapRequestRepresentation_Factory mapRequestRepresentationProvider;

    public MembersInjectionBindingRepresentation_Factory membersInjectionBindingRepresentationProvider;

    /**
     * Wrapped in DoubleCheck. The members-injection request representation and the simple-method
     * representation are both handed this provider, so they work on one MembersInjectionMethods
     * object.
     */
    public Provider membersInjectionMethodsProvider;

    public MembersInjectionRequestRepresentation_Factory membersInjectionRequestRepresentationProvider;

    public MembersInjectorProviderCreationExpression_Factory membersInjectorProviderCreationExpressionProvider;

    public Provider optionalFactoriesProvider;

    public OptionalFactoryInstanceCreationExpression_Factory optionalFactoryInstanceCreationExpressionProvider;

    public OptionalRequestRepresentation_Factory optionalRequestRepresentationProvider;

    /**
     * These three providers always return exactly the Optional the builder was given, so an empty
     * Optional stays empty for every consumer.
     */
    public Provider<Optional<ComponentImplementation>> parentImplementationProvider;

    public Provider<Optional<ComponentRequestRepresentations>> parentRequestRepresentationsProvider;

    public Provider<Optional<ComponentRequirementExpressions>> parentRequirementExpressionsProvider;

    public PrivateMethodRequestRepresentation_Factory privateMethodRequestRepresentationProvider;

    public ProducerCreationExpression_Factory producerCreationExpressionProvider;

    public ProducerFromProviderCreationExpression_Factory producerFromProviderCreationExpressionProvider;

    public ProducerNodeInstanceRequestRepresentation_Factory producerNodeInstanceRequestRepresentationProvider;

    public ProductionBindingRepresentation_Factory productionBindingRepresentationProvider;

    /**
     * Built from the top-level builder provider plus this component's implementation, request
     * representations and requirement expressions, the same three kinds of values a builder
     * accepts as parents.
     */
    public Provider<ComponentImplementation.ChildComponentImplementationFactory> provideChildComponentImplementationFactoryProvider;

    /**
     * Combines this component's implementation with the top-level component's shared wrapper
     * provider and the compiler options.
     */
    public Provider<GeneratedImplementation> provideTopLevelImplementationProvider;

    public ProviderInstanceRequestRepresentation_Factory providerInstanceRequestRepresentationProvider;

    public ProviderInstanceSupplier_Factory providerInstanceSupplierProvider;

    public ProvisionBindingRepresentation_Factory provisionBindingRepresentationProvider;

    public SetFactoryCreationExpression_Factory setFactoryCreationExpressionProvider;

    public SetRequestRepresentation_Factory setRequestRepresentationProvider;

    public SimpleMethodRequestRepresentation_Factory simpleMethodRequestRepresentationProvider;

    public StaticFactoryInstanceSupplier_Factory staticFactoryInstanceSupplierProvider;

    public SubcomponentCreatorRequestRepresentation_Factory subcomponentCreatorRequestRepresentationProvider;

    public SwitchingProviderInstanceSupplier_Factory switchingProviderInstanceSupplierProvider;

    public Provider unscopedDirectInstanceRequestRepresentationFactoryProvider;

    public Provider unscopedFrameworkInstanceCreationExpressionFactoryProvider;

    public final CurrentImplementationSubcomponentImpl currentImplementationSubcomponentImpl = this;

    public final InjectorImpl injectorImpl;

    public final TopLevelImplementationComponentImpl topLevelImplementationComponentImpl;

    /**
     * The two shared references are stored before initialize runs, because initialize reads the
     * injectorImpl and topLevelImplementationComponentImpl fields rather than parameters, for
     * example for the processing environment and the wrapper implementation.
     */
    private CurrentImplementationSubcomponentImpl(InjectorImpl injectorImpl,
        TopLevelImplementationComponentImpl topLevelImplementationComponentImpl,
        BindingGraph bindingGraphParam, Optional<ComponentImplementation> parentImplementationParam,
        Optional<ComponentRequestRepresentations> parentRequestRepresentationsParam,
        Optional<ComponentRequirementExpressions> parentRequirementExpressionsParam) {
      this.injectorImpl = injectorImpl;
      this.topLevelImplementationComponentImpl = topLevelImplementationComponentImpl;

      initialize(bindingGraphParam, parentImplementationParam, parentRequestRepresentationsParam, parentRequirementExpressionsParam);

    }

    /**
     * The first call builds the implementation through the DoubleCheck delegate attached at the
     * end of initialize; later calls return that same object.
     */
    @Override
    public ComponentImplementation componentImplementation() {
      return componentImplementationProvider.get();
    }

    /**
     * Links this component's providers in dependency order. Each line passes provider objects by
     * value at the moment it runs, so a field must be assigned before any line that passes it, or
     * the consumer receives null. This method calls get() on none of its providers, which is what
     * lets placeholders wait for their delegates. Three cycles are bridged by DelegateFactory: the
     * implementation, the request representations and factoryProvider20.
     */
    public final void initialize(final BindingGraph bindingGraphParam,
        final Optional<ComponentImplementation> parentImplementationParam,
        final Optional<ComponentRequestRepresentations> parentRequestRepresentationsParam,
        final Optional<ComponentRequirementExpressions> parentRequirementExpressionsParam) {
      // The parent Optionals are wrapped as providers that always return the given value, so the
      // requirement-expression and representation factories can take them like any other
      // dependency.
      this.parentImplementationProvider = InstanceFactory.create(parentImplementationParam);
      // Created before almost every other provider, because nearly all of them take the component
      // implementation. Its real, scoped provider is attached as the final step.
      this.componentImplementationProvider = new DelegateFactory<>();
      this.parentRequestRepresentationsProvider = InstanceFactory.create(parentRequestRepresentationsParam);
      this.bindingGraphProvider = InstanceFactory.create(bindingGraphParam);
      this.parentRequirementExpressionsProvider = InstanceFactory.create(parentRequirementExpressionsParam);
      // Receives the implementation placeholder, which resolves only after initialize has
      // finished. That works because nothing here calls get() during wiring.
      this.componentRequirementExpressionsProvider = DoubleCheck.provider(ComponentRequirementExpressions_Factory.create(parentRequirementExpressionsProvider, bindingGraphProvider, componentImplementationProvider));
      // Placeholder for the request representations. Many creation and request factories below
      // capture it; its scoped delegate needs some of those factories, which is why the delegate
      // comes later.
      this.componentRequestRepresentationsProvider = new DelegateFactory<>();
      // Takes both placeholders, the implementation and the request representations. Being scoped,
      // it is built once, on the first get() after wiring is complete.
      this.membersInjectionMethodsProvider = DoubleCheck.provider(MembersInjectionMethods_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider, bindingGraphProvider, injectorImpl.processingEnvProvider));
      this.membersInjectionRequestRepresentationProvider = MembersInjectionRequestRepresentation_Factory.create(membersInjectionMethodsProvider);
      // From here on, most steps come in pairs: build a representation's factory from its inputs,
      // then wrap it with createFactoryProvider so that consumers receive a provider of that
      // representation's Factory interface.
      this.factoryProvider = MembersInjectionRequestRepresentation_Factory_Impl.createFactoryProvider(membersInjectionRequestRepresentationProvider);
      this.membersInjectionBindingRepresentationProvider = MembersInjectionBindingRepresentation_Factory.create(factoryProvider);
      // factoryProvider2 is one of the three inputs of the request-representations delegate
      // attached near the end.
      this.factoryProvider2 = MembersInjectionBindingRepresentation_Factory_Impl.createFactoryProvider(membersInjectionBindingRepresentationProvider);
      this.componentMethodRequestRepresentationProvider = ComponentMethodRequestRepresentation_Factory.create(componentImplementationProvider, injectorImpl.processingEnvProvider);
      this.factoryProvider3 = ComponentMethodRequestRepresentation_Factory_Impl.createFactoryProvider(componentMethodRequestRepresentationProvider);
      this.immediateFutureRequestRepresentationProvider = ImmediateFutureRequestRepresentation_Factory.create(injectorImpl.processingEnvProvider);
      this.factoryProvider4 = ImmediateFutureRequestRepresentation_Factory_Impl.createFactoryProvider(immediateFutureRequestRepresentationProvider);
      this.privateMethodRequestRepresentationProvider = PrivateMethodRequestRepresentation_Factory.create(componentImplementationProvider, injectorImpl.processingEnvProvider, injectorImpl.bindCompilerOptionsProvider);
      this.factoryProvider5 = PrivateMethodRequestRepresentation_Factory_Impl.createFactoryProvider(privateMethodRequestRepresentationProvider);
      // This simple-method representation reads the scoped members-injection methods together with
      // both placeholders and the requirement expressions. factoryProvider6 is created from it on
      // the next line.
      this.simpleMethodRequestRepresentationProvider = SimpleMethodRequestRepresentation_Factory.create(membersInjectionMethodsProvider, injectorImpl.bindCompilerOptionsProvider, injectorImpl.processingEnvProvider, componentRequestRepresentationsProvider, componentRequirementExpressionsProvider, componentImplementationProvider);
      this.factoryProvider6 = SimpleMethodRequestRepresentation_Factory_Impl.createFactoryProvider(simpleMethodRequestRepresentationProvider);
      // Takes factoryProvider6, so the simple-method pair above must stay ahead of this line.
      this.assistedFactoryRequestRepresentationProvider = AssistedFactoryRequestRepresentation_Factory.create(bindingGraphProvider, componentImplementationProvider, factoryProvider6);
      this.factoryProvider7 = AssistedFactoryRequestRepresentation_Factory_Impl.createFactoryProvider(assistedFactoryRequestRepresentationProvider);
      this.componentInstanceRequestRepresentationProvider = ComponentInstanceRequestRepresentation_Factory.create(componentImplementationProvider);
      this.factoryProvider8 = ComponentInstanceRequestRepresentation_Factory_Impl.createFactoryProvider(componentInstanceRequestRepresentationProvider);
      // The component-provision representation reads the graph, the implementation, the
      // requirement expressions and the compiler options.
      this.componentProvisionRequestRepresentationProvider = ComponentProvisionRequestRepresentation_Factory.create(bindingGraphProvider, componentImplementationProvider, componentRequirementExpressionsProvider, injectorImpl.bindCompilerOptionsProvider);
      this.factoryProvider9 = ComponentProvisionRequestRepresentation_Factory_Impl.createFactoryProvider(componentProvisionRequestRepresentationProvider);
      this.componentRequirementRequestRepresentationProvider = ComponentRequirementRequestRepresentation_Factory.create(componentRequirementExpressionsProvider);
      this.factoryProvider10 = ComponentRequirementRequestRepresentation_Factory_Impl.createFactoryProvider(componentRequirementRequestRepresentationProvider);
      // The delegate representation reads the request representations through the placeholder, and
      // reads the binds type checker from the injector.
      this.delegateRequestRepresentationProvider = DelegateRequestRepresentation_Factory.create(componentRequestRepresentationsProvider, injectorImpl.bindsTypeCheckerProvider, injectorImpl.processingEnvProvider);
      this.factoryProvider11 = DelegateRequestRepresentation_Factory_Impl.createFactoryProvider(delegateRequestRepresentationProvider);
      this.mapRequestRepresentationProvider = MapRequestRepresentation_Factory.create(injectorImpl.processingEnvProvider, bindingGraphProvider, componentImplementationProvider, componentRequestRepresentationsProvider);
      this.factoryProvider12 = MapRequestRepresentation_Factory_Impl.createFactoryProvider(mapRequestRepresentationProvider);
      this.optionalRequestRepresentationProvider = OptionalRequestRepresentation_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider, injectorImpl.processingEnvProvider);
      this.factoryProvider13 = OptionalRequestRepresentation_Factory_Impl.createFactoryProvider(optionalRequestRepresentationProvider);
      this.setRequestRepresentationProvider = SetRequestRepresentation_Factory.create(bindingGraphProvider, componentImplementationProvider, componentRequestRepresentationsProvider, injectorImpl.processingEnvProvider);
      this.factoryProvider14 = SetRequestRepresentation_Factory_Impl.createFactoryProvider(setRequestRepresentationProvider);
      this.subcomponentCreatorRequestRepresentationProvider = SubcomponentCreatorRequestRepresentation_Factory.create(componentImplementationProvider);
      this.factoryProvider15 = SubcomponentCreatorRequestRepresentation_Factory_Impl.createFactoryProvider(subcomponentCreatorRequestRepresentationProvider);
      // Collects ten representation factories, 7 through 15 plus 6, in a fixed argument order.
      // Both the direct-instance representation and the switching-provider supplier draw from this
      // one provider, which is not cached.
      this.unscopedDirectInstanceRequestRepresentationFactoryProvider = UnscopedDirectInstanceRequestRepresentationFactory_Factory.create(factoryProvider7, factoryProvider8, factoryProvider9, factoryProvider10, factoryProvider11, factoryProvider12, factoryProvider13, factoryProvider14, factoryProvider6, factoryProvider15);
      // Direct-instance path. It combines the component-method, immediate-future and
      // private-method factories (3, 4 and 5) with the unscoped direct-instance factory built
      // above.
      this.directInstanceBindingRepresentationProvider = DirectInstanceBindingRepresentation_Factory.create(bindingGraphProvider, componentImplementationProvider, factoryProvider3, factoryProvider4, factoryProvider5, unscopedDirectInstanceRequestRepresentationFactoryProvider);
      this.factoryProvider16 = DirectInstanceBindingRepresentation_Factory_Impl.createFactoryProvider(directInstanceBindingRepresentationProvider);
      // The derived-from-framework representation depends only on injector-level providers, so it
      // does not wait on either placeholder.
      this.derivedFromFrameworkInstanceRequestRepresentationProvider = DerivedFromFrameworkInstanceRequestRepresentation_Factory.create(injectorImpl.processingEnvProvider, injectorImpl.bindsTypeCheckerProvider);
      this.factoryProvider17 = DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl.createFactoryProvider(derivedFromFrameworkInstanceRequestRepresentationProvider);
      this.producerNodeInstanceRequestRepresentationProvider = ProducerNodeInstanceRequestRepresentation_Factory.create(injectorImpl.processingEnvProvider, componentImplementationProvider);
      this.factoryProvider18 = ProducerNodeInstanceRequestRepresentation_Factory_Impl.createFactoryProvider(producerNodeInstanceRequestRepresentationProvider);
      // The switching supplier reuses the same unscoped direct-instance factory that the
      // direct-instance representation received.
      this.switchingProviderInstanceSupplierProvider = SwitchingProviderInstanceSupplier_Factory.create(bindingGraphProvider, componentImplementationProvider, unscopedDirectInstanceRequestRepresentationFactoryProvider);
      this.factoryProvider19 = SwitchingProviderInstanceSupplier_Factory_Impl.createFactoryProvider(switchingProviderInstanceSupplierProvider);
      // Filled in below, once the framework instance representation exists.
      this.factoryProvider20 = new DelegateFactory<>();
      // Captures factoryProvider20 while it is still empty. This works only because no get() is
      // called on it before setDelegate below has linked the framework-instance factory.
      this.staticFactoryInstanceSupplierProvider = StaticFactoryInstanceSupplier_Factory.create(factoryProvider20);
      this.factoryProvider21 = StaticFactoryInstanceSupplier_Factory_Impl.createFactoryProvider(staticFactoryInstanceSupplierProvider);
      // The next group builds the framework-instance creation expressions, from the anonymous
      // provider through the set factory, which become factories 22 to 31.
      this.anonymousProviderCreationExpressionProvider = AnonymousProviderCreationExpression_Factory.create(componentRequestRepresentationsProvider, componentImplementationProvider);
      this.factoryProvider22 = AnonymousProviderCreationExpression_Factory_Impl.createFactoryProvider(anonymousProviderCreationExpressionProvider);
      this.delegatingFrameworkInstanceCreationExpressionProvider = DelegatingFrameworkInstanceCreationExpression_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider, injectorImpl.bindCompilerOptionsProvider);
      this.factoryProvider23 = DelegatingFrameworkInstanceCreationExpression_Factory_Impl.createFactoryProvider(delegatingFrameworkInstanceCreationExpressionProvider);
      this.dependencyMethodProducerCreationExpressionProvider = DependencyMethodProducerCreationExpression_Factory.create(componentImplementationProvider, componentRequirementExpressionsProvider, bindingGraphProvider);
      this.factoryProvider24 = DependencyMethodProducerCreationExpression_Factory_Impl.createFactoryProvider(dependencyMethodProducerCreationExpressionProvider);
      this.dependencyMethodProviderCreationExpressionProvider = DependencyMethodProviderCreationExpression_Factory.create(componentImplementationProvider, componentRequirementExpressionsProvider, injectorImpl.bindCompilerOptionsProvider, bindingGraphProvider);
      this.factoryProvider25 = DependencyMethodProviderCreationExpression_Factory_Impl.createFactoryProvider(dependencyMethodProviderCreationExpressionProvider);
      this.injectionOrProvisionProviderCreationExpressionProvider = InjectionOrProvisionProviderCreationExpression_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider, injectorImpl.processingEnvProvider);
      this.factoryProvider26 = InjectionOrProvisionProviderCreationExpression_Factory_Impl.createFactoryProvider(injectionOrProvisionProviderCreationExpressionProvider);
      this.mapFactoryCreationExpressionProvider = MapFactoryCreationExpression_Factory.create(injectorImpl.processingEnvProvider, componentImplementationProvider, componentRequestRepresentationsProvider, bindingGraphProvider);
      this.factoryProvider27 = MapFactoryCreationExpression_Factory_Impl.createFactoryProvider(mapFactoryCreationExpressionProvider);
      this.membersInjectorProviderCreationExpressionProvider = MembersInjectorProviderCreationExpression_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider);
      this.factoryProvider28 = MembersInjectorProviderCreationExpression_Factory_Impl.createFactoryProvider(membersInjectorProviderCreationExpressionProvider);
      // Each nested component passes the same scoped top-level wrapper here, along with its own
      // implementation placeholder and the compiler options.
      this.provideTopLevelImplementationProvider = CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideTopLevelImplementationFactory.create(componentImplementationProvider, topLevelImplementationComponentImpl.componentWrapperImplementationProvider, injectorImpl.bindCompilerOptionsProvider);
      // OptionalFactories takes the top-level per-file cache, so every component of one top-level
      // graph shares that cache even though this provider itself is not cached.
      this.optionalFactoriesProvider = OptionalFactories_Factory.create(topLevelImplementationComponentImpl.perGeneratedFileCacheProvider, provideTopLevelImplementationProvider);
      this.optionalFactoryInstanceCreationExpressionProvider = OptionalFactoryInstanceCreationExpression_Factory.create(optionalFactoriesProvider, componentImplementationProvider, componentRequestRepresentationsProvider);
      this.factoryProvider29 = OptionalFactoryInstanceCreationExpression_Factory_Impl.createFactoryProvider(optionalFactoryInstanceCreationExpressionProvider);
      this.producerCreationExpressionProvider = ProducerCreationExpression_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider);
      this.factoryProvider30 = ProducerCreationExpression_Factory_Impl.createFactoryProvider(producerCreationExpressionProvider);
      this.setFactoryCreationExpressionProvider = SetFactoryCreationExpression_Factory.create(componentImplementationProvider, componentRequestRepresentationsProvider, bindingGraphProvider);
      this.factoryProvider31 = SetFactoryCreationExpression_Factory_Impl.createFactoryProvider(setFactoryCreationExpressionProvider);
      // Gathers twelve inputs: the implementation, the requirement expressions and the ten
      // creation-expression factories 22 through 31. The provider-instance supplier and the
      // production representation both use this one provider.
      this.unscopedFrameworkInstanceCreationExpressionFactoryProvider = UnscopedFrameworkInstanceCreationExpressionFactory_Factory.create(componentImplementationProvider, componentRequirementExpressionsProvider, factoryProvider22, factoryProvider23, factoryProvider24, factoryProvider25, factoryProvider26, factoryProvider27, factoryProvider28, factoryProvider29, factoryProvider30, factoryProvider31);
      // BindingRepresentations_Factory.create() is called here and again for the production
      // representation, so the two consumers get separate provider objects.
      this.providerInstanceSupplierProvider = ProviderInstanceSupplier_Factory.create(componentImplementationProvider, unscopedFrameworkInstanceCreationExpressionFactoryProvider, BindingRepresentations_Factory.create());
      this.factoryProvider32 = ProviderInstanceSupplier_Factory_Impl.createFactoryProvider(providerInstanceSupplierProvider);
      // Provider-instance path. It receives the switching supplier (19), the static-factory
      // supplier (21) and the plain provider supplier (32), plus the implementation and the
      // environment.
      this.providerInstanceRequestRepresentationProvider = ProviderInstanceRequestRepresentation_Factory.create(factoryProvider19, factoryProvider21, factoryProvider32, componentImplementationProvider, injectorImpl.processingEnvProvider);
      this.factoryProvider33 = ProviderInstanceRequestRepresentation_Factory_Impl.createFactoryProvider(providerInstanceRequestRepresentationProvider);
      this.producerFromProviderCreationExpressionProvider = ProducerFromProviderCreationExpression_Factory.create();
      this.factoryProvider34 = ProducerFromProviderCreationExpression_Factory_Impl.createFactoryProvider(producerFromProviderCreationExpressionProvider);
      // This representation needs factoryProvider33, which leads back through factoryProvider21 to
      // the still-empty factoryProvider20, closing the cycle that the next line completes.
      this.frameworkInstanceBindingRepresentationProvider = FrameworkInstanceBindingRepresentation_Factory.create(bindingGraphProvider, componentImplementationProvider, factoryProvider11, factoryProvider17, factoryProvider4, factoryProvider18, factoryProvider33, factoryProvider34);
      // Fills the factoryProvider20 placeholder. DelegateFactory accepts a delegate only once, so
      // this must run exactly once for each instance.
      DelegateFactory.setDelegate(factoryProvider20, FrameworkInstanceBindingRepresentation_Factory_Impl.createFactoryProvider(frameworkInstanceBindingRepresentationProvider));
      // Provision representations receive both the direct-instance factory (16) and the
      // framework-instance factory (20), which was linked just above.
      this.provisionBindingRepresentationProvider = ProvisionBindingRepresentation_Factory.create(factoryProvider16, factoryProvider20, bindingGraphProvider, componentImplementationProvider);
      this.factoryProvider35 = ProvisionBindingRepresentation_Factory_Impl.createFactoryProvider(provisionBindingRepresentationProvider);
      this.productionBindingRepresentationProvider = ProductionBindingRepresentation_Factory.create(componentImplementationProvider, factoryProvider17, factoryProvider18, unscopedFrameworkInstanceCreationExpressionFactoryProvider, BindingRepresentations_Factory.create());
      this.factoryProvider36 = ProductionBindingRepresentation_Factory_Impl.createFactoryProvider(productionBindingRepresentationProvider);
      // Closes the request-representations cycle. The scoped delegate needs factoryProvider2, 35
      // and 36, all built from providers that captured the placeholder, so it can only be attached
      // after them.
      DelegateFactory.setDelegate(componentRequestRepresentationsProvider, DoubleCheck.provider(ComponentRequestRepresentations_Factory.create(parentRequestRepresentationsProvider, bindingGraphProvider, componentImplementationProvider, componentRequirementExpressionsProvider, factoryProvider2, factoryProvider35, factoryProvider36, injectorImpl.processingEnvProvider)));
      // The child-implementation factory takes the top-level builder provider, so children of this
      // component are built under the same top-level component.
      this.provideChildComponentImplementationFactoryProvider = CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideChildComponentImplementationFactoryFactory.create(topLevelImplementationComponentImpl.currentImplementationSubcomponentBuilderProvider, componentImplementationProvider, componentRequestRepresentationsProvider, componentRequirementExpressionsProvider);
      this.componentCreatorImplementationFactoryProvider = ComponentCreatorImplementationFactory_Factory.create(injectorImpl.bindCompilerOptionsProvider, componentImplementationProvider);
      // Names come from the top-level component's graph rather than this component's own, so every
      // nested component of one top-level graph names from the same input.
      this.componentNamesProvider = ComponentNames_Factory.create(injectorImpl.bindCompilerOptionsProvider, topLevelImplementationComponentImpl.bindingGraphProvider, injectorImpl.keyFactoryProvider);
      // Attached last because the implementation needs the child-implementation factory, the
      // top-level-implementation provider and the request representations, each of which already
      // holds this placeholder. DoubleCheck then makes the implementation a single object for each
      // component.
      DelegateFactory.setDelegate(componentImplementationProvider, DoubleCheck.provider(ComponentImplementation_Factory.create(parentImplementationProvider, provideChildComponentImplementationFactoryProvider, provideTopLevelImplementationProvider, componentRequestRepresentationsProvider, componentCreatorImplementationFactoryProvider, bindingGraphProvider, componentNamesProvider, injectorImpl.bindCompilerOptionsProvider, injectorImpl.messagerProvider, injectorImpl.processingEnvProvider)));
    }
  }

  /**
   * Root of the graph, one per processing environment. Its provider fields, linked once in
   * initialize, carry the long-lived objects; DoubleCheck and SingleCheck wrap those that must be
   * shared, such as the registry, the validators, the descriptor factories and the compiler
   * options. Its plain methods instead build many helpers anew on each call, pulling the shared
   * pieces from those providers.
   */
  public static final class InjectorImpl implements DelegateComponentProcessor.Injector {
    public Provider<AnyBindingMethodValidator> anyBindingMethodValidatorProvider;

    /**
     * SingleCheck-wrapped, so the first compiler-options object is cached and reused. Many helpers
     * and every processing step read their options through this field.
     */
    public Provider<CompilerOptions> bindCompilerOptionsProvider;

    public Provider<BindingDeclarationFormatter> bindingDeclarationFormatterProvider;

    public Provider<BindingFactory> bindingFactoryProvider;

    public Provider<BindingGraphFactory> bindingGraphFactoryProvider;

    public Provider<BindingGraphValidator> bindingGraphValidatorProvider;

    public Provider bindsMethodValidatorProvider;

    public Provider bindsOptionalOfMethodValidatorProvider;

    public Provider<BindsTypeChecker> bindsTypeCheckerProvider;

    public Provider<ComponentCreatorValidator> componentCreatorValidatorProvider;

    public Provider<ComponentValidator> componentValidatorProvider;

    public CompositeBindingGraphPlugin_Factory compositeBindingGraphPluginProvider;

    public Provider<DaggerSuperficialValidation> daggerSuperficialValidationProvider;

    public Provider dependencyCycleValidatorProvider;

    public Provider<DependencyRequestFactory> dependencyRequestFactoryProvider;

    public Provider<DependencyRequestFormatter> dependencyRequestFormatterProvider;

    public Provider dependencyRequestValidatorProvider;

    public Provider dependsOnProductionExecutorValidatorProvider;

    public Provider diagnosticReporterFactoryProvider;

    public Provider duplicateBindingsValidatorProvider;

    public Provider<ExternalBindingGraphPlugins> externalBindingGraphPluginsProvider;

    public Provider<ImmutableSet<BindingGraphPlugin>> externalPluginsProvider;

    /**
     * factoryProvider through factoryProvider10 hold the declaration, descriptor, binding-node,
     * component-declaration, diagnostic-message and composite-plugin factories, numbered in order
     * of assignment in initialize. Numbers 5 and 6 are DoubleCheck-scoped and are also listed
     * among the clearable caches.
     */
    public Provider<MultibindingDeclaration.Factory> factoryProvider;

    public Provider factoryProvider10;

    public Provider<DelegateDeclaration.Factory> factoryProvider2;

    public Provider<SubcomponentDeclaration.Factory> factoryProvider3;

    public Provider factoryProvider4;

    public Provider<ModuleDescriptor.Factory> factoryProvider5;

    public Provider<ComponentDescriptor.Factory> factoryProvider6;

    public Provider factoryProvider7;

    public Provider factoryProvider8;

    public Provider<DiagnosticMessageGenerator.Factory> factoryProvider9;

    public Provider<XFiler> filerProvider;

    public Provider incompatiblyScopedBindingsValidatorProvider;

    public Provider indexValidatorsProvider;

    /**
     * Wrapped in DoubleCheck, so one registry is shared by the processor's field,
     * InjectProcessingStep, the missing-binding validators and the binding graph factory. Callers
     * cast it to InjectBindingRegistry.
     */
    public Provider injectBindingRegistryImplProvider;

    public Provider injectBindingValidatorProvider;

    public Provider<InjectValidator> injectValidatorProvider;

    public Provider<InjectionAnnotations> injectionAnnotationsProvider;

    public Provider injectionSiteFactoryProvider;

    public Provider<KeyFactory> keyFactoryProvider;

    public Provider<KotlinMetadataFactory> kotlinMetadataFactoryProvider;

    public Provider<KotlinMetadataUtil> kotlinMetadataUtilProvider;

    public Provider<ImmutableSet<dagger.spi.BindingGraphPlugin>> legacyExternalPluginsProvider;

    public Provider mapMultibindingValidatorProvider;

    public Provider membersInjectionValidatorProvider;

    public Provider<XMessager> messagerProvider;

    public Provider<MethodSignatureFormatter> methodSignatureFormatterProvider;

    public Provider missingBindingValidatorProvider;

    public Provider<ModuleValidator> moduleValidatorProvider;

    public Provider<MonitoringModules> monitoringModulesProvider;

    public Provider multibindsMethodValidatorProvider;

    public Provider nullableBindingValidatorProvider;

    public Provider<XProcessingEnv> processingEnvProvider;

    public Provider<ProcessingEnvironmentCompilerOptions> processingEnvironmentCompilerOptionsProvider;

    public Provider<Map<String, String>> processingOptionsProvider;

    public Provider producesMethodValidatorProvider;

    public Provider<ImmutableSet<ValidationBindingGraphPlugin>> providePluginsProvider;

    public Provider providesMethodValidatorProvider;

    public Provider superficialValidatorProvider;

    public Provider<ValidationBindingGraphPlugins> validationBindingGraphPluginsProvider;

    public final InjectorImpl injectorImpl = this;

    /**
     * Kept as plain fields because the direct helper methods below read the environment and the
     * plugin sets without going through a provider.
     */
    public final XProcessingEnv processingEnv;

    public final ImmutableSet<dagger.spi.BindingGraphPlugin> legacyExternalPlugins;

    public final ImmutableSet<BindingGraphPlugin> externalPlugins;

    private InjectorImpl(XProcessingEnv processingEnvParam,
        ImmutableSet<BindingGraphPlugin> externalPluginsParam,
        ImmutableSet<dagger.spi.BindingGraphPlugin> legacyExternalPluginsParam) {
      this.processingEnv = processingEnvParam;
      this.legacyExternalPlugins = legacyExternalPluginsParam;
      this.externalPlugins = externalPluginsParam;

      // The fields above are assigned before initialize runs. initialize itself uses only its
      // parameters, but the helper methods depend on these fields.
      initialize(processingEnvParam, externalPluginsParam, legacyExternalPluginsParam);

    }

    public final AnnotationCreatorGenerator annotationCreatorGenerator() {
      // Each call builds a new generator, with a filer freshly requested through xFiler().
      return AnnotationCreatorGenerator_Factory.newInstance(xFiler(), processingEnv);
    }

    public final Object assistedFactoryProcessingStep() {
      // Built by construction and then member injection. The superficial validator given to the
      // constructor and the one injected afterwards are the same object, because
      // superficialValidatorProvider is DoubleCheck-scoped.
      AssistedFactoryProcessingStep step = AssistedFactoryProcessingStep_Factory.newInstance(processingEnv, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), xFiler(), bindingFactory(), methodSignatureFormatter(), superficialValidatorProvider.get());
      injectAssistedFactoryProcessingStep(step);
      return step;
    }

    public final Object assistedInjectProcessingStep() {
      // The InjectValidator passed here is the scoped instance, also held by the inject-binding
      // registry and the inject-binding validator.
      AssistedInjectProcessingStep step = AssistedInjectProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), injectValidatorProvider.get());
      injectAssistedInjectProcessingStep(step);
      return step;
    }

    public final Object assistedProcessingStep() {
      // Gets its own new InjectionAnnotations from injectionAnnotations().
      AssistedProcessingStep step = AssistedProcessingStep_Factory.newInstance(injectionAnnotations(), ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      injectAssistedProcessingStep(step);
      return step;
    }

    public final BindingDeclarationFormatter bindingDeclarationFormatter() {
      // Not cached: each call returns a new formatter with its own method-signature formatter and
      // InjectionAnnotations.
      return BindingDeclarationFormatter_Factory.newInstance(methodSignatureFormatter());
    }

    public final BindingFactory bindingFactory() {
      // Builds a fresh chain on each call. keyFactory makes one InjectionAnnotations,
      // dependencyRequestFactory two, injectionSiteFactory two more, and the direct argument one,
      // so a single BindingFactory ends up holding six separate InjectionAnnotations objects. All
      // six share the one scoped KotlinMetadataFactory.
      return BindingFactory_Factory.newInstance(keyFactory(), dependencyRequestFactory(), injectionSiteFactory(), injectionAnnotations());
    }

    public final Object bindingMethodProcessingStep() {
      // The AnyBindingMethodValidator given here is the scoped one, also used by the module
      // validator and the multibinding-annotations step and listed among the clearable caches.
      BindingMethodProcessingStep step = BindingMethodProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), anyBindingMethodValidatorProvider.get());
      injectBindingMethodProcessingStep(step);
      return step;
    }

    public final BindsInstanceMethodValidator bindsInstanceMethodValidator() {
      // Pairs fresh injection annotations with the shared SingleCheck superficial validation.
      return BindsInstanceMethodValidator_Factory.newInstance(injectionAnnotations(), daggerSuperficialValidationProvider.get());
    }

    public final BindsInstanceParameterValidator bindsInstanceParameterValidator() {
      return BindsInstanceParameterValidator_Factory.newInstance(injectionAnnotations());
    }

    public final Object bindsInstanceProcessingStep() {
      // Each call builds new method and parameter validators for this step.
      BindsInstanceProcessingStep step = BindsInstanceProcessingStep_Factory.newInstance(bindsInstanceMethodValidator(), bindsInstanceParameterValidator(), ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      injectBindsInstanceProcessingStep(step);
      return step;
    }

    public final ComponentDescriptorValidator componentDescriptorValidator() {
      // Not cached: each call builds a new validator, with its own new hierarchy validator and
      // formatters.
      return ComponentDescriptorValidator_Factory.newInstance(bindCompilerOptionsProvider.get(), methodSignatureFormatter(), componentHierarchyValidator(), injectionAnnotations(), daggerSuperficialValidationProvider.get());
    }

    public final Object componentGenerator() {
      // Gives the generator a new TopLevelImplementationComponentFactory bound to this injector,
      // so every component it writes builds its implementation graph on top of this injector's
      // shared providers.
      return ComponentGenerator_Factory.newInstance(xFiler(), processingEnv, new TopLevelImplementationComponentFactory(injectorImpl));
    }

    public final Object componentHierarchyValidator() {
      return ComponentHierarchyValidator_Factory.newInstance(bindCompilerOptionsProvider.get(), injectionAnnotations());
    }

    public final Object componentHjarGenerator() {
      return ComponentHjarGenerator_Factory.newInstance(xFiler(), processingEnv, bindCompilerOptionsProvider.get());
    }

    public final Object componentHjarProcessingStep() {
      // Shares the component validator, creator validator and component descriptor factory with
      // componentProcessingStep through their scoped providers, so both steps see the same state.
      ComponentHjarProcessingStep step = ComponentHjarProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), componentValidatorProvider.get(), componentCreatorValidatorProvider.get(), factoryProvider6.get(), sourceFileGeneratorOfComponentDescriptor());
      injectComponentHjarProcessingStep(step);
      return step;
    }

    public final Object componentProcessingStep() {
      // The cast is needed because componentGenerator() is declared to return Object. The
      // descriptor factory, graph factory and graph validator passed here are the scoped
      // instances.
      ComponentProcessingStep step = ComponentProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), componentValidatorProvider.get(), componentCreatorValidatorProvider.get(), componentDescriptorValidator(), factoryProvider6.get(), bindingGraphFactoryProvider.get(), (SourceFileGenerator) componentGenerator(), bindingGraphValidatorProvider.get());
      injectComponentProcessingStep(step);
      return step;
    }

    public final DelegateDeclaration.Factory delegateDeclarationFactory() {
      // Builds its own key and dependency-request factories, with their own InjectionAnnotations,
      // on each call.
      return DelegateDeclaration_Factory_Factory.newInstance(keyFactory(), dependencyRequestFactory());
    }

    public final Object dependencyCycleValidator() {
      // Builds its formatter inline from the environment, the same way
      // dependencyRequestFormatter() does.
      return DependencyCycleValidator_Factory.newInstance(DependencyRequestFormatter_Factory.newInstance(processingEnv));
    }

    public final DependencyRequestFactory dependencyRequestFactory() {
      return DependencyRequestFactory_Factory.newInstance(keyFactory(), injectionAnnotations());
    }

    public final DependencyRequestFormatter dependencyRequestFormatter() {
      return DependencyRequestFormatter_Factory.newInstance(processingEnv);
    }

    public final Object dependsOnProductionExecutorValidator() {
      // Reads the cached compiler options and a freshly built KeyFactory.
      return DependsOnProductionExecutorValidator_Factory.newInstance(bindCompilerOptionsProvider.get(), keyFactory());
    }

    public final DiagnosticMessageGenerator.Factory diagnosticMessageGeneratorFactory() {
      // Each call yields a new factory. The reporter, the incompatibly-scoped validator and the
      // missing-binding validator each get one of their own.
      return DiagnosticMessageGenerator_Factory_Factory.newInstance(DependencyRequestFormatter_Factory.newInstance(processingEnv), ElementFormatter_Factory.newInstance());
    }

    public final Object diagnosticReporterFactory() {
      // Each call gets its own message-generator factory from diagnosticMessageGeneratorFactory().
      return DiagnosticReporterFactory_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), diagnosticMessageGeneratorFactory());
    }

    public final Object duplicateBindingsValidator() {
      return DuplicateBindingsValidator_Factory.newInstance(bindingDeclarationFormatter(), bindCompilerOptionsProvider.get());
    }

    public final ExternalBindingGraphPlugins externalBindingGraphPlugins() {
      // Passes both plugin sets given to create, the legacy set first, together with a new
      // reporter, a filer and the current processing options map.
      return ExternalBindingGraphPlugins_Factory.newInstance(legacyExternalPlugins, externalPlugins, diagnosticReporterFactory(), xFiler(), processingEnv, ProcessingEnvironmentModule_ProcessingOptionsFactory.processingOptions(processingEnv));
    }

    public final FactoryGenerator factoryGenerator() {
      return FactoryGenerator_Factory.newInstance(xFiler(), bindCompilerOptionsProvider.get(), SourceFiles_Factory.newInstance(), processingEnv);
    }

    public final ImmutableList<XProcessingStep> immutableListOfXProcessingStep() {
      // Builds twelve new steps in the argument order shown and passes them, with the compiler
      // options, to processingSteps, which decides what the returned list holds. Another call
      // yields new step objects, though those share the same scoped validators and caches.
      return ProcessingStepsModule_ProcessingStepsFactory.processingSteps(mapKeyProcessingStep(), injectProcessingStep(), assistedInjectProcessingStep(), assistedFactoryProcessingStep(), assistedProcessingStep(), monitoringModuleProcessingStep(), multibindingAnnotationsProcessingStep(), bindsInstanceProcessingStep(), moduleProcessingStep(), componentProcessingStep(), componentHjarProcessingStep(), bindingMethodProcessingStep(), bindCompilerOptionsProvider.get());
    }

    public final InaccessibleMapKeyProxyGenerator inaccessibleMapKeyProxyGenerator() {
      return InaccessibleMapKeyProxyGenerator_Factory.newInstance(processingEnv, xFiler());
    }

    public final Object incompatiblyScopedBindingsValidator() {
      // Uses its own message-generator factory, separate from the one the reporter holds.
      return IncompatiblyScopedBindingsValidator_Factory.newInstance(methodSignatureFormatter(), bindCompilerOptionsProvider.get(), diagnosticMessageGeneratorFactory());
    }

    /**
     * Links every provider exactly once, in dependency order. Each create call keeps the provider
     * objects it is given, so a field must be assigned before any line that passes it; moving a
     * line above its inputs would hand over null. No line here calls get(), so nothing is built
     * yet, and objects appear on demand when fields are injected or helpers run.
     */
    public final void initialize(final XProcessingEnv processingEnvParam,
        final ImmutableSet<BindingGraphPlugin> externalPluginsParam,
        final ImmutableSet<dagger.spi.BindingGraphPlugin> legacyExternalPluginsParam) {
      // The environment becomes a provider that always returns the same object. The messager,
      // processing options and compiler options below are derived from it.
      this.processingEnvProvider = InstanceFactory.create(processingEnvParam);
      this.messagerProvider = ProcessingEnvironmentModule_MessagerFactory.create(processingEnvProvider);
      // Scoped: one KotlinMetadataFactory serves the whole injector, shared by every
      // KotlinMetadataUtil built here or through kotlinMetadataUtil(), and it is also a clearable
      // cache.
      this.kotlinMetadataFactoryProvider = DoubleCheck.provider(KotlinMetadataFactory_Factory.create());
      this.kotlinMetadataUtilProvider = KotlinMetadataUtil_Factory.create(kotlinMetadataFactoryProvider);
      this.processingOptionsProvider = ProcessingEnvironmentModule_ProcessingOptionsFactory.create(processingEnvProvider);
      this.processingEnvironmentCompilerOptionsProvider = ProcessingEnvironmentCompilerOptions_Factory.create(processingEnvProvider, messagerProvider, processingOptionsProvider);
      // The raw cast lets the ProcessingEnvironmentCompilerOptions provider stand in for
      // Provider<CompilerOptions>. SingleCheck then keeps the first options object instead of
      // building one per get().
      this.bindCompilerOptionsProvider = SingleCheck.provider((Provider) processingEnvironmentCompilerOptionsProvider);
      // SingleCheck caches the first value without locking, so one superficial-validation object
      // is normally shared by the injection annotations, the validators and the descriptor
      // factories.
      this.daggerSuperficialValidationProvider = SingleCheck.provider(DaggerSuperficialValidation_Factory.create(processingEnvProvider, bindCompilerOptionsProvider));
      this.injectionAnnotationsProvider = InjectionAnnotations_Factory.create(processingEnvProvider, kotlinMetadataUtilProvider, daggerSuperficialValidationProvider, bindCompilerOptionsProvider);
      this.membersInjectionValidatorProvider = MembersInjectionValidator_Factory.create(injectionAnnotationsProvider);
      this.dependencyRequestValidatorProvider = DependencyRequestValidator_Factory.create(processingEnvProvider, membersInjectionValidatorProvider, injectionAnnotationsProvider, kotlinMetadataUtilProvider);
      this.methodSignatureFormatterProvider = MethodSignatureFormatter_Factory.create(injectionAnnotationsProvider);
      // Scoped, so the inject-binding registry, the assisted-inject step and the inject-binding
      // validators all work with one InjectValidator, which is also cleared with the other caches.
      this.injectValidatorProvider = DoubleCheck.provider(InjectValidator_Factory.create(processingEnvProvider, dependencyRequestValidatorProvider, bindCompilerOptionsProvider, injectionAnnotationsProvider, daggerSuperficialValidationProvider, methodSignatureFormatterProvider));
      this.keyFactoryProvider = KeyFactory_Factory.create(processingEnvProvider, injectionAnnotationsProvider);
      this.dependencyRequestFactoryProvider = DependencyRequestFactory_Factory.create(keyFactoryProvider, injectionAnnotationsProvider);
      this.injectionSiteFactoryProvider = InjectionSiteFactory_Factory.create(dependencyRequestFactoryProvider);
      this.bindingFactoryProvider = BindingFactory_Factory.create(keyFactoryProvider, dependencyRequestFactoryProvider, injectionSiteFactoryProvider, injectionAnnotationsProvider);
      // The registry takes the scoped InjectValidator and the cached compiler options, so it must
      // follow both.
      this.injectBindingRegistryImplProvider = DoubleCheck.provider(InjectBindingRegistryImpl_Factory.create(processingEnvProvider, messagerProvider, injectValidatorProvider, keyFactoryProvider, bindingFactoryProvider, bindCompilerOptionsProvider));
      // One SuperficialValidator for the whole injector; every processing step gets it injected,
      // and it is the last entry of the clearable caches.
      this.superficialValidatorProvider = DoubleCheck.provider(SuperficialValidator_Factory.create(daggerSuperficialValidationProvider));
      this.monitoringModulesProvider = DoubleCheck.provider(MonitoringModules_Factory.create());
      this.providesMethodValidatorProvider = ProvidesMethodValidator_Factory.create(processingEnvProvider, dependencyRequestValidatorProvider, injectionAnnotationsProvider);
      this.producesMethodValidatorProvider = ProducesMethodValidator_Factory.create(processingEnvProvider, dependencyRequestValidatorProvider, injectionAnnotationsProvider);
      this.bindsTypeCheckerProvider = BindsTypeChecker_Factory.create(processingEnvProvider);
      this.bindsMethodValidatorProvider = BindsMethodValidator_Factory.create(bindsTypeCheckerProvider, daggerSuperficialValidationProvider, processingEnvProvider, dependencyRequestValidatorProvider, injectionAnnotationsProvider);
      this.multibindsMethodValidatorProvider = MultibindsMethodValidator_Factory.create(processingEnvProvider, dependencyRequestValidatorProvider, injectionAnnotationsProvider);
      this.bindsOptionalOfMethodValidatorProvider = BindsOptionalOfMethodValidator_Factory.create(processingEnvProvider, dependencyRequestValidatorProvider, injectionAnnotationsProvider);
      // Groups the five binding-method validator providers. Their result feeds the scoped
      // AnyBindingMethodValidator on the next line.
      this.indexValidatorsProvider = BindingMethodValidatorsModule_IndexValidatorsFactory.create(providesMethodValidatorProvider, producesMethodValidatorProvider, bindsMethodValidatorProvider, multibindsMethodValidatorProvider, bindsOptionalOfMethodValidatorProvider);
      this.anyBindingMethodValidatorProvider = DoubleCheck.provider(AnyBindingMethodValidator_Factory.create(indexValidatorsProvider));
      this.factoryProvider = MultibindingDeclaration_Factory_Factory.create(keyFactoryProvider);
      this.factoryProvider2 = DelegateDeclaration_Factory_Factory.create(keyFactoryProvider, dependencyRequestFactoryProvider);
      this.factoryProvider3 = SubcomponentDeclaration_Factory_Factory.create(keyFactoryProvider, daggerSuperficialValidationProvider);
      this.factoryProvider4 = OptionalBindingDeclaration_Factory_Factory.create(keyFactoryProvider);
      // Scoped module-descriptor factory, built from the binding factory and the four declaration
      // factories above, so those must be assigned first.
      this.factoryProvider5 = DoubleCheck.provider(ModuleDescriptor_Factory_Factory.create(processingEnvProvider, bindingFactoryProvider, factoryProvider, factoryProvider2, factoryProvider3, factoryProvider4, daggerSuperficialValidationProvider));
      // Scoped component-descriptor factory, which needs the module-descriptor factory just built.
      // Several steps and validators share it.
      this.factoryProvider6 = DoubleCheck.provider(ComponentDescriptor_Factory_Factory.create(processingEnvProvider, bindingFactoryProvider, dependencyRequestFactoryProvider, factoryProvider5, injectionAnnotationsProvider, daggerSuperficialValidationProvider));
      this.bindingDeclarationFormatterProvider = BindingDeclarationFormatter_Factory.create(methodSignatureFormatterProvider);
      this.factoryProvider7 = BindingNode_Factory_Factory.create(bindingDeclarationFormatterProvider);
      this.factoryProvider8 = ComponentDeclarations_Factory_Factory.create(processingEnvProvider, factoryProvider5);
      // Scoped graph factory. BindingGraphConverter_Factory.create() is passed inline, so the
      // converter has no field of its own.
      this.bindingGraphFactoryProvider = DoubleCheck.provider(BindingGraphFactory_Factory.create(injectBindingRegistryImplProvider, keyFactoryProvider, bindingFactoryProvider, factoryProvider7, factoryProvider8, BindingGraphConverter_Factory.create(), bindCompilerOptionsProvider));
      this.dependencyRequestFormatterProvider = DependencyRequestFormatter_Factory.create(processingEnvProvider);
      this.factoryProvider9 = DiagnosticMessageGenerator_Factory_Factory.create(dependencyRequestFormatterProvider, ElementFormatter_Factory.create());
      this.compositeBindingGraphPluginProvider = CompositeBindingGraphPlugin_Factory.create(factoryProvider9);
      this.factoryProvider10 = CompositeBindingGraphPlugin_Factory_Impl.createFactoryProvider(compositeBindingGraphPluginProvider);
      this.dependencyCycleValidatorProvider = DependencyCycleValidator_Factory.create(dependencyRequestFormatterProvider);
      this.dependsOnProductionExecutorValidatorProvider = DependsOnProductionExecutorValidator_Factory.create(bindCompilerOptionsProvider, keyFactoryProvider);
      this.duplicateBindingsValidatorProvider = DuplicateBindingsValidator_Factory.create(bindingDeclarationFormatterProvider, bindCompilerOptionsProvider);
      this.incompatiblyScopedBindingsValidatorProvider = IncompatiblyScopedBindingsValidator_Factory.create(methodSignatureFormatterProvider, bindCompilerOptionsProvider, factoryProvider9);
      this.injectBindingValidatorProvider = InjectBindingValidator_Factory.create(injectValidatorProvider);
      this.mapMultibindingValidatorProvider = MapMultibindingValidator_Factory.create(bindingDeclarationFormatterProvider, keyFactoryProvider);
      this.missingBindingValidatorProvider = MissingBindingValidator_Factory.create(injectBindingRegistryImplProvider, dependencyRequestFormatterProvider, factoryProvider9);
      this.nullableBindingValidatorProvider = NullableBindingValidator_Factory.create(bindCompilerOptionsProvider);
      // Passes ten provider fields, starting with the composite-plugin factory and the compiler
      // options, plus three inline providers for validators that take no inputs.
      this.providePluginsProvider = BindingGraphValidationModule_ProvidePluginsFactory.create(factoryProvider10, bindCompilerOptionsProvider, dependencyCycleValidatorProvider, dependsOnProductionExecutorValidatorProvider, duplicateBindingsValidatorProvider, incompatiblyScopedBindingsValidatorProvider, injectBindingValidatorProvider, mapMultibindingValidatorProvider, missingBindingValidatorProvider, nullableBindingValidatorProvider, ProvisionDependencyOnProducerBindingValidator_Factory.create(), SetMultibindingValidator_Factory.create(), SubcomponentFactoryMethodValidator_Factory.create());
      this.diagnosticReporterFactoryProvider = DiagnosticReporterFactory_Factory.create(messagerProvider, factoryProvider9);
      this.validationBindingGraphPluginsProvider = ValidationBindingGraphPlugins_Factory.create(providePluginsProvider, diagnosticReporterFactoryProvider, processingEnvProvider, bindCompilerOptionsProvider, processingOptionsProvider);
      // The plugin sets are wrapped only now, just before the external-plugins provider captures
      // them.
      this.legacyExternalPluginsProvider = InstanceFactory.create(legacyExternalPluginsParam);
      this.externalPluginsProvider = InstanceFactory.create(externalPluginsParam);
      // filerProvider serves only the external-plugins provider; the helper methods request a
      // filer through xFiler() instead.
      this.filerProvider = ProcessingEnvironmentModule_FilerFactory.create(bindCompilerOptionsProvider, processingEnvProvider);
      this.externalBindingGraphPluginsProvider = ExternalBindingGraphPlugins_Factory.create(legacyExternalPluginsProvider, externalPluginsProvider, diagnosticReporterFactoryProvider, filerProvider, processingEnvProvider, processingOptionsProvider);
      // Scoped validator combining the built-in and the external plugin holders. The module
      // validator below needs it, so it must come first.
      this.bindingGraphValidatorProvider = DoubleCheck.provider(BindingGraphValidator_Factory.create(validationBindingGraphPluginsProvider, externalBindingGraphPluginsProvider, bindCompilerOptionsProvider));
      // Needs the graph factory and the graph validator, so it must follow both.
      this.moduleValidatorProvider = DoubleCheck.provider(ModuleValidator_Factory.create(anyBindingMethodValidatorProvider, methodSignatureFormatterProvider, factoryProvider6, bindingGraphFactoryProvider, bindingGraphValidatorProvider, injectionAnnotationsProvider, daggerSuperficialValidationProvider, processingEnvProvider));
      this.componentCreatorValidatorProvider = DoubleCheck.provider(ComponentCreatorValidator_Factory.create(methodSignatureFormatterProvider, kotlinMetadataUtilProvider));
      // Assigned last because it depends on the module and creator validators.
      this.componentValidatorProvider = DoubleCheck.provider(ComponentValidator_Factory.create(moduleValidatorProvider, componentCreatorValidatorProvider, dependencyRequestValidatorProvider, membersInjectionValidatorProvider, methodSignatureFormatterProvider, dependencyRequestFactoryProvider, daggerSuperficialValidationProvider, kotlinMetadataUtilProvider));
    }

    @Override
    public void inject(DelegateComponentProcessor processor) {
      injectDelegateComponentProcessor(processor);
    }

    @CanIgnoreReturnValue
    public final Object injectAssistedFactoryProcessingStep(Object instance) {
      // Sets the four fields every type-checking step has: messager, compiler options, superficial
      // validator and monitoring modules. The eleven sibling inject methods for the other steps
      // make the same four calls. The messager is requested from the environment on every call;
      // the other three come from cached providers.
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectAssistedInjectProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectAssistedProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectBindingMethodProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    public final Object injectBindingValidator() {
      // Takes the scoped InjectValidator, the same one the registry uses.
      return InjectBindingValidator_Factory.newInstance(injectValidatorProvider.get());
    }

    @CanIgnoreReturnValue
    public final Object injectBindsInstanceProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectComponentHjarProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectComponentProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final DelegateComponentProcessor injectDelegateComponentProcessor(
        DelegateComponentProcessor instance) {
      // The processor receives the scoped registry itself, while the generators, the step list and
      // the plugin holders are built fresh here. The clearable-cache set holds the very scoped
      // instances that the steps and validators use.
      DelegateComponentProcessor_MembersInjector.injectInjectBindingRegistry(instance, (InjectBindingRegistry) injectBindingRegistryImplProvider.get());
      // This ContributionBinding generator is a separate object from the one moduleProcessingStep
      // builds, since each call builds a new one.
      DelegateComponentProcessor_MembersInjector.injectFactoryGenerator(instance, sourceFileGeneratorOfContributionBinding());
      DelegateComponentProcessor_MembersInjector.injectMembersInjectorGenerator(instance, sourceFileGeneratorOfMembersInjectionBinding());
      DelegateComponentProcessor_MembersInjector.injectProcessingSteps(instance, immutableListOfXProcessingStep());
      DelegateComponentProcessor_MembersInjector.injectValidationBindingGraphPlugins(instance, validationBindingGraphPlugins());
      DelegateComponentProcessor_MembersInjector.injectExternalBindingGraphPlugins(instance, externalBindingGraphPlugins());
      DelegateComponentProcessor_MembersInjector.injectClearableCaches(instance, setOfClearableCache());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectInjectProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectMapKeyProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectModuleProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectMonitoringModuleProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final Object injectMultibindingAnnotationsProcessingStep(Object instance) {
      TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, bindCompilerOptionsProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
      TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
      return instance;
    }

    public final Object injectProcessingStep() {
      // The step shares the registry with the processor and the missing-binding validators, so
      // bindings it records are visible to them.
      InjectProcessingStep step = InjectProcessingStep_Factory.newInstance((InjectBindingRegistry) injectBindingRegistryImplProvider.get());
      injectInjectProcessingStep(step);
      return step;
    }

    public final InjectionAnnotations injectionAnnotations() {
      // Each call returns a new InjectionAnnotations. Its superficial validation and compiler
      // options are the cached instances, and its KotlinMetadataUtil is new but wraps the shared
      // metadata factory.
      return InjectionAnnotations_Factory.newInstance(processingEnv, kotlinMetadataUtil(), daggerSuperficialValidationProvider.get(), bindCompilerOptionsProvider.get());
    }

    public final Object injectionSiteFactory() {
      // Builds its own DependencyRequestFactory, and with it two more InjectionAnnotations.
      return InjectionSiteFactory_Factory.newInstance(dependencyRequestFactory());
    }

    public final KeyFactory keyFactory() {
      return KeyFactory_Factory.newInstance(processingEnv, injectionAnnotations());
    }

    public final KotlinMetadataUtil kotlinMetadataUtil() {
      // New util on each call, always around the single scoped KotlinMetadataFactory.
      return KotlinMetadataUtil_Factory.newInstance(kotlinMetadataFactoryProvider.get());
    }

    public final Object mapKeyProcessingStep() {
      // Builds a new MapKeyValidator inline, the same way mapKeyValidator() does, plus new
      // annotation-creator and unwrapped-map-key generators.
      MapKeyProcessingStep step = MapKeyProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), MapKeyValidator_Factory.newInstance(processingEnv), annotationCreatorGenerator(), unwrappedMapKeyGenerator());
      injectMapKeyProcessingStep(step);
      return step;
    }

    public final MapKeyValidator mapKeyValidator() {
      return MapKeyValidator_Factory.newInstance(processingEnv);
    }

    public final Object mapMultibindingValidator() {
      return MapMultibindingValidator_Factory.newInstance(bindingDeclarationFormatter(), keyFactory());
    }

    public final MembersInjectorGenerator membersInjectorGenerator() {
      return MembersInjectorGenerator_Factory.newInstance(xFiler(), SourceFiles_Factory.newInstance(), processingEnv);
    }

    public final MethodSignatureFormatter methodSignatureFormatter() {
      return MethodSignatureFormatter_Factory.newInstance(injectionAnnotations());
    }

    public final Object missingBindingValidator() {
      // Unlike the provider form, this builds its formatter inline and gets its own
      // message-generator factory; the registry is still the shared one.
      return MissingBindingValidator_Factory.newInstance((InjectBindingRegistry) injectBindingRegistryImplProvider.get(), DependencyRequestFormatter_Factory.newInstance(processingEnv), diagnosticMessageGeneratorFactory());
    }

    public final ModuleProxies.ModuleConstructorProxyGenerator moduleConstructorProxyGenerator() {
      return ModuleProxies_ModuleConstructorProxyGenerator_Factory.newInstance(xFiler(), processingEnv);
    }

    public final SourceFileGenerator<XTypeElement> moduleGeneratorSourceFileGeneratorOfXTypeElement() {
      // Wraps a new constructor-proxy generator with the compiler options and the environment.
      return DelegateComponentProcessor_SourceFileGeneratorsModule_ModuleConstructorProxyGeneratorFactory.moduleConstructorProxyGenerator(moduleConstructorProxyGenerator(), bindCompilerOptionsProvider.get(), processingEnv);
    }

    public final Object moduleProcessingStep() {
      // Each call builds its own binding factory, delegate-declaration factory and three
      // source-file generators; only the module validator comes from a scoped provider.
      ModuleProcessingStep step = ModuleProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), moduleValidatorProvider.get(), bindingFactory(), sourceFileGeneratorOfContributionBinding(), sourceFileGeneratorOfProductionBinding(), moduleGeneratorSourceFileGeneratorOfXTypeElement(), inaccessibleMapKeyProxyGenerator(), delegateDeclarationFactory());
      injectModuleProcessingStep(step);
      return step;
    }

    public final Object monitoringModuleGenerator() {
      // Shares the scoped MonitoringModules that every step gets injected, so what this generator
      // sees matches what the steps hold.
      return MonitoringModuleGenerator_Factory.newInstance(xFiler(), processingEnv, monitoringModulesProvider.get());
    }

    public final Object monitoringModuleProcessingStep() {
      MonitoringModuleProcessingStep step = MonitoringModuleProcessingStep_Factory.newInstance(ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv), monitoringModuleGenerator());
      injectMonitoringModuleProcessingStep(step);
      return step;
    }

    public final Object multibindingAnnotationsProcessingStep() {
      MultibindingAnnotationsProcessingStep step = MultibindingAnnotationsProcessingStep_Factory.newInstance(anyBindingMethodValidatorProvider.get(), ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv));
      injectMultibindingAnnotationsProcessingStep(step);
      return step;
    }

    public final Object nullableBindingValidator() {
      return NullableBindingValidator_Factory.newInstance(bindCompilerOptionsProvider.get());
    }

    public final Map<String, String> processingOptionsMapOfStringAndString() {
      return ProcessingEnvironmentModule_ProcessingOptionsFactory.processingOptions(processingEnv);
    }

    public final ProducerFactoryGenerator producerFactoryGenerator() {
      return ProducerFactoryGenerator_Factory.newInstance(xFiler(), processingEnv, bindCompilerOptionsProvider.get(), SourceFiles_Factory.newInstance());
    }

    public final Set<ClearableCache> setOfClearableCache() {
      // Ten scoped singletons, each from a DoubleCheck provider, so the set holds the same objects
      // the steps and validators use. The cast on the last entry is needed because
      // superficialValidatorProvider is a raw Provider.
      return ImmutableSet.of(anyBindingMethodValidatorProvider.get(), injectValidatorProvider.get(), factoryProvider5.get(), factoryProvider6.get(), monitoringModulesProvider.get(), bindingGraphFactoryProvider.get(), componentValidatorProvider.get(), componentCreatorValidatorProvider.get(), kotlinMetadataFactoryProvider.get(), (ClearableCache) superficialValidatorProvider.get());
    }

    public final SourceFileGenerator<ComponentDescriptor> sourceFileGeneratorOfComponentDescriptor() {
      // Wraps a new component-header generator together with the environment.
      return ComponentGeneratorModule_ComponentHjarGeneratorFactory.componentHjarGenerator(processingEnv, componentHjarGenerator());
    }

    public final SourceFileGenerator<ContributionBinding> sourceFileGeneratorOfContributionBinding() {
      // Wraps a new FactoryGenerator with the cached compiler options and the environment.
      return DelegateComponentProcessor_SourceFileGeneratorsModule_FactoryGeneratorFactory.factoryGenerator(factoryGenerator(), bindCompilerOptionsProvider.get(), processingEnv);
    }

    public final SourceFileGenerator<MembersInjectionBinding> sourceFileGeneratorOfMembersInjectionBinding() {
      return DelegateComponentProcessor_SourceFileGeneratorsModule_MembersInjectorGeneratorFactory.membersInjectorGenerator(membersInjectorGenerator(), bindCompilerOptionsProvider.get(), processingEnv);
    }

    public final SourceFileGenerator<ProductionBinding> sourceFileGeneratorOfProductionBinding() {
      return DelegateComponentProcessor_SourceFileGeneratorsModule_ProducerFactoryGeneratorFactory.producerFactoryGenerator(producerFactoryGenerator(), bindCompilerOptionsProvider.get(), processingEnv);
    }

    public final UnwrappedMapKeyGenerator unwrappedMapKeyGenerator() {
      return UnwrappedMapKeyGenerator_Factory.newInstance(xFiler(), processingEnv);
    }

    public final ValidationBindingGraphPlugins validationBindingGraphPlugins() {
      // Builds the validator set directly instead of through providePluginsProvider, so each call
      // yields new validator objects apart from the scoped ones they read.
      return ValidationBindingGraphPlugins_Factory.newInstance(validationImmutableSetOfValidationBindingGraphPlugin(), diagnosticReporterFactory(), processingEnv, bindCompilerOptionsProvider.get(), ProcessingEnvironmentModule_ProcessingOptionsFactory.processingOptions(processingEnv));
    }

    public final ImmutableSet<ValidationBindingGraphPlugin> validationImmutableSetOfValidationBindingGraphPlugin() {
      // Same thirteen validators as providePluginsProvider, in the same argument order, but built
      // directly, with the composite-plugin factory taken from factoryProvider10.
      return BindingGraphValidationModule_ProvidePluginsFactory.providePlugins(factoryProvider10.get(), bindCompilerOptionsProvider.get(), dependencyCycleValidator(), dependsOnProductionExecutorValidator(), duplicateBindingsValidator(), incompatiblyScopedBindingsValidator(), injectBindingValidator(), mapMultibindingValidator(), missingBindingValidator(), nullableBindingValidator(), ProvisionDependencyOnProducerBindingValidator_Factory.newInstance(), SetMultibindingValidator_Factory.newInstance(), SubcomponentFactoryMethodValidator_Factory.newInstance());
    }

    public final XFiler xFiler() {
      // Requests a filer from the options and the environment on each call; the generators above
      // all obtain theirs this way.
      return ProcessingEnvironmentModule_FilerFactory.filer(bindCompilerOptionsProvider.get(), processingEnv);
    }

    public final XMessager xMessager() {
      return ProcessingEnvironmentModule_MessagerFactory.messager(processingEnv);
    }
  }

  /**
   * Collects the four values a CurrentImplementationSubcomponentImpl needs. Every setter rejects
   * null and build fails if any value was never set, so a component without parents must be given
   * Optional.empty() explicitly rather than skipping the setter.
   */
  public static final class CurrentImplementationSubcomponentBuilder implements CurrentImplementationSubcomponent.Builder {
    public final InjectorImpl injectorImpl;

    public final TopLevelImplementationComponentImpl topLevelImplementationComponentImpl;

    /**
     * Null until its setter is called; the three Optional fields below behave the same way.
     */
    public BindingGraph bindingGraph;

    public Optional<ComponentImplementation> parentImplementation;

    public Optional<ComponentRequestRepresentations> parentRequestRepresentations;

    public Optional<ComponentRequirementExpressions> parentRequirementExpressions;

    private CurrentImplementationSubcomponentBuilder(InjectorImpl injectorImpl,
        TopLevelImplementationComponentImpl topLevelImplementationComponentImpl) {
      this.injectorImpl = injectorImpl;
      this.topLevelImplementationComponentImpl = topLevelImplementationComponentImpl;
    }

    @Override
    public CurrentImplementationSubcomponentBuilder bindingGraph(BindingGraph bindingGraph) {
      // Returns this for chaining. Calling a setter again replaces the earlier value.
      this.bindingGraph = Preconditions.checkNotNull(bindingGraph);
      return this;
    }

    @Override
    public CurrentImplementationSubcomponentBuilder parentImplementation(
        Optional<ComponentImplementation> parentImplementation) {
      this.parentImplementation = Preconditions.checkNotNull(parentImplementation);
      return this;
    }

    @Override
    public CurrentImplementationSubcomponentBuilder parentRequestRepresentations(
        Optional<ComponentRequestRepresentations> parentRequestRepresentations) {
      this.parentRequestRepresentations = Preconditions.checkNotNull(parentRequestRepresentations);
      return this;
    }

    @Override
    public CurrentImplementationSubcomponentBuilder parentRequirementExpressions(
        Optional<ComponentRequirementExpressions> parentRequirementExpressions) {
      this.parentRequirementExpressions = Preconditions.checkNotNull(parentRequirementExpressions);
      return this;
    }

    @Override
    public CurrentImplementationSubcomponent build() {
      // The four checks run in field order, so the failure names the first unset value in this
      // list.
      Preconditions.checkBuilderRequirement(bindingGraph, BindingGraph.class);
      Preconditions.checkBuilderRequirement(parentImplementation, Optional.class);
      Preconditions.checkBuilderRequirement(parentRequestRepresentations, Optional.class);
      Preconditions.checkBuilderRequirement(parentRequirementExpressions, Optional.class);
      // Each build creates a new component with its own scoped providers, even when the same
      // builder is reused, while the top-level component and the injector stay shared.
      return new CurrentImplementationSubcomponentImpl(injectorImpl, topLevelImplementationComponentImpl, bindingGraph, parentImplementation, parentRequestRepresentations, parentRequirementExpressions);
    }
  }

  /**
   * Holds only the injector. componentGenerator() makes a new one each time it is called.
   */
  public static final class TopLevelImplementationComponentFactory implements TopLevelImplementationComponent.Factory {
    public final InjectorImpl injectorImpl;

    private TopLevelImplementationComponentFactory(InjectorImpl injectorImpl) {
      this.injectorImpl = injectorImpl;
    }

    @Override
    public TopLevelImplementationComponent create(BindingGraph bindingGraph) {
      Preconditions.checkNotNull(bindingGraph);
      // Each create yields a new top-level component, so two graphs never share a per-file cache
      // or a wrapper implementation.
      return new TopLevelImplementationComponentImpl(injectorImpl, bindingGraph);
    }
  }
}
