/*
 * Creates MembersInjectionBindingRepresentation objects from a binding supplied per call and a
 * MembersInjectionRequestRepresentation.Factory drawn from a stored provider. get reads the
 * provider once per call and passes both values to newInstance, which runs the constructor. create
 * is a static shortcut for the constructor.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.MembersInjectionBinding;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MembersInjectionBindingRepresentation_Factory {
  public final Provider<MembersInjectionRequestRepresentation.Factory> membersInjectionRequestRepresentationFactoryProvider;

  public MembersInjectionBindingRepresentation_Factory(
      Provider<MembersInjectionRequestRepresentation.Factory> membersInjectionRequestRepresentationFactoryProvider) {
    this.membersInjectionRequestRepresentationFactoryProvider = membersInjectionRequestRepresentationFactoryProvider;
  }

  public static MembersInjectionBindingRepresentation_Factory create(
      Provider<MembersInjectionRequestRepresentation.Factory> membersInjectionRequestRepresentationFactoryProvider) {
    return new MembersInjectionBindingRepresentation_Factory(membersInjectionRequestRepresentationFactoryProvider);
  }

  // The factory parameter is typed Object and cast back here, so passing anything that is not a
  // MembersInjectionRequestRepresentation.Factory throws ClassCastException at this call rather
  // than failing at compile time.
  public static MembersInjectionBindingRepresentation newInstance(MembersInjectionBinding binding,
      Object membersInjectionRequestRepresentationFactory) {
    return new MembersInjectionBindingRepresentation(binding, (MembersInjectionRequestRepresentation.Factory) membersInjectionRequestRepresentationFactory);
  }

  // Each call yields a distinct representation object, since newInstance always calls the
  // constructor.
  public MembersInjectionBindingRepresentation get(MembersInjectionBinding binding) {
    return newInstance(binding, membersInjectionRequestRepresentationFactoryProvider.get());
  }
}
