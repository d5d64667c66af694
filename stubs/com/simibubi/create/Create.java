// Stand-in for Create's main class: the torque propagator.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.TorquePropagator;

public class Create {
    public static final TorquePropagator TORQUE_PROPAGATOR = new TorquePropagator();
}
