package app.compose.core;

/**
 * Has no members; it serves as the class key in the encoders' static blocks.
 */
public @interface TypeTag {

}
