/*
 * Immutable value that holds an aggregating type element, a second type element and a flag telling
 * whether that element is a component. The constructor refuses null for the two elements; the
 * primitive flag has no null case. equals and hashCode both use all three fields, comparing the
 * flag with == and folding it into the hash as a fixed constant.
 */
package dagger.hilt.processor.internal.definecomponent;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_DefineComponentClassesMetadata extends DefineComponentClassesMetadata {

  public final XTypeElement aggregatingElement;

  public final XTypeElement element;

  public final boolean isComponent;

  public AutoValue_DefineComponentClassesMetadata(
      XTypeElement aggregatingElement,
      XTypeElement element,
      boolean isComponent) {
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (element == null) {
      throw new NullPointerException("Null element");
    }
    this.element = element;
    // Stored without a check, since a primitive boolean cannot be null.
    this.isComponent = isComponent;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  public XTypeElement element() {
    return element;
  }

  @Override
  public boolean isComponent() {
    return isComponent;
  }

  @Override
  public String toString() {
    return "DefineComponentClassesMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "element=" + element + ", "
        + "isComponent=" + isComponent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any DefineComponentClassesMetadata qualifies, and its values are read through the accessors,
    // not the fields.
    if (o instanceof DefineComponentClassesMetadata) {
      DefineComponentClassesMetadata that = (DefineComponentClassesMetadata) o;
      return this.aggregatingElement.equals(that.aggregatingElement())
          && this.element.equals(that.element())
          && this.isComponent == that.isComponent();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= element.hashCode();
    h$ *= 1000003;
    // True adds 1231 and false adds 1237, so two values that differ only in the flag hash
    // differently.
    h$ ^= isComponent ? 1231 : 1237;
    return h$;
  }
}
