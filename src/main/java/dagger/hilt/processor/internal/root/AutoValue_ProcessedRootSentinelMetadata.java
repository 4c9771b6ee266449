/*
 * An immutable pair of an aggregating type element and a set of root type elements. The
 * constructor rejects null for either value. Equality, hashing and the string form are all built
 * from exactly these two values.
 */
package dagger.hilt.processor.internal.root;

import com.google.common.collect.ImmutableSet;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_ProcessedRootSentinelMetadata extends ProcessedRootSentinelMetadata {

  public final XTypeElement aggregatingElement;

  public final ImmutableSet<XTypeElement> rootElements;

  public AutoValue_ProcessedRootSentinelMetadata(
      XTypeElement aggregatingElement,
      ImmutableSet<XTypeElement> rootElements) {
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (rootElements == null) {
      throw new NullPointerException("Null rootElements");
    }
    this.rootElements = rootElements;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  public ImmutableSet<XTypeElement> rootElements() {
    return rootElements;
  }

  @Override
  public String toString() {
    return "ProcessedRootSentinelMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "rootElements=" + rootElements
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ProcessedRootSentinelMetadata through its accessors, so equal values in
    // another subclass also count as equal.
    if (o instanceof ProcessedRootSentinelMetadata) {
      ProcessedRootSentinelMetadata that = (ProcessedRootSentinelMetadata) o;
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.rootElements.equals(that.rootElements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR chain as the other value classes, folding
    // aggregatingElement in before rootElements.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= rootElements.hashCode();
    return h$;
  }

}
