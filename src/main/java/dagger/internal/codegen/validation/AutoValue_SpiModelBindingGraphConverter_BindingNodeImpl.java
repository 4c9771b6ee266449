/*
 * Holds one binding node for the dagger.spi.model view as an immutable value, filling in the
 * abstract accessors of SpiModelBindingGraphConverter.BindingNodeImpl. Elements and modules appear
 * as DaggerElement and DaggerTypeElement rather than javax.lang.model types, and the source
 * Binding is kept as internalDelegate. All eleven properties feed equals and hashCode, so equal
 * arguments produce interchangeable nodes.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.Binding;
import dagger.spi.model.BindingKind;
import dagger.spi.model.ComponentPath;
import dagger.spi.model.DaggerElement;
import dagger.spi.model.DaggerTypeElement;
import dagger.spi.model.DependencyRequest;
import dagger.spi.model.Key;
import dagger.spi.model.Scope;

import java.util.Optional;

public final class AutoValue_SpiModelBindingGraphConverter_BindingNodeImpl extends SpiModelBindingGraphConverter.BindingNodeImpl {

  public final Key key;

  public final ComponentPath componentPath;

  public final ImmutableSet<DependencyRequest> dependencies;

  /**
   * An absent binding element is Optional.empty(), never null; the constructor throws on a null
   * Optional.
   */
  public final Optional<DaggerElement> bindingElement;

  public final Optional<DaggerTypeElement> contributingModule;

  public final boolean requiresModuleInstance;

  public final Optional<Scope> scope;

  public final boolean isNullable;

  public final boolean isProduction;

  public final BindingKind kind;

  /**
   * Takes part in equality and hashing, so two nodes whose other ten properties match but whose
   * Binding objects are unequal stay distinct.
   */
  public final Binding internalDelegate;

  /**
   * Null-checks each reference argument in declaration order and throws a NullPointerException
   * naming the first null one, for example "Null internalDelegate". The boolean flags are
   * unchecked, and sets and Optionals are kept by reference.
   */
  public AutoValue_SpiModelBindingGraphConverter_BindingNodeImpl(
      Key key,
      ComponentPath componentPath,
      ImmutableSet<DependencyRequest> dependencies,
      Optional<DaggerElement> bindingElement,
      Optional<DaggerTypeElement> contributingModule,
      boolean requiresModuleInstance,
      Optional<Scope> scope,
      boolean isNullable,
      boolean isProduction,
      BindingKind kind,
      Binding internalDelegate) {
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
    if (internalDelegate == null) {
      throw new NullPointerException("Null internalDelegate");
    }
    this.internalDelegate = internalDelegate;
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
  public Optional<DaggerElement> bindingElement() {
    return bindingElement;
  }

  @Override
  public Optional<DaggerTypeElement> contributingModule() {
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
  public Binding internalDelegate() {
    return internalDelegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SpiModelBindingGraphConverter.BindingNodeImpl and reads the other side through
    // its accessors, so a different subclass with equal properties compares equal. A null argument
    // returns false, and the chain exits at the first mismatch.
    if (o instanceof SpiModelBindingGraphConverter.BindingNodeImpl) {
      SpiModelBindingGraphConverter.BindingNodeImpl that = (SpiModelBindingGraphConverter.BindingNodeImpl) o;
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
          && this.internalDelegate.equals(that.internalDelegate());
    }
    return false;
  }

  /**
   * Multiplies the running value by 1000003 and XORs in each field in the order equals compares
   * them, with int overflow wrapping. From a start of 1, the value is 1000003 before key's hash
   * enters. Each flag contributes 1231 or 1237, so equal nodes always hash alike.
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
    h$ ^= internalDelegate.hashCode();
    return h$;
  }

}
