/*
 * Enumerates the four compass directions plus an AUTOMATIC choice.
 */
package app.delivery;

public enum CardinalDirection {
   AUTOMATIC,
   NORTH,
   SOUTH,
   EAST,
   WEST;
}
