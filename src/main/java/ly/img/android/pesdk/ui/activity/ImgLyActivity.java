package ly.img.android.pesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.IMGLYProduct;
import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.EditorPreview;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.utils.ThreadUtils;

import org.jetbrains.annotations.NotNull;

/**
 * A basic activity to inject from or use as default activity.
 * Including, some base functions an ImgLySDk needs.
 */
public class ImgLyActivity extends AppCompatActivity implements ImgLyContext {
    /**
     * Key under which the settings dump is saved in onSaveInstanceState and read back in
     * readStateHandler.
     */
    private static String SETTINGS_LIST_BUNDLE_KEY = "settingsList";

    /**
     * Cache size in MB
     */
    public static int cacheSizeInMB = 12;

    /**
     * Next request code for getActivityResult, starting at 0 for each instance. It is only read
     * and incremented on the main thread.
     */
    private int CURRENT_ACTIVITY_RESULT_ID = 0;
    /**
     * Maps request codes to pending callbacks, one entry per instance. A result delivered to a
     * recreated activity finds no entry and is only logged.
     */
    private final HashMap<Integer, OnActivityResult> activityResultHashMap =
            new HashMap<Integer, OnActivityResult>();

    /**
     * Static method to create an styled Inflater with this context having the set theme
     *
     * @param context to create the inflater from, needs to be an {@link ImgLyContext}
     * @param themeId of style to use
     * @return styled LayoutInflater
     */
    public static LayoutInflater getStyledInflater(Context context, int themeId) {
        // Non-ImgLyContext contexts are rejected rather than falling back to a plain inflater.
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).createStyledInflater(themeId);
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    /**
     * Static method to get the default styled Context of this context
     *
     * @param context to get the styled context from, needs to be an {@link ImgLyContext}
     * @return default styled Context
     */
    public static ImgLyContextThemeWrapper getStyledContext(Context context) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).createStyledContext(0);
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    private LayoutInflater defaultStyleInflater;
    private AsyncLayoutInflater defaultStyleAsyncInflater;
    private ImgLyContextThemeWrapper defaultStyleContext;

    /**
     * Create new ContextThemeWrapper by a given Context to overwriting the theme of the Context.
     * The ContextThemeWrapper also contains the StateHandler and other context data.
     * By the way it is there is optimized to reduce the creation of new Contexts from this context
     * with the same data but other assets
     *
     * @param themeId to addSource
     * @return ImgLyContextThemeWrapper of the giving theme.
     * This is also instance of {@link ImgLyContext} wo use this to access context data
     */
    public ImgLyContextThemeWrapper createStyledContext(int themeId) {
        // Theme 0 returns the cached default wrapper. That wrapper is null before onCreate and
        // after a finishing onDestroy. Any other theme builds a new wrapper on every call.
        if (themeId == 0) {
            return defaultStyleContext;
        }
        return new ImgLyContextThemeWrapper(this, themeId);
    }

    /**
     * Creat a new StyledInflater with the giving theme
     *
     * @param themeId to use
     * @return LayoutInflater that use the givin theme
     */
    public LayoutInflater createStyledInflater(int themeId) {
        // Same rule as createStyledContext: theme 0 gives the cached default inflater.
        if (themeId == 0) {
            return defaultStyleInflater;
        }
        return LayoutInflater.from(new ImgLyContextThemeWrapper(this, themeId));
    }

    /**
     * @return {@link AsyncLayoutInflater} that set to the current restyled theme and the current context
     */
    public AsyncLayoutInflater getAsyncInflater() {
        return defaultStyleAsyncInflater;
    }

    /**
     * @return LayoutInflater set to the current restyled theme
     */
    public LayoutInflater getInflater() {
        return defaultStyleInflater;
    }

    /**
     * Gets the first EditorPreview found in the view tree
     *
     * @return EditorPreview found in the view group or null
     */
    public EditorPreview findEditorPreview(ViewGroup viewGroup) {
        // Depth-first search in child order, returning the first match. Returns null when the tree
        // holds no EditorPreview.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditorPreview) {
                return (EditorPreview) child;
            } else if (child instanceof ViewGroup) {
                EditorPreview previewView = findEditorPreview((ViewGroup) child);
                if (previewView != null) {
                    return previewView;
                }
            }
        }
        return null;
    }

    public <ViewClass extends View> ViewClass findView(int viewId) {
        // Unchecked cast. A mismatched type fails with ClassCastException where the caller assigns
        // the result.
        return (ViewClass) findViewById(viewId);
    }

    /**
     * Returns the activity associated with this context.
     *
     * @return Activity
     */
    public ImgLyActivity getActivity() {
        return this;
    }

    /**
     * Starts lye activity for result and will call you OnActivity with the context of the activity result of the Main Thread.
     *
     * @param intent         to start
     * @param onActivityResult to manipulate the onActivityResult call
     * @see #startActivityForResult(Intent, int)
     */
    @AnyThread
    public void getActivityResult(final Intent intent, final OnActivityResult onActivityResult) {
        // Allocating the code, storing the callback and starting the activity all happen on the
        // main thread, the same thread that delivers onActivityResult.
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                int requestCode = CURRENT_ACTIVITY_RESULT_ID++;
                activityResultHashMap.put(requestCode, onActivityResult);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Gets the {@link AssetConfig} that is used in the {@link StateHandler}
     * This is a short cut to get the updated instance of the {@link AssetConfig}
     *
     * @return AssetConfig changed theme id
     */
    @Override
    public AssetConfig getConfig() {
        return getStateHandler().getStateModel(AssetConfig.class);
    }

    private EditorPreview $previewView;

    /**
     * Get the first EditorPreview in current ImgLyActivity for not using findView
     *
     * @return EditorPreview
     */
    public EditorPreview getEditorPreview() {
        // Only a found preview is cached. While none exists, each call searches the whole window
        // again.
        if ($previewView == null) {
            $previewView = findEditorPreview((ViewGroup) getWindow().getDecorView().getRootView());
        }
        return $previewView;
    }


    private ImgLyIntent imgLyIntent = null;

    private StateHandler stateHandler = null;

    /**
     * Gets the ImgLyIntent ar the intent that started this Activity
     *
     * @return ImgLyIntent
     */
    @Override
    public ImgLyIntent getImgLyIntent() {
        if (imgLyIntent != null) {
            return imgLyIntent;
        }
        // Built once from the launching intent and kept until a finishing onDestroy.
        return imgLyIntent = ImgLyIntent.create(super.getIntent());
    }

    @Deprecated
    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    /**
     * Override to provide a product for the {@link StateHandler}.
     *
     * @return either product instance or null
     */
    public IMGLYProduct getProduct() {
        return null;
    }

    /**
     * Gets the StateHandler that is used to connect view to the state model.
     * If not set yet, it is read by {@link #readStateHandler(Bundle)}.
     *
     * @return StateHandler
     */
    @Override
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            // No bundle is passed, so only the retained instance or the launching intent can
            // supply the handler.
            readStateHandler(null);
        }
        return stateHandler;
    }

    /**
     * Install a http response cache in the external cache dir of {@link PESDK#getAppContext()},
     * or in its internal cache dir if there is none.
     * The cache is flushed by {@link #removeCache()} when the activity is finishing.
     *
     * @see ImgLyActivity#cacheSizeInMB
     */
    public void installCache() {
        try {
            File httpCacheDir;
            // Prefers the external cache dir when it exists, otherwise the internal one, always in
            // an "http" subfolder.
            File cacheDir = PESDK.getAppContext().getExternalCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                httpCacheDir = cacheDir;
            } else {
                httpCacheDir = PESDK.getAppContext().getCacheDir();
            }
            // HttpResponseCache.install replaces the process-wide default cache. On IOException no
            // cache is installed and the error is only printed.
            HttpResponseCache.install(new File(httpCacheDir, "http"), cacheSizeInMB * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Manage the onActivityResult callbacks.
     *
     * @param requestCode Int requst code
     * @param resultCode  Int result code
     * @param data        {@link Intent} data
     * @see #getActivityResult(Intent, OnActivityResult)
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry makes each callback fire at most once.
        final OnActivityResult onActivityResultCallback = activityResultHashMap.remove(requestCode);
        if (onActivityResultCallback != null) {
            // The callback runs as a sequenced task on the ThreadUtils worker, not on the main
            // thread.
            ThreadUtils.getWorker().addTask(new ThreadUtils.SequencedThreadRunnable("onActivityResult") {
                @Override
                public void run() {
                    onActivityResultCallback.onActivityResult(resultCode, data);
                }
            });
        } else {
            Log.e("IMGLY", "OnActivityResult callback is null");
        }
    }

    /**
     * Installs the cache and creates the default styled inflaters and context.
     * If there is no NonConfiguration instance (Means rotation) a GL render is acquired.
     *
     * @param savedInstanceState Bundle may null
     */
    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        installCache();

        // The default inflaters and context must exist before any view asks for theme 0.
        defaultStyleInflater = LayoutInflater.from(this);
        defaultStyleAsyncInflater = new AsyncLayoutInflater(this);
        defaultStyleContext = new ImgLyContextThemeWrapper(this, 0);

        resultBroadcastAction = getImgLyIntent().getBroadcastName();
        resultBroadcastPermission = getImgLyIntent().getBroadcastPermissionName();

        // A null retained instance means a fresh start, not a configuration change. The GL render
        // is acquired once per editing session and released only in a finishing onDestroy.
        if (getLastCustomNonConfigurationInstance() == null) {
            ThreadUtils.acquireGlRender();
        }
    }

    /**
     * onDestroy will call over a configuration change (Rotation).
     * So clean up only on if really finishing.
     */
    @Override
    public void onDestroy() {
        // Runs on every destroy, including rotation, so the handler is read through getStateHandler.
        // ImageSource gets a wrapper around the application context with the current theme.
        int theme_id = getStateHandler().getStateModel(UiConfigTheme.class).getTheme();
        ImageSource.setContextThemeWrapper(
                new ContextThemeWrapper(PESDK.getAppContext(), theme_id)
        );
        if (isFinishing()) {
            // The preview is shut down first. The cache flush and the release of the GL render
            // acquired in onCreate follow.
            EditorPreview previewView = getEditorPreview();
            if (previewView != null) {
                previewView.onShutdown();
            }
            removeCache();
            ThreadUtils.saveReleaseGlRender();
            activityResultHashMap.clear();
            imgLyIntent = null;
            stateHandler = null;

            defaultStyleContext = null;
            defaultStyleInflater = null;
            defaultStyleAsyncInflater = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        EditorPreview previewView = getEditorPreview();
        if (previewView != null) {
            previewView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EditorPreview previewView = getEditorPreview();
        if (previewView != null) {
            previewView.onResume();
        }
    }

    /**
     * Keep the active context not active, and so also the shadow StateHandler
     * so action got later submit to the active instance if state isn't already released
     *
     * @return StateHandler
     */
    @Nullable
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The handler is detached from this activity before being handed to the next instance,
        // which reattaches it in readStateHandler through setContext.
        getStateHandler().clearContext();
        return stateHandler;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // During a configuration change the handler survives as the retained instance. The dump is
        // only needed when the process itself may be recreated.
        if (!isChangingConfigurations()) {
            outState.putParcelable(SETTINGS_LIST_BUNDLE_KEY, getStateHandler().createSettingsListDump());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fair lock so that concurrent first calls build only one StateHandler.
     */
    private Lock stateHandlerLock = new ReentrantLock(true);

    /**
     * Set the state handler if it isn't already set. At first, use the last instance (NonConfigurationInstance),
     * second, a settings list saved in the bundle, third, the settings list of the current Intent
     * together with {@link #getProduct()} if set.
     * Will set the context to the current instance.
     *
     * @return true if the state handler was set by this call.
     */
    public boolean readStateHandler(@Nullable Bundle savedInstanceState) {
        boolean result = false;
        stateHandlerLock.lock();
        if (stateHandler == null) {
            // Source order: retained instance, then the saved bundle, then the launching intent
            // with the optional product.
            StateHandler stateHandler = (StateHandler) getLastCustomNonConfigurationInstance();
            if (stateHandler == null) {
                SettingsList settingsList = null;
                if (savedInstanceState != null) {
                    settingsList = (SettingsList) savedInstanceState.getParcelable(SETTINGS_LIST_BUNDLE_KEY);
                }
                if (settingsList != null) {
                    stateHandler = new StateHandler(this, settingsList);
                }
                if (stateHandler == null) {
                    settingsList = getImgLyIntent().internal_getSettingsList();
                    IMGLYProduct product = getProduct();
                    if (product == null) {
                        stateHandler = new StateHandler(this, settingsList);
                    } else {
                        stateHandler = new StateHandler(this, product, settingsList);
                    }
                }
                // Releases whichever settings list built the new handler. The retained path skips
                // this, since no list is read there.
                settingsList.release();
            }
            // Each handler, whether new or retained, is bound to this instance before it is
            // published in the field.
            stateHandler.setContext(this);
            this.stateHandler = stateHandler;
            result = true;
        }
        stateHandlerLock.unlock();
        return result;
    }

    /**
     * Flushes the installed http response cache, if any.
     */
    public void removeCache() {
        // Only flushes pending writes. The cache stays installed and its files stay on disk.
        HttpResponseCache installed = HttpResponseCache.getInstalled();
        if (installed != null) {
            installed.flush();
        }
    }


    /**
     * This class wraps a {@link ContextThemeWrapper} around a {@link ImgLyActivity}
     * and get the data back from the {@link ImgLyActivity}.
     */
    public static class ImgLyContextThemeWrapper extends ContextThemeWrapper implements ImgLyContext {
        /**
         * Weak reference to the activity. Every delegate below needs the activity to still be
         * reachable.
         */
        public final WeakReference<ImgLyActivity> context;

        @Override
        public ImgLyActivity getActivity() {
            // Returns null once the activity has been collected.
            return context.get();
        }

        public ImgLyContextThemeWrapper(ImgLyActivity context, int theme) {
            super(context, theme);
            this.context = new WeakReference<ImgLyActivity>(context);
        }

        @Override
        public AsyncLayoutInflater getAsyncInflater() {
            return context.get().defaultStyleAsyncInflater;
        }

        @Override
        public ImgLyIntent getImgLyIntent() {
            return context.get().getImgLyIntent();
        }

        @Override
        public StateHandler getStateHandler() {
            return context.get().getStateHandler();
        }

        @Override
        public AssetConfig getConfig() {
            return context.get().getConfig();
        }

        @Override
        public ImgLyContextThemeWrapper createStyledContext(int themeId) {
            return context.get().createStyledContext(themeId);
        }

        @Override
        public LayoutInflater createStyledInflater(int themeId) {
            return context.get().createStyledInflater(themeId);
        }

        @Override
        public LayoutInflater getInflater() {
            return context.get().defaultStyleInflater;
        }
    }

    /**
     * Callback interface for out persisted onActivityResult data.
     *
     * @see ImgLyActivity#getActivityResult(Intent, OnActivityResult)
     */
    public interface OnActivityResult {
        void onActivityResult(int resultCode, Intent data);
    }

    public void setTheme(int resId) {
        super.setTheme(resId);
        // A new theme rebuilds every default, and ImageSource gets a wrapper around this activity.
        // The next onDestroy replaces that wrapper with one around the application context.
        defaultStyleInflater = LayoutInflater.from(new ImgLyContextThemeWrapper(this, resId));
        defaultStyleAsyncInflater = new AsyncLayoutInflater(new ImgLyContextThemeWrapper(this, resId));
        defaultStyleContext = new ImgLyContextThemeWrapper(this, resId);
        // ImageSource keeps this wrapper until the next setTheme or onDestroy call.
        ImageSource.setContextThemeWrapper(new ImgLyContextThemeWrapper(this, resId));
    }

    protected String resultBroadcastAction = null;
    protected String resultBroadcastPermission = null;

    /**
     * Returns a new ContextThemeWrapper by a given Context to overwriting the theme of the Context.
     * The ContextThemeWrapper also contains the StateHandler and other context data.
     *
     * @param themeId of style to use.
     * @return new Context with the styled theme
     */
    public static ImgLyContextThemeWrapper createStyledContext(Context context, int themeId) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).createStyledContext(themeId);
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    /**
     * Returns a styled inflater for an {@link ImgLyContext}, otherwise an inflater
     * for the context wrapped with the given theme.
     *
     * @param context to use
     * @param themeId of style to use
     * @return styled LayoutInflater
     */
    public static LayoutInflater createStyledInflater(Context context, int themeId) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).createStyledInflater(themeId);
        } else {
            // Plain contexts are wrapped with the theme instead of being rejected, unlike
            // createStyledContext.
            return LayoutInflater.from(new ContextThemeWrapper(context, themeId));
        }
    }

    /**
     * Returns a new {@link AsyncLayoutInflater} with the correct ContextThemeWrapper
     *
     * @param context to use
     * @return new AsyncLayoutInflater
     */
    public static AsyncLayoutInflater getAsyncInflater(Context context) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).getAsyncInflater();
        } else {
            // For plain contexts a new inflater is built on every call. ImgLyContexts return their
            // shared one.
            return new AsyncLayoutInflater(context);
        }
    }

    /**
     * Create new inflater with theme corrected context
     *
     * @param context to use the inflater from
     * @return inflater to use
     */
    public static LayoutInflater getInflater(Context context) {
        if (context instanceof ImgLyContext) {
            return ((ImgLyContext) context).getInflater();
        } else {
            return LayoutInflater.from(context);
        }
    }
}
