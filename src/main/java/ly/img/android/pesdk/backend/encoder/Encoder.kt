/*
 * Opens a content Uri for read/write access, either as a raw FileDescriptor or as an OutputStream,
 * through the app's ContentResolver.
 */
package ly.img.android.pesdk.backend.encoder

import android.net.Uri
import android.system.Os
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.OutputStream
import ly.img.android.IMGLY

class Encoder {
  companion object {

    @Suppress("unused")
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun getFileDescriptor(uri: Uri): FileDescriptor? = IMGLY.appContext.contentResolver.openFileDescriptor(uri, "rw")?.use { Os.dup(it.fileDescriptor) }

    @Suppress("unused")
    @JvmStatic
    fun createOutputStream(uri: Uri): OutputStream? = IMGLY.appContext.contentResolver.openOutputStream(uri)
  }


}
