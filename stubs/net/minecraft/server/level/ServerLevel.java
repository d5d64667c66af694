// Stand-in for Minecraft's ServerLevel: ticks its block entities and time, sends particles, keeps saved data.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private int particlesSent;

    public ServerLevel() { super(false); }

    @SuppressWarnings("unchecked")
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        dayTime++;
        for (Map.Entry<BlockPos, BlockEntity> entry : List.copyOf(blockEntities.entrySet())) {
            BlockState state = getBlockState(entry.getKey());
            if (state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, state, (BlockEntityType<BlockEntity>) entry.getValue().getType());
                if (ticker != null) { ticker.tick(this, entry.getKey(), state, entry.getValue()); }
            }
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, this));
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xOffset, double yOffset, double zOffset, double speed) {
        // Only counts here and returns the requested count; the game sends packets and returns how
        // many players received them.
        particlesSent += count;
        return count;
    }

    /** How many particles this level has sent so far. */
    public int particlesSent() { return particlesSent; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public void setDayTime(long time) { dayTime = time; }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Clear and weather times are ignored here; the game stores them with the weather state.
        this.raining = raining;
        this.thundering = thundering;
    }

    /** The biome of the whole level. */
    public void setBiome(Biome biome) { this.biome = Holder.direct(biome); }
}
