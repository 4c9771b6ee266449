/*
 * Lists the user's saved item history, writes an item's template bitmap to a PNG in the Pictures
 * folder when its recorded file is missing, and deletes items after a confirmation dialog. The
 * view model's list stream refreshes the adapter. Save and delete requests arrive as single-use
 * events, which route into saveItem (after a permission check) or deleteItem. Both paths share
 * viewModel.isEnableItem as a click lock. Each success ends in a result banner that slides up and
 * later down, and the lock is released when it goes down.
 */
package com.elrivik.zepeto.ui.main.myitem

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.TranslateAnimation
import android.widget.Button

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels

import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.local.room.table.MyItemHistory
import com.elrivik.zepeto.databinding.FragmentMyItemBinding
import com.elrivik.zepeto.ui.common.webview.WebViewActivity
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.ui.main.MainActivity
import com.elrivik.zepeto.ui.main.myitem.popup.PopupFragmentDialog
import com.elrivik.zepeto.utils.LogHelper
import com.elrivik.zepeto.utils.SingleEvent
import com.elrivik.zepeto.utils.observe
import com.elrivik.zepeto.utils.observeEvent

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

private const val TAG = "HSJ"

@AndroidEntryPoint
class MyItemFragment : BaseFragment<FragmentMyItemBinding, MyItemViewModel>() {

    override val layoutId = R.layout.fragment_my_item
    override val viewModel: MyItemViewModel by viewModels()
    /**
     * Created on the first list emission and reused afterwards; because it is lateinit,
     * setupAdapter checks isInitialized before touching it.
     */
    lateinit var myItemHistoryAdapter: MyItemHistoryAdapter

    override fun initView() {
    }

