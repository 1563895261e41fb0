/*
 * Opens an Android system settings screen after clearing a Boolean state and logging the step.
 * Selector 0 targets location source settings, and any other value targets accessibility settings.
 * Each branch first sets the state holder to false, then records a TechnicalEvent through the
 * application, and only then starts the activity with the stored Context. Because of this order,
 * the saveEvent call happens before startActivity, which throws ActivityNotFoundException if
 * nothing handles the intent.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.rutarentable.app.RutaRentableApplication;

import app.delivery.TechnicalEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class OpenSettingsAction implements Function0 {
    /**
     * Despite its name, this field is the branch selector: 0 for location, anything else for
     * accessibility.
     */
    public final int settings;
    public final RutaRentableApplication application;
    public final Context context;
    public final R.c0_2 state;

    public OpenSettingsAction(RutaRentableApplication application, Context context, R.c0_2 mutableState, int i) {
        this.settings = i;
        this.application = application;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        RutaRentableApplication application = this.application;
        R.c0_2 state = this.state;
        switch (settings) {
            case 0:
                Regex pattern = RuleTextFields.pattern;
                state.setValue(Boolean.FALSE);
                // The event carries the current wall-clock time in milliseconds, the category
                // PERMISSIONS and a code naming the opened screen. It also holds Spanish
                // user-facing texts, with empty strings, lists and map in the remaining slots.
                application.saveEvent(new TechnicalEvent(System.currentTimeMillis(), "", "PERMISSIONS", "LOCATION_SETTINGS_OPENED", "El usuario abrió la configuración para encender el GPS", null, null, null, null, null, "", "", null, null, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), "", "Configuración de ubicación abierta", kotlin.collections.MapsKt.emptyMap()));
                // The raw action string is the same value as
                // Settings.ACTION_LOCATION_SOURCE_SETTINGS.
                context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return Unit.INSTANCE;
            default:
                Regex pattern2 = RuleTextFields.pattern;
                state.setValue(Boolean.FALSE);
                application.saveEvent(new TechnicalEvent(System.currentTimeMillis(), "", "PERMISSIONS", "ACCESSIBILITY_SETTINGS_OPENED", "El usuario abrió la configuración para activar Accesibilidad", null, null, null, null, null, "", "", null, null, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), "", "Configuración de Accesibilidad abierta", kotlin.collections.MapsKt.emptyMap()));
                // The raw action string is the same value as
                // Settings.ACTION_ACCESSIBILITY_SETTINGS.
                context.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                return Unit.INSTANCE;
        }
    }
}
