package com.example.autoirrigator.block;

import net.minecraft.network.chat.Component;

/**
 * What fertilizers and players reach on either kind of irrigator, powered or not.
 */
public interface IrrigatorAccess {
    Component getStatus();

    boolean addMineralFertilizer(int count);

    int getMineralFertilizerCharges();
}
