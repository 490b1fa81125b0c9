package com.app.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Copies an object's fields onto another object of its class, and saves an object's fields to an
 * app-private file and reads them back.
 */
public class WidgetCopier {

    private Object source;
    private Object target;

    public void setSource(Object source) {
        this.source = source;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    /** Copies every field of the source onto the target; objects the fields hold are shared. */
    public void copy() {
        // The fields come from the source's class. The target must be that class or a subclass, or
        // Field.set throws IllegalArgumentException, which is not caught here.
        for (Field field : fieldsOf(source.getClass())) {
            try {
                field.set(target, field.get(source));
            } catch (IllegalAccessException e) {
                // One failing field is logged and skipped; the remaining fields are still copied.
                Logger.logDebug("copy error " + field.getName());
            }
        }
    }

    public static void save(Object object, String file) {
        saveWithContext(AppUtils.getAppContext(), object, file);
    }

    /** A failure is only logged. */
    public static void saveWithContext(Context context, Object object, String file) {
        try {
            HashMap<String, Object> values = new HashMap<String, Object>();
            // Field names are the keys. Subclass fields are listed first, so where a superclass
            // field has the same name, its value is put later and wins.
            for (Field field : fieldsOf(object.getClass())) {
                values.put(field.getName(), field.get(object));
            }
            // MODE_PRIVATE replaces any existing file of this name.
            OutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
            try {
                out.write(HexCodec.serialize(values));
            } finally {
                // Closed even when the write fails; that failure still reaches the catch below.
                out.close();
            }
        } catch (Exception e) {
            Logger.logDebug("save error " + file + " " + e);
        }
    }

    /** Sets each field found in the file; fields the file lacks keep their values. */
    public static void load(Object object, String file) throws Exception {
        // Unlike save, load passes failures to the caller, including a missing file.
        InputStream in = AppUtils.getAppContext().openFileInput(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // The whole file is read into memory before it is decoded.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // The file must hold a HashMap, as save writes it; any other object throws
        // ClassCastException.
        HashMap<?, ?> values = (HashMap<?, ?>) HexCodec.deserialize(bytes.toByteArray());
        for (Field field : fieldsOf(object.getClass())) {
            if (values.containsKey(field.getName())) {
                // A stored value the field can't take throws IllegalArgumentException, and fields
                // set before it keep their new values.
                field.set(object, values.get(field.getName()));
            }
        }
    }

    /** The instance fields of the class and its superclasses, static and final ones left out. */
    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        // Walks from the class up to Object, subclass first; Object's own fields are never
        // included.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static fields belong to the class rather than the object, so they are never
                // copied or saved.
                if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    // Lets private and protected fields be read and set.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
