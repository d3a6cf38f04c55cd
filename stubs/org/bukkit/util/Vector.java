// Stand-in for Bukkit's Vector.
package org.bukkit.util;

public class Vector {
    double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double lengthSquared() { return x * x + y * y + z * z; }

    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
    public Vector normalize() { double l = Math.sqrt(lengthSquared()); x /= l; y /= l; z /= l; return this; }
}
