/*
 * Singleton status value: any AvailableState equals any other, and the fixed hash code keeps equal
 * instances hashing alike.
 */
package app.init;

public final class AvailableState implements UsernameStatus {
    public static final AvailableState INSTANCE = new AvailableState();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AvailableState;
    }

    @Override
    public int hashCode() {
        return -874865176;
    }

    @Override
    public String toString() {
        return "Available";
    }
}
