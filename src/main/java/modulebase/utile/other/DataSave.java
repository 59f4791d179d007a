/*
 * Persists values in one private SharedPreferences file reached through MBaseApplication.context,
 * which must be set before any call. Texts and numbers go in as plain strings. Other Serializable
 * objects are Java-serialized, Base64-encoded and stored as a string marked with OBJECT_PREFIX,
 * which is how stringGet and readObject tell the two kinds apart. Writes use apply, so later reads
 * see them at once while the disk write runs in the background.
 */
package modulebase.utile.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import modulebase.ui.activity.MBaseApplication;

/**
 * Values kept across starts (SharedPreferences "mbase_data"): texts as they are, objects
 * Java-serialized (Base64). Saving null removes the key.
 */
public class DataSave {
    public static final String KEY_DOC = "key_doc";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String CAPTCHA_CID = "captcha_cid";
    public static final String LAUNCH_IMAGE_URL = "launch_image_url";
    public static final String DOC_INDEX = "doc_index";
    public static final String HOME_INDEX = "home_index";
    public static final String ADDRESS = "address";
    /** The address of the last position fix (saved as ADDRESS) under the names its readers use. */
    public static final String CURRENT_ADDRESS = ADDRESS;
    /**
     * KEY_ADDRESS, LOCATION_ADDRESS and LOCATION are further aliases of the same key, so writing
     * any of them overwrites the others.
     */
    public static final String KEY_ADDRESS = ADDRESS;
    public static final String LOCATION_ADDRESS = ADDRESS;
    public static final String LOCATION = ADDRESS;
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    private static final String PREFS = "mbase_data";
    /**
     * Marks a stored string as a serialized object. Texts saved through stringSave must not begin
     * with it, or the readers try to deserialize them.
     */
    private static final String OBJECT_PREFIX = "obj:";

    private static SharedPreferences prefs() {
        return MBaseApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- texts
    public static void stringSave(String key, String value) {
        if (value == null) {
            // A null value removes the key, so a later read returns null rather than a stale
            // value.
            prefs().edit().remove(key).apply();
            return;
        }
        prefs().edit().putString(key, value).apply();
    }

    public static String stringGet(String key) {
        String value = prefs().getString(key, null);
        // A key that holds an object yields its String.valueOf, or null if it no longer
        // deserializes.
        if (value != null && value.startsWith(OBJECT_PREFIX)) {
            Object object = readObject(key);
            return object == null ? null : String.valueOf(object);
        }
        return value;
    }

    public static void save(String key, String value) {
        stringSave(key, value);
    }

    /** A text or a number is kept as text (its readers take it as text), anything else as an object. */
    public static void save(String key, Object value) {
        // Numbers become text: saving Integer 5 stores "5", and getData on that key returns the
        // String "5", not an Integer.
        if (value == null || value instanceof String || value instanceof Number) {
            stringSave(key, value == null ? null : String.valueOf(value));
            return;
        }
        // Anything else goes through saveObject, which does not store values that are not
        // Serializable.
        saveObject(value, key);
    }

    public static String getString(String key) {
        return stringGet(key);
    }

    // ---- objects
    public static void saveObject(Object object, String key) {
        if (object == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        // A non-serializable object is logged and not stored, leaving any earlier value under the
        // key in place.
        if (!(object instanceof Serializable)) {
            DLog.e("DataSave", "not serializable: " + object.getClass().getName());
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream into the byte buffer before toByteArray reads it.
            out.close();
            String text = OBJECT_PREFIX + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            prefs().edit().putString(key, text).apply();
        } catch (Exception e) {
            // Serialization errors, such as a Serializable object holding a non-serializable
            // field, are logged and nothing is written.
            DLog.e("DataSave", "save " + key + ": " + e);
        }
    }

    public static Object readObject(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        if (!text.startsWith(OBJECT_PREFIX)) {
            // Plain text is returned as the String it is, so readObject also serves keys written
            // by stringSave.
            return text;
        }
        try {
            // The prefix is cut off before decoding, and NO_WRAP matches the encoding in
            // saveObject.
            byte[] bytes = Base64.decode(text.substring(OBJECT_PREFIX.length()), Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A corrupt value, or a class that changed incompatibly since it was saved, ends in
            // null instead of an exception.
            DLog.e("DataSave", "read " + key + ": " + e);
            return null;
        }
    }

    public static void saveData(String key, Object value) {
        save(key, value);
    }

    /** The value saved under key, as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String key) {
        // The cast is unchecked: a wrong T shows up as a ClassCastException where the caller
        // assigns the result, not here.
        return (T) readObject(key);
    }
}
