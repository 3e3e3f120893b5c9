// Compile-only stand-in for Firebase Messaging's SharedPreferencesQueue (invented name); no app job reaches it.
package storage;

public class StringListStore {
    public Object items;
    public Object prefs;
    public Object key;
    public Object separator;
}
