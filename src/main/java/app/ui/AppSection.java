/*
 * Lists nine app sections; their declaration order fixes each constant's ordinal.
 */
package app.ui;

public enum AppSection {
    CALCULATOR,
    PROFILE,
    DIAGNOSTICS,
    ANCHOR,
    ROUTE,
    HISTORY,
    REPORTS,
    SPACE,
    SUPPORT
}
