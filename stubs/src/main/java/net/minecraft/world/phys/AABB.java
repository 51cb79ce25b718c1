// Stand-in for the game's class of this name (see README).
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public double getZsize() {
        return maxZ - minZ;
    }
}
