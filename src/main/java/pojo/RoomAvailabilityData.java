/*
 * Declares an empty class: it has no fields, methods or state.
 */
package pojo;

public class RoomAvailabilityData {
}
