/*
 * Stores settings in one private preferences file, opened once and cached in a static field. Each
 * put creates an editor and commits synchronously, and each get falls back to the caller's
 * default. Doubles are kept as a long holding their bits. Lists are Java-serialized,
 * Base64-encoded and stored as strings, and empty lists or empty stored values lead to the key
 * being removed.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPrefUtils {

    /**
     * Opened from whichever Context arrives first; later Context arguments are not used to open
     * the file again.
     */
    private static SharedPreferences prefs;
    private static final String TAG = SharedPrefUtils.class.getSimpleName();

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("clm_share", context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor1 = getPrefs(context).edit();
        editor1.putInt(key, value);
        // commit writes to disk before returning, so the value is persisted when the call ends, at
        // the cost of blocking the calling thread.
        editor1.commit();
    }

    public static void putDouble(Context c, String key, double value) {
        SharedPreferences.Editor prefs = getPrefs(c).edit();
        // Preferences have no double type, so the value's bit pattern is stored as a long, and
        // getDouble turns it back into the same double.
        prefs.putLong(key, Double.doubleToRawLongBits(value));
        prefs.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static double getDouble(Context c, String key, double defaultValue) {
        // The default is also turned into bits, so a missing key returns defaultValue unchanged:
        // 2.5 in, 2.5 out.
        return Double.longBitsToDouble(getPrefs(c).getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor2 = getPrefs(context).edit();
        editor2.putString(key, value);
        editor2.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor3 = getPrefs(context).edit();
        editor3.putBoolean(key, value);
        editor3.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }


    public static void putStringList(Context context, String key, List<String> _value) {
        SharedPreferences.Editor editor4 = getPrefs(context).edit();
        // A set keeps no order and drops duplicates, so ["a","b","a"] is stored as two entries.
        Set editorset = new HashSet<String>();

        for (String temp : _value) {
            editorset.add(temp);

        }
        editor4.putStringSet(key, editorset);
        editor4.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor4 = getPrefs(context).edit();
        editor4.remove(key);
        editor4.commit();
    }

    public static void putObject(Context mContext, String key, List _value) {
        // A null or empty list deletes the key instead of storing an empty serialized list, so
        // getObject later returns null for it.
        if (_value != null && _value.size() > 0) {
            SharedPrefUtils.putString(mContext, key, SharedPrefUtils.serialize(_value));
        } else {
            SharedPrefUtils.remove(mContext, key);
        }
    }

    public static ArrayList getObject(Context mContext, String _key) {
        ArrayList object = null;
        // An absent key yields "" here, and the method then returns null. The key is removed so no
        // stored empty string remains.
        String obj = getString(mContext, _key, "");
        if (obj != null && obj.length() > 0) {
            // The cast expects the list that putObject serialized to have been an ArrayList.
            object = (ArrayList) deserialize(obj);
        } else {
            remove(mContext, _key);
        }

        return object;
    }

    /**
     * Writes the whole list and each element through ObjectOutputStream, so every element must be
     * Serializable. An IOException while writing returns null.
     */
    public static String serialize(List _object) {
        String serStr = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            objectOutputStream.writeObject(_object);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        byte[] buf = byteArrayOutputStream.toByteArray();

        // Base64.DEFAULT inserts line breaks, which Base64.decode in deserialize accepts.
        serStr = new String(Base64.encode(buf, Base64.DEFAULT));
        try {
            byteArrayOutputStream.close();
            objectOutputStream.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return serStr;
    }

    public static List deserialize(String _serObject) {
        List obj2 = null;
        // Reverses serialize: Base64 text back to bytes, then readObject. Read failures are logged
        // and leave the result null.
        byte[] object = Base64.decode(_serObject.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(object);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
        } catch (StreamCorruptedException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            obj2 = (List) objectInputStream.readObject();

        } catch (Exception e1) {
            ThrowableExtension.printStackTrace(e1);

        }
        try {
            byteArrayInputStream.close();
            objectInputStream.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return obj2;
    }
}
