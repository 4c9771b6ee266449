/*
 * Stores a component node as an immutable value: its ComponentPath, two flags, the entry-point
 * requests, the scopes and a BindingGraph.ComponentNode kept as delegate. The accessors return the
 * stored fields. equals and hashCode cover all six properties, so equal nodes hash alike.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.BindingGraph;
import dagger.model.ComponentPath;
import dagger.model.DependencyRequest;
import dagger.model.Scope;

public final class AutoValue_ModelBindingGraphConverter_ComponentNodeImpl extends ModelBindingGraphConverter.ComponentNodeImpl {

  public final ComponentPath componentPath;

  public final boolean isSubcomponent;

  public final boolean isRealComponent;

  public final ImmutableSet<DependencyRequest> entryPoints;

  public final ImmutableSet<Scope> scopes;

  public final BindingGraph.ComponentNode delegate;

  /**
   * Reference arguments are null-checked in order, and the first null one throws a
   * NullPointerException that names it. The two flags are stored as given. The entryPoints and
   * scopes sets are kept by reference, and an empty set is accepted.
   */
  public AutoValue_ModelBindingGraphConverter_ComponentNodeImpl(
      ComponentPath componentPath,
      boolean isSubcomponent,
      boolean isRealComponent,
      ImmutableSet<DependencyRequest> entryPoints,
      ImmutableSet<Scope> scopes,
      BindingGraph.ComponentNode delegate) {
    if (componentPath == null) {
      throw new NullPointerException("Null componentPath");
    }
    this.componentPath = componentPath;
    this.isSubcomponent = isSubcomponent;
    this.isRealComponent = isRealComponent;
    if (entryPoints == null) {
      throw new NullPointerException("Null entryPoints");
    }
    this.entryPoints = entryPoints;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public ComponentPath componentPath() {
    return componentPath;
  }

  @Override
  public boolean isSubcomponent() {
    return isSubcomponent;
  }

  @Override
  public boolean isRealComponent() {
    return isRealComponent;
  }

  @Override
  public ImmutableSet<DependencyRequest> entryPoints() {
    return entryPoints;
  }

  @Override
  public ImmutableSet<Scope> scopes() {
    return scopes;
  }

  @Override
  public BindingGraph.ComponentNode delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ComponentNodeImpl through its accessors, so equality does not depend on
    // the concrete subclass; a null argument fails instanceof and returns false.
    if (o instanceof ModelBindingGraphConverter.ComponentNodeImpl) {
      ModelBindingGraphConverter.ComponentNodeImpl that = (ModelBindingGraphConverter.ComponentNodeImpl) o;
      return this.componentPath.equals(that.componentPath())
          && this.isSubcomponent == that.isSubcomponent()
          && this.isRealComponent == that.isRealComponent()
          && this.entryPoints.equals(that.entryPoints())
          && this.scopes.equals(that.scopes())
          && this.delegate.equals(that.delegate());
    }
    return false;
  }

  /**
   * The fold multiplies by 1000003 and XORs each field in equals order, with the flags turned into
   * 1231 or 1237. Because each flag sits at its own position in the fold, isSubcomponent=true with
   * isRealComponent=false usually hashes differently from the reverse.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= componentPath.hashCode();
    h$ *= 1000003;
    h$ ^= isSubcomponent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isRealComponent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= entryPoints.hashCode();
    h$ *= 1000003;
    h$ ^= scopes.hashCode();
    h$ *= 1000003;
    h$ ^= delegate.hashCode();
    return h$;
  }

}
