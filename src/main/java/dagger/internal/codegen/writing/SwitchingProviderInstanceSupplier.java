/*
 * Supplies the member select for a contribution binding's framework instance, built on the
 * SwitchingProviders of the binding's shard. The constructor gets an unscoped creation expression
 * from those switching providers and passes it through scope. It hands the result to a
 * FrameworkFieldInitializer, to which memberSelect delegates. Instances come from the nested
 * Factory, where the binding is the assisted argument and the rest is injected.
 */
package dagger.internal.codegen.writing;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;
import dagger.internal.codegen.binding.Binding;
import dagger.internal.codegen.binding.BindingGraph;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.internal.codegen.javapoet.TypeNames;
import dagger.internal.codegen.model.BindingKind;

/**
 * Provides instances for the {@link Binding} by switching on an ID in the SwitchingProvider class.
 */
public final class SwitchingProviderInstanceSupplier implements FrameworkInstanceSupplier {

  public final FrameworkInstanceSupplier frameworkInstanceSupplier;

  @AssistedInject
  public SwitchingProviderInstanceSupplier(
      @Assisted ContributionBinding binding,
      BindingGraph graph,
      ComponentImplementation componentImplementation,
      UnscopedDirectInstanceRequestRepresentationFactory unscopedDirectInstanceRequestRepresentationFactory) {
    // The switching providers come from the shard implementation that componentImplementation
    // picks for this particular binding.
    SwitchingProviders switchingProviders =
        componentImplementation.shardImplementation(binding).getSwitchingProviders();
    FrameworkFieldInitializer.FrameworkInstanceCreationExpression unscoped =
        switchingProviders.newFrameworkInstanceCreationExpression(
            binding,
            unscopedDirectInstanceRequestRepresentationFactory.create(binding));
    frameworkInstanceSupplier =
        new FrameworkFieldInitializer(
            componentImplementation,
            binding,
            scope(
                binding,
                unscoped));
  }

  @Override
  public MemberSelect memberSelect() {
    return frameworkInstanceSupplier.memberSelect();
  }

  public final FrameworkFieldInitializer.FrameworkInstanceCreationExpression scope(
      Binding binding, FrameworkFieldInitializer.FrameworkInstanceCreationExpression unscoped) {
    // Unscoped bindings pass through unchanged, except ASSISTED_FACTORY bindings, which are
    // wrapped even without a scope.
    if (!binding.scope().isPresent() && !binding.kind().equals(BindingKind.ASSISTED_FACTORY)) {
      return unscoped;
    }
    // Example: a reusable scope gives SINGLE_CHECK, any other scope gives DOUBLE_CHECK, and an
    // unscoped assisted factory gives SINGLE_CHECK.
    ClassName scopingClass =
        binding.scope().isPresent()
            ? (binding.scope().get().isReusable() ? TypeNames.SINGLE_CHECK : TypeNames.DOUBLE_CHECK)
            : TypeNames.SINGLE_CHECK;
    // The lambda calls unscoped.creationExpression() only when its own expression is requested,
    // and wraps it in a call to the chosen class's static provider method.
    return () -> CodeBlock.of("$T.provider($L)", scopingClass, unscoped.creationExpression());
  }

  /** Factory for creating {@link SwitchingProviderInstanceSupplier} instances. */
  @AssistedFactory
  public interface Factory {
    SwitchingProviderInstanceSupplier create(ContributionBinding binding);
  }
}
