/*
 * Holds an immutable triple of a type element, an optional annotation and an annotation ClassName,
 * exposed through get-prefixed accessors. The constructor rejects nulls, so an absent annotation
 * has to be passed as Optional.empty() rather than null. equals and hashCode cover all three
 * values.
 */
package dagger.hilt.processor.internal.aggregateddeps;

import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XAnnotation;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import java.util.Optional;

public final class AutoValue_PkgPrivateMetadata extends PkgPrivateMetadata {

  public final XTypeElement typeElement;

  public final Optional<XAnnotation> optionalInstallInAnnotation;

  public final ClassName annotation;

  public AutoValue_PkgPrivateMetadata(
      XTypeElement typeElement,
      Optional<XAnnotation> optionalInstallInAnnotation,
      ClassName annotation) {
    // A null argument throws NullPointerException naming that argument, and the checks run in
    // parameter order, so the first null one is the one reported.
    if (typeElement == null) {
      throw new NullPointerException("Null typeElement");
    }
    this.typeElement = typeElement;
    if (optionalInstallInAnnotation == null) {
      throw new NullPointerException("Null optionalInstallInAnnotation");
    }
    this.optionalInstallInAnnotation = optionalInstallInAnnotation;
    if (annotation == null) {
      throw new NullPointerException("Null annotation");
    }
    this.annotation = annotation;
  }

  @Override
  public XTypeElement getTypeElement() {
    return typeElement;
  }

  @Override
  public Optional<XAnnotation> getOptionalInstallInAnnotation() {
    return optionalInstallInAnnotation;
  }

  @Override
  public ClassName getAnnotation() {
    return annotation;
  }

  @Override
  public String toString() {
    return "PkgPrivateMetadata{"
        + "typeElement=" + typeElement + ", "
        + "optionalInstallInAnnotation=" + optionalInstallInAnnotation + ", "
        + "annotation=" + annotation
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its getters, so any PkgPrivateMetadata with equal values
    // counts as equal.
    if (o instanceof PkgPrivateMetadata) {
      PkgPrivateMetadata that = (PkgPrivateMetadata) o;
      return this.typeElement.equals(that.getTypeElement())
          && this.optionalInstallInAnnotation.equals(that.getOptionalInstallInAnnotation())
          && this.annotation.equals(that.getAnnotation());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then multiplies by 1000003 and XORs in each field's hash, in the same order
    // that equals compares them. Int overflow wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= typeElement.hashCode();
    h$ *= 1000003;
    h$ ^= optionalInstallInAnnotation.hashCode();
    h$ *= 1000003;
    h$ ^= annotation.hashCode();
    return h$;
  }

}
