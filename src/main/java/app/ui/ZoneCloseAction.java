/*
 * Serves two unrelated jobs, selected by mode. Modes 0 and 1, built by the Context constructor,
 * read seven state holders and pass their values to AppActions.applySettings. Mode 2, built by the
 * second constructor, closes a figure being drawn. With three or more points it adds a named
 * GeoZone to the zones state, clears the points, sets a status message and reports the closed type
 * and point count. With one or two points it only reports how many are missing. The same fields
 * hold different types in each mode, so each branch casts them to what its constructor stored.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.delivery.FilterSettings;
import app.delivery.GeoZone;
import app.delivery.RateSettings;
import app.delivery.UserProfile;
import app.delivery.ZoneType;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ZoneCloseAction implements Function0 {
    public final int mode;
    /**
     * Holds a Context in modes 0 and 1, and an s0.a_2 value in mode 2.
     */
    public final Object target;
    public final R.c0_2 points;
    public final R.c0_2 zoneType;
    public final R.c0_2 zones;
    public final R.c0_2 status;
    /**
     * In modes 0 and 1 these three fields hold state holders read as RateSettings, FilterSettings
     * and UserProfile. In mode 2 they hold the Function2 callback and the two lists whose sizes
     * number new zones.
     */
    public final Object onZoneClosed;
    public final Object blockedZones;
    public final Object returnZones;

    public ZoneCloseAction(Context context, R.c0_2 zonePoints$delegate, R.c0_2 zoneType$delegate, R.c0_2 zones$delegate, R.c0_2 zoneStatus$delegate, R.c0_2 onZonesChanged$delegate, R.c0_2 onZoneFenceStateChanged$delegate, R.c0_2 locationStatusCallback$delegate, int mode) {
        this.mode = mode;
        this.target = context;
        this.points = zonePoints$delegate;
        this.zoneType = zoneType$delegate;
        this.zones = zones$delegate;
        this.status = zoneStatus$delegate;
        this.onZoneClosed = onZonesChanged$delegate;
        this.blockedZones = onZoneFenceStateChanged$delegate;
        this.returnZones = locationStatusCallback$delegate;
    }

    /**
     * Fixes mode 2; the status state is passed last but is stored in the status field that carries
     * messages.
     */
    public ZoneCloseAction(s0.a_2 hapticFeedback, Function2 function2, R.c0_2 mutableState2, R.c0_2 mutableState3, R.c0_2 mutableState4, ArrayList mutableList, ArrayList mutableList2, R.c0_2 mutableState5) {
        this.mode = 2;
        this.target = hapticFeedback;
        this.onZoneClosed = function2;
        this.points = mutableState2;
        this.zoneType = mutableState3;
        this.zones = mutableState4;
        this.blockedZones = mutableList;
        this.returnZones = mutableList2;
        this.status = mutableState5;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Modes 0 and 1 run identical code, reading every holder at call time so
                // applySettings gets current values.
                List firstList = (List) this.points.getValue();
                List secondList = (List) this.zoneType.getValue();
                List thirdList = (List) this.zones.getValue();
                List fourthList = (List) this.status.getValue();
                RateSettings rateSettings = (RateSettings) ((R.c0_2) this.onZoneClosed).getValue();
                FilterSettings filterSettings = (FilterSettings) ((R.c0_2) this.blockedZones).getValue();
                // Throws NullPointerException if the profile state holds null.
                String displayName = ((UserProfile) ((R.c0_2) this.returnZones).getValue()).displayName;
                AppActions.applySettings((Context) this.target, firstList, secondList, thirdList, fourthList, rateSettings, filterSettings, displayName);
                return Unit.INSTANCE;
            }
            case 1: {
                List firstList = (List) this.points.getValue();
                List secondList = (List) this.zoneType.getValue();
                List thirdList = (List) this.zones.getValue();
                List fourthList = (List) this.status.getValue();
                RateSettings rateSettings = (RateSettings) ((R.c0_2) this.onZoneClosed).getValue();
                FilterSettings filterSettings = (FilterSettings) ((R.c0_2) this.blockedZones).getValue();
                String displayName = ((UserProfile) ((R.c0_2) this.returnZones).getValue()).displayName;
                AppActions.applySettings((Context) this.target, firstList, secondList, thirdList, fourthList, rateSettings, filterSettings, displayName);
                return Unit.INSTANCE;
            }
            default: {
                R.c0_2 points = this.points;
                int size = ((List) points.getValue()).size();
                s0.a_2 hapticFeedback = (s0.a_2) this.target;
                R.c0_2 status = this.status;
                // Three points is the minimum for a closed figure; below that, no zone is created.
                if (size >= 3) {
                    List closedPoints = (List) points.getValue();
                    R.c0_2 zoneType = this.zoneType;
                    ZoneType closedType = (ZoneType) zoneType.getValue();
                    R.c0_2 zones = this.zones;
                    Collection currentZones = (Collection) (List) zones.getValue();
                    int number;
                    String prefix;
                    // The zone number is the matching list's size plus one: with two entries in
                    // blockedZones, a new BLOCKED zone is named "Zona sin recogidas 3". Every type
                    // other than BLOCKED counts from returnZones.
                    if ((ZoneType) zoneType.getValue() == ZoneType.BLOCKED) {
                        number = ((ArrayList) this.blockedZones).size() + 1;
                        prefix = "Zona sin recogidas ";
                    } else {
                        number = ((ArrayList) this.returnZones).size() + 1;
                        prefix = "Destino de regreso ";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(prefix);
                    stringBuilder.append(number);
                    String zoneName = stringBuilder.toString();
                    ZoneType newZoneType = (ZoneType) zoneType.getValue();
                    // The points and the type were read before the points are cleared below, so
                    // the new zone and the callback still see the closed figure.
                    zones.setValue(l5.f_2.O(currentZones, new GeoZone(zoneName, newZoneType, closedPoints)));
                    // Only the points are reset; the chosen zone type is kept for the next figure.
                    points.setValue(EmptyList.INSTANCE);
                    status.setValue("Zona cerrada correctamente. Puedes dibujar otra.");
                    ((s0.b_2) hapticFeedback).a(0);
                    Integer pointCount = closedPoints.size();
                    ((Function2) this.onZoneClosed).invoke(closedType, pointCount);
                } else if (!((Collection) (List) points.getValue()).isEmpty()) {
                    // This line is reached only with one or two points, because an empty list
                    // skips both branches with no message. One point gives "Faltan 2 puntos..."
                    // and two points give the singular "Falta 1 punto...".
                    int missing = 3 - ((List) points.getValue()).size();
                    status.setValue(missing == 1 ? "Falta 1 punto antes de poder cerrar la figura." : "Faltan " + missing + " puntos antes de poder cerrar la figura.");
                    ((s0.b_2) hapticFeedback).a(0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
