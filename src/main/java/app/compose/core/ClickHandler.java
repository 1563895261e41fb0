package app.compose.core;

import java.lang.annotation.Annotation;

/**
 * The encoders' field tag: an instance of the TypeTag annotation carrying its field number.
 */
public final class ClickHandler implements TypeTag {
    public final int tag;

    public ClickHandler(int tag) {
        this.tag = tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return TypeTag.class;
    }
}
