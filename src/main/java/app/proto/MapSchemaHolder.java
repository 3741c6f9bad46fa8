/*
 * Holds two MapFieldOperations. FULL_SCHEMA is created reflectively and is null whenever that
 * class cannot be loaded or constructed. LITE_SCHEMA is always present.
 */
package app.proto;

public final class MapSchemaHolder {
    public static final MapFieldOperations FULL_SCHEMA;
    public static final MapFieldOperations LITE_SCHEMA;

    static {
        MapFieldOperations mapFieldOperations;
        try {
            mapFieldOperations = (MapFieldOperations) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            mapFieldOperations = null;
        }
        FULL_SCHEMA = mapFieldOperations;
        LITE_SCHEMA = new LiteMapFieldOperations();
    }

}
