/*
 * Starts a settings save through AppActions.saveSettings. It passes the stored callback, the
 * DriverProfile, three state holders and the application, together with the current ProfileDraft
 * read from the settings holder and fixed Spanish progress and success texts.
 */
package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import app.delivery.DriverProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveSettingsAction implements Function0 {
   public final int classId;
   public final Function2 callback;
   public final DriverProfile request;
   public final R.c0_2 settings;
   public final R.c0_2 status;
   public final RutaRentableApplication app;
   public final R.c0_2 message;

   public SaveSettingsAction(Function2 callback, DriverProfile request, R.c0_2 settings, R.c0_2 status, RutaRentableApplication app, R.c0_2 message, int classId) {
      this.classId = classId;
      this.callback = callback;
      this.request = request;
      this.settings = settings;
      this.status = status;
      this.app = app;
      this.message = message;
   }

   @Override
   public final Object invoke() {
      R.c0_2 settings;
      // Both branches make an identical call, so classId does not change the outcome here.
      switch(classId) {
      case 0:
         settings = this.settings;
         // The draft is read from settings when the action runs, not when it is built, so a save
         // picks up whatever the holder holds at that moment. The trailing true is passed as is.
         AppActions.saveSettings(this.callback, this.request, settings, this.status, this.app, this.message, (ProfileDraft)settings.getValue(), "Guardando configuración…", "La configuración se guardó correctamente en este dispositivo.", true);
         break;
      default:
         settings = this.settings;
         AppActions.saveSettings(this.callback, this.request, settings, this.status, this.app, this.message, (ProfileDraft)settings.getValue(), "Guardando configuración…", "La configuración se guardó correctamente en este dispositivo.", true);
      }

      return Unit.INSTANCE;
   }
}
