/*
 * Holds a subcomponent creator binding edge as an immutable value: the set of declaring module
 * types plus the BindingGraph.SubcomponentCreatorBindingEdge kept as delegate. Equality and hash
 * depend on both fields.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.BindingGraph;

import javax.lang.model.element.TypeElement;

public final class AutoValue_ModelBindingGraphConverter_SubcomponentCreatorBindingEdgeImpl extends ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl {

  public final ImmutableSet<TypeElement> declaringModules;

  public final BindingGraph.SubcomponentCreatorBindingEdge delegate;

  /**
   * Throws a NullPointerException that names declaringModules or delegate if either is null. An
   * empty module set is accepted and stored by reference.
   */
  public AutoValue_ModelBindingGraphConverter_SubcomponentCreatorBindingEdgeImpl(
      ImmutableSet<TypeElement> declaringModules,
      BindingGraph.SubcomponentCreatorBindingEdge delegate) {
    if (declaringModules == null) {
      throw new NullPointerException("Null declaringModules");
    }
    this.declaringModules = declaringModules;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public ImmutableSet<TypeElement> declaringModules() {
    return declaringModules;
  }

  @Override
  public BindingGraph.SubcomponentCreatorBindingEdge delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any SubcomponentCreatorBindingEdgeImpl through its accessors. Set equality ignores
    // the order of elements, so modules listed in a different order still compare equal.
    if (o instanceof ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl) {
      ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl that = (ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl) o;
      return this.declaringModules.equals(that.declaringModules())
          && this.delegate.equals(that.delegate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds declaringModules and then delegate by multiplying by 1000003 and XORing, the same
    // order that equals tests them.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= declaringModules.hashCode();
    h$ *= 1000003;
    h$ ^= delegate.hashCode();
    return h$;
  }

}
