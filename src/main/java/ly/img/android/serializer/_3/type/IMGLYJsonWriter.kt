package ly.img.android.serializer._3.type

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import org.json.JSONArray
import org.json.JSONObject

/**
 * Static helper to write a json string from a [Map].
 */
object IMGLYJsonWriter {


    /**
     * Write the given data as json to the [OutputStream].
     *
     * @param output the [OutputStream] where the json string will be written in
     * @see [writerJson]
     */
    @Throws(IOException::class)
    fun writerJson(data: Map<String, Any?>, output: OutputStream) {
        // Encodes as UTF-8 and leaves the stream open; closing it is up to the caller.
        output.write(writerJsonAsString(data).toByteArray())
    }

    /**
     * Write the given data as json to the [Writer].
     *
     * @param output the [Writer] where the json string will be written in
     * @see [writerJson]
     */
    @Throws(IOException::class)
    fun writerJson(data: Map<String, Any?>, output: Writer) {
        // Neither flushes nor closes the writer; the caller owns it.
        output.write(writerJsonAsString(data))
    }

    /**
     * Write the given data as json to the [File].
     *
     * @param output the [File] where the json string will be written in
     * @see [writerJson]
     */
    @Throws(IOException::class)
    fun writerJson(data: Map<String, Any?>, output: File) {
        // use closes the file even if writing throws.
        FileOutputStream(output).use {
            writerJson(data, it)
        }
    }

    fun writerJsonAsString(data: Map<String, Any?>): String {
        return dataToJson(data).toString()
    }

    fun writerJsonAsByteArray(data: Map<String, Any?>): ByteArray {
        return writerJsonAsString(data).toByteArray()
    }

    /**
     * Recursively turns maps into JSONObject and arrays or lists into JSONArray; any other value
     * is returned unchanged. Map keys go through toString, so a null key becomes "null", and two
     * keys with the same text keep only the value iterated last.
     */
    fun dataToJson(value: Any?): Any? {
        return when (value) {
            is Map<*, *> -> {
                JSONObject().also { json ->
                    value.forEach {
                        json.put(it.key.toString(), dataToJson(it.value))
                    }
                }
            }
            is Array<*> -> {
                JSONArray().also { json ->
                    value.forEach {
                        json.put(dataToJson(it))
                    }
                }
            }
            is List<*> -> {
                JSONArray().also { json ->
                    value.forEach {
                        json.put(dataToJson(it))
                    }
                }
            }
            else -> value
        }
    }
}
