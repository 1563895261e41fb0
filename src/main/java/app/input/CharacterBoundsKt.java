/*
 * Adds one character-bounds entry to a CursorAnchorInfo builder for each offset in a range. The
 * range ends come from passing bounds.b and bounds.d through layoutResult.b.c. The same builder is
 * returned.
 */
package app.input;

import D0.r0_2;

import kotlin.jvm.JvmStatic;

public abstract class CharacterBoundsKt {

    @JvmStatic
    public static final android.view.inputmethod.CursorAnchorInfo.Builder addCharacterBounds(android.view.inputmethod.CursorAnchorInfo.Builder builder, L0.G_2 layoutResult, j0.d_2 bounds) {
        // When bounds.f() is true, nothing is added.
        if(!bounds.f()) {
            int start = layoutResult.b.c(bounds.b);
            int end = layoutResult.b.c(bounds.d);
            if(start > end) {
                return builder;
            }

            int i = start;
            // The loop includes end. For example, start 3 and end 5 add offsets 3, 4 and 5, and a
            // start greater than end adds none.
            while(true) {
                r0_2.n(builder, layoutResult.g(i), layoutResult.b.d(i), layoutResult.h(i), layoutResult.b.b(i));
                if(i == end) {
                    return builder;
                }
                ++i;
            }
        }

        return builder;
    }
}
