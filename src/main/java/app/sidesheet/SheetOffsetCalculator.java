/*
 * Computes a side sheet's view offset and its offset bounds from the behavior's fields. Edge 0
 * uses one set of formulas and any other edge value uses a mirrored set. Each method reads the
 * behavior's fields at call time, so results follow later changes to them.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetOffsetCalculator {
    public final int edge;
    public final SideSheetBehavior sheet;

    public SheetOffsetCalculator(SideSheetBehavior sheet, int edge) {
        this.edge = edge;
        this.sheet = sheet;
    }

    public final int getViewOffset(View view) {
        switch (edge) {
            case 0:
                return view.getRight() + sheet.o;
            default:
                return view.getLeft() - sheet.o;
        }
    }

    public final int getMinOffset() {
        switch (edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = sheet;
                return -sideSheetBehavior.l - sideSheetBehavior.o;
            default:
                return sheet.m;
        }
    }

    public final int getMaxOffset() {
        switch (edge) {
            case 0:
                SideSheetBehavior sideSheetBehavior = sheet;
                // The result is clamped at zero: for example, n = -30 and o = 10 give max(0, -20)
                // = 0.
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                SideSheetBehavior behavior = sheet;
                // The same clamp applies here: m = 100, l = 80 and o = 10 give 10, while o = 30
                // gives 0.
                return Math.max(0, behavior.m - behavior.l - behavior.o);
        }
    }
}
