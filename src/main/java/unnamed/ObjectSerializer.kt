/*
 * Converts objects to and from Java serialization bytes, returning null instead of throwing when a
 * stream error or an unknown class stops the conversion.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object ObjectSerializer {
    // Deserialize from byte array to object
    fun deserialize(arr: ByteArray): Any? {
        try {
            // An empty or truncated array fails while the stream header is read, raising an
            // IOException, so the result is null.
            val bais = ByteArrayInputStream(arr)
            val `in` = ObjectInputStream(bais)
            val o = `in`.readObject()
            `in`.close()
            bais.close()
            return o
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            // The class named in the bytes is not on this classpath; the result is null.
            println("Class not found")
            e.printStackTrace()
        }
        return null
    }

    // Serialize object to byte array
    fun serialize(obj: Any): ByteArray? {
        try {
            val bos = ByteArrayOutputStream()
            // An object that is not Serializable raises NotSerializableException, an IOException,
            // so null is returned.
            val out = ObjectOutputStream(bos)
            out.writeObject(obj)
            val arr = bos.toByteArray()
            out.close()
            bos.close()
            return arr
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
