/*
 * Categories for where an order originated, including user and system.
 */
package app.delivery;

public enum OrderSource {
   INDRIVE,
   EXTERNAL,
   USER,
   SYSTEM;
}