    override fun initBinding(savedInstanceState: Bundle?) {
        // Gives the layout binding access to this fragment's public methods, such as onClick.
        // Tying the binding to the view lifecycle stops LiveData bindings once the view is
        // destroyed.
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun observeViewModel() {
        // The list stream refreshes the adapter. Save and delete come wrapped in SingleEvent, so
        // each request is consumed at most once through getContentIfNotHandled.
        viewLifecycleOwner.observe(viewModel.getAll, ::initializeView)
        viewLifecycleOwner.observeEvent(viewModel.myItemHistorySave, ::saveItemAfterCheckPermission)
        viewLifecycleOwner.observeEvent(viewModel.myItemHistoryDelete, ::deleteItem)
    }

    /**
     * Dispatches by view id; a null view or any other id does nothing.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnItemMake -> {
                baseActivity.startNextActivityIncParams(
                    MainActivity::class.java,
                    "MAKE",
                )

                // The template event is logged with an empty bundle, while the banner event below
                // reuses the bundle that carries the url.
                val params = Bundle()

                FirebaseAnalyticsEventLog.setPageEventLog(
                    "btn_myitem_template",
                    params,
                )
            }

            R.id.btnItemSelling -> {
                val dialog = PopupFragmentDialog()
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                // Adds the popup through the activity's fragment manager under a fixed tag,
                // without a back-stack entry.
                transaction.add(dialog, "popup_fragment_dialog")
                transaction.commit()
            }

            R.id.constraintLaoutBanner -> {
                val bundle = Bundle()
                bundle.putString("url", "https://www.youtube.com/watch?v=sg_DJXTLH2E")
                baseActivity.startNextActivityIncParamsBundle(
                    WebViewActivity::class.java,
                    bundle,
                )

                FirebaseAnalyticsEventLog.setPageEventLog(
                    "btn_banner_myitem",
                    bundle,
                )
            }

            else -> {
            }
        }
    }

    private fun saveItemAfterCheckPermission(event: SingleEvent<MyItemHistory>) {
        // Nothing is locked before the callback, so a denied permission leaves isEnableItem
        // untouched; the lock is taken inside saveItem.
        baseActivity.checkPermission { isGranted ->
            if (isGranted) {
                saveItem(event)
            } else {
                LogHelper.d(TAG, "checkPermission false")
            }
        }
    }

    fun saveItem(event: SingleEvent<MyItemHistory>) {
        // The lock is taken before the event is read. If the event was already handled, the lock
        // is released at once so later clicks still work.
        if (!checkEnableItemAndLock()) return

        val history = event.getContentIfNotHandled() ?: run {
            viewModel.isEnableItem.value = true
            return
        }

        LogHelper.d(TAG, "내 아이템 - 어댑터 클릭 저장")

        val path = history.imageFilePath ?: ""
        LogHelper.d(TAG, "path: $path")

        // 저장한 다음에 내 아이템 클릭으로 저장 방어로직
        if (!File(path).exists()) {
            LogHelper.d(TAG, "new file write")
            // 새로운 파일 생성
            val newFile = createImageFile()

            // 새로운 파일에 저장하기
            saveImage(newFile, history.templateBitmap!!)
            // saveImage deletes the file when writing fails, so a missing file here means failure:
            // the lock is released, and no scan, database update or banner follows.
            if (!newFile.exists()) {
                viewModel.isEnableItem.value = true
                return
            }

            // 갤러리 최신화
            scanSavedImage(newFile)

            // 이미지 경로를 DB에 다시 저장
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.updateMyItemHistory(
                    history.uid,
                    newFile.name,
                    newFile.path,
                )
            }
        }

        // The outline shadow color setters exist only from API 28 (P), hence the version guard.
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            binding.layoutTemplateSave.outlineSpotShadowColor =
                Color.parseColor("#5D5D6626")
            binding.layoutTemplateSave.outlineAmbientShadowColor =
                Color.parseColor("#5D5D6626")
        }

        showTemplateSaveResult(binding.layoutTemplateSave)
    }

    private fun scanSavedImage(newFile: File) {
        // A null MIME type array lets the scanner infer the type from the .png extension; the
        // callback only logs.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(newFile.absolutePath),
            null,
        ) { path, uri -> logScanResult(path, uri) }
    }
    private fun logScanResult(path: String?, uri: Uri?) {
        LogHelper.d(
            TAG,
            "scanMediaFile file path: $path was scanned seccessfully uri: $uri",
        )
    }

    private fun deleteItem(event: SingleEvent<MyItemHistory>) {
        // Uses the same lock as saveItem. It stays held while the dialog is open and is released
        // by cancel, by a failed delete, or when the banner goes down.
        if (!checkEnableItemAndLock()) return

        val history = event.getContentIfNotHandled() ?: run {
            viewModel.isEnableItem.value = true
            return
        }

        LogHelper.d(TAG, "내 아이템 - 어댑터 클릭 삭제")

        showDeleteDialog(history.uid)
    }

    /**
     * isEnableItem works as a lock: while it is false, further save and delete clicks return here.
     * It is set back to true when the result banner slides down, when the delete dialog is
     * cancelled or the delete fails, when the event was already handled, or when the image save
     * fails.
     */
    private fun checkEnableItemAndLock(): Boolean {
        // 저장과 삭제화면 팝업 동안 중복 클릭 방지
        if (viewModel.isEnableItem.value!!.not()) {
            LogHelper.d(TAG, "저장, 삭제 뷰 올라오고 내려가는 동안 클릭 이벤트 막기 Return")
            return false
        }

        // Reading and setting the flag back to back on the main thread means a second click finds
        // false until something releases the lock.
        viewModel.isEnableItem.value = false
        return true
    }

    /**
     * The list and the empty state are mutually exclusive: true shows the recycler and hides the
     * description and make button, false does the reverse.
     */
    fun setListVisible(isVisible: Boolean) {
        binding.recyclerViewMyItemHistory.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.description.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.btnItemMake.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    fun saveImage(file: File, bitmap: Bitmap) {
        try {
            val fileOutputStream = FileOutputStream(file)
            // PNG is lossless, so compress ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            LogHelper.d(TAG, "save image")
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.d(TAG, "fail image e: $e")
            // Removing the partial file lets callers treat file.exists() as the success test.
            file.delete()
        }
    }

    fun slideDown(view: View) {
        // Moves the view down by twice its height over 1000 ms; a view 100 px tall travels 200 px.
        // fillAfter keeps the end position.
        val animate = TranslateAnimation(
            0f,
            0f,
            0f,
            view.height.toFloat() * 2,
        )
        animate.duration = 1000L
        animate.fillAfter = true
        view.startAnimation(animate)
        view.visibility = View.GONE
    }

    fun slideUp(view: View) {
        // The view is made visible first so the animation is drawn. It starts 220 px below its
        // layout position and ends there after 500 ms.
        view.visibility = View.VISIBLE
        val animate = TranslateAnimation(
            0f,
            0f,
            220f,
            0f,
        )
        animate.duration = 500L
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    private fun initializeView(list: List<MyItemHistory>) {
        LogHelper.d(TAG, "list: $list")
        setupAdapter(list)
    }

    private fun setupAdapter(list: List<MyItemHistory>) {
        // The first call builds the adapter with the view model and the list; later calls pass the
        // new list through setData. The adapter is reassigned to the recycler each time, and an
        // empty list switches to the empty state.
        if (::myItemHistoryAdapter.isInitialized) {
            myItemHistoryAdapter.setData(list)
        } else {
            myItemHistoryAdapter = MyItemHistoryAdapter(viewModel, list as ArrayList<MyItemHistory>)
        }

        binding.recyclerViewMyItemHistory.adapter = myItemHistoryAdapter

        setListVisible(list.isNotEmpty())
    }

    private fun createImageFile(): File {
        // From Q upward the shared public Pictures directory is used; below Q, the app-specific
        // external Pictures directory.
        val dir = if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        } else {
            context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }

        val storageDir =
            File(
                dir,
                "ClothingMakerForZEPETO",
            )

        LogHelper.d(TAG, "storageDir: $storageDir")

        if (!storageDir.exists()) {
            // mkdir creates only this single folder level inside dir.
            storageDir.mkdir()
        }

        // The name is a two-digit year, month and day, then an underscore and hour, minute and
        // second. Names therefore sort by time, and two saves within the same second get the same
        // name.
        val fileName =
            buildString {
                append(
                    SimpleDateFormat("yyMMdd_HHmmss").format(Date()),
                )
                append(".png")
            }

        return File(storageDir, fileName).also { file ->
            LogHelper.d(
                TAG,
                "createImageFile file path: ${file.path}",
            )
        }
    }

    /**
     * position receives history.uid from deleteItem and is passed unchanged to deleteByUid.
     */
    private fun showDeleteDialog(position: Int) {
        val dialogView = LayoutInflater.from(baseActivity)
            .inflate(R.layout.dialog_template_delete, null)

        val builder = AlertDialog.Builder(baseActivity)
            .setView(dialogView)
        val btnDeleteAndOut: Button =
            dialogView.findViewById<View>(R.id.btnDeleteAndOut) as AppCompatButton
        val btnCancel: Button =
            dialogView.findViewById<View>(R.id.btnCancel) as AppCompatButton
        // The dialog is not cancelable, so it closes only through its two buttons, and each of
        // them deals with the lock.
        builder.setCancelable(false)

        val alertDialog = builder.show()
        val window: Window? = alertDialog.window
        // The transparent window background leaves only the inflated layout drawn, without the
        // default dialog background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnDeleteAndOut.setOnClickListener {
            alertDialog.dismiss()

            LogHelper.d(TAG, "삭제 : $position")

            CoroutineScope(Dispatchers.IO).launch {
                val result = viewModel.deleteByUid(position)
                LogHelper.d(TAG, "result: $result")

                // The result is handled on Main because binding views and LiveData value
                // assignment need the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    // Exactly one deleted row counts as success; any other count, including 0,
                    // logs and releases the lock without showing a banner.
                    if (result == 1) {
                        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                            binding.layoutTemplateDelete.outlineSpotShadowColor =
                                Color.parseColor("#5D5D6626")
                            binding.layoutTemplateDelete.outlineAmbientShadowColor =
                                Color.parseColor("#5D5D6626")
                        }
                        showTemplateSaveResult(binding.layoutTemplateDelete)
                    } else {
                        LogHelper.d(TAG, "fail item delete")
                        viewModel.isEnableItem.value = true
                    }
                }
            }
        }

        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            viewModel.isEnableItem.value = true
            LogHelper.d(TAG, "취소")
        }
    }

    /**
     * Slides the banner up, then 4000 ms later slides it down and releases the lock, so save and
     * delete clicks stay blocked for about four seconds after a success.
     */
    private fun showTemplateSaveResult(view: View) {
        slideUp(view)

        Handler(Looper.getMainLooper()).postDelayed(
            {
                slideDown(view)
                viewModel.isEnableItem.value = true
            },
            4000,
        )
    }
}
