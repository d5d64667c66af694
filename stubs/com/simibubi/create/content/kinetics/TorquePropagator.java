// Stand-in for Create's TorquePropagator: the kinetic networks by id.
package com.simibubi.create.content.kinetics;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

public class TorquePropagator {
    /**
     * Networks aren't split by level here, unlike Create.
     */
    private final Map<Long, KineticNetwork> networks = new HashMap<>();

    public KineticNetwork getOrCreateNetworkFor(KineticBlockEntity be) {
        Long id = be.network;
        return id == null ? new KineticNetwork() : networks.computeIfAbsent(id, ignored -> new KineticNetwork());
    }
}
