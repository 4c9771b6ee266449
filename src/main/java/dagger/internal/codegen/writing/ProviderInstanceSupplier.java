/*
 * Builds, once per binding and at construction, the framework-field initializer that memberSelect
 * later delegates to, wrapping the creation expression in a scope only when the binding declares
 * one.
 */
package dagger.internal.codegen.writing;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;
import dagger.internal.codegen.binding.ContributionBinding;

/**
 * A {@link FrameworkInstanceSupplier} that can provide a {@link ProviderInstanceRequestRepresentation}'s backing
 * factory.
 */
public final class ProviderInstanceSupplier implements FrameworkInstanceSupplier {
  public final FrameworkInstanceSupplier frameworkInstanceSupplier;

  @AssistedInject
  public ProviderInstanceSupplier(
      @Assisted ContributionBinding binding,
      ComponentImplementation componentImplementation,
      UnscopedFrameworkInstanceCreationExpressionFactory unscopedFrameworkInstanceCreationExpressionFactory,
      BindingRepresentations bindingRepresentations) {
    // Starts from the unscoped creation expression. The scope check must come before the
    // FrameworkFieldInitializer is built, because the initializer receives the expression as a
    // constructor argument and reassigning the local afterwards would not reach it. For an
    // unscoped binding the expression passes through as is; for a scoped one,
    // bindingRepresentations.scope returns the wrapped expression that replaces it.
    FrameworkFieldInitializer.FrameworkInstanceCreationExpression frameworkInstanceCreationExpression =
        unscopedFrameworkInstanceCreationExpressionFactory.create(binding);
    if (binding.scope().isPresent()) {
      frameworkInstanceCreationExpression =
          bindingRepresentations.scope(binding, frameworkInstanceCreationExpression);
    }
    frameworkInstanceSupplier =
        new FrameworkFieldInitializer(
            componentImplementation, binding, frameworkInstanceCreationExpression);
  }

  /**
   * Only binding is assisted here; the other three constructor arguments are injected.
   */
  @AssistedFactory
  public interface Factory {
    ProviderInstanceSupplier create(ContributionBinding binding);
  }

  @Override
  public MemberSelect memberSelect() {
    return frameworkInstanceSupplier.memberSelect();
  }
}
