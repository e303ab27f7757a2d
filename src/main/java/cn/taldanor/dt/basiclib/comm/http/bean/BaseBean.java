/*
 * Turns a request bean into a map of parameters by reflection. Each non-null field the concrete
 * class declares becomes an entry, as does each non-null field of its direct superclass unless
 * that superclass is BaseBean. The key is the field name, or the field's ParamsName value when
 * present, and the value is the String.valueOf text of the field. The map from the latest call is
 * kept in params and printed by toString.
 */
package cn.taldanor.dt.basiclib.comm.http.bean;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseBean {

    /**
     * Holds the map from the latest toMap call; stays null until one runs and is not reset when
     * toMap returns the empty map.
     */
    private Map<String, Object> params;

    public Map<String, Object> toMap() {
        Class<?> childClazz = this.getClass();
        Class<?> superClazz = childClazz.getSuperclass();
        Field[] fieldsChild = childClazz.getDeclaredFields();
        Field[] fieldsSuper = superClazz.getDeclaredFields();

        // A class that declares no fields gets an immutable empty map at once, so its superclass
        // fields are never read in that case.
        if (fieldsChild == null || fieldsChild.length == 0) {
            return Collections.emptyMap();
        }

        params = new HashMap<>(16);
        try {
            for (Field field : fieldsChild) {
                field.setAccessible(true);
                // Null fields are left out entirely rather than sent with an empty value.
                if (field.get(this) != null) {
                    String fieldName;
                    // A ParamsName annotation replaces the Java field name as the key, so two
                    // fields mapped to one name overwrite each other.
                    ParamsName annoChild = field.getAnnotation(ParamsName.class);
                    if (annoChild == null) {
                        fieldName = field.getName();
                    } else {
                        fieldName = annoChild.value();
                    }
                    if (field.get(this) != null) {
                        params.put(fieldName, String.valueOf(field.get(this)));
                    } else {
                        params.put(fieldName, "null");
                    }
                }
            }

            // Only one level up is read; when the direct superclass is BaseBean itself, all of its
            // fields, params included, are skipped.
            for (Field field : fieldsSuper) {
                if (field.getDeclaringClass() == BaseBean.class) {
                    continue;
                }
                if (field.get(this) != null) {
                    field.setAccessible(true);
                    String superFieldName;
                    ParamsName annoSuper = field.getAnnotation(ParamsName.class);
                    if (annoSuper == null) {
                        superFieldName = field.getName();
                    } else {
                        superFieldName = annoSuper.value();
                    }
                    if (field.get(this) != null) {
                        params.put(superFieldName, String.valueOf(field.get(this)));
                    } else {
                        params.put(superFieldName, "null");
                    }
                }
            }

        } catch (IllegalAccessException e) {
            // An access failure stops the walk and returns the entries gathered up to that point.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String toString() {
        return (params == null) ? "null" : params.toString();
    }
}
