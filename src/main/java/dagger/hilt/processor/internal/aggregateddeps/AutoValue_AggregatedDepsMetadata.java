/*
 * Holds one immutable set of values that describe an aggregated dependency, and exposes them
 * through accessor methods. The constructor rejects nulls, so every field is non-null afterwards.
 * This lets toString, equals and hashCode dereference each field with no further checks. Equality
 * is by value and covers all six values, so equal instances also produce equal hash codes.
 */
package dagger.hilt.processor.internal.aggregateddeps;

import com.google.common.collect.ImmutableSet;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import java.util.Optional;

public final class AutoValue_AggregatedDepsMetadata extends AggregatedDepsMetadata {

  public final XTypeElement aggregatingElement;

  public final Optional<XTypeElement> testElement;

  public final ImmutableSet<XTypeElement> componentElements;

  public final DependencyType dependencyType;

  public final XTypeElement dependency;

  public final ImmutableSet<XTypeElement> replacedDependencies;

  public AutoValue_AggregatedDepsMetadata(
      XTypeElement aggregatingElement,
      Optional<XTypeElement> testElement,
      ImmutableSet<XTypeElement> componentElements,
      DependencyType dependencyType,
      XTypeElement dependency,
      ImmutableSet<XTypeElement> replacedDependencies) {
    // Each argument is checked before its field is set, and a null throws NullPointerException
    // with the parameter's name. An absent test element must therefore be Optional.empty(), and a
    // missing collection must be an empty ImmutableSet.
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (testElement == null) {
      throw new NullPointerException("Null testElement");
    }
    this.testElement = testElement;
    if (componentElements == null) {
      throw new NullPointerException("Null componentElements");
    }
    this.componentElements = componentElements;
    if (dependencyType == null) {
      throw new NullPointerException("Null dependencyType");
    }
    this.dependencyType = dependencyType;
    if (dependency == null) {
      throw new NullPointerException("Null dependency");
    }
    this.dependency = dependency;
    if (replacedDependencies == null) {
      throw new NullPointerException("Null replacedDependencies");
    }
    this.replacedDependencies = replacedDependencies;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  public Optional<XTypeElement> testElement() {
    return testElement;
  }

  @Override
  public ImmutableSet<XTypeElement> componentElements() {
    return componentElements;
  }

  @Override
  public DependencyType dependencyType() {
    return dependencyType;
  }

  @Override
  public XTypeElement dependency() {
    return dependency;
  }

  @Override
  public ImmutableSet<XTypeElement> replacedDependencies() {
    return replacedDependencies;
  }

  @Override
  public String toString() {
    return "AggregatedDepsMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "testElement=" + testElement + ", "
        + "componentElements=" + componentElements + ", "
        + "dependencyType=" + dependencyType + ", "
        + "dependency=" + dependency + ", "
        + "replacedDependencies=" + replacedDependencies
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its accessor methods rather than its fields. Any
    // AggregatedDepsMetadata with equal values therefore compares equal, not just instances of
    // this class.
    if (o instanceof AggregatedDepsMetadata) {
      AggregatedDepsMetadata that = (AggregatedDepsMetadata) o;
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.testElement.equals(that.testElement())
          && this.componentElements.equals(that.componentElements())
          && this.dependencyType.equals(that.dependencyType())
          && this.dependency.equals(that.dependency())
          && this.replacedDependencies.equals(that.replacedDependencies());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
    // same order that equals compares them. Int overflow simply wraps. For example, after the
    // first field h$ is 1000003 ^ aggregatingElement.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= testElement.hashCode();
    h$ *= 1000003;
    h$ ^= componentElements.hashCode();
    h$ *= 1000003;
    h$ ^= dependencyType.hashCode();
    h$ *= 1000003;
    h$ ^= dependency.hashCode();
    h$ *= 1000003;
    h$ ^= replacedDependencies.hashCode();
    return h$;
  }

}
