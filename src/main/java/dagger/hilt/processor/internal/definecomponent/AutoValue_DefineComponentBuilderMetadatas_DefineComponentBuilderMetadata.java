/*
 * Immutable value that ties a builder type element to its build method and to the metadata of the
 * component that builder belongs to. The constructor refuses null for each of the three fields, so
 * the accessors, toString, equals and hashCode can use them without checks. Equality accepts any
 * DefineComponentBuilderMetadata, reads its fields through the accessors and compares all three,
 * and hashCode mixes the same three fields, so equal values hash alike.
 */
package dagger.hilt.processor.internal.definecomponent;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMethodElement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_DefineComponentBuilderMetadatas_DefineComponentBuilderMetadata
    extends DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata {

  public final XTypeElement builder;

  public final XMethodElement buildMethod;

  public final DefineComponentMetadatas.DefineComponentMetadata componentMetadata;

  public AutoValue_DefineComponentBuilderMetadatas_DefineComponentBuilderMetadata(
      XTypeElement builder,
      XMethodElement buildMethod,
      DefineComponentMetadatas.DefineComponentMetadata componentMetadata) {
    // Checks run in field order, so when several arguments are null the exception names the first
    // one, builder.
    if (builder == null) {
      throw new NullPointerException("Null builder");
    }
    this.builder = builder;
    if (buildMethod == null) {
      throw new NullPointerException("Null buildMethod");
    }
    this.buildMethod = buildMethod;
    if (componentMetadata == null) {
      throw new NullPointerException("Null componentMetadata");
    }
    this.componentMetadata = componentMetadata;
  }

  @Override
  public XTypeElement builder() {
    return builder;
  }

  @Override
  public XMethodElement buildMethod() {
    return buildMethod;
  }

  @Override
  public DefineComponentMetadatas.DefineComponentMetadata componentMetadata() {
    return componentMetadata;
  }

  @Override
  public String toString() {
    return "DefineComponentBuilderMetadata{"
        + "builder=" + builder + ", "
        + "buildMethod=" + buildMethod + ", "
        + "componentMetadata=" + componentMetadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the abstract parent type lets another subclass with the same accessor values
    // compare equal.
    if (o instanceof DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata) {
      DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata that =
          (DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata) o;
      // componentMetadata equality goes on to compare that metadata's own fields, parent chain
      // included.
      return this.builder.equals(that.builder())
          && this.buildMethod.equals(that.buildMethod())
          && this.componentMetadata.equals(that.componentMetadata());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Result is ((1*1000003 ^ builder)*1000003 ^ buildMethod)*1000003 ^ componentMetadata, each
    // term being that field's hashCode; the int products wrap on overflow, which is harmless for
    // hashing.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= builder.hashCode();
    h$ *= 1000003;
    h$ ^= buildMethod.hashCode();
    h$ *= 1000003;
    h$ ^= componentMetadata.hashCode();
    return h$;
  }
}
