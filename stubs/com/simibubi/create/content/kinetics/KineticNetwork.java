// Stand-in for Create's KineticNetwork: the stress each member puts on it, and its capacity.
package com.simibubi.create.content.kinetics;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

public class KineticNetwork {
    public final Map<KineticBlockEntity, Float> members = new HashMap<>();
    private float capacity;

    public void updateCapacity(float capacity) {
        this.capacity = capacity;
        sync();
    }

    public void updateStressFor(KineticBlockEntity be, float stress) {
        members.put(be, stress);
        sync();
    }

    /** Stress per RPM times the member's speed, over all members. */
    public float calculateStress() {
        float stress = 0;
        for (Map.Entry<KineticBlockEntity, Float> member : members.entrySet()) {
            stress += member.getValue() * Math.abs(member.getKey().getTheoreticalSpeed());
        }
        return stress;
    }

    private void sync() {
        float stress = calculateStress();
        members.keySet().forEach(be -> be.updateFromNetwork(capacity, stress, members.size()));
    }
}
