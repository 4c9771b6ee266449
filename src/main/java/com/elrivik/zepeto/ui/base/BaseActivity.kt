/*
 * Provides the shared base for data-bound screens. onCreate inflates the subclass's layoutId
 * through data binding, ties the binding to this activity's lifecycle, runs the subclass hooks,
 * and then styles the status bar. The activity also registers itself with the process-wide
 * lifecycle and unregisters in onDestroy, where it clears the view model's subscriptions as well.
 * Helper methods start other activities without a transition, optionally passing one extra under
 * the key "params", and request runtime permissions through TedPermission, choosing the permission
 * set by SDK level.
 */
package com.elrivik.zepeto.ui.base

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.elrivik.zepeto.ClothingApplication
import com.elrivik.zepeto.R
import com.elrivik.zepeto.utils.LogHelper
import java.io.Serializable

abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel> : AppCompatActivity(), LifecycleObserver {
    /**
     * Set to this in onCreate; reading it before then throws UninitializedPropertyAccessException,
     * as reading binding does.
     */
    lateinit var baseActivity: BaseActivity<T, V>
    lateinit var binding: T

    abstract val viewModel: V
    abstract val layoutId: Int

    abstract fun initBinding(savedInstanceState: Bundle?)
    abstract fun initView()
    abstract fun observeViewModel()

    fun baseDataBinding() {
        // The observer body is empty, so this subscribes to isProgressing with the activity as
        // owner but takes no action on updates.
        viewModel.isProgressing.observe(this) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogHelper.d(localClassName, "BActivity onCreate:" + this)

        // Keys
        ClothingApplication.firebaseCrashlytics?.setCustomKey("page name", this::class.java.simpleName)
        ClothingApplication.firebaseCrashlytics?.setCustomKey("version name", "1.2.1")
        ClothingApplication.firebaseCrashlytics?.setCustomKey("version code", 96)
        // The binding must exist before the hooks below because any of them may use it, and the
        // lifecycleOwner lets LiveData used in layout expressions update the views while this
        // activity is active.
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        baseActivity = this

        // This observes the whole app's lifecycle, not this activity's, so the matching
        // removeObserver in onDestroy is what stops the process owner from keeping destroyed
        // activities referenced.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        baseDataBinding()
        // The hooks always run in this order, initBinding, then observeViewModel, then initView,
        // and only after binding and lifecycleOwner are set.
        initBinding(savedInstanceState)
        observeViewModel()
        initView()

        setStatusbarColor()
    }

    override fun onDestroy() {
        // clear() disposes the current subscriptions but keeps the container usable, so an
        // activity recreated on the same view model can add to it again.
        viewModel.compositeDisposable.clear()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        super.onDestroy()
        LogHelper.d(localClassName, "BActivity onDestroy:" + this)
    }

    override fun onPause() {
        super.onPause()
        LogHelper.d(localClassName, "BActivity onPause:" + this)
    }

    override fun onResume() {
        super.onResume()
        LogHelper.d(localClassName, "BActivity onResume:" + this)
    }
    /**
     * The status bar color takes effect only with the translucent flag cleared and system bar
     * backgrounds drawn; the assignment to systemUiVisibility replaces any other visibility flags
     * rather than adding to them.
     */
    fun setStatusbarColor(){
        // 상태 바 설정
       window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@BaseActivity, R.color.F5F5FA)

            // 밝은 상태 바 컬러라면 아이콘, 글자 등을 어둡게 보여주게 하기
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
    fun startNextActivity(className: Class<*>){
        startActivity(Intent(this, className))

        overridePendingTransition(0, 0);
    }
    /**
     * The String, Serializable and Bundle variants all use the key "params", so the target
     * activity has to read it with the getter matching the type that was sent.
     */
    fun startNextActivityIncParams(className: Class<*>,params: String){
        startActivity(Intent(this, className).putExtra("params",params))
        overridePendingTransition(0, 0);
    }
    fun startNextActivityIncParamsSerializable(className: Class<*>,params: Serializable){
        startActivity(Intent(this, className).putExtra("params",params))
        overridePendingTransition(0, 0);
    }
    fun startNextActivityIncParamsBundle(className: Class<*>,params: Bundle){
        startActivity(
            Intent(this, className).putExtra(
                "params",
                params
            )
        )
        overridePendingTransition(0, 0);
    }
    /**
     * On API 33 and above, only POST_NOTIFICATIONS is requested and the callback gets true whether
     * or not it is granted; below 33, it gets false if either storage permission is denied.
     */
    fun checkPermission(checkPermission: (Boolean) -> Unit){
        // Permission
        if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
            TedPermission.with(this)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        checkPermission.invoke(true)
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                        deniedPermissions.forEach{
                            LogHelper.d("TEST", "checkPermission onPermissionDenied: $it")
                        }
                        checkPermission.invoke(true)

                    }
                })
                .setDeniedMessage(R.string.pre_refuse_storage_permission)
                .setPermissions(
                    Manifest.permission.POST_NOTIFICATIONS
                )
                .check()
        }
        else {
            TedPermission.with(this)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        checkPermission.invoke(true)
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                        deniedPermissions.forEach{
                            LogHelper.d("TEST", "checkPermission onPermissionDenied: $it")
                        }
                        checkPermission.invoke(false)

                    }
                })
                .setDeniedMessage(R.string.pre_refuse_storage_permission)
                .setPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .check()
        }
    }
}
