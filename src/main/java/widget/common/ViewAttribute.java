package widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import util.TypeResolver;

/**
 * A named, typed attribute value, read from XML or built from a name, type and value.
 */
public class ViewAttribute {

    /**
     * Name of the attribute, first letter capitalized when read from XML
     */
    public String name;

    /**
     * Attribute type, mapped through {@link TypeResolver}
     */
    public int type;


    /**
     * Attribute value(s)
     */
    public int intValue;
    public float floatValue;
    public boolean booleanValue;
    public int colorValue;
    public String stringValue;

    /**
     * Constructor
     *
     * @param name  Name of the attribute.
     * @param type  Attribute type.
     * @param value Attribute value.
     */
    public ViewAttribute(String name, int type, Object value) {
        this.name = name;
        this.type = type;
        setValue(value);
    }

    /**
     * Copy constructor
     *
     * @param copy  ViewAttribute whose name and type are copied.
     * @param value Attribute value.
     */
    public ViewAttribute(ViewAttribute copy, Object value) {
        this.name = copy.name;
        this.type = copy.type;
        setValue(value);
    }

    /**
     * Reads one attribute from the parser's current attributes.
     *
     * @param context Context
     * @param parser  XmlPullParser
     * @param addTo   HashMap to add the read attribute to
     */
    public static void readAttributes(Context context, XmlPullParser parser, HashMap<String, ViewAttribute> addTo) {
        AttributeSet attrs = Xml.asAttributeSet(parser);

        String name = null;
        int type = 0;
        Object value = null;

        // a.getIndex returns styleable indices of Sport.customAttributes, and only attributes
        // present in the XML are listed.
        TypedArray a = context.obtainStyledAttributes(attrs, Sport.customAttributes);
        int N = a.getIndexCount();

        // Styleable indices: 0 name, 1 boolean, 2 and 3 colors, 4 and 7 dimensions, 5 float, 6 integer, 8 string
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                name = a.getString(attr);
                if (name != null && name.length() > 0) {
                    // Capitalize attribute name
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
                continue;
            } else if (attr == 1) {
                type = 6;
                value = a.getBoolean(attr, false);
                continue;
            } else if (attr == 3) {
                type = 3;
                value = a.getColor(attr, 0x0);
                continue;
            } else if (attr == 2) {
                type = 4;
                value = a.getColor(attr, 0x0);
                continue;
            } else if (attr == 7) {
                // The read dimension is already converted to pixels and is stored as read.
                type = 7;
                value = a.getDimension(attr, 0);
                continue;
            } else if (attr == 4) {
                type = 7;
                value = a.getDimension(attr, 0);
                continue;
            } else if (attr == 5) {
                type = 2;
                // An unreadable float yields NaN and an unreadable integer yields -1; neither is
                // treated as missing.
                value = a.getFloat(attr, Float.NaN);
                continue;
            } else if (attr == 6) {
                type = 1;
                value = a.getInteger(attr, -1);
                continue;
            } else if (attr == 8) {
                type = 5;
                value = a.getString(attr);
                continue;
            }
        }

        // Without a name or a value nothing is stored. A repeated name replaces the earlier entry.
        if (name != null && value != null) {
            ViewAttribute viewAttribute = new ViewAttribute(name, type, value);
            addTo.put(name, viewAttribute);
        }

        // The TypedArray must not be used after recycling.
        a.recycle();
    }

    /**
     * TypeResolver maps the type to a storage field. The value must be the boxed class of that
     * field, or a ClassCastException follows. A null value throws on unboxing. An unmapped result
     * stores nothing.
     */
    public void setValue(Object value) {
        switch (TypeResolver.resolve(type)) {
            case 0:
                intValue = (Integer) value;
                break;
            case 1:
                floatValue = (Float) value;
                break;
            case 2:
            case 3:
                colorValue = (Integer) value;
                break;
            case 4:
                stringValue = (String) value;
                break;
            case 5:
                booleanValue = (Boolean) value;
                break;
            case 6:
                floatValue = (float) ((Float) value);
                break;
        }
    }
}
