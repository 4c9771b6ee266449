/*
 * Builds MapRequestRepresentation objects for a given MultiboundMapBinding. Each call pairs that
 * binding with a processing environment, a binding graph, a component implementation and component
 * request representations, all drawn from four stored providers. The constructor or create stores
 * the providers. get then pulls one value from each provider and hands them, with the binding, to
 * newInstance, which calls the MapRequestRepresentation constructor in that argument order.
 * newInstance can also be called directly when the caller already holds all five values.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.BindingGraph;
import dagger.internal.codegen.binding.MultiboundMapBinding;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapRequestRepresentation_Factory {
  // The four providers are stored but not called until get runs, so the values they yield are
  // fixed per get call rather than when the factory is built.
  public final Provider<XProcessingEnv> processingEnvProvider;

  public final Provider<BindingGraph> graphProvider;

  public final Provider<ComponentImplementation> componentImplementationProvider;

  public final Provider<ComponentRequestRepresentations> componentRequestRepresentationsProvider;

  public MapRequestRepresentation_Factory(Provider<XProcessingEnv> processingEnvProvider,
      Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<ComponentRequestRepresentations> componentRequestRepresentationsProvider) {
    this.processingEnvProvider = processingEnvProvider;
    this.graphProvider = graphProvider;
    this.componentImplementationProvider = componentImplementationProvider;
    this.componentRequestRepresentationsProvider = componentRequestRepresentationsProvider;
  }

  public static MapRequestRepresentation_Factory create(
      Provider<XProcessingEnv> processingEnvProvider, Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<ComponentRequestRepresentations> componentRequestRepresentationsProvider) {
    return new MapRequestRepresentation_Factory(processingEnvProvider, graphProvider, componentImplementationProvider, componentRequestRepresentationsProvider);
  }

  public static MapRequestRepresentation newInstance(MultiboundMapBinding binding,
      XProcessingEnv processingEnv, BindingGraph graph,
      ComponentImplementation componentImplementation,
      ComponentRequestRepresentations componentRequestRepresentations) {
    return new MapRequestRepresentation(binding, processingEnv, graph, componentImplementation, componentRequestRepresentations);
  }

  public MapRequestRepresentation get(MultiboundMapBinding binding) {
    // Each call invokes every provider's get once, in field order, before the
    // MapRequestRepresentation is constructed, and the binding passes through unchanged.
    return newInstance(binding, processingEnvProvider.get(), graphProvider.get(), componentImplementationProvider.get(), componentRequestRepresentationsProvider.get());
  }
}
