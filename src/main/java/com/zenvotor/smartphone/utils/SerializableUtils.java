/*
 * Deep-copies objects by writing them to an in-memory Java serialization stream and reading them
 * back, so the copy shares no objects with the source. Every object reachable from the source must
 * be Serializable. Both methods print the stack trace on failure and return null.
 */
package com.zenvotor.smartphone.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SerializableUtils {
    /**
     * clazz stays null when writing or reading fails, for example on NotSerializableException, so
     * the caller gets null.
     */
    public static Object copy(Object old) {
        Object clazz = null;
        try {
            // 序列化
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(old);

            // 反序列化
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            clazz = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * The unchecked cast relies on the stream returning the list written just above. The list
     * class and every element must be Serializable, or the catch returns null.
     */
    public static <T> List<T> deepClone(List<T> original) {
        try {
            // Serialize
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(original);

            // Deserialize
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
