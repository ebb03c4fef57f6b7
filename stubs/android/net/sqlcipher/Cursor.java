/*
 * Stand-in for SQLCipher's Cursor (the served library holds only Android native code, which no
 * JVM loads): a plain android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
