/*
 * Answers binding requests for one MembersInjectionBinding with a single
 * MembersInjectionRequestRepresentation. That representation is built in the constructor from the
 * injected factory and returned for every accepted request. Instances are made through the
 * assisted Factory, which supplies the binding while the representation factory comes from
 * injection.
 */
package dagger.internal.codegen.writing;

import com.google.common.base.Preconditions;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;
import dagger.internal.codegen.binding.BindingRequest;
import dagger.internal.codegen.binding.MembersInjectionBinding;
import dagger.internal.codegen.model.RequestKind;

/** A {@link BindingRepresentation} that handles {@link RequestKind#MEMBERS_INJECTION}. */
public final class MembersInjectionBindingRepresentation implements BindingRepresentation {
  public final MembersInjectionBinding binding;
  public final MembersInjectionRequestRepresentation membersInjectionRequestRepresentation;

  @AssistedInject
  public MembersInjectionBindingRepresentation(
      @Assisted MembersInjectionBinding binding,
      MembersInjectionRequestRepresentation.Factory membersInjectionRequestRepresentationFactory) {
    this.binding = binding;
    this.membersInjectionRequestRepresentation =
        membersInjectionRequestRepresentationFactory.create(binding);
  }

  @Override
  public RequestRepresentation getRequestRepresentation(BindingRequest request) {
    // Any request whose kind is not MEMBERS_INJECTION fails here with IllegalArgumentException
    // carrying the binding as its message, so other request kinds must be routed elsewhere.
    Preconditions.checkArgument(request.isRequestKind(RequestKind.MEMBERS_INJECTION), binding);
    return membersInjectionRequestRepresentation;
  }

  @AssistedFactory
  public interface Factory {
    MembersInjectionBindingRepresentation create(MembersInjectionBinding binding);
  }
}
