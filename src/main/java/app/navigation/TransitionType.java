/*
 * Animation choices for navigation; None sets no custom fragment animations.
 */
package app.navigation;

public enum TransitionType {
    LeftRightSwitch,
    Pop,
    None
}
