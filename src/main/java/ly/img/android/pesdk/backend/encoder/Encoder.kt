package ly.img.android.pesdk.backend.encoder

import android.net.Uri
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.OutputStream
import ly.img.android.IMGLY

class Encoder {
  companion object {

    @Suppress("unused")
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun getFileDescriptor(uri: Uri): FileDescriptor? = IMGLY.appContext.contentResolver.openFileDescriptor(uri, "rw")?.fileDescriptor

    @Suppress("unused")
    @JvmStatic
    fun createOutputStream(uri: Uri): OutputStream? = IMGLY.appContext.contentResolver.openOutputStream(uri)
  }


}
