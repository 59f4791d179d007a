/*
 * Converts a list of strings to and from a single text value for greenDAO. Writing joins the
 * entries with SEPARATOR and reading splits them apart again; null passes through unchanged in
 * both directions.
 */
package modulebase.db.bean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of texts in one TEXT column, joined by a separator no entry contains; an empty
 * list is stored as "".
 */
public class TableStringConverter implements PropertyConverter<List<String>, String> {
    private static final String SEPARATOR = "\u001f";

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        if (databaseValue.length() == 0) {
            return new ArrayList<>();
        }
        // The -1 limit keeps trailing empty entries, so ["a", ""] stored as "a" plus SEPARATOR
        // reads back as two entries.
        return new ArrayList<>(Arrays.asList(databaseValue.split(SEPARATOR, -1)));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entityProperty.size(); i++) {
            if (i > 0) {
                sb.append(SEPARATOR);
            }
            String item = entityProperty.get(i);
            // A null entry is written as nothing between separators, so it reads back as an empty
            // string.
            sb.append(item == null ? "" : item);
        }
        return sb.toString();
    }
}
