/*
 * Creates MakeDetailViewModel for Dagger from seven providers: saved state, the template-part use
 * case, the sticker repository, a Context, the image saver, and the save and get use cases for
 * items. The qualifier metadata names ApplicationContext, the qualifier carried by the Context
 * dependency. create() only stores the providers. get() asks each one and passes the results to
 * newInstance, which calls the constructor in the same parameter order. Nothing is cached between
 * get() calls.
 */
package com.elrivik.zepeto.make_detail;

import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import com.elrivik.zepeto.data.sticker.StickerRepository;
import com.elrivik.zepeto.domain.my.usecase.GetMyItemUseCase;
import com.elrivik.zepeto.domain.my.usecase.SaveMyItemUseCase;
import com.elrivik.zepeto.domain.template.usecase.GetTemplatePartsUseCase;
import com.elrivik.zepeto.make_detail.util.ImageSaver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MakeDetailViewModel_Factory implements Factory<MakeDetailViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<GetTemplatePartsUseCase> getTemplatePartsUseCaseProvider;

  public final Provider<StickerRepository> stickerRepositoryProvider;

  /**
   * Carries the ApplicationContext-qualified Context, not an activity's.
   */
  public final Provider<Context> contextProvider;

  public final Provider<ImageSaver> imageSaverProvider;

  public final Provider<SaveMyItemUseCase> saveMyItemUseCaseProvider;

  public final Provider<GetMyItemUseCase> getMyItemUseCaseProvider;

  /**
   * The providers are only stored here; none is asked for a value until get() runs, so building
   * the factory constructs no dependencies.
   */
  public MakeDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetTemplatePartsUseCase> getTemplatePartsUseCaseProvider,
      Provider<StickerRepository> stickerRepositoryProvider, Provider<Context> contextProvider,
      Provider<ImageSaver> imageSaverProvider, Provider<SaveMyItemUseCase> saveMyItemUseCaseProvider,
      Provider<GetMyItemUseCase> getMyItemUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getTemplatePartsUseCaseProvider = getTemplatePartsUseCaseProvider;
    this.stickerRepositoryProvider = stickerRepositoryProvider;
    this.contextProvider = contextProvider;
    this.imageSaverProvider = imageSaverProvider;
    this.saveMyItemUseCaseProvider = saveMyItemUseCaseProvider;
    this.getMyItemUseCaseProvider = getMyItemUseCaseProvider;
  }

  @Override
  public MakeDetailViewModel get() {
    // Each provider is asked once per call, in constructor order, so each view model gets whatever
    // instances the providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), getTemplatePartsUseCaseProvider.get(), stickerRepositoryProvider.get(), contextProvider.get(), imageSaverProvider.get(), saveMyItemUseCaseProvider.get(), getMyItemUseCaseProvider.get());
  }

  public static MakeDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetTemplatePartsUseCase> getTemplatePartsUseCaseProvider,
      Provider<StickerRepository> stickerRepositoryProvider, Provider<Context> contextProvider,
      Provider<ImageSaver> imageSaverProvider, Provider<SaveMyItemUseCase> saveMyItemUseCaseProvider,
      Provider<GetMyItemUseCase> getMyItemUseCaseProvider) {
    return new MakeDetailViewModel_Factory(savedStateHandleProvider, getTemplatePartsUseCaseProvider, stickerRepositoryProvider, contextProvider, imageSaverProvider, saveMyItemUseCaseProvider, getMyItemUseCaseProvider);
  }

  /**
   * Takes ready instances instead of providers, so a view model can be built without any Provider.
   */
  public static MakeDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GetTemplatePartsUseCase getTemplatePartsUseCase, StickerRepository stickerRepository,
      Context context, ImageSaver imageSaver, SaveMyItemUseCase saveMyItemUseCase,
      GetMyItemUseCase getMyItemUseCase) {
    return new MakeDetailViewModel(savedStateHandle, getTemplatePartsUseCase, stickerRepository, context, imageSaver, saveMyItemUseCase, getMyItemUseCase);
  }
}
