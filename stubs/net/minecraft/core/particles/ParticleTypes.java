// Stand-in for Minecraft's ParticleTypes: the two the irrigators send.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SPLASH = new SimpleParticleType();
    public static final SimpleParticleType DRIPPING_WATER = new SimpleParticleType();

    private ParticleTypes() {
    }
}
