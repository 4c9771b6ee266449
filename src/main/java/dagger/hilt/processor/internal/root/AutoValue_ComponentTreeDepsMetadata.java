/*
 * An immutable value that holds a ClassName and six sets of type elements. The constructor
 * receives all seven values, keeps them in public final fields and returns them through the
 * accessor overrides of ComponentTreeDepsMetadata. The constructor rejects null for any argument,
 * so the later methods use the fields without null checks. toString, equals and hashCode all read
 * the seven values in the same declared order, which keeps equality and hashing consistent with
 * each other.
 */
package dagger.hilt.processor.internal.root;

import com.google.common.collect.ImmutableSet;
import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_ComponentTreeDepsMetadata extends ComponentTreeDepsMetadata {

  public final ClassName name;

  public final ImmutableSet<XTypeElement> aggregatedRootDeps;

  public final ImmutableSet<XTypeElement> defineComponentDeps;

  public final ImmutableSet<XTypeElement> aliasOfDeps;

  public final ImmutableSet<XTypeElement> aggregatedDeps;

  public final ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps;

  public final ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps;

  public AutoValue_ComponentTreeDepsMetadata(
      ClassName name,
      ImmutableSet<XTypeElement> aggregatedRootDeps,
      ImmutableSet<XTypeElement> defineComponentDeps,
      ImmutableSet<XTypeElement> aliasOfDeps,
      ImmutableSet<XTypeElement> aggregatedDeps,
      ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps,
      ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps) {
    // Each null check comes just before its own assignment, so construction stops at the first
    // null in parameter order, and the exception message names only that argument.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (aggregatedRootDeps == null) {
      throw new NullPointerException("Null aggregatedRootDeps");
    }
    this.aggregatedRootDeps = aggregatedRootDeps;
    if (defineComponentDeps == null) {
      throw new NullPointerException("Null defineComponentDeps");
    }
    this.defineComponentDeps = defineComponentDeps;
    if (aliasOfDeps == null) {
      throw new NullPointerException("Null aliasOfDeps");
    }
    this.aliasOfDeps = aliasOfDeps;
    if (aggregatedDeps == null) {
      throw new NullPointerException("Null aggregatedDeps");
    }
    this.aggregatedDeps = aggregatedDeps;
    if (aggregatedUninstallModulesDeps == null) {
      throw new NullPointerException("Null aggregatedUninstallModulesDeps");
    }
    this.aggregatedUninstallModulesDeps = aggregatedUninstallModulesDeps;
    if (aggregatedEarlyEntryPointDeps == null) {
      throw new NullPointerException("Null aggregatedEarlyEntryPointDeps");
    }
    this.aggregatedEarlyEntryPointDeps = aggregatedEarlyEntryPointDeps;
  }

  @Override
  public ClassName name() {
    return name;
  }

  @Override
  public ImmutableSet<XTypeElement> aggregatedRootDeps() {
    return aggregatedRootDeps;
  }

  @Override
  public ImmutableSet<XTypeElement> defineComponentDeps() {
    return defineComponentDeps;
  }

  @Override
  public ImmutableSet<XTypeElement> aliasOfDeps() {
    return aliasOfDeps;
  }

  @Override
  public ImmutableSet<XTypeElement> aggregatedDeps() {
    return aggregatedDeps;
  }

  @Override
  public ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps() {
    return aggregatedUninstallModulesDeps;
  }

  @Override
  public ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps() {
    return aggregatedEarlyEntryPointDeps;
  }

  @Override
  public String toString() {
    // Lists all seven values in declaration order, and each set is printed by its own toString.
    // The label is the abstract type's name rather than this class name.
    return "ComponentTreeDepsMetadata{"
        + "name=" + name + ", "
        + "aggregatedRootDeps=" + aggregatedRootDeps + ", "
        + "defineComponentDeps=" + defineComponentDeps + ", "
        + "aliasOfDeps=" + aliasOfDeps + ", "
        + "aggregatedDeps=" + aggregatedDeps + ", "
        + "aggregatedUninstallModulesDeps=" + aggregatedUninstallModulesDeps + ", "
        + "aggregatedEarlyEntryPointDeps=" + aggregatedEarlyEntryPointDeps
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ComponentTreeDepsMetadata and reads the other object through its accessors
    // rather than its fields, so a different subclass holding equal values compares equal. By the
    // Set contract, set comparison ignores iteration order.
    if (o instanceof ComponentTreeDepsMetadata) {
      ComponentTreeDepsMetadata that = (ComponentTreeDepsMetadata) o;
      return this.name.equals(that.name())
          && this.aggregatedRootDeps.equals(that.aggregatedRootDeps())
          && this.defineComponentDeps.equals(that.defineComponentDeps())
          && this.aliasOfDeps.equals(that.aliasOfDeps())
          && this.aggregatedDeps.equals(that.aggregatedDeps())
          && this.aggregatedUninstallModulesDeps.equals(that.aggregatedUninstallModulesDeps())
          && this.aggregatedEarlyEntryPointDeps.equals(that.aggregatedEarlyEntryPointDeps());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each value multiplies by 1000003 and then XORs in that value's hash,
    // with int overflow wrapping silently. For two values with hashes a and b, the result would be
    // ((1 * 1000003) ^ a) * 1000003 ^ b. Swapping two sets' contents therefore usually changes the
    // hash even though each set is unchanged.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedRootDeps.hashCode();
    h$ *= 1000003;
    h$ ^= defineComponentDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aliasOfDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedUninstallModulesDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedEarlyEntryPointDeps.hashCode();
    return h$;
  }

}
