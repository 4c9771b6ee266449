/*
 * Holds three immutable multimaps keyed by a component ClassName with type elements as values,
 * together with a Builder that fills them. The constructor is private, so instances come only from
 * Builder.build. A caller asks for a multimap's lazily created builder, adds entries to it, and
 * then calls build, which freezes those entries. Any multimap that was never touched becomes
 * empty, so no field of the result is null.
 */
package dagger.hilt.processor.internal.aggregateddeps;

import com.google.common.collect.ImmutableSetMultimap;
import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_ComponentDependencies extends ComponentDependencies {

  public final ImmutableSetMultimap<ClassName, XTypeElement> modules;

  public final ImmutableSetMultimap<ClassName, XTypeElement> entryPoints;

  public final ImmutableSetMultimap<ClassName, XTypeElement> componentEntryPoints;

  /**
   * Nothing is null-checked here because build() always passes a non-null multimap for each
   * argument.
   */
  private AutoValue_ComponentDependencies(
      ImmutableSetMultimap<ClassName, XTypeElement> modules,
      ImmutableSetMultimap<ClassName, XTypeElement> entryPoints,
      ImmutableSetMultimap<ClassName, XTypeElement> componentEntryPoints) {
    this.modules = modules;
    this.entryPoints = entryPoints;
    this.componentEntryPoints = componentEntryPoints;
  }

  @Override
  public ImmutableSetMultimap<ClassName, XTypeElement> modules() {
    return modules;
  }

  @Override
  public ImmutableSetMultimap<ClassName, XTypeElement> entryPoints() {
    return entryPoints;
  }

  @Override
  public ImmutableSetMultimap<ClassName, XTypeElement> componentEntryPoints() {
    return componentEntryPoints;
  }

  @Override
  public String toString() {
    return "ComponentDependencies{"
        + "modules=" + modules + ", "
        + "entryPoints=" + entryPoints + ", "
        + "componentEntryPoints=" + componentEntryPoints
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is compared through its accessor methods, so any ComponentDependencies with
    // equal multimaps matches.
    if (o instanceof ComponentDependencies) {
      ComponentDependencies that = (ComponentDependencies) o;
      return this.modules.equals(that.modules())
          && this.entryPoints.equals(that.entryPoints())
          && this.componentEntryPoints.equals(that.componentEntryPoints());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR chain as equals, over the same three fields in
    // the same order, so equal objects hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= modules.hashCode();
    h$ *= 1000003;
    h$ ^= entryPoints.hashCode();
    h$ *= 1000003;
    h$ ^= componentEntryPoints.hashCode();
    return h$;
  }

  public static final class Builder extends ComponentDependencies.Builder {
    /**
     * Each multimap has two fields: a mutable builder created on first request, and the finished
     * multimap that build() writes.
     */
    public ImmutableSetMultimap.Builder<ClassName, XTypeElement> modulesBuilder$;
    public ImmutableSetMultimap<ClassName, XTypeElement> modules;
    public ImmutableSetMultimap.Builder<ClassName, XTypeElement> entryPointsBuilder$;
    public ImmutableSetMultimap<ClassName, XTypeElement> entryPoints;
    public ImmutableSetMultimap.Builder<ClassName, XTypeElement> componentEntryPointsBuilder$;
    public ImmutableSetMultimap<ClassName, XTypeElement> componentEntryPoints;
    public Builder() {
    }
    @Override
    public ImmutableSetMultimap.Builder<ClassName, XTypeElement> modulesBuilder() {
      // The builder is created only when first requested, so repeated calls return the same
      // builder and its entries keep accumulating.
      if (modulesBuilder$ == null) {
        modulesBuilder$ = new ImmutableSetMultimap.Builder<>();
      }
      return modulesBuilder$;
    }
    @Override
    public ImmutableSetMultimap.Builder<ClassName, XTypeElement> entryPointsBuilder() {
      if (entryPointsBuilder$ == null) {
        entryPointsBuilder$ = new ImmutableSetMultimap.Builder<>();
      }
      return entryPointsBuilder$;
    }
    @Override
    public ImmutableSetMultimap.Builder<ClassName, XTypeElement> componentEntryPointsBuilder() {
      if (componentEntryPointsBuilder$ == null) {
        componentEntryPointsBuilder$ = new ImmutableSetMultimap.Builder<>();
      }
      return componentEntryPointsBuilder$;
    }
    @Override
    public ComponentDependencies build() {
      // A builder that has been started takes precedence over a multimap already set on the field.
      // If there is neither, the field becomes an empty multimap. For example, if only
      // entryPointsBuilder() was used, modules and componentEntryPoints end up empty.
      if (modulesBuilder$ != null) {
        this.modules = modulesBuilder$.build();
      } else if (this.modules == null) {
        this.modules = ImmutableSetMultimap.of();
      }
      if (entryPointsBuilder$ != null) {
        this.entryPoints = entryPointsBuilder$.build();
      } else if (this.entryPoints == null) {
        this.entryPoints = ImmutableSetMultimap.of();
      }
      if (componentEntryPointsBuilder$ != null) {
        this.componentEntryPoints = componentEntryPointsBuilder$.build();
      } else if (this.componentEntryPoints == null) {
        this.componentEntryPoints = ImmutableSetMultimap.of();
      }
      // All three fields are resolved to non-null values above before they are handed to the
      // private constructor.
      return new AutoValue_ComponentDependencies(
          this.modules,
          this.entryPoints,
          this.componentEntryPoints);
    }
  }

}
