/*
 * Stateless type used as a parameter type to select a constructor overload.
 */
package app.util.checks;

public final class Marker {
}
