/*
 * Immutable value that describes a component type element, its list of scope type elements and an
 * optional metadata of the same kind for a parent, so values link into a chain toward a root. All
 * three constructor arguments must be non-null; a root has Optional.empty() as its parent, never
 * null. equals and hashCode both cover parentMetadata, so comparing or hashing a value walks its
 * whole parent chain.
 */
package dagger.hilt.processor.internal.definecomponent;

import com.google.common.collect.ImmutableList;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import java.util.Optional;

public final class AutoValue_DefineComponentMetadatas_DefineComponentMetadata
    extends DefineComponentMetadatas.DefineComponentMetadata {

  public final XTypeElement component;

  public final ImmutableList<XTypeElement> scopes;

  public final Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata;

  public AutoValue_DefineComponentMetadatas_DefineComponentMetadata(
      XTypeElement component,
      ImmutableList<XTypeElement> scopes,
      Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata) {
    if (component == null) {
      throw new NullPointerException("Null component");
    }
    this.component = component;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    // A null here throws even for a root, whose parent must be passed as Optional.empty().
    if (parentMetadata == null) {
      throw new NullPointerException("Null parentMetadata");
    }
    this.parentMetadata = parentMetadata;
  }

  @Override
  public XTypeElement component() {
    return component;
  }

  @Override
  public ImmutableList<XTypeElement> scopes() {
    return scopes;
  }

  @Override
  public Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata() {
    return parentMetadata;
  }

  @Override
  public String toString() {
    return "DefineComponentMetadata{"
        + "component=" + component + ", "
        + "scopes=" + scopes + ", "
        + "parentMetadata=" + parentMetadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DefineComponentMetadatas.DefineComponentMetadata) {
      DefineComponentMetadatas.DefineComponentMetadata that =
          (DefineComponentMetadatas.DefineComponentMetadata) o;
      // ImmutableList equality depends on order, so the same scopes listed in another order do not
      // compare equal.
      return this.component.equals(that.component())
          && this.scopes.equals(that.scopes())
          && this.parentMetadata.equals(that.parentMetadata());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= component.hashCode();
    h$ *= 1000003;
    h$ ^= scopes.hashCode();
    h$ *= 1000003;
    // Optional's hashCode delegates to the parent's hashCode, which recurses up the chain, and an
    // empty Optional contributes 0.
    h$ ^= parentMetadata.hashCode();
    return h$;
  }
}
