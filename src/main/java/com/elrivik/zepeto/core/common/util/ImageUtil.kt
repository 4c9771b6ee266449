/*
 * Saves a bitmap as a full-quality PNG into a named subfolder of the shared Pictures directory and
 * returns its Uri, or null on failure. From Android Q on, it inserts a MediaStore row and streams
 * the PNG into it, removing the row if writing fails. On older versions it writes the file
 * directly and asks the media scanner to index it.
 */
package com.elrivik.zepeto.core.common.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtil {

    @SuppressLint("NewApi")
    fun savePng(
        context: Context,
        bitmap: Bitmap,
        folderName: String,
        fileName: String,
    ): Uri? {
        val timestamp = System.currentTimeMillis()
        // Appends .png only when missing, so "cat" becomes "cat.png" and "cat.png" is kept; the
        // check is case-sensitive, so "cat.PNG" becomes "cat.PNG.png".
        val safeFileName = fileName.let {
            if (it.endsWith(".png")) it else "$it.png"
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values = ContentValues().apply {
                // The millisecond timestamp prefix keeps repeated saves under the same name from
                // colliding.
                put(MediaStore.Images.Media.DISPLAY_NAME, "${timestamp}_$safeFileName")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
            }

            // Declared outside the try so the catch block can delete a row inserted before the
            // exception.
            var imageUri: Uri? = null
            try {
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return null

                resolver.openOutputStream(imageUri)?.use { outStream ->
                    val ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                    if (!ok) {
                        resolver.delete(imageUri, null, null)
                        return null
                    }
                } ?: run {
                    resolver.delete(imageUri, null, null)
                    return null
                }

                imageUri
            } catch (e: IOException) {
                imageUri?.let { resolver.delete(it, null, null) }
                e.printStackTrace()
                null
            }
        } else {
            try {
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val appPicturesDir = File(picturesDir, folderName)
                if (!appPicturesDir.exists()) {
                    appPicturesDir.mkdirs()
                }

                val outFile = File(appPicturesDir, "${timestamp}_$safeFileName")

                FileOutputStream(outFile).use { fos ->
                    val ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    if (!ok) {
                        // 실패 시 빈 파일 삭제
                        outFile.delete()
                        return null
                    }
                }

                // Lets gallery apps see the new file; passing a null callback means the call does
                // not wait for the scan to finish.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(outFile.absolutePath),
                    arrayOf("image/png"),
                    null
                )

                // This path returns a file Uri, whereas the Q-and-later path returns the content
                // Uri that MediaStore gave.
                Uri.fromFile(outFile)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }
}
