/*
 * Keeps a Google API key and related flags in a preferences DataStore that GoogleApiKeyDataStore
 * supplies for the application. saveApiKey and markValidated each pass a lambda to
 * DataStoreUpdater.edit on that store and report completion in coroutine style. The constructor
 * creates a CipherHelper named "google_places_api_key" and a JourneyStore that is fed the store's
 * data flow and this repository; getKeyFlow exposes that JourneyStore.
 */
package app.automation;

import app.compose.core.DataStoreUpdater;
import app.compose.core.TableNameFactory;

import app.flow.sharing.JourneyStore;

import app.security.CipherHelper;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.app.Application;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class GoogleApiKeyRepository {
    /**
     * The pattern is anchored at both ends and allows 20 to 200 characters, using only ASCII
     * letters, digits, underscore and hyphen. A 19-character key fails, and so does a key with an
     * inner space.
     */
    public static final Regex API_KEY_PATTERN = new Regex("^[A-Za-z0-9_-]{20,200}$");
    public static final Preferences.Key<String> ENCRYPTED_API_KEY = TableNameFactory.nameOfIndex("encrypted_api_key");
    public static final Preferences.Key<Boolean> ENABLED = TableNameFactory.nameOfTable("enabled");
    public static final Preferences.Key<Boolean> GEOCODING_API_VALIDATED = TableNameFactory.nameOfTable("geocoding_api_validated");
    public static final Preferences.Key<Boolean> APPROXIMATE_MULTI_ORDER_AUTO_OFFER = TableNameFactory.nameOfTable("approximate_multi_order_auto_offer");
    public final Application application;
    public final JourneyStore keyFlow;
    public final CipherHelper secureStore;

    public GoogleApiKeyRepository(Application application) {
        this.application = application;
        this.secureStore = new CipherHelper("google_places_api_key");
        Flow<Preferences> data = GoogleApiKeyDataStore.getDataStore(application).getData();
        this.keyFlow = new JourneyStore(10, data, this);
    }

    public final JourneyStore getKeyFlow() {
        return this.keyFlow;
    }

    // Stores the trimmed key after checking its format.
    public final Object saveApiKey(String str, Continuation<? super Unit> continuation) {
        // Trimming before the match lets surrounding whitespace from pasted input pass, and the
        // trimmed form is what SaveUsageJsonLambda receives.
        String trimmed = StringsKt.trim(str).toString();
        if (API_KEY_PATTERN.matches(trimmed)) {
            Object result = DataStoreUpdater.edit(GoogleApiKeyDataStore.getDataStore(this.application), new SaveUsageJsonLambda(this, trimmed), (Continuation) continuation);
            // COROUTINE_SUSPENDED is passed back unchanged so the caller's coroutine resumes
            // later; any other result means the edit already finished, and Unit is returned.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
        // This is thrown before the DataStore is touched, so a key in the wrong format is never
        // written.
        throw new IllegalArgumentException("La clave de Google no tiene un formato válido");
    }

    // Stores whether Geocoding answered for the saved key; Kotlin callers see a suspend function.
    public final Object markValidated(boolean validated, Continuation<? super Unit> continuation) {
        Object result = DataStoreUpdater.edit(GoogleApiKeyDataStore.getDataStore(this.application), new AutomationPausedSyncLambda(this, validated), (Continuation) continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
