/*
 * Abstract ConstraintLayout base that also implements s_2, created with null context and
 * attributes.
 */
package app.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

import x1.s_2;

public abstract class ConstraintHostBase extends ConstraintLayout implements s_2 {
    public static final int DEFAULT_STYLE = 0;

    protected ConstraintHostBase() {
        super(null, null);
    }
}
