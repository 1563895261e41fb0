package app.compose.core;

/**
 * An empty abstract class with no members, so it is never instantiated.
 */
public abstract class Placeholder {
}
