/*
 * Holds one binding node as an immutable value built from eleven properties, filling in the
 * abstract accessors of ModelBindingGraphConverter.BindingNodeImpl. The constructor checks and
 * stores each property, and every accessor returns its stored field unchanged. equals and hashCode
 * both read the same eleven values, including the Binding kept under the name delegate, so two
 * nodes built from equal arguments can stand in for each other as set members or map keys.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.Binding;
import dagger.model.BindingKind;
import dagger.model.ComponentPath;
import dagger.model.DependencyRequest;
import dagger.model.Key;
import dagger.model.Scope;

import java.util.Optional;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

public final class AutoValue_ModelBindingGraphConverter_BindingNodeImpl extends ModelBindingGraphConverter.BindingNodeImpl {

  public final Key key;

  public final ComponentPath componentPath;

  public final ImmutableSet<DependencyRequest> dependencies;

  /**
   * An absent element is an empty Optional rather than null; the constructor rejects a null
   * Optional, so callers must pass Optional.empty() instead.
   */
  public final Optional<Element> bindingElement;

  public final Optional<TypeElement> contributingModule;

  public final boolean requiresModuleInstance;

  public final Optional<Scope> scope;

  public final boolean isNullable;

  public final boolean isProduction;

  public final BindingKind kind;

  public final Binding delegate;

  /**
   * Each reference argument is checked in declaration order, and the first null one raises a
   * NullPointerException that names it; a null scope, for example, gives the message "Null scope".
   * The three boolean flags accept either value and are not checked. Collections and Optionals are
   * kept by reference as passed in.
   */
  public AutoValue_ModelBindingGraphConverter_BindingNodeImpl(
      Key key,
      ComponentPath componentPath,
      ImmutableSet<DependencyRequest> dependencies,
      Optional<Element> bindingElement,
      Optional<TypeElement> contributingModule,
      boolean requiresModuleInstance,
      Optional<Scope> scope,
      boolean isNullable,
      boolean isProduction,
      BindingKind kind,
      Binding delegate) {
    // A later failing check still aborts construction even though earlier fields were already
    // assigned, so no half-filled node ever escapes.
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (componentPath == null) {
      throw new NullPointerException("Null componentPath");
    }
    this.componentPath = componentPath;
    if (dependencies == null) {
      throw new NullPointerException("Null dependencies");
    }
    this.dependencies = dependencies;
    if (bindingElement == null) {
      throw new NullPointerException("Null bindingElement");
    }
    this.bindingElement = bindingElement;
    if (contributingModule == null) {
      throw new NullPointerException("Null contributingModule");
    }
    this.contributingModule = contributingModule;
    this.requiresModuleInstance = requiresModuleInstance;
    if (scope == null) {
      throw new NullPointerException("Null scope");
    }
    this.scope = scope;
    this.isNullable = isNullable;
    this.isProduction = isProduction;
    if (kind == null) {
      throw new NullPointerException("Null kind");
    }
    this.kind = kind;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public Key key() {
    return key;
  }

  @Override
  public ComponentPath componentPath() {
    return componentPath;
  }

  @Override
  public ImmutableSet<DependencyRequest> dependencies() {
    return dependencies;
  }

  @Override
  public Optional<Element> bindingElement() {
    return bindingElement;
  }

  @Override
  public Optional<TypeElement> contributingModule() {
    return contributingModule;
  }

  @Override
  public boolean requiresModuleInstance() {
    return requiresModuleInstance;
  }

  @Override
  public Optional<Scope> scope() {
    return scope;
  }

  @Override
  public boolean isNullable() {
    return isNullable;
  }

  @Override
  public boolean isProduction() {
    return isProduction;
  }

  @Override
  public BindingKind kind() {
    return kind;
  }

  @Override
  public Binding delegate() {
    return delegate;
  }

  /**
   * Any ModelBindingGraphConverter.BindingNodeImpl can match, not only this class, because the
   * other side is read through its accessors; a different subclass holding equal values compares
   * equal. A null argument fails the instanceof test and returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ModelBindingGraphConverter.BindingNodeImpl) {
      ModelBindingGraphConverter.BindingNodeImpl that = (ModelBindingGraphConverter.BindingNodeImpl) o;
      // The && chain stops at the first field that differs, so cheap key and path comparisons run
      // before the set and Binding comparisons.
      return this.key.equals(that.key())
          && this.componentPath.equals(that.componentPath())
          && this.dependencies.equals(that.dependencies())
          && this.bindingElement.equals(that.bindingElement())
          && this.contributingModule.equals(that.contributingModule())
          && this.requiresModuleInstance == that.requiresModuleInstance()
          && this.scope.equals(that.scope())
          && this.isNullable == that.isNullable()
          && this.isProduction == that.isProduction()
          && this.kind.equals(that.kind())
          && this.delegate.equals(that.delegate());
    }
    return false;
  }

  /**
   * Fields are folded in the same order that equals compares them: the running value is multiplied
   * by 1000003 and the next field's hash is XORed in, with int overflow wrapping silently.
   * Starting from 1, the first step yields 1000003 before key's hash is mixed in.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= key.hashCode();
    h$ *= 1000003;
    h$ ^= componentPath.hashCode();
    h$ *= 1000003;
    h$ ^= dependencies.hashCode();
    h$ *= 1000003;
    h$ ^= bindingElement.hashCode();
    h$ *= 1000003;
    h$ ^= contributingModule.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses, so
    // every flag that equals compares also changes the hash.
    h$ ^= requiresModuleInstance ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= scope.hashCode();
    h$ *= 1000003;
    h$ ^= isNullable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isProduction ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= kind.hashCode();
    h$ *= 1000003;
    h$ ^= delegate.hashCode();
    return h$;
  }

}
