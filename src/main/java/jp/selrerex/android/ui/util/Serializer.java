/*
 * Converts objects to and from Java serialization bytes, either in memory or through a caller's
 * stream. The byte-array and stream overloads propagate IOException and ClassNotFoundException.
 * The typed overload catches both, prints the trace and returns null.
 */
package jp.selrerex.android.ui.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * オブジェクトをシリアライズするユーティリティ
 */
public class Serializer {

    /**
     * 指定したオブジェクトをシリアライズします。
     * @param serializable シリアライズするオブジェクト
     * @return シリアライズしたバイト配列
     * @throws IOException
     */
    public static byte[] serialize(final Object serializable) throws IOException {
        // The stream is built over an in-memory buffer, so the bytes returned are whatever has
        // reached that buffer when toByteArray runs.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(serializable);
        return bos.toByteArray();
    }

    /**
     * 指定したオブジェクトをシリアライズします。
     * @param out 吐き出し先
     * @param serializable シリアライズするオブジェクト
     * @throws IOException
     */
    public static void serialize(final OutputStream out, final Serializable serializable) throws IOException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(serializable);
        // Closing the object stream before toByteArray pushes all of its buffered data into bos.
        oos.close();
        byte[] buff = bos.toByteArray();
        // The caller's stream is wrapped and flushed but never closed; the caller still owns it.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out);
        bufferedOutputStream.write(buff);
        bufferedOutputStream.flush();
    }

    /**
     * 指定したバイトの配列からオブジェクトを復元します。
     * @param bytes 復元するオブジェクトのバイト配列
     * @return 
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object deserialize(final byte[] bytes) throws IOException, ClassNotFoundException {
        final ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        final ObjectInputStream ois = new ObjectInputStream(bis);
        // The whole object graph is read from the array; the stream is not closed, which holds no
        // outside resource.
        return ois.readObject();
    }

    /**
     * 指定したストリームからオブジェクトを復元します。
     * @param is 入力元のストリーム
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Serializable deserialize(final InputStream is) throws IOException, ClassNotFoundException {
        // Reads exactly one object from the caller's stream and leaves the stream open for the
        // caller.
        final ObjectInputStream ois = new ObjectInputStream(is);
        final Object deserialized = ois.readObject();
        return (Serializable) deserialized;
    }

    /**
     * 指定したバイトの配列からオブジェクトを復元します。
     * @param bytes 復元するオブジェクトのバイト配列
     * @param clazz オブジェクトの型
     * @return 復元できないか型が異なる場合は null
     */
    public static <T extends Serializable> T deserialize(final byte[] bytes, final Class<T> clazz) {
        final ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Object deserializable = null;
        try {
            final ObjectInputStream ois = new ObjectInputStream(bis);
            deserializable = ois.readObject();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null on read failure, on a null object, or when the object is not of the
        // requested class. This makes the unchecked cast below hold.
        if (deserializable == null || !clazz.isInstance(deserializable)) {
            return null;
        }

        return (T) deserializable;
    }
}
