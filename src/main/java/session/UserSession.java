package session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.WelleLix;

import com.google.gson.Gson;

/**
 * The user's session on this device: the logged person and typed settings, kept in
 * SharedPreferences so that they outlive the process. VelreRixApp calls init when the app starts.
 * The person is one value, read under each of the names its callers use.
 */
public final class UserSession {
    private static final String PREFERENCES = "br.com.velrerix.user_session";
    private static final String PERSON = "br.com.velrerix.session_person";
    private static final String SUBGROUP = "br.com.velrerix.session_subgroup";

    /** The session token that the API clients send as the Authorization header. */
    public static final String AUTHORIZATION = "PREFERENCES_AUTHORIZATION_KEY";

    public static UserSession instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private UserSession(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new UserSession(context.getApplicationContext());
    }

    public static UserSession getInstance() {
        return instance;
    }

    public static UserSession instance() {
        return instance;
    }

    public static UserSession current() {
        return instance;
    }

    /** Null when no one is logged in. */
    @Nullable
    public BasicUserPerson getPerson() {
        String json = preferences.getString(PERSON, null);
        return json == null ? null : gson.fromJson(json, BasicUserPerson.class);
    }

    /** Null logs the person out. */
    public void setPerson(@Nullable BasicUserPerson person) {
        preferences.edit().putString(PERSON, person == null ? null : gson.toJson(person)).apply();
    }

    @Nullable
    public BasicUserPerson getBasicUserPerson() {
        return getPerson();
    }

    public void setBasicUserPerson(@Nullable BasicUserPerson person) {
        setPerson(person);
    }

    @Nullable
    public BasicUserPerson getUser() {
        return getPerson();
    }

    public void setUser(@Nullable BasicUserPerson person) {
        setPerson(person);
    }

    @Nullable
    public BasicUserPerson getLoggedUser() {
        return getPerson();
    }

    @Nullable
    public BasicUserPerson getMyUser() {
        return getPerson();
    }

    @Nullable
    public BasicUserPerson profile() {
        return getPerson();
    }

    /** The church (wellelix) of the logged person, null when no one is logged in. */
    public WelleLix getLastRole() {
        BasicUserPerson person = getPerson();
        return person == null ? null : person.getWelleLix();
    }

    public void setSubgroup(String code) {
        putString(SUBGROUP, code);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** 0 when nothing was saved under key. */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** "" when nothing was saved under key. */
    public String getString(String key) {
        return getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
