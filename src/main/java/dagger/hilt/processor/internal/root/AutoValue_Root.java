/*
 * An immutable value made of a type element, the root element it originates from, and a flag that
 * marks a test root. The constructor rejects null for either element, and equals and hashCode
 * compare all three values. No toString is defined here, so the string form is inherited.
 */
package dagger.hilt.processor.internal.root;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_Root extends Root {

  public final XTypeElement element;

  public final XTypeElement originatingRootElement;

  public final boolean isTestRoot;

  public AutoValue_Root(
      XTypeElement element,
      XTypeElement originatingRootElement,
      boolean isTestRoot) {
    if (element == null) {
      throw new NullPointerException("Null element");
    }
    this.element = element;
    if (originatingRootElement == null) {
      throw new NullPointerException("Null originatingRootElement");
    }
    this.originatingRootElement = originatingRootElement;
    // A primitive boolean cannot be null, so only the two element arguments need checking.
    this.isTestRoot = isTestRoot;
  }

  @Override
  public XTypeElement element() {
    return element;
  }

  @Override
  public XTypeElement originatingRootElement() {
    return originatingRootElement;
  }

  @Override
  public boolean isTestRoot() {
    return isTestRoot;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Root) {
      Root that = (Root) o;
      // The flag takes part in equality, so the same element pair with different isTestRoot values
      // gives two distinct roots.
      return this.element.equals(that.element())
          && this.originatingRootElement.equals(that.originatingRootElement())
          && this.isTestRoot == that.isTestRoot();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= element.hashCode();
    h$ *= 1000003;
    h$ ^= originatingRootElement.hashCode();
    h$ *= 1000003;
    // Folds the flag in with 1231 for true and 1237 for false, the same constants Boolean.hashCode
    // uses.
    h$ ^= isTestRoot ? 1231 : 1237;
    return h$;
  }

}
